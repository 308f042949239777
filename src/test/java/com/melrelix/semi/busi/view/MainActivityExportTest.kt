/*
 * Robolectric tests that drive the device list's export action from start to finish. Setup turns
 * Bluetooth on, launches MainActivity and grants what it asks for. Each test then stores device
 * records through DeviceMacStorageManager, taps the toolbar action and waits until the WaitDialog
 * closes. writesTo hooks the shadow content resolver, so the app's write for the first Downloads
 * row goes into a test stream and the dialog's message at that moment is recorded. The assertions
 * read the MediaStore insert's values and parse the written bytes as an xls workbook.
 */
package com.melrelix.semi.busi.view

import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.semi.busi.AppStart
import com.melrelix.semi.busi.storage.DeviceMacStorageManager
import com.melrelix.v3.base.common.R
import jxl.Workbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/** The toolbar's "Export data" action of the device list (MediaStore branch: Robolectric runs SDK 35). */
@RunWith(RobolectricTestRunner::class)
class MainActivityExportTest {

    private lateinit var activity: MainActivity
    private val resolver get() = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
    // The first row that Robolectric's fake MediaStore inserts under Downloads.
    private val insertedUri = Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")
    /**
     * Stays null unless the app opens the stream, so asserting its value also proves the write
     * began while the dialog was showing.
     */
    private var dialogDuringWrite: String? = null

    @Before
    fun start() {
        AppStart.phoneWithBluetoothOn()
        activity = AppStart.launch()
        AppStart.grantRequestedPermissions(activity)
    }

    /** Taps "Export data", then lets the app run until the loading dialog has closed (at most 20 s). */
    private fun tapExport() {
        activity.findViewById<TextView>(R.id.tv_title_right).performClick()
        // Runs the click's work first so the dialog is already up when the loop checks it;
        // otherwise the loop could end before anything ran.
        AppStart.runFor(activity, 100)
        val end = System.currentTimeMillis() + 20_000
        while (dialogShown() && System.currentTimeMillis() < end) AppStart.runFor(activity, 100)
    }

    private fun writesTo(stream: OutputStream) = resolver.registerOutputStreamSupplier(insertedUri) {
        // Recorded when the app asks for the stream, in the middle of the export; it is null when
        // no dialog is showing.
        dialogDuringWrite = WaitDialog.getInstance()?.takeIf { it.isShow }?.let { WaitDialog.getMessage().toString() }
        stream
    }

    private fun dialogShown() = WaitDialog.getInstance()?.isShow == true

    @Test
    fun exportsEachStoredDeviceToAnXlsInDownloads() {
        DeviceMacStorageManager.saveDeviceData("c3:00:00:00:00:01", "v7.1.2.A")
        // The first MAC was saved in lower case, yet the sheet expects "C3:00:00:00:00:01":
        // exported MACs come out upper-cased.
        DeviceMacStorageManager.saveDeviceData("C3:00:00:00:00:02", "v7.1.3.A")
        val file = ByteArrayOutputStream()
        writesTo(file)

        tapExport()

        assertEquals("Exporting…", dialogDuringWrite)
        assertFalse(dialogShown())
        // single() also fails if the export inserted more than one MediaStore row.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("Download/Semi OTA/export_data/OTA", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            .matches(Regex("OTA_Export_Data_\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.xls")))
        val sheet = Workbook.getWorkbook(ByteArrayInputStream(file.toByteArray())).getSheet(0)
        assertEquals("Export data", sheet.name)
        // Each row becomes the list of its cell contents: a header row, then one row per stored
        // device in the order saved.
        val rows = (0 until sheet.rows).map { r -> sheet.getRow(r).map { it.contents } }
        assertEquals(listOf(listOf("MAC", "Version"), listOf("C3:00:00:00:00:01", "v7.1.2.A"),
            listOf("C3:00:00:00:00:02", "v7.1.3.A")), rows)
    }

    @Test
    fun withNothingStored_toastsNoData_withoutDialogOrFile() {
        tapExport()

        // The toast carries a view, so its text is read from the android.R.id.message TextView.
        assertEquals("No data", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        assertFalse(dialogShown())
        // With no data, nothing is inserted into MediaStore at all.
        assertTrue(resolver.insertStatements.isEmpty())
    }

    @Test
    fun aFailedWrite_givesNoUri_andTheDialogCloses() {
        DeviceMacStorageManager.saveDeviceData("C3:00:00:00:00:01", "v7.1.2.A")
        writesTo(object : OutputStream() {
            // Every byte write throws, but the supplier has already recorded the dialog before it
            // hands this stream over.
            override fun write(b: Int) = throw IOException("disk full")
        })

        tapExport()

        assertEquals("Exporting…", dialogDuringWrite)
        // Closed: the coroutine got past exportData's null Uri (a crash there would leave it open).
        assertFalse(dialogShown())
    }
}
