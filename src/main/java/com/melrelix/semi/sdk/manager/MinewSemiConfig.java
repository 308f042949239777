package com.melrelix.semi.sdk.manager;

/**
 * Semi 模块配置类
 */
public class MinewSemiConfig {
    // 模块名称
    public static final String MODULE_NAME = "SEMI";
    
    // 协议名称
    public static final String PROTOCOL_NAME = "BLE";
}
