/*
 * Drives the device detail screen end to end. The list finds the sensor, and a tap opens the
 * detail screen with the MAC. The screen asks for the firmware version with TTM:VER?. A reported
 * version other than v7.1.3.A starts an upgrade with TTM:DFU, then the DFU library's service once
 * the reboot wait and a scan have passed. Tests feed the library's broadcasts by hand and check
 * the wait dialog, status text and colour, toasts and the stored version. The clock is moved
 * explicitly, so every timing asserted is in simulated milliseconds.
 */
package com.melrelix.semi.busi.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.sdk.ble.base.cache.GattCacheManager
import com.melrelix.sdk.ble.base.connect.BaseBleManager
import com.melrelix.semi.busi.AppStart
import com.melrelix.semi.busi.R
import com.melrelix.semi.busi.storage.DeviceMacStorageManager
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager
import com.melrelix.semi.sdk.ota.DfuService
import com.melrelix.semi.sdk.stub.SemiSensorStandIn
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.internal.manifest.ManifestFile
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import com.melrelix.v3.base.platform.common.R as PlatformR

/** The detail screen, opened from the list with the sensor stand-in as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailActivityTest {
    private val mac = "C3:00:00:00:00:01"
    /**
     * The firmware asset the screen upgrades with; tests compare the DFU copy to it byte for byte
     * and read its manifest.
     */
    private val zip = "MSDE1293_MS003_260625_6626_cs_uart_ota_v713A.zip"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sensor: SemiSensorStandIn
    private lateinit var list: ActivityController<MainActivity>
    private lateinit var detail: ActivityController<DeviceDetailActivity>
    private lateinit var opened: Intent
    /**
     * Read fresh on each use, so helpers always reach the current detail activity.
     */
    private val screen get() = detail.get()

    /** The SDK's singletons outlive a test: each test starts from released ones. */
    @Before
    fun releaseSdk() {
        MinewSemiBleDevicesManager.getInstance().release()
        BaseBleManager.getInstance().clear()
        GattCacheManager.getInstance().clear()
    }

    @After
    fun tearDown() {
        // Detail is torn down only if it was opened and isn't already destroyed, since backToList
        // destroys it. The list follows, and the SDK is released again for the next test.
        if (::detail.isInitialized && !screen.isDestroyed) detail.pause().stop().destroy()
        if (::list.isInitialized) list.pause().stop().destroy()
        releaseSdk()
    }

    /** The list finds the sensor, the user taps its row, and the route the list starts opens the detail screen. */
    private fun openFromList(version: String, silent: Boolean = false): DeviceDetailActivity {
        AppStart.phoneWithBluetoothOn()
        // Frames only as the clock moves: left running, Robolectric moves the clock on for every frame a
        // spinning wait dialog asks for, and the 3 s reply timeout passes while the screen opens.
        ShadowChoreographer.setPaused(true)
        // A silent sensor doesn't answer commands, which lets a test see the loading dialog or the
        // reply timeout.
        sensor = SemiSensorStandIn(mac, -50, version).apply { advertise(); setSilent(silent) }
        list = AppStart.launchController()
        AppStart.grantRequestedPermissions(list.get())
        AppStart.runFor(list.get(), 1500)
        // Waits until the list shows more than its title row, meaning the sensor has appeared.
        until { AppStart.screen(list.get()).size > 1 }
        row().performClick()
        AppStart.runFor(list.get(), 1500)
        // The tap only records the started intent. The detail activity is built from it by hand,
        // after the list is paused and stopped as it would be behind it.
        opened = shadowOf(app).nextStartedActivity
        list.pause().stop()
        detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, opened).setup()
        // Opening is done once the sensor has received its first command and, unless it is silent,
        // the version is shown.
        until { sensor.receivedCommands.isNotEmpty() && (silent || text(R.id.tv_firmware_version).isNotEmpty()) }
        return screen
    }

    /** Lets the app's background threads finish their part, the clock moving 1 ms a step (at most 5 s of real time). */
    private fun until(done: () -> Boolean) {
        // Returns as soon as done() holds; if it never does, it gives up after about 5 s without
        // failing, and the next assertion reports it.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(2)
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        }
    }

    private fun row(): View {
        AppStart.screen(list.get())
        // The first RecyclerView child is the only device in these tests.
        return list.get().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
    }

    private fun run(millis: Long) = AppStart.runFor(screen, millis)

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * The status view's background is a bitmap, so its colour is read from the top-left pixel as
     * ARGB.
     */
    private fun statusColor() = (screen.findViewById<View>(R.id.ota_status_tv).background as BitmapDrawable).bitmap.getPixel(0, 0)

    /**
     * An instance that isn't showing reads as null, so null means no dialog on screen.
     */
    private fun waitDialog(): WaitDialog? = WaitDialog.getInstance()?.takeIf { it.isShow }

    private fun waitText() = waitDialog()?.let { WaitDialog.getMessage().toString() }

    /**
     * Matches a custom toast whose text sits in android.R.id.message.
     */
    private fun toasted(text: String) = ShadowToast.showedCustomToast(text, android.R.id.message)

    /** The version read and the 500 ms wait, then the notification permission granted as a user. */
    private fun upgradeStarts() {
        // 600 ms covers the version read and the 500 ms wait before TTM:DFU; 100 ms more lets the
        // command go out after the grant.
        run(600)
        AppStart.grantRequestedPermissions(screen)
        run(100)
    }

    /** TTM:OK, 5 s for the reboot, the 1 s scan tick that finds the sensor: the DFU service is started. */
    private fun dfuServiceStarted(): Intent? {
        // 6200 ms covers the 5 s reboot wait plus the 1 s scan tick, with 200 ms to spare; null
        // means no service was started.
        run(6200)
        return shadowOf(app).nextStartedService
    }

    /** The DFU library's own broadcast, as its service sends it. */
    private fun dfuReports(action: String, data: Int) {
        // Carries the sensor's MAC, as the screen would receive it from the service.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action)
            .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac).putExtra(DfuBaseService.EXTRA_DATA, data))
        run(100)
    }

    private fun backArrow() {
        val toolbar = screen.findViewById<Toolbar>(com.melrelix.v3.base.common.R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    /** Back arrow: the list comes back (and scans again), then the detail screen is destroyed. */
    private fun backToList() {
        backArrow()
        detail.pause()
        list.restart().resume()
        detail.stop().destroy()
    }

    @Test
    fun opensFromTheListWithTheMac_titleDeviceDetail_backArrowCloses() {
        openFromList("v7.1.3.A")
        // The opened intent names the detail class and carries the MAC under mac_key.
        assertEquals(DeviceDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(mac, opened.getStringExtra("mac_key"))
        assertEquals(mac, text(R.id.sensor_mac_tv))
        assertEquals("Device detail", text(com.melrelix.v3.base.common.R.id.tv_title))
        backArrow()
        // The back arrow only finishes the activity; tearDown destroys it.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun readsTheVersionUnderTheLoadingDialog_savesTheTarget_andTheListDrawsItUpToDate() {
        openFromList("v7.1.3.A", silent = true)
        // Only the query has gone out, and the dialog is waiting for the reply.
        assertEquals(listOf("TTM:VER?"), sensor.receivedCommands)
        assertEquals("Loading…", waitText())
        // The reply has a leading space and CRLF, yet the version shown and saved is the trimmed
        // text.
        sensor.sendNotification(" v7.1.3.A\r\n")
        until { text(R.id.tv_firmware_version).isNotEmpty() }
        run(1000)
        assertNull(waitDialog())
        assertEquals("v7.1.3.A", text(R.id.tv_firmware_version))
        assertEquals("v7.1.3.A", DeviceMacStorageManager.getDeviceData(mac))
        // A matching version sends no TTM:DFU.
        assertEquals(listOf("TTM:VER?"), sensor.receivedCommands)

        backToList()
        AppStart.runFor(list.get(), 1500)
        until { AppStart.screen(list.get()).size > 1 }
        // Back on the list, the row of a sensor whose saved version matches gets the platform's
        // up-to-date colour.
        val color = row().findViewById<TextView>(R.id.device_mac_tv).currentTextColor
        assertEquals(ContextCompat.getColor(app, PlatformR.color.common_color_00B0B9), color)
    }

    @Test
    fun versionMatchIsExactAndCaseSensitive() {
        // The version differs from the target only in case, so the upgrade still starts. Nothing
        // is saved, because no upgrade finishes.
        openFromList("v7.1.3.a")
        upgradeStarts()
        assertEquals(listOf("TTM:VER?", "TTM:DFU"), sensor.receivedCommands)
        assertNull(DeviceMacStorageManager.getDeviceData(mac))
    }

    @Test
    fun olderVersion_upgradesAfter500ms_dfuServiceGetsTheZipAndMac_progress_thenSuccess() {
        openFromList("v7.1.2.A")
        assertEquals("v7.1.2.A", text(R.id.tv_firmware_version))
        // At 450 ms the 500 ms wait hasn't ended, so TTM:DFU hasn't been sent yet.
        run(450)
        assertEquals(listOf("TTM:VER?"), sensor.receivedCommands)
        upgradeStarts()
        assertEquals(listOf("TTM:VER?", "TTM:DFU"), sensor.receivedCommands)
        assertEquals("Upgrading", waitText())

        val service = dfuServiceStarted()!!
        assertEquals(DfuService::class.java.name, service.component!!.className)
        assertEquals(mac, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        // The service gets a copy of the asset in the cache dir, and the copy is deleted after
        // success.
        val copy = File(service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!)
        assertEquals(app.cacheDir, copy.parentFile)
        assertArrayEquals(app.assets.open(zip).readBytes(), copy.readBytes())

        dfuReports(DfuBaseService.BROADCAST_PROGRESS, 40)
        // A progress of 40 percent shows as 0.4 on the dialog.
        assertEquals(0.4f, waitDialog()!!.progress, 0f)
        dfuReports(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED)
        assertNull(waitDialog())
        assertEquals("Successful", text(R.id.ota_status_tv))
        assertEquals(0xFF1890FF.toInt(), statusColor())
        assertTrue(toasted("Firmware upgrade succeeded"))
        // Only a finished upgrade stores the target version; the failure tests leave it null.
        assertEquals("v7.1.3.A", DeviceMacStorageManager.getDeviceData(mac))
        assertFalse(copy.exists())
    }

    @Test
    fun dfuLibraryError_showsFailOnRedWithAToast() {
        openFromList("v7.1.2.A")
        upgradeStarts()
        dfuServiceStarted()
        dfuReports(DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_SERVICE_NOT_FOUND)
        assertNull(waitDialog())
        assertEquals("Fail", text(R.id.ota_status_tv))
        assertEquals(0xFFE10C0C.toInt(), statusColor())
        assertTrue(toasted("Firmware upgrade failed"))
        assertNull(DeviceMacStorageManager.getDeviceData(mac))
    }

    @Test
    fun replyWithoutTtmOk_fails_thenTheFirmwareRowAsksFirst_andTheDfuAbortFails() {
        openFromList("v7.1.2.A")
        // Any reply other than TTM:OK fails the upgrade at once, with one toast.
        sensor.setReply("TTM:BUSY")
        upgradeStarts()
        assertEquals("Fail", text(R.id.ota_status_tv))
        assertEquals(1, ShadowToast.shownToastCount())

        sensor.setReply(null)
        // With the default reply restored, tapping the firmware row first opens a confirm dialog,
        // and no command is sent until it is confirmed.
        screen.findViewById<View>(R.id.firmware_upgrade_layout).performClick()
        run(1000)
        val decor = screen.window.decorView
        assertEquals("Upgrade the firmware now?", decor.findViewById<TextView>(PlatformR.id.common_dialog_content_tv).text.toString())
        assertEquals(2, sensor.receivedCommands.size)
        decor.findViewById<View>(PlatformR.id.common_dialog_confirm_btn).performClick()
        run(100)
        assertEquals(listOf("TTM:VER?", "TTM:DFU", "TTM:DFU"), sensor.receivedCommands)
        dfuServiceStarted()
        // An aborted report while the screen is open counts as a failure and gives a second toast.
        dfuReports(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_ABORTED)
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(toasted("Firmware upgrade failed"))
    }

    @Test
    fun noReplyIn3s_upgradesAfter500ms_andTtmDfuUnansweredFailsOnceAfter5s() {
        openFromList("v7.1.2.A", silent = true)
        // At 2950 ms the query is still waiting. The 3 s timeout closes the dialog, and the
        // upgrade then proceeds as for an older version.
        run(2950)
        assertEquals("Loading…", waitText())
        run(50)
        until { waitDialog() == null }
        upgradeStarts()
        assertEquals(listOf("TTM:VER?", "TTM:DFU"), sensor.receivedCommands)
        // TTM:DFU also gets no reply, so after 5 s the upgrade fails exactly once, with one toast.
        run(5200)
        assertEquals("Fail", text(R.id.ota_status_tv))
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun nonZipNameFailsAtOnce_missingAssetFailsOnceTheSensorIsFound() {
        openFromList("v7.1.3.A")
        // A name not ending in .zip fails before any command is sent.
        screen.otaFirmwareUpgrade("firmware.bin")
        run(100)
        assertEquals("Fail", text(R.id.ota_status_tv))
        assertEquals(listOf("TTM:VER?"), sensor.receivedCommands)

        // A missing .zip asset gets as far as TTM:DFU and the scan, but no service starts and a
        // second toast shows.
        screen.otaFirmwareUpgrade("missing.zip")
        run(100)
        assertEquals(listOf("TTM:VER?", "TTM:DFU"), sensor.receivedCommands)
        assertNull(dfuServiceStarted())
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun firmwareAssetIsADfuPackage_itsManifestNamesTheBinAndDatItHolds() {
        // Reads every entry into a name-to-bytes map; getValue throws if the manifest or a named
        // file is absent.
        val entries = ZipInputStream(app.assets.open(zip)).use { z -> generateSequence { z.nextEntry }.associate { it.name to z.readBytes() } }
        // The DFU library's own manifest class parses the manifest, so the file names are read as
        // the library reads them.
        val application = Gson().fromJson(String(entries.getValue("manifest.json")), ManifestFile::class.java).manifest.applicationInfo
        assertTrue(entries.getValue(application.binFileName).isNotEmpty())
        assertTrue(entries.getValue(application.datFileName).isNotEmpty())
    }

    @Test
    fun leavingDuringTheDfu_disconnectsAndAbortsIt_theLibrarysAbortReportEndsQuietly() {
        openFromList("v7.1.2.A")
        upgradeStarts()
        dfuServiceStarted()
        val actions = mutableListOf<Int>()
        // Records the control actions sent to the DFU service, to show that leaving asks it to
        // abort.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                actions += intent.getIntExtra(DfuBaseService.EXTRA_ACTION, -1)
            }
        }, IntentFilter(DfuBaseService.BROADCAST_ACTION))
        // The link is kept so it can be checked for closing after the screen is gone.
        val link = sensor.gatt
        backToList()
        // The library's abort report after leaving gives no toast.
        dfuReports(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_ABORTED)
        assertEquals(listOf(DfuBaseService.ACTION_ABORT), actions)
        assertTrue(shadowOf(link).isClosed)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun leavingWithin5sOfTtmOk_theListScanStillRuns35sLater() {
        openFromList("v7.1.2.A")
        upgradeStarts()
        backToList()
        // Checks the list still scans 36 s after returning, well past the detail screen's 5 s
        // reboot wait and scan.
        AppStart.runFor(list.get(), 36000)
        assertTrue(MinewSemiBleDevicesManager.getInstance().isScanning)
    }
}
