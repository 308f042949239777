/*
 * Checks that the Bluetooth state helper reports missing BLE support ahead of the adapter state.
 * With the adapter enabled but the BLE system feature off, the result is BLE_NOT_SUPPORT and the
 * on-check is false. Turning the feature on gives BLUETOOTH_ON, and turning the adapter off
 * through the helper gives BLUETOOTH_OFF.
 */
package com.melrelix.sdk.ble.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.melrelix.sdk.ble.base.enums.BluetoothState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLEStateToolTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void reportsBleSupportBeforeTheAdapterState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled first, so the not-supported result can only come from the missing
        // feature.
        shadowOf(adapter).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertEquals(BluetoothState.BLE_NOT_SUPPORT, BLEStateTool.checkBluetooth(context));
        assertFalse(BLEStateTool.isBluetoothTurnOn(context));

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertEquals(BluetoothState.BLUETOOTH_ON, BLEStateTool.checkBluetooth(context));
        assertTrue(BLEStateTool.isBluetoothTurnOn(context));

        BLEStateTool.setBluetoothTurnOff(context);
        assertEquals(BluetoothState.BLUETOOTH_OFF, BLEStateTool.checkBluetooth(context));
        assertFalse(BLEStateTool.isBluetoothTurnOn(context));
    }
}
