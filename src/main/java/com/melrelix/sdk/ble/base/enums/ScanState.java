/*
 * Tracks a scanner's phase: idle, scanning, or stopping.
 */
package com.melrelix.sdk.ble.base.enums;

public enum ScanState {
    IDLE,
    SCANNING,
    STOPPING
}
