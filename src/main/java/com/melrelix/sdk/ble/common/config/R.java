package com.melrelix.sdk.ble.common.config;

public final class R {
    private R() {
    }
}
