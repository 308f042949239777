/*
 * Runs onTimeout once after timeoutMillis in a new scope not tied to any lifecycle; cancelling the
 * returned Job before then skips onTimeout, and the finally block logs either way.
 */
package com.melrelix.v3.base.common.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  启动一个超时定时器
 *@param timeoutMillis 延迟时间 ，时间单位为毫秒
 *@param onTimeout 时间到了之后执行的代码块
 * */
fun startTimeoutTimer(timeoutMillis: Long, onTimeout: () -> Unit): Job {
    return CoroutineScope(Dispatchers.Default).launch{
        try {
            delay(timeoutMillis) // 延迟
            // This runs on a Dispatchers.Default thread, so UI work inside onTimeout has to switch
            // to the main thread itself.
            onTimeout() // 执行时间到后的操作
        }catch (e: CancellationException){
            println("超时定时器被取消")
        }finally {
            println("超时定时器结束")
        }
    }
}
