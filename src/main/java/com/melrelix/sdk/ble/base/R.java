package com.melrelix.sdk.ble.base;

public final class R {

    private R() {
    }
}
