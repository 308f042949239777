/*
 * Runs a timed Bluetooth LE scan, keeps the latest device list and publishes a copy narrowed by a
 * MAC substring and a minimum signal strength. startScanJob launches the scan on the main
 * dispatcher; each scan callback replaces the stored list and filters it in place. Changing either
 * filter value reruns the filter on a background dispatcher, cancelling any earlier run. Connect
 * and disconnect go to a repository, and connection states reach observers only after
 * initBleManagerListener has registered the listener. It can also write export rows to a
 * timestamped .xls file.
 */
package com.melrelix.semi.busi.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.domain.message.MutableResult
import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.sdk.ble.base.cache.DeviceCacheManager
import com.melrelix.sdk.ble.base.connect.OnConnectionStateListener
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState
import com.melrelix.semi.busi.bean.ExportDataBean
import com.melrelix.semi.busi.interfaces.ISemiListener
import com.melrelix.semi.busi.repository.SemiConnectRepo
import com.melrelix.semi.busi.repository.SemiScanRepo
import com.melrelix.semi.busi.util.ExcelUtils
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager
import com.melrelix.utils.LogUtil
import com.melrelix.v3.base.platform.common.utils.TimeZoneResourceUtil
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SemiScanViewModel : ViewModel(), ISemiListener.IScanVm, ISemiListener.IConn {
    val manager: MinewSemiBleDevicesManager = MinewSemiBleDevicesManager.getInstance()

    private var scanJob: Job? = null
    private var filterJob: Job? = null

    @Volatile
    var isScan: AtomicBoolean = AtomicBoolean(false)
        private set

    @Volatile
    var filterText = ""
        set(value) {
            field = value
            // Every assignment refilters, even one that repeats the current value.
            filterDevices()
        }

    @Volatile
    private var allDeviceList = ArrayList<MinewDevice>()

    @Volatile
    var filterRssi = -100
        set(value) {
            field = value
            filterDevices()
        }
    var scanStateLiveData = MutableResult.Builder<Boolean>().setAllowNullValue(false).create()
    var filterResultsLiveData =
        MutableResult.Builder<List<MinewDevice>>().setAllowNullValue(false).create()
    var connStateListenerLiveData =
        MutableResult.Builder<MinewBleConnectionState>().setAllowNullValue(false).create()
    private val scanRepo = SemiScanRepo()
    private val connectRepo = SemiConnectRepo()

    /**
     * Lazy, so each call to initBleManagerListener registers the same listener instance.
     */
    val connectionListener: OnConnectionStateListener by lazy {
        OnConnectionStateListener { macAddress, state ->
            connStateListenerLiveData.value = state as MinewBleConnectionState
        }
    }

    var connectDevice: MinewDevice? = null
    override fun startScanJob() {
        LogUtil.e("startScanJob")
        // Only one scan job and one stop timer run at a time; the cache is cleared so the new scan
        // starts empty.
        scanJob?.cancel()
        DeviceCacheManager.getInstance().clear()
        scanJob = viewModelScope.launch(Dispatchers.Main) {
            isScan.set(true)
            scanStateLiveData.setValue(true)
            scanRepo.startScan { devices ->
                // A new list each time: a filter still reading the last one on another thread, and
                // observers holding it, never see it change.
                allDeviceList = ArrayList(devices)
                filter(allDeviceList)
            }
            // Suspends without blocking the main thread for DELAY ms, then stops the scan. If the
            // job is cancelled here, stopScan below is skipped, so stopScanJob calls it itself.
            delay(DELAY)
            stopScan()
        }
    }

    private fun filterDevices() {
        filterJob?.cancel()
        filterJob = viewModelScope.launch(Dispatchers.Default) {
            filter(allDeviceList)
        }
    }

    /**
     * Chooses one of four cases from the two filter values. Example: text "00:02" with rssi -70
     * keeps AA:BB:CC:DD:00:02 at -65 and drops it at -80. Results go out through postValue, so
     * this works from the scan callback and from the background filter job.
     */
    private fun filter(devices: List<MinewDevice>) {
        val filteredDevices = ArrayList<MinewDevice>()
        if (filterText.isNotEmpty() && filterRssi != -100) {
            devices.forEach { device ->
                val mac = device.bleMacAddress.replace(":", "").lowercase()
                // Colons are dropped from the typed text too, so "00:02" finds "…:00:02" as shown.
                val filterValue = filterText.replace(":", "").lowercase()
                if (mac.contains(filterValue) && device.rssi >= filterRssi) {
                    filteredDevices.add(device)
                }
            }
            filterResultsLiveData.postValue(filteredDevices)
            return
        }

        if (filterText.isNotEmpty() && filterRssi == -100) {
            devices.forEach { device ->
                val mac = device.bleMacAddress.replace(":", "").lowercase()
                val filterValue = filterText.replace(":", "").lowercase()
                if (mac.contains(filterValue)) {
                    filteredDevices.add(device)
                }
            }
            filterResultsLiveData.postValue(filteredDevices)
            return
        }

        if (filterRssi != -100 && filterText.isEmpty()) {
            devices.forEach { device ->
                if (device.rssi >= filterRssi) {
                    filteredDevices.add(device)
                }
            }
            filterResultsLiveData.postValue(filteredDevices)
            return
        }
        // With no text and rssi at -100, the stored list is posted unfiltered.
        filterResultsLiveData.postValue(allDeviceList)
    }

    override fun stopScanJob() {
        // The repository stop still runs when no scan is flagged, which resets the flag and the
        // scan state.
        if (isScan.get()) {
            scanJob?.cancel()
        }
        stopScan()
    }

    private fun stopScan() {
        scanRepo.stopScan()
        isScan.set(false)
        scanStateLiveData.postValue(false)
    }

    fun isScanning(): Boolean {
        // Reads the manager's own state, which can differ from isScan.
        return manager.isScanning
    }

    override fun connect(module: MinewDevice) {
        connectDevice = module
        connectRepo.connect(module)
    }

    override fun disconnect(mac: String) {
        connectRepo.disconnect(mac)
        connectDevice = null
    }

    fun release() {
        manager.release()
    }

    fun initBleManagerListener() {
        manager.setConnectionStateListener(connectionListener)
    }


    suspend fun exportData(
        context: Context,
        exportBeanList: List<ExportDataBean>
    ): Uri? {
        // The file is written on the IO dispatcher, and the result is whatever Uri ExcelUtils
        // returns, which may be null.
        return withContext(Dispatchers.IO) {
            val fileName =
                "OTA_Export_Data_" + TimeZoneResourceUtil.getTimeForHistoryYyyyMmDdHhMmSs(Date(System.currentTimeMillis())) + ".xls"
            ExcelUtils.writeExportDataExcel(context, exportBeanList, "OTA", fileName)
        }
    }

    companion object {
        /**
         * 扫描时长
         */
        private const val DELAY = 300000L
    }

}
