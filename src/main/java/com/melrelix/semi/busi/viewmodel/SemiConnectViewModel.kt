/*
 * Holds the state of one BLE sensor connection and drives the operations that need it. connect
 * records the sensor's MAC address and hands the device to SemiConnectRepo. The OTA upgrade and
 * the firmware-info query both reuse that stored address, so connect must run first. Connection
 * state changes flow from connectionListener into connStateListenerLiveData for observers, and
 * asset files are read off the main thread.
 */
package com.melrelix.semi.busi.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.sdk.ble.base.connect.OnConnectionStateListener
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState
import com.melrelix.sdk.ble.base.interfaces.OnDataReceivedListener
import com.melrelix.semi.busi.interfaces.ISemiListener
import com.melrelix.semi.busi.repository.SemiConnectRepo
import com.melrelix.semi.sdk.bean.FirmwareInfo
import com.melrelix.semi.sdk.interfaces.OnResponseListener
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager
import com.melrelix.semi.sdk.ota.MinewSemiOtaManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class SemiConnectViewModel : ViewModel(), ISemiListener.IConn {

    /**
     * Only connect assigns this, and disconnect leaves it in place. otaFirmwareUpgrade asserts it
     * non-null and throws before connect has run, while getFirmwareInfo returns null in that case.
     */
    var connectMacAddress: String? = null

    val manager = MinewSemiBleDevicesManager.getInstance()
    private val connectRepo = SemiConnectRepo()

    /**
     * Null values are disallowed, so observers only ever receive real connection states.
     */
    var connStateListenerLiveData: MutableResult<MinewBleConnectionState> =
        MutableResult.Builder<MinewBleConnectionState>()
            .setAllowNullValue(false)
            .create()

    // 连接状态的监听
    val connectionListener: OnConnectionStateListener by lazy {
        // The mac argument is ignored, so states from every device reaching this listener land in
        // the same result.
        OnConnectionStateListener { mac, state ->
            connStateListenerLiveData.setValue(state as MinewBleConnectionState)
        }
    }

    val receivedDataListener: OnDataReceivedListener by lazy {
        OnDataReceivedListener { mac, data ->

        }
    }

    override fun connect(sensor: MinewDevice) {
        connectMacAddress = sensor.bleMacAddress
        connectRepo.connect(sensor)
    }

    override fun disconnect(mac: String) {
        connectRepo.disconnect(mac)
    }

    // 挂起函数
    suspend fun getBytesFromAssets(context: Context, fileName: String): ByteArray? {
        // readBytes loads the whole asset into memory at once. Only an IOException becomes null;
        // any other exception reaches the caller.
        return withContext(Dispatchers.Default) {
            try {
                context.assets.open(fileName).use { inputStream ->
                    inputStream.readBytes() // 读取为 ByteArray
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null // 返回 null 表示读取失败
            }
        }
    }


    /**
     * Only the state callback receives the SDK's message text. The progress, completion and error
     * messages are dropped, leaving the bare progress value and no-argument success and failure
     * calls.
     */
    fun otaFirmwareUpgrade(
        assetsZipFileName: String,
        onStateChangedCallBack: (MinewSemiOtaManager.OtaState, String) -> Unit,
        progressCallBack: (Int) -> Unit,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit
    ) {
        manager.startOtaUpgrade(
            connectMacAddress!!,
            assetsZipFileName,
            object : MinewSemiOtaManager.OtaProgressListener {
                override fun onStateChanged(state: MinewSemiOtaManager.OtaState, message: String) {
                    onStateChangedCallBack(state, message)
                }

                override fun onDfuProgress(progress: Int, message: String) {
                    progressCallBack(progress)
                }

                override fun onComplete(message: String) {
                    successCallBack()
                }

                override fun onError(error: String) {
                    failCallBack()
                }

            }
        )
    }


    /**
     * With no stored MAC this returns null without calling the manager. Otherwise it suspends
     * until OnResult fires and resumes with the result while ignoring the success flag, so callers
     * only see a FirmwareInfo or null.
     */
    suspend fun getFirmwareInfo() = withContext(Dispatchers.Default) {
        connectMacAddress?.let {
            suspendCancellableCoroutine<FirmwareInfo?> { continuation ->
                manager.getFirmwareInfo(
                    it,
                    object : OnResponseListener<FirmwareInfo> {
                        override fun OnResult(success: Boolean, result: FirmwareInfo?) {
                            continuation.resume(result, null)
                        }
                    })
            }

        }
    }


}
