/*
 * Robolectric tests of MainActivity's scan screen against SemiSensorStandIn devices. They cover
 * the permission and Bluetooth gate, the scan with its turning icon and automatic stop, the search
 * and RSSI filters, Bluetooth state changes and connecting from a row. setUp clears the SDK
 * singletons, pauses the Choreographer, turns Bluetooth on, stores versions for b and c and builds
 * the three sensors. start() makes them advertise, launches the activity, restores the icon's
 * endless animation and grants permissions. Helpers read the screen through AppStart.screen and
 * advance the clock with AppStart.runFor, so each wait must cover the app's sampling and refresh
 * delays.
 */
package com.melrelix.semi.busi.view

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.melrelix.sdk.ble.base.cache.GattCacheManager
import com.melrelix.sdk.ble.base.connect.BaseBleManager
import com.melrelix.semi.busi.AppStart
import com.melrelix.semi.busi.R
import com.melrelix.semi.busi.adapter.ScanDevicesListAdapter
import com.melrelix.semi.busi.storage.DeviceMacStorageManager
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager
import com.melrelix.semi.sdk.stub.SemiSensorStandIn
import com.melrelix.v3.base.platform.common.utils.LoadingDialogUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.melrelix.v3.base.common.R as CR
import com.melrelix.v3.base.platform.common.R as PR

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val a = "C3:00:00:00:00:01"  // -101 dBm, nothing stored
    private val b = "C3:00:00:00:00:02"  // -48 dBm, stored "v7.1.3.A"
    private val c = "D4:AA:00:00:00:03"  // -60 dBm, stored "v7.1.3.a"
    /**
     * Keyed by MAC so a test can reach one sensor, as sensors.getValue(c) does to drop its
     * connection.
     */
    private lateinit var sensors: Map<String, SemiSensorStandIn>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Released before each test as well as after, so state left by any earlier test class is
        // cleared too.
        releaseSdk()
        ShadowChoreographer.setPaused(true) // frames follow the clock; the turning icon must not move it
        AppStart.phoneWithBluetoothOn()
        DeviceMacStorageManager.saveDeviceData(b, "v7.1.3.A")
        DeviceMacStorageManager.saveDeviceData(c, "v7.1.3.a")
        sensors = mapOf(a to SemiSensorStandIn(a, -101, "v7.1.2.A"),
            b to SemiSensorStandIn(b, -48, "v7.1.3.A"), c to SemiSensorStandIn(c, -60, "v7.1.3.a"))
    }

    /** The SDK objects are singletons that outlive a test (a scan left running ignores the next start). */
    @After
    fun releaseSdk() {
        MinewSemiBleDevicesManager.getInstance().release()
        BaseBleManager.getInstance().clear()
        GattCacheManager.getInstance().clear()
        LoadingDialogUtil.checkShowDialog()
    }

    private fun start(advertise: Boolean = true, grant: Boolean = true) {
        if (advertise) sensors.values.forEach { it.advertise() }
        activity = AppStart.launch()
        keepIconTurning()
        if (grant) AppStart.grantRequestedPermissions(activity)
        // 1.5 s lets the gate pass and the first scan results reach the list, so tests can read
        // rows at once.
        run(1500)
    }

    /** Robolectric caps an INFINITE repeat at one; the scan icon gets back the endless turn the app set. */
    private fun keepIconTurning() {
        // Both fields are read by name, so renaming mObjectAnimator in the activity makes every
        // start() fail.
        val icon = MainActivity::class.java.getDeclaredField("mObjectAnimator").apply { isAccessible = true }.get(activity)
        ValueAnimator::class.java.getDeclaredField("mRepeatCount").apply { isAccessible = true }.setInt(icon, ValueAnimator.INFINITE)
    }

    private fun run(ms: Long) = AppStart.runFor(activity, ms)
    private fun scanning() = activity.mScanViewModel.isScan.get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * The first screen line is not a row and is dropped; from a line such as "... MAC:
     * C3:00:00:00:00:02 ..." this keeps "C3:00:00:00:00:02".
     */
    private fun rows() = AppStart.screen(activity).drop(1).map { it.substringAfter("MAC: ").substringBefore(" ") }
    /**
     * Assumes child i of the list shows row i.
     */
    private fun macColours() = rows().indices.map { list.getChildAt(it).findViewById<TextView>(R.id.device_mac_tv).currentTextColor }
    private fun colour(id: Int) = ContextCompat.getColor(activity, id)
    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    /** The empty view's tip, with "+pull" when the pull-to-refresh hint shows. */
    private fun emptyView(): String {
        val view = (list.adapter as ScanDevicesListAdapter).emptyLayout!!
        val pull = view.findViewById<View>(PR.id.pull_for_refresh).visibility == View.VISIBLE
        return view.findViewById<TextView>(PR.id.no_device_tip).text.toString() + if (pull) " +pull" else ""
    }

    /** Filters run on a worker thread; the waits span the next scan push, which filters on the main thread. */
    private fun search(text: String, wait: Long = 1600) {
        find<EditText>(PR.id.search_edit).setText(text)
        run(wait)
    }

    private fun rssiBar(progress: Int) {
        find<SeekBar>(R.id.rssi_seekbar).progress = progress
        run(1100)
    }

    private fun bluetooth(state: Int) {
        // Only STATE_ON enables the shadow adapter; idling the main looper delivers the broadcast
        // to the activity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON)
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        ShadowLooper.idleMainLooper()
    }

    private fun tap(row: Int) {
        AppStart.screen(activity)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        run(50)
    }

    /**
     * Searches the root of every window for the permission description, so the popup is found
     * whichever window shows it; null when none does.
     */
    private fun permissionPopup(): String? = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.firstNotNullOfOrNull { wm.getRootView(it).findViewById<TextView>(CR.id.tv_permission_description_message) }?.text?.toString()
    }

    private fun loading(): String? = WaitDialog.getInstance()?.takeIf { it.isShow }?.let { WaitDialog.getMessage().toString() }

    @Test
    fun gate_partialGrantScansNothing_pullThenFullGrantScans() {
        start(grant = false)
        // while the system asks, the description tells why, from the reasons registered for both groups
        val why = permissionPopup()!!
        assertTrue(why.contains(activity.getString(PR.string.common_request_gps_nearby_devices_message_permission)))
        assertTrue(why.contains(activity.getString(PR.string.common_request_gps_message_permission)))
        // Only the two location permissions are allowed and the rest of the request is refused,
        // which is the partial grant.
        AppStart.answerRequestedPermissions(activity, listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        run(1500)
        assertNull(permissionPopup())
        assertFalse(scanning())
        assertEquals(emptyList<String>(), rows())

        // pull to refresh runs the gate again; this time the user allows the rest
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(find(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // The pull is simulated by calling SwipeRefreshLayout's private listener directly; the
        // second request it raises is then allowed.
        AppStart.grantRequestedPermissions(activity)
        run(1500)
        assertTrue(scanning())
        // Strongest first: b at -48, c at -60, a at -101.
        assertEquals(listOf(b, c, a), rows())
    }

    @Test
    fun gate_bluetoothOff_asksToEnable_okShowsTheGpsDialogAndScans() {
        // Both Bluetooth and GPS start off, so the gate first asks to enable Bluetooth, then shows
        // the GPS prompt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        start()
        // The gate asks through startActivityForResult; below, the test enables the adapter and
        // answers RESULT_OK, as the system would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        assertFalse(scanning())

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        run(1500)
        val gpsText = activity.getString(PR.string.common_request_gps_message_permission)
        // single fails unless exactly one showing MessageDialog carries the GPS text.
        val gps = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().single { it.isShow && it.message == gpsText }
        assertFalse(gps.isCancelable)
        assertTrue(scanning())
        assertEquals(listOf(b, c, a), rows())
    }

    @Test
    fun gate_noBle_toastsAndScansNothing() {
        // Without the BLE feature the gate stops before any scan starts.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        start()
        assertEquals("Not Support BLE", ShadowToast.getTextOfLatestToast())
        assertFalse(scanning())
    }

    @Test
    fun scan_turnsTheIcon_listsStrongestFirst_refreshes_coloursTheTargetVersion() {
        start()
        val icon = find<View>(R.id.device_scan_icon)
        val angle = icon.rotation
        // Frames follow the clock, so 300 ms on the clock must turn the icon.
        run(300)
        assertNotEquals(angle, icon.rotation)
        assertEquals(listOf(b, c, a), rows())
        // only the exact stored "v7.1.3.A" is teal
        val grey = colour(PR.color.common_color_222222)
        // c's stored "v7.1.3.a" differs only in case and a has nothing stored, so both are grey:
        // the match is case-sensitive.
        assertEquals(listOf(colour(PR.color.common_color_00B0B9), grey, grey), macColours())

        // Taken before a fourth device appears, to show that the screen receives a new list rather
        // than a changed one.
        val handedOut = activity.mScanViewModel.filterResultsLiveData.value!!
        SemiSensorStandIn("E5:00:00:00:00:04", -30, "v7.1.3.A").advertise()
        run(1100)
        // The new device at -30 goes to the top.
        assertEquals(listOf("E5:00:00:00:00:04", b, c, a), rows())
        assertEquals("a list handed to the screen stays as it was", 3, handedOut.size)
    }

    @Test
    fun scan_emptyViews_andAutoStopAfterTheDelay() {
        start(advertise = false)
        assertEquals("Scanning for devices…", emptyView())
        sensors.values.forEach { it.advertise() }
        run(1100)
        assertEquals(listOf(b, c, a), rows())
        rssiBar(0)                          // -40 hides every row: the tip says scanning, then no device
        assertEquals(emptyList<String>(), rows())
        assertEquals("Scanning for devices…", emptyView())
        // start, the advertising wait and the seek bar add up to 3.7 s, so the scan is still on at
        // 299.7 s and off by 301.7 s: it stops about 300 s after launch.
        ShadowLooper.idleMainLooper(296, TimeUnit.SECONDS)
        assertTrue(scanning())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(scanning())
        // The scan has stopped and nothing is being searched, so the pull hint shows.
        assertEquals("No device found +pull", emptyView())
        val icon = find<View>(R.id.device_scan_icon)
        val angle = icon.rotation
        run(300)
        // The icon stops turning when the scan stops.
        assertEquals(angle, icon.rotation, 0f)
    }

    @Test
    fun filters_searchText_rssiBar_alone_and_together() {
        start()
        search("c30000", wait = 0)          // sampled: not applied at once
        assertEquals(listOf(b, c, a), rows())
        run(1600)
        // Without colons a is C30000000001 and b is C30000000002; both contain c30000 when case is
        // ignored, while c's D4AA00000003 does not.
        assertEquals(listOf(b, a), rows())  // case and the MAC's colons ignored
        search("00:02")
        assertEquals(listOf(b), rows())
        search("c300000000019999")          // at most 12 characters
        assertEquals("c30000000001", find<EditText>(PR.id.search_edit).text.toString())
        assertEquals(listOf(a), rows())

        rssiBar(20)                         // -60 together with the text
        // Progress p maps to -40 - p dBm: 0 gives -40, 20 gives -60 and 60 gives -100.
        assertEquals("-60", find<TextView>(R.id.rssi_show_value).text.toString())
        // The text leaves only a, and a's -101 is below -60.
        assertEquals(emptyList<String>(), rows())
        assertEquals("No device found", emptyView())  // searching: no pull hint
        search("   ")                       // whitespace only: no search, but the clear button shows
        // b at -48 and c at exactly -60 pass; a at -101 does not.
        assertEquals(listOf(b, c), rows())  // the bound is inclusive
        val clear = find<View>(PR.id.search_clean_btn)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", find<EditText>(PR.id.search_edit).text.toString())
        assertEquals(View.GONE, clear.visibility)

        rssiBar(0)
        assertEquals("-40", find<TextView>(R.id.rssi_show_value).text.toString())
        assertEquals(emptyList<String>(), rows())
        rssiBar(60)                         // -100: no limit, -101 is listed
        assertEquals("-100", find<TextView>(R.id.rssi_show_value).text.toString())
        assertEquals(listOf(b, c, a), rows())
    }

    @Test
    fun bluetoothOff_stopsTheScan_onRestartsItASecondLater() {
        start()
        bluetooth(BluetoothAdapter.STATE_OFF)
        assertFalse(scanning())
        assertEquals(listOf(b, c, a), rows())    // the list stays
        bluetooth(BluetoothAdapter.STATE_ON)
        // 900 ms after Bluetooth comes back, the scan has not restarted yet.
        run(900)
        assertFalse(scanning())
        run(200)                                 // 1 s: the gate, then a new scan from an empty list
        assertTrue(scanning())
        // The restarted scan starts from an empty list; one more second refills it.
        assertEquals(emptyList<String>(), rows())
        run(1000)
        assertEquals(listOf(b, c, a), rows())
    }

    @Test
    fun tapRow_stopsTheScan_connects_opensTheDetailWithTheMac_disconnectClosesTheDialog() {
        start()
        // Activities started earlier are cleared, so the next started one must be the detail
        // screen.
        shadowOf(activity).clearNextStartedActivities()
        // Row 0 is b, the strongest device.
        tap(0)
        assertFalse(scanning())
        assertEquals(activity.getString(PR.string.common_connecting), loading())
        run(1500)                           // the stand-in accepts; CONNECT_COMPLETE
        assertNull(loading())
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(b, detail.getStringExtra("mac_key"))

        // Row 1 is c; its connection is dropped before it completes.
        tap(1)
        assertEquals(activity.getString(PR.string.common_connecting), loading())
        sensors.getValue(c).dropConnection()
        run(100)
        assertNull(loading())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
