/*
 * Maps each supported product ID, a four-character hex string, to a product name and a description
 * tag. Several IDs share one name, e.g. 0048 and 005D both name MTB13. The getters expose the
 * three values, and getProductId and getName return the same fields again under the interface's
 * names.
 */
package com.melrelix.sdk.ble.common.config.enums;

import com.melrelix.sdk.ble.base.interfaces.IMinewDeviceType;

public enum MinewDeviceType implements IMinewDeviceType {
    MTB13("0048", "MTB13", "nanoLink_pair"),

    MTB13_WITHOUT_REPEATER("005D", "MTB13", "nanoLink_pair"),

    MTB14_BLE("0050", "MTB14", "nanoLink_pair"),

    MTB14_REPEATER("0051", "MTB14", "nanoLink_pair"),

    MTB16("0049", "MTB16", "nanoLink_pair"),

    MTB18_REPEATER("0065", "MTB18", "nanoLink_pair"),

    MTB18_BLE("0066", "MTB18", "nanoLink_pair"),
    /**
     * The only constant whose description is "nanoLink_encryption" rather than "nanoLink_pair".
     */
    DWC03("0040", "DWC03", "nanoLink_encryption");

    private final String productID;
    private final String productName;
    private final String description;

    MinewDeviceType(String productID, String productName, String description) {
        this.productID = productID;
        this.productName = productName;
        this.description = description;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    /** IMinewDeviceType's names for productID and productName, so MinewDeviceTypeRegistry takes this enum. */
    @Override
    public String getProductId() {
        return productID;
    }

    @Override
    public String getName() {
        return productName;
    }
}
