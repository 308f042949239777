/*
 * Enumerates the two protocol kinds a device can be handled with.
 */
package com.melrelix.sdk.ble.base.enums;

public enum ProtocolType {
    SMP_NANO_LINK,
    COMPANY_WITH_BLUETOOTH_GROUP
}
