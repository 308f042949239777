/*
 * Mutable holder for a firmware version string, which is null until set.
 */
package com.melrelix.semi.sdk.bean;

public class FirmwareInfo {
    private String firmwareVersion;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
