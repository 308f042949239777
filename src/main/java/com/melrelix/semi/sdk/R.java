package com.melrelix.semi.sdk;

public final class R {

    private R() {
        // 禁止实例化
    }
}
