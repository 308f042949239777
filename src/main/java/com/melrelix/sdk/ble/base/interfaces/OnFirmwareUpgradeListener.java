/*
 * Callback for firmware upgrade progress and its success or failure outcome.
 */
package com.melrelix.sdk.ble.base.interfaces;

public interface OnFirmwareUpgradeListener {
    void updateProgress(int progress);

    void upgradeSuccess();

    void upgradeFailed();
}
