/*
 * Each constant ties a java.security curve name to its field byte length, which Ecdsa uses to size
 * keys and signatures.
 */
package com.melrelix.sdk.ble.base.ecdsa;

/**
 * 支持的椭圆曲线，name 为 java.security 中的标准名称。
 */
public enum Curve {
    SECP_256_R1("secp256r1", 32);

    final String name;
    /** 坐标与签名分量 r、s 的字节长度 */
    final int size;

    Curve(String name, int size) {
        this.name = name;
        this.size = size;
    }
}
