/*
 * Describes a device type by product ID, name and description; the registry keys on product ID.
 */
package com.melrelix.sdk.ble.base.interfaces;

public interface IMinewDeviceType {
    String getProductId();

    String getName();

    String getDescription();
}
