/*
 * Scans for nearby BLE devices, lists them strongest signal first, connects to a tapped device and
 * opens a detail screen once the connection completes; it also exports stored device data. Search
 * text goes into a StateFlow that is sampled every 500 ms into the view model's text filter, and
 * the seek bar sets its RSSI filter. The view model's scan state, filtered results and connection
 * state reach three observers that are attached in onStart and removed in onStop. A scan starts
 * only after a chain of checks: permissions, then Bluetooth, then startScan. A Bluetooth broadcast
 * receiver re-runs that chain when the adapter turns on and stops scanning when it turns off.
 */
package com.melrelix.semi.busi.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.didi.drouter.api.DRouter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.MessageDialog
import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.sdk.ble.base.enums.BluetoothState
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState
import com.melrelix.sdk.ble.base.util.BLEStateTool
import com.melrelix.semi.busi.R
import com.melrelix.semi.busi.adapter.ScanDevicesListAdapter
import com.melrelix.semi.busi.bean.ExportDataBean
import com.melrelix.semi.busi.databinding.BusiSemiScanDevicesListActivityBinding
import com.melrelix.semi.busi.storage.DeviceMacStorageManager
import com.melrelix.semi.busi.viewmodel.SemiScanViewModel
import com.melrelix.utils.LogUtil
import com.melrelix.v3.base.common.databinding.IncludeCommonToolbarBinding
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.common.util.decoration.SpaceItemDecoration
import com.melrelix.v3.base.common.xxpermission.PermissionConverter
import com.melrelix.v3.base.common.xxpermission.PermissionDescription
import com.melrelix.v3.base.common.xxpermission.PermissionInterceptor
import com.melrelix.v3.base.platform.common.base.BaseV3PlatformActivity
import com.melrelix.v3.base.platform.common.databinding.IncludeCommonSearchBinding
import com.melrelix.v3.base.platform.common.databinding.IncludeComonNoDeceisEmptyBinding
import com.melrelix.v3.base.platform.common.utils.LoadingDialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

class MainActivity : BaseV3PlatformActivity<BusiSemiScanDevicesListActivityBinding>() {
    val mScanViewModel: SemiScanViewModel by viewModels()
    /**
     * Reused buffer that only scanListDataObserver fills; it is sorted in place and then passed to
     * the adapter.
     */
    private val scanDeviceList: MutableList<MinewDevice> = arrayListOf()

    //搜索范围过滤
    private val rssiRange: List<Int> = (40..100).toList()

    //过滤设备
    private var isSearchMode: Boolean = false
    /**
     * Holds the raw search text, starting empty. A StateFlow drops a value equal to the current
     * one, so the same text is not emitted twice in a row.
     */
    private val inputFilterOutState = MutableStateFlow("")

    //设置动画效果
    private lateinit var mObjectAnimator: ObjectAnimator

    //用于连接设备时存储连接设备
    private var connectSemiDevice: MinewDevice? = null

    override fun getViewBinding(): BusiSemiScanDevicesListActivityBinding {
        return BusiSemiScanDevicesListActivityBinding.inflate(layoutInflater)
    }

    /**
     * The manager is initialized before its listener is set. initSearchView also sets the seek
     * bar's starting progress, so filterRssi has a value before any scan. The receiver registered
     * here is unregistered in onDestroy.
     */
    override fun initActivity() {
        initToolbar()
        initSearchView()
        initSwipeRefresh()
        initAnimator()
        initRecyclerView()
        mScanViewModel.manager.initialize(this.applicationContext)
        initBleManagerListener()
        registerBluetoothReceiver()
    }

    /**
     * Runs on every return to the foreground. Observers are re-attached and the permission chain
     * runs again, so coming back from the detail screen can restart the scan.
     */
    override fun onStart() {
        super.onStart()
        initLiveData()
        checkBlePermissions()
    }

    /**
     * Removing the three observers here pairs with adding them in onStart, so each one is
     * registered once per visible period.
     */
    override fun onStop() {
        super.onStop()
        removeLiveDataObserve()
    }

    /**
     * Stops the scan and clears the selected device before the view model is released.
     * Unregistering here matches the registration in initActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScan()
        connectSemiDevice = null
        unRegisterBluetoothReceiver()
        LoadingDialogUtil.dismissLoadingDialog()
        mScanViewModel.release()
        ToastUtils.cancel()
    }

    /**
     * Binds the toolbar included in the root layout. The right-hand title is made visible and,
     * through ClickProxy, starts the export.
     */
    private fun initToolbar() {
        val binding = IncludeCommonToolbarBinding.bind(binding.root)
        binding.toolbar.setNavigationIcon(com.melrelix.v3.base.platform.common.R.drawable.common_vector_drawable_back_black)
        binding.tvTitle.text = getString(com.melrelix.v3.base.platform.common.R.string.common_device_list)
        setToolbarReturnFun(binding.toolbar, true) {
            finish()
        }
        binding.tvTitleRight.apply {
            visibility = View.VISIBLE
            text = getString(com.melrelix.v3.base.platform.common.R.string.common_export_data)
            setOnClickListener(ClickProxy {
                exportData()
            })
        }
    }


    /*导出数据*/
    private fun exportData() {
        // Runs in lifecycleScope on the main thread, so it is tied to the activity. An empty store
        // shows a toast and returns before the loading dialog opens, so no dialog is left showing.
        // Each map entry becomes one ExportDataBean of key and value. The dialog is dismissed once
        // the view model's export call returns.
        lifecycleScope.launch(Dispatchers.Main) {
            //存储数据
            val deviceData = DeviceMacStorageManager.getAllDeviceData()
            if (deviceData.isEmpty()) {
                ToastUtils.showShort(getString(R.string.busi_semi_no_data))
                return@launch
            }
            LoadingDialogUtil.showLoadingDialog(getString(R.string.busi_semi_exporting))
            val exportDataList = deviceData.map { ExportDataBean(it.key, it.value) }
            val fileUri = mScanViewModel.exportData(this@MainActivity, exportDataList)
            LoadingDialogUtil.dismissLoadingDialog()
        }
    }

    /**
     * Registers description texts for three permission groups, then requests the four media
     * permissions. The export runs only when every one of them is granted; a partial grant does
     * nothing.
     */
    private fun grantSDStoragePermissions() {
        val permissionList: List<String> = listOf(
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
        )

        PermissionConverter.putPermissionDescriptionMap(
            com.melrelix.v3.base.common.R.string.common_permission_storage,
            com.melrelix.v3.base.platform.common.R.string.common_request_sd_message_permission
        )
        PermissionConverter.putPermissionDescriptionMap(
            com.melrelix.v3.base.common.R.string.common_permission_image_and_video,
            com.melrelix.v3.base.platform.common.R.string.common_request_image_message_permission
        )
        PermissionConverter.putPermissionDescriptionMap(
            com.melrelix.v3.base.common.R.string.common_permission_music_and_audio,
            com.melrelix.v3.base.platform.common.R.string.common_request_video_message_permission
        )

        XXPermissions.with(this)
            .permission(permissionList)
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription())
            .request { _, allGranted ->
                if (allGranted) {
                    exportData()
                }
            }
    }


    private fun initSearchView() {
        val searchViewBinding = IncludeCommonSearchBinding.bind(binding.root)
        searchViewBinding.searchEdit.hint =
            getString(com.melrelix.v3.base.platform.common.R.string.common_search_filter_mac_hint)

        searchViewBinding.searchEdit.filters =
            arrayOf(InputFilter.LengthFilter(12))     // Limit input to 12 characters
        searchViewBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming matters here. Text of two spaces gives isSearchMode false while the
                // clean button still shows, because s itself is not empty.
                isSearchMode = !s.toString().trim().isBlank()
                searchViewBinding.searchCleanBtn.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The untrimmed text is pushed; the collector in initScanFlow trims it.
                inputFilterOutState.value = s.toString()
            }
        })
        searchViewBinding.searchCleanBtn.setOnClickListener(ClickProxy {
            searchViewBinding.searchEdit.setText("")
        })
        // An Enter key event is consumed so the editor does nothing further. An IME action that
        // arrives with a null event returns false and keeps its default handling.
        searchViewBinding.searchEdit.setOnEditorActionListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener true
            }
            false
        }
        initScanFlow()
        initRssiFilterView()   //设置RSSI过滤
    }

    private fun initScanFlow() {
        // Started once from initActivity and collected until the activity is destroyed.
        // sample(500) passes on only the latest text in each 500 ms window: typing "AB" then "ABC"
        // inside one window sends only "ABC" to filterText.
        lifecycleScope.launch(Dispatchers.Main) {
            inputFilterOutState
                .sample(500)    //节流
                .collect { textContent ->
                    mScanViewModel.filterText = textContent.trim()
                }
        }
    }


    private fun initRssiFilterView() {
        // max is 100 - 40 = 60, so progress 0..60 indexes rssiRange directly. For example,
        // progress 0 gives 40 and a filter of -40, and progress 60 gives 100 and a filter of -100.
        binding.rssiSeekbar.max = rssiRange.last() - rssiRange.first()
        binding.rssiSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = rssiRange[progress]
                binding.rssiShowValue.text = ("-$value")
                mScanViewModel.filterRssi = -value
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Moving the progress from its default of 0 to index 60 fires onProgressChanged. That sets
        // the widest filter, -100, at startup.
        binding.rssiSeekbar.progress = rssiRange.lastIndex
    }

    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The refresh spinner is cleared at once; the rotating scan icon shows progress
            // instead. A pull re-runs the permission, Bluetooth and scan chain.
            binding.swipeRefreshLayout.isRefreshing = false
            checkBlePermissions()
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(ConvertUtils.dp2px(8f))
            )
            adapter = scanListAdapter
        }
    }

    @delegate:SuppressLint("CheckResult")
    private val scanListAdapter: ScanDevicesListAdapter by lazy {
        // Built lazily on first access from initRecyclerView. A click stores the device so
        // CONNECT_COMPLETE can pass on its MAC. It also stops the scan before the connection
        // attempt starts.
        ScanDevicesListAdapter(null).apply {
            setOnItemClickListener { _, _, position: Int ->
                val device = getItem(position)
                connectSemiDevice = device
                stopScan()
                connectDevice(device)
            }
        }
    }

    private fun initAnimator() {
        // Turns the scan icon a full circle every 1.5 s until it is cancelled. scanStateObserver
        // starts and cancels it, and scanListDataObserver reads isStarted to choose its empty-view
        // text.
        mObjectAnimator =
            ObjectAnimator.ofFloat(binding.deviceScanIcon, "rotation", 0f, 360f).apply {
                duration = 1500
                repeatCount = ValueAnimator.INFINITE
            }
    }

    private fun initLiveData() {
        // The listener is set again on every onStart, in addition to the call in initActivity.
        initBleManagerListener()
        //扫描状态
        mScanViewModel.scanStateLiveData.observe(this, scanStateObserver)
        // 监听清单数据变化
        mScanViewModel.filterResultsLiveData.observe(this, scanListDataObserver)
        //连接事件
        mScanViewModel.connStateListenerLiveData.observe(this, connectStateObserver)
    }

    private fun removeLiveDataObserve() {
        mScanViewModel.scanStateLiveData.removeObserver(scanStateObserver)
        mScanViewModel.filterResultsLiveData.removeObserver(scanListDataObserver)
        mScanViewModel.connStateListenerLiveData.removeObserver(connectStateObserver)
    }

    private fun initBleManagerListener() {
        mScanViewModel.initBleManagerListener()
    }

    //region============ 扫描监听 ===============
    /*扫描状态监听*/
    private val scanStateObserver = Observer<Boolean> {
        // When scanning stops and no rows remain, the empty view switches to the no-device tip
        // with the pull-to-refresh hint.
        if (it) {
            mObjectAnimator.start()
        } else {
            mObjectAnimator.cancel()
            // The rows shown, not the last scan result: a filter that hides every row must not
            // leave the scanning tip after the scan.
            if (scanListAdapter.data.isEmpty()) {
                //没有数据
                scanListAdapter.setEmptyView(
                    getNoDeviceView(
                        getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_no_blue_device),
                        true
                    )
                )
            }
        }
    }

    /*扫描结果监听*/
    private val scanListDataObserver = Observer<List<MinewDevice>> {
        // A non-empty result replaces the buffer. An empty one picks its empty view in this order:
        // searching gives the no-device tip without the pull hint, a running animator gives the
        // scanning tip, and otherwise the no-device tip with the pull hint is shown.
        if (it.isNotEmpty()) {
            // scanDeviceList keeps the last non-empty result.
            scanDeviceList.clear()
            scanDeviceList.addAll(it)
            if (scanDeviceList.isNotEmpty()) {
                //按照RSSi信号由高向低排列
                scanDeviceList.sortWith { a, b -> b.rssi - a.rssi }
                scanListAdapter.setList(scanDeviceList)
            } else {
                scanListAdapter.setList(null)
                scanListAdapter.setEmptyView(
                    getNoDeviceView(
                        getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_no_blue_device),
                        true
                    )
                )
            }
        } else {//空数据
            scanListAdapter.setList(null)
            if (isSearchMode) {
                scanListAdapter.setEmptyView(getNoDeviceView(getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_no_blue_device), false))
            } else {
                if (mObjectAnimator.isStarted) {
                    scanListAdapter.setEmptyView(
                        getNoDeviceView(getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_blue_device), false)
                    )
                } else {
                    scanListAdapter.setEmptyView(getNoDeviceView(getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_no_blue_device), true))
                }
            }
        }
    }

    /*连接状态监听*/
    private val connectStateObserver = Observer<MinewBleConnectionState> { connectState ->
        when (connectState) {
            // The connecting dialog stays up through CONNECTED. AUTHENTICATION swaps it for an
            // authenticating dialog. Failure, disconnect and completion each dismiss whichever
            // dialog is showing.
            MinewBleConnectionState.CONNECTING -> {
                LogUtil.d("connectionListener", "ConnectionState.Connecting")
                LoadingDialogUtil.showLoadingDialog(getString(com.melrelix.v3.base.platform.common.R.string.common_connecting))
            }

            MinewBleConnectionState.CONNECTED -> {
                LogUtil.d("connectionListener", "ConnectionState.Connected")
            }

            MinewBleConnectionState.AUTHENTICATION -> {
                LogUtil.d("connectionListener", "ConnectionState.EnterAuthenticatePassword")
                LoadingDialogUtil.dismissLoadingDialog()
                LoadingDialogUtil.showLoadingDialog(getString(com.melrelix.v3.base.platform.common.R.string.common_authenticating))
            }

            MinewBleConnectionState.AUTHENTICATION_FAILURE -> {
                LoadingDialogUtil.dismissLoadingDialog()
            }

            MinewBleConnectionState.CONNECT_COMPLETE -> {
                LogUtil.d("connectionListener", "ConnectionState.Connect_Complete")
                LoadingDialogUtil.dismissLoadingDialog()
                // Passes the tapped device's MAC under "mac_key". If no device is stored, for
                // example after onDestroy cleared it, no screen opens.
                connectSemiDevice?.let { device ->
                    DRouter.build("/semi/device_detail_activity")
                        .putExtra("mac_key", device.bleMacAddress)
                        .start(this@MainActivity)
                }
            }

            MinewBleConnectionState.DISCONNECTED -> {
                LogUtil.d("connectionListener", "ConnectionState.Disconnect")
                LoadingDialogUtil.dismissLoadingDialog()
            }

            else -> {}
        }
    }
    //endregion

    /* region=============== 扫描权限检查 ================*/

    @SuppressLint("MissingPermission")
    fun checkBlePermissions() {
        LogUtil.d("initBlePermission", "======")
        /*向外部设备广播; 获取相对于其他蓝牙设备的任何物理位置; 连接到配套蓝牙设备*/
        val permissionList: List<String> = listOf(
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        )

        PermissionConverter.putPermissionDescriptionMap(
            com.melrelix.v3.base.common.R.string.common_permission_nearby_devices,
            com.melrelix.v3.base.platform.common.R.string.common_request_gps_nearby_devices_message_permission
        )

        PermissionConverter.putPermissionDescriptionMap(
            com.melrelix.v3.base.common.R.string.common_permission_location,
            com.melrelix.v3.base.platform.common.R.string.common_request_gps_message_permission
        )
        // When all five permissions are already held, the request dialog is skipped. After a
        // request, the chain goes on only if every permission was granted.
        if (!XXPermissions.isGrantedPermissions(this, permissionList)) {
            XXPermissions.with(this)
                .permission(permissionList)
                .interceptor(PermissionInterceptor())
                .description(PermissionDescription())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (!allGranted) return
                        checkBluetooth()
                    }
                })
        } else {
            checkBluetooth()
        }
    }

    /**
     * Registered as a field during construction, because the activity result API requires
     * registration before the activity is started.
     */
    private val launcherActivityResultForGPS: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            when (activityResult.resultCode) {
                RESULT_OK -> {
                }
            }
        }

    @SuppressLint("UseRequiresApi")
    private fun checkGps() {
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, a dialog that cannot be cancelled
        // offers to open the system location settings.
        val isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isOpen) {
            MessageDialog.build()
                .setTitle(getString(com.melrelix.v3.base.platform.common.R.string.common_tips))
                .setMessage(getString(com.melrelix.v3.base.platform.common.R.string.common_request_gps_message_permission))
                .setCancelable(false)
                .setOkButton(getString(com.melrelix.v3.base.platform.common.R.string.common_ok))
                .setOkButtonClickListener { _, _ ->
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        launcherActivityResultForGPS.launch(this)
                    }
                    false
                }.show()
        }
    }

    /*检查蓝牙开关*/
    @SuppressLint("MissingPermission")
    private fun checkBluetooth() {
        // If the adapter is off, the system is asked to enable it and the answer arrives in
        // launcherActivityResultForBle. If it is on, the scan starts directly; any other state
        // does nothing.
        when (BLEStateTool.checkBluetooth(this)) {
            BluetoothState.BLE_NOT_SUPPORT -> Toast.makeText(
                this,
                "Not Support BLE",
                Toast.LENGTH_SHORT
            ).show()

            BluetoothState.BLUETOOTH_OFF -> Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                launcherActivityResultForBle.launch(this)
            }

            BluetoothState.BLUETOOTH_ON -> startScan()
            else -> {}
        }
    }

    /**
     * Registered during construction, for the same reason as the GPS launcher.
     */
    private val launcherActivityResultForBle: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            when (activityResult.resultCode) {
                // checkGps only shows a dialog and does not wait for it, so the scan starts even
                // while the location prompt is open. The GPS check runs only on this path, not
                // when Bluetooth was already on.
                RESULT_OK -> {
                    checkGps()
                    startScan()
                }
            }
        }
    //endregion


    private fun getNoDeviceView(tip: String, isShowPullTip: Boolean): View {
        // Inflates a fresh empty view on each call, with the tip text and an optional
        // pull-to-refresh hint.
        val noDeviceBinding =
            IncludeComonNoDeceisEmptyBinding.inflate(layoutInflater)
        noDeviceBinding.noDeviceTip.text = tip
        noDeviceBinding.pullForRefresh.visibility =
            if (isShowPullTip) View.VISIBLE else View.GONE
        return noDeviceBinding.root
    }

    /*开启扫描*/
    @SuppressLint("MissingPermission")
    private fun startScan() {
        // Clears rows left from an earlier scan and shows the scanning tip before the view model
        // starts scanning.
        scanListAdapter.setList(null)
        scanListAdapter.setEmptyView(
            getNoDeviceView(
                getString(com.melrelix.v3.base.platform.common.R.string.common_empty_scan_blue_device),
                false
            )
        )
        mScanViewModel.startScanJob()
    }

    fun stopScan() {
        mScanViewModel.stopScanJob()
    }

    /**
     * The connection runs in lifecycleScope, so it belongs to the activity's lifetime.
     */
    private fun connectDevice(device: MinewDevice) {
        lifecycleScope.launch(Dispatchers.Main) {
            mScanViewModel.connect(device)
        }
    }


    /* region ===============广播监听=================== */

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered in initActivity and kept until onDestroy, so Bluetooth changes are seen even
        // while the activity is stopped.
        registerReceiver(bluetoothReceiver, filter)
    }

    private fun unRegisterBluetoothReceiver() {
        unregisterReceiver(bluetoothReceiver)
    }

    private val bluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra falls back to ERROR, which matches no branch below and is
                    // ignored.
                    val blueState =
                        intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                            ?: BluetoothAdapter.ERROR
                    when (blueState) {
                        BluetoothAdapter.STATE_ON -> {
                            LogUtil.d("bluetoothReceiver", "STATE_ON")
                            // Runs in lifecycleScope, so it is cancelled if the activity is
                            // destroyed during the one-second delay. Any scan is stopped first,
                            // and then the permission chain runs again.
                            lifecycleScope.launch {
                                stopScan()
                                delay(1000)
                                checkBlePermissions()
                            }
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            // Turning Bluetooth off only stops the scan; the list and the empty
                            // view are left as they are.
                            stopScan()
                        }
                    }
                }

                else -> {}
            }

        }
    }


    /* endregion*/
}
