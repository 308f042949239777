/*
 * Holds the SDK's fixed values: connection states, default settings, recommended validation
 * ranges, protocol tags, error codes and a write-length limit. It also keeps two mutable static
 * timeouts, for operations and connections, which start at the defaults. Any caller can change
 * them with the setters, read them with the getters, and restore the defaults with resetTimeouts.
 * Because they are static, one value is shared by every reader in the process.
 */
package com.melrelix.sdk.ble.base.config;

/**
 * SDK 常量类
 * 统一管理 SDK 中使用的所有常量，便于维护和配置
 */
public class SDKConstants {

    // ==================== 连接状态常量 ====================

    /** 连接状态：未连接 */
    public static final int CONNECTION_STATE_DISCONNECTED = 0;

    /** 连接状态：连接中 */
    public static final int CONNECTION_STATE_CONNECTING = 1;

    /** 连接状态：已连接 */
    public static final int CONNECTION_STATE_CONNECTED = 2;

    // ==================== 默认配置参数 ====================

    /** 默认日志开关 */
    public static final boolean DEFAULT_LOG_ENABLED = false;

    /** 默认日志标签 */
    public static final String DEFAULT_LOG_TAG = "MTNetConfigSDK";

    /** 默认连接超时时间（毫秒） */
    public static final int DEFAULT_CONNECT_TIMEOUT = 10000;

    /** 默认操作超时时间（毫秒） */
    public static final int DEFAULT_OPERATE_TIMEOUT = 5000;

    /** 默认最大连接数 */
    public static final int DEFAULT_MAX_CONNECT_COUNT = 7;

    /** 默认重连间隔（毫秒） */
    public static final long DEFAULT_RECONNECT_INTERVAL = 5000;

    /** 默认重连次数 */
    public static final int DEFAULT_RECONNECT_COUNT = 0;

    /** 默认MTU大小（字节） */
    public static final int DEFAULT_MTU = 23;

    /** 默认扫描周期（毫秒） */
    public static final int DEFAULT_SCAN_TIME = 5 * 60 * 1000;

    /** 默认扫描间隔（毫秒） */
    public static final int DEFAULT_SCAN_INTERVAL = 1000;

    /** 默认写入数据分包字节数 */
    public static final int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;

    // ==================== 协议相关常量 ====================

    /** PM协议标识 */
    public static final String PROTOCOL_PM = "pm";

    /** Minew协议标识 */
    public static final String PROTOCOL_MINEW = "minew";

    // ==================== 参数校验范围常量 ====================

    /** 最小 MTU 值 */
    public static final int MIN_MTU = 23;

    /** 最大 MTU 值 */
    public static final int MAX_MTU = 512;

    /** 推荐操作超时下限（毫秒） */
    public static final int MIN_OPERATE_TIMEOUT = 1000;

    /** 推荐操作超时上限（毫秒） */
    public static final int MAX_OPERATE_TIMEOUT = 60000;

    /** 推荐连接超时下限（毫秒） */
    public static final int MIN_CONNECT_TIMEOUT = 3000;

    /** 推荐连接超时上限（毫秒） */
    public static final int MAX_CONNECT_TIMEOUT = 60000;

    /** 推荐扫描时间下限（毫秒） */
    public static final int MIN_SCAN_TIME = 1000;

    /** 推荐扫描时间上限（毫秒） */
    public static final int MAX_SCAN_TIME = 5 * 60 * 1000;

    /** 推荐重连次数上限 */
    public static final int MAX_RECONNECT_COUNT = 10;

    // ==================== 构造函数 ====================

    /**
     * 私有构造函数，防止实例化
     */
    private SDKConstants() {
        // The private modifier already blocks outside callers, but throwing here also stops
        // instantiation from inside the class or through reflection.
        throw new AssertionError("SDKConstants 不能被实例化");
    }

    // ==================== 超时配置方法 ====================

    // 静态变量存储当前配置的超时时间
    private static int sOperateTimeout = DEFAULT_OPERATE_TIMEOUT;
    /**
     * This is a class-level field, so a value set by one caller is what every later
     * getConnectTimeout call returns.
     */
    private static int sConnectTimeout = DEFAULT_CONNECT_TIMEOUT;

    /**
     * 设置操作超时时间
     * @param millis 超时时间（毫秒）
     */
    public static void setOperateTimeout(int millis) {
        // The value is stored as given and is not checked against MIN_OPERATE_TIMEOUT (1000) or
        // MAX_OPERATE_TIMEOUT (60000), so passing 500 or 0 keeps 500 or 0.
        sOperateTimeout = millis;
    }

    /**
     * 获取当前配置的操作超时时间
     * @return 操作超时时间（毫秒）
     */
    public static int getOperateTimeout() {
        // Returns 5000 (DEFAULT_OPERATE_TIMEOUT) until setOperateTimeout is called, and again
        // after resetTimeouts.
        return sOperateTimeout;
    }

    /**
     * 设置连接超时时间
     * @param millis 超时时间（毫秒）
     */
    public static void setConnectTimeout(int millis) {
        // Like setOperateTimeout, this applies no range check, so the 3000–60000 bounds in
        // MIN_CONNECT_TIMEOUT and MAX_CONNECT_TIMEOUT are not enforced here.
        sConnectTimeout = millis;
    }

    /**
     * 获取当前配置的连接超时时间
     * @return 连接超时时间（毫秒）
     */
    public static int getConnectTimeout() {
        // Returns 10000 (DEFAULT_CONNECT_TIMEOUT) unless a caller has set another value since the
        // class was loaded or last reset.
        return sConnectTimeout;
    }

    /**
     * 重置超时时间为默认值
     */
    public static void resetTimeouts() {
        // Both fields are restored together. For example, after setOperateTimeout(15000) and
        // setConnectTimeout(20000), this call makes the getters return 5000 and 10000 again.
        sOperateTimeout = DEFAULT_OPERATE_TIMEOUT;
        sConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
    }

    // ==================== 推荐配置 ====================

    /** 推荐操作超时时间 */
    public static final int RECOMMENDED_OPERATE_TIMEOUT = DEFAULT_OPERATE_TIMEOUT;

    /** 推荐连接超时时间 */
    public static final int RECOMMENDED_CONNECT_TIMEOUT = DEFAULT_CONNECT_TIMEOUT;

    /** 弱信号环境操作超时（毫秒） */
    public static final int WEAK_SIGNAL_OPERATE_TIMEOUT = 15000;

    /** 弱信号环境连接超时（毫秒） */
    public static final int WEAK_SIGNAL_CONNECT_TIMEOUT = 20000;

    // ==================== 错误码常量 ====================

    /** 通用错误码：成功 */
    public static final int ERROR_CODE_SUCCESS = 0;

    /** 通用错误码：超时 */
    public static final int ERROR_CODE_TIMEOUT = -1;

    /** 通用错误码：设备未连接 */
    public static final int ERROR_CODE_NOT_CONNECTED = -2;

    /** 通用错误码：蓝牙未开启 */
    public static final int ERROR_CODE_BLUETOOTH_DISABLED = -3;

    /** 通用错误码：设备不支持 BLE */
    public static final int ERROR_CODE_BLE_NOT_SUPPORTED = -4;

    /** 通用错误码：参数无效 */
    public static final int ERROR_CODE_INVALID_PARAMETER = -5;

    /** 通用错误码：SDK 未初始化 */
    public static final int ERROR_CODE_NOT_INITIALIZED = -6;

    /** 通用错误码：未知错误 */
    public static final int ERROR_CODE_UNKNOWN = -999;

    // ==================== 限制常量 ====================

    /** 最大单次写入数据长度（字节） */
    public static final int MAX_SINGLE_WRITE_LENGTH = 20;

}
