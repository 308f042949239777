/*
 * Shows a BLE device's detail screen: it takes the device address from the launching intent, reads
 * the firmware version through SemiConnectViewModel, and starts an over-the-air upgrade from a
 * bundled asset package when that version differs from the target or can't be read. Connection
 * listeners are attached in onStart and the observer removed in onStop, while onDestroy
 * disconnects the device and releases the MinewSemiOtaManager singleton. An upgrade always passes
 * through requestNotificationPermissionIfNeeded, then otaFirmwareUpgrade, whose callbacks drive a
 * WaitDialog and a status label. A separate path asks for media permissions, lets the user pick a
 * document, resolves it to a path and routes to another upgrade screen with the same address.
 */
package com.melrelix.semi.busi.view

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.RouterCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState
import com.melrelix.semi.busi.databinding.BusiSemiActivityDeviceDetailBinding
import com.melrelix.semi.busi.storage.DeviceMacStorageManager
import com.melrelix.semi.busi.viewmodel.SemiConnectViewModel
import com.melrelix.semi.sdk.ota.MinewSemiOtaManager
import com.melrelix.utils.LogUtil
import com.melrelix.v3.base.common.R as CommonR
import com.melrelix.v3.base.common.databinding.IncludeCommonToolbarBinding
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.common.xxpermission.PermissionConverter
import com.melrelix.v3.base.common.xxpermission.PermissionDescription
import com.melrelix.v3.base.common.xxpermission.PermissionInterceptor
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.base.BaseV3PlatformActivity
import com.melrelix.v3.base.platform.common.utils.DialogUtil
import com.melrelix.v3.base.platform.common.utils.FileUtil
import com.melrelix.v3.base.platform.common.utils.LoadingDialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen state lives in the shared view model (address, listeners) plus a few fields that hold the
 * last read version and the open dialog.
 */
class DeviceDetailActivity : BaseV3PlatformActivity<BusiSemiActivityDeviceDetailBinding>() {

    private val mConnectedViewModel: SemiConnectViewModel by viewModels()
    private var mTipDialog: CustomDialog? = null
    private var firmwareVersion = ""
    /**
     * Stays null until getFirmwareInfo returns a version, so the upgrade click does nothing while
     * the query is pending or after it failed.
     */
    private var deviceCurrentVersion: String? = null
    /**
     * Compared by exact string equality, so a device reporting "v7.1.3.a" counts as different from
     * this value and is offered an upgrade.
     */
    private val targetFirmwareVersion = "v7.1.3.A"

    override fun getViewBinding(): BusiSemiActivityDeviceDetailBinding {
        return BusiSemiActivityDeviceDetailBinding.inflate(layoutInflater)
    }

    /**
     * initData must run before initView, because initView shows the address that initData stores
     * in the view model.
     */
    override fun initActivity() {
        initData()
        initToolbar()
        initView()
        getFirmwareInfo {
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the manager's listeners are set again after the screen comes
        // back from the background.
        initLiveData()
    }

    override fun onStop() {
        super.onStop()
        removeLiveDataObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on initData having stored an address; the !! throws here when the intent carried
        // no "mac_key".
        val mac = mConnectedViewModel.connectMacAddress!!
        mConnectedViewModel.disconnect(mac)
        MinewSemiOtaManager.getInstance().release()
        // A dialog still showing is dismissed so it does not stay attached to a destroyed window.
        mTipDialog?.let { tipDialog ->
            if (tipDialog.isShow) {
                tipDialog.dismiss()
            }
        }
        this.mTipDialog = null
    }

    private fun initData() {
        intent?.let {
            // getStringExtra returns null when the extra is absent, which leaves the stored
            // address null.
            val mac = it.getStringExtra("mac_key")
            mConnectedViewModel.connectMacAddress = mac
        }
    }

    private fun initToolbar() {
        val toolbarBinding = IncludeCommonToolbarBinding.bind(binding.root)

        toolbarBinding.toolbar.apply {
            setNavigationIcon(R.drawable.common_vector_drawable_back_black)
        }

        toolbarBinding.tvTitle.text = getString(R.string.common_device_detail)

        // Finishing here leads to onDestroy, which disconnects the device.
        setToolbarReturnFun(toolbarBinding.toolbar, isBlackIcon = true) {
            finish()
        }
    }

    private fun initView() {
        binding.sensorMacTv.text = mConnectedViewModel.connectMacAddress

        binding.firmwareUpgradeLayout.setOnClickListener(ClickProxy{
            // Opens the dialog only for a known, non-empty version that differs from the target;
            // for example "v7.1.2" opens it, while the target version, an empty string or a
            // pending query does nothing.
            if (deviceCurrentVersion != null && deviceCurrentVersion!!.isNotEmpty() && targetFirmwareVersion != deviceCurrentVersion!!) {
                showOTADialog()
            }
        })
    }

    private fun initLiveData() {
        // The view model's listeners are installed on its manager, and connection changes then
        // reach the LiveData observed on the next line.
        mConnectedViewModel.manager.setConnectionStateListener(mConnectedViewModel.connectionListener)
        mConnectedViewModel.manager.setReceivedDataListener(mConnectedViewModel.receivedDataListener)
        mConnectedViewModel.connStateListenerLiveData.observe(this, conStateObserver)
    }

    private fun removeLiveDataObserver() {
        mConnectedViewModel.connStateListenerLiveData.removeObserver(conStateObserver)
    }

    /**
     * Only logs each connection state; none of them changes the screen.
     */
    private val conStateObserver = Observer<MinewBleConnectionState> {
        when (it) {
            MinewBleConnectionState.CONNECTING -> {
                LogUtil.e("connectionListener", "ConnectionState.Connecting")
            }

            MinewBleConnectionState.CONNECTED -> {
                LogUtil.e("connectionListener", "ConnectionState.Connected")
            }

            MinewBleConnectionState.DISCONNECTED -> {
                LogUtil.e("connectionListener", "ConnectionState.Disconnect")
            }

            MinewBleConnectionState.CONNECT_COMPLETE -> {
                LogUtil.e("connectionListener", "ConnectionState.Connect_Complete")
            }

            else -> {}
        }
    }

    private fun showFirmwareUpgradeDialog() {
        mTipDialog = DialogUtil.showCommonDialog(this,
            getString(R.string.common_tips),
            getString(R.string.common_confirm_ota),
            positiveAction = { _, baseDialog ->
                baseDialog.dismiss()
                grantSDStoragePermissions()
            },
            negativeAction = {
                it.dismiss()
            })
    }

    private fun grantSDStoragePermissions() {
        val sdStoragePermissions = listOf(
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
        )
        // Explanation strings are registered with PermissionConverter before the request, so they
        // exist while the request runs.
        PermissionConverter.putPermissionDescriptionMap(
            CommonR.string.common_permission_storage,
            R.string.common_request_sd_message_permission
        )
        PermissionConverter.putPermissionDescriptionMap(
            CommonR.string.common_permission_image_and_video,
            R.string.common_request_image_message_permission
        )
        PermissionConverter.putPermissionDescriptionMap(
            CommonR.string.common_permission_music_and_audio,
            R.string.common_request_video_message_permission
        )
        // The file picker opens only when every listed permission is granted; a partial grant
        // leaves the screen unchanged.
        XXPermissions.with(this)
            .permission(sdStoragePermissions)
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription())
            .request { _, allGranted ->
                //当用户授予了权限后，打开系统文件选择页面
                if (allGranted) {
                    gotoSystemFilePage()
                }
            }
    }

    private fun gotoSystemFilePage() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        launcherActivityResult.launch(intent)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val launcherActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick gives a result code other than RESULT_OK, and a result without
                // data yields a null Uri; both end here with nothing opened.
                val fileUri = result.data?.data
                LogUtil.e("fileUri", "fileUri=${fileUri}")
                fileUri?.let {
                    handleFileByQ(it)
                }
            }
        }

    private fun handleFileByQ(fileUri: Uri) {
        val cursor: Cursor? = contentResolver.query(
            fileUri,
            null,
            null,
            null,
            null,
            null
        )
        try {
            cursor?.let {
                if (it.moveToFirst()) {
                    val displayName: String = it.getString(
                        it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    )
                }
            }
        } finally {
            // The finally block closes the cursor even if reading a column throws.
            cursor?.close()
        }
        // A file that can't be read (no path, provider failed) is reported instead of opened.
        val filePath =
            FileUtil.getFileAbsolutePath(this, fileUri) ?: return chooseFileError(R.string.common_file_select_error)
        // Only a resolved absolute path is handed on; the routed screen loads the file itself from
        // that path.
        toFirmwareUpgradePage(filePath)
    }

    private fun toFirmwareUpgradePage(filePath: String) {
        // The routed screen gets the same address and the file path; when it returns RESULT_OK
        // this screen finishes as well, which disconnects the device in onDestroy.
        DRouter.build("/mtb18/firmware_upgrade_activity")
            .putExtra("mac_key", mConnectedViewModel.connectMacAddress!!)
            .putExtra("file_path_key", filePath)
            .start(this, object : RouterCallback.ActivityCallback() {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        finish()
                    }
                }
            })
    }

    private fun chooseFileError(firmwareError: Int) {
        // The toast is posted through lifecycleScope, so it is dropped if the activity is already
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            ToastUtils.showShort(firmwareError)
        }
    }

    /**
     * The loading dialog covers only the suspend query. The cases are: null info leads to an
     * upgrade; a version equal to the target is saved for this address; a non-empty, different
     * version leads to an upgrade; a null or empty version does nothing more.
     */
    private fun getFirmwareInfo(block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            LoadingDialogUtil.showLoadingDialog()
            val firmwareInfo = mConnectedViewModel.getFirmwareInfo()
            LoadingDialogUtil.dismissLoadingDialog()
            if (firmwareInfo != null) {
                val firmwareVersion: String? = firmwareInfo.firmwareVersion
                deviceCurrentVersion = firmwareVersion
                LogUtil.d("firmwareVersion=${firmwareVersion}")
                // toString on a null version shows the text "null" on screen.
                binding.tvFirmwareVersion.text = firmwareVersion.toString()
                if (deviceCurrentVersion != null && deviceCurrentVersion!!.isNotEmpty()) {
                    if (targetFirmwareVersion == deviceCurrentVersion!!) {
                        DeviceMacStorageManager.saveDeviceData(
                            mConnectedViewModel.connectMacAddress!!,
                            deviceCurrentVersion!!
                        )
                    } else {
                        // Waits half a second before the permission check and the upgrade start.
                        delay(500)
                        requestNotificationPermissionIfNeeded {
                            otaFirmwareUpgrade("MSDE1293_MS003_260625_6626_cs_uart_ota_v713A.zip")
                        }
                    }
                }
            } else {
                delay(500)
                requestNotificationPermissionIfNeeded {
                    otaFirmwareUpgrade("MSDE1293_MS003_260625_6626_cs_uart_ota_v713A.zip")
                }
            }
            // block runs after any branch, without waiting for the permission request or the
            // upgrade it may start.
            block()
        }
    }

    fun otaFirmwareUpgrade(assetsZipFileName: String) {
        // The OTA manager is initialized with this activity before the view model starts the
        // upgrade; onDestroy releases it.
        MinewSemiOtaManager.getInstance().initialize(this)
        lifecycleScope.launch(Dispatchers.Main) {
            // The asset name is passed through unchanged, and the callbacks below run on the main
            // thread started here, so they update views directly.
            mConnectedViewModel.otaFirmwareUpgrade(assetsZipFileName, onStateChangedCallBack = { otaState, errorMsg ->
                when (otaState) {
                    MinewSemiOtaManager.OtaState.WAITING_DISCONNECT -> {
                        // Disconnecting the device...
                        LogUtil.d("MinewOtaState.OTA_STATE_START")
                    }
                    MinewSemiOtaManager.OtaState.ENTERING_DFU -> {
                        // Entering DFU mode...
                        LogUtil.d("MinewOtaState.OTA_STATE_START")
                        // Several states show the same dialog at zero progress until
                        // progressCallBack reports real values.
                        WaitDialog.show(getString(R.string.common_upgrading), 0f)
                    }
                    MinewSemiOtaManager.OtaState.SCANNING_DFU -> {
                        // Prompt: Upgrading...
                        LogUtil.d("MinewOtaState.OTA_STATE_SUCCESS")
                        WaitDialog.show(getString(R.string.common_upgrading), 0f)
                    }
                    MinewSemiOtaManager.OtaState.UPGRADING -> {
                        LogUtil.d("MinewOtaState.OTA_STATE_FAIL")
                        WaitDialog.show(getString(R.string.common_upgrading), 0f)
                    }
                    MinewSemiOtaManager.OtaState.COMPLETED -> {
                        LogUtil.d("MinewOtaState.OTA_STATE_PROGRESS")
                    }
                    MinewSemiOtaManager.OtaState.FAILED -> {
                        LogUtil.d("MinewOtaState.OTA_STATE_PROGRESS")
                    }
                    else -> {}
                }
            }, progressCallBack = {
                LogUtil.d("progress=${it}")
                WaitDialog.show(getString(R.string.common_upgrading), it.toFloat() / 100f)
            }, successCallBack = {
                WaitDialog.dismiss()
                binding.otaStatusTv.background = ContextCompat.getDrawable(this@DeviceDetailActivity, R.drawable.common_bg_btn_rectangle_blue)
                binding.otaStatusTv.text = getString(R.string.common_successful)
                binding.otaStatusTv.visibility = View.VISIBLE
                ToastUtils.showShort(R.string.common_firmware_upgrade_success)
                DeviceMacStorageManager.saveDeviceData(mConnectedViewModel.connectMacAddress!!, targetFirmwareVersion)
            }, failCallBack = {
                WaitDialog.dismiss()
                binding.otaStatusTv.background = ContextCompat.getDrawable(this@DeviceDetailActivity, R.drawable.common_bg_btn_rectangle_red)
                binding.otaStatusTv.text = getString(R.string.common_fail)
                binding.otaStatusTv.visibility = View.VISIBLE
                ToastUtils.showShort(R.string.common_firmware_upgrade_failure)
            })
        }
    }

    /**
     * The dialog is kept in mTipDialog so onDestroy can dismiss it if it is still showing.
     */
    private fun showOTADialog() {
        mTipDialog = DialogUtil.showCommonDialog(this,
            getString(R.string.common_tips),
            getString(R.string.common_confirm_ota),
            positiveAction = { _, baseDialog ->
                baseDialog.dismiss()
                requestNotificationPermissionIfNeeded {
                    otaFirmwareUpgrade("MSDE1293_MS003_260625_6626_cs_uart_ota_v713A.zip")
                }
            },
            negativeAction = {
                it.dismiss()
            })
    }

    private fun requestNotificationPermissionIfNeeded(onGranted: () -> Unit) {
        // Below Android 13 (TIRAMISU) there is no runtime notification permission, so the action
        // runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onGranted()
            return
        }
        if (XXPermissions.isGrantedPermissions(this, "android.permission.POST_NOTIFICATIONS")) {
            onGranted()
            return
        }
        // The action runs only after the user grants the permission; on denial a toast is shown
        // and no upgrade starts.
        XXPermissions.with(this)
            .permission("android.permission.POST_NOTIFICATIONS")
            .interceptor(PermissionInterceptor())
            .request { _, allGranted ->
                if (allGranted) {
                    onGranted()
                } else {
                    ToastUtils.showShort("需要通知权限以显示升级进度")
                }
            }
    }
}
