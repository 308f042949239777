package com.melrelix.sdk.ble.base.command;

/**
 * 基础命令接口，定义所有可发送命令的通用操作。
 * <p>
 * 所有的命令都需要实现此接口来提供编码、分片响应处理以及结果解析的功能。
 * 命令的执行流程通常为：
 * <ol>
 *   <li>使用 {@link #encode()} 将命令编码为字节数组发送到设备</li>
 *   <li>接收设备响应，可能分多个片段到达时使用 {@link #appendFragment(byte[])} 拼接</li>
 *   <li>使用 {@link #isComplete()} 检查响应是否完整</li>
 *   <li>使用 {@link #parseResponse()} 解析完整响应并获取结果</li>
 *   <li>如超时，调用 {@link #onTimeout()} 获取超时结果</li>
 * </ol>
 * </p>
 */
public interface ICommand {

    /**
     * 获取命令类型标识符。
     *
     * @return 命令类型的标识符字符串
     */
    String getCommandType();

    /**
     * 获取命令的超时时间。
     * <p>
     * 超时时间定义了命令执行过程中的最大等待时长。
     * 如果设备在此时间内未返回完整响应，命令将被视为失败。
     * 不同的命令可以根据其特性设置不同的超时时间。
     * </p>
     *
     * @return 超时时间（毫秒），应该为正数
     */
    int getTimeout();

    /**
     * 将命令编码为可发送到设备的字节数组。
     * <p>
     * 该方法应该：
     * <ul>
     *   <li>按照设备要求的协议格式编码命令</li>
     *   <li>包含所有必要的命令参数和校验信息</li>
     * </ul>
     * </p>
     * <p>
     * 该方法可能会抛出异常，如协议构建失败、参数无效等。
     * 调用者应该使用 try-catch 块处理此方法可能抛出的异常。
     * </p>
     *
     * @return 编码后的命令字节数组，不能为 null
     * @throws Exception 如果编码过程中出现错误
     */
    byte[] encode() throws Exception;

    /**
     * 追加来自设备的响应数据片段。
     * <p>
     * 由于 BLE 通信可能会将大型响应分割为多个数据块传输，
     * 该方法用于逐步累积这些分块数据，直到收集到完整的响应。
     * </p>
     *
     * @param data 来自设备的响应数据片段
     */
    void appendFragment(byte[] data);

    /**
     * 检查命令响应数据是否已完整接收。
     * <p>
     * 此方法应该根据特定条件（例如，收集到最后一个预期的数据包、验证校验和等）
     * 确定命令响应是否已经足以进行解析。
     * </p>
     * <p>
     * 仅当此方法返回 true 时，才应调用 {@link #parseResponse()} 方法。
     * </p>
     *
     * @return 如果接收到了完整的响应数据，则返回 true
     */
    boolean isComplete();

    /**
     * 解析已完整接收的设备响应数据并返回结果。
     * <p>
     * 该方法应该在 {@link #isComplete()} 返回 true 后调用。
     * 解析过程通常包括：
     * <ul>
     *   <li>数据验证和校验</li>
     *   <li>数据格式解析</li>
     *   <li>数据转换和提取有用信息</li>
     * </ul>
     * </p>
     *
     * @return CommandResult 对象，包含解析结果，不应为 null
     */
    CommandResult parseResponse();

    /**
     * 重置命令实例以恢复到初始状态。
     * <p>
     * 当需要重用命令实例或命令执行过程中出现错误时，应该调用此方法。
     * 重置操作通常包括清除内部缓冲区和状态标志等。
     * 调用重置后，命令实例应该能够接受新的命令执行。
     * </p>
     */
    void reset();

    /**
     * 当命令在指定时间内未完成时调用此方法。
     * <p>
     * 默认返回超时失败结果。实现类可以覆盖此方法以定义自定义的超时处理逻辑。
     * </p>
     *
     * @return CommandResult 对象，表示超时的失败结果
     */
    default CommandResult onTimeout() {
        // Commands that do not override this all report the same fixed message "Timeout". Their
        // timeouts therefore cannot be told apart by message alone. An override decides what the
        // caller receives when no complete response arrives within getTimeout() milliseconds.
        return CommandResult.failure("Timeout");
    }

    /**
     * 获取命令执行完成后的延迟时间。
     * <p>
     * 默认为 0，表示无延迟。实现类可以根据命令特性覆盖此方法以添加必要的延迟。
     * </p>
     *
     * @return 命令完成后的延迟时间（毫秒），默认为 0
     */
    default int getPostExecutionDelay() {
        // Override this for commands that need a pause after they complete. The value is in
        // milliseconds, and 0 means no pause.
        return 0;
    }
}
