package com.melrelix.sdk.ble.base.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melrelix.sdk.ble.base.enums.BluetoothState;

public class BLEStateTool
{
    /**
     * Return the BLE and BT state
     *
     * @param activity you want to check
     * @return BluetoothState {@link com.melrelix.sdk.ble.base.enums.BluetoothState}
     */
    public static BluetoothState checkBluetooth(Context activity)
    {
        // The BLE feature check comes first, so a device without BLE reports BLE_NOT_SUPPORT
        // whatever its adapter state is.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return BluetoothState.BLE_NOT_SUPPORT;
        } else
        {
            BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager.getAdapter();
            if (!adapter.isEnabled())
                return BluetoothState.BLUETOOTH_OFF;
            else
                return BluetoothState.BLUETOOTH_ON;
        }


    }


    /**
     * Return true if the Bluetooth is ON
     *
     * @param activity you want to check
     * @return true if BLE is supported and the Bluetooth adapter is enabled
     */
    public static boolean isBluetoothTurnOn(Context activity)
    {
        // A device without BLE answers false here even if its Bluetooth adapter is switched on.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (!bluetoothAdapter.isEnabled())
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Turn off the BT
     *
     * @param activity you want to turn off BT
     */
    public static void setBluetoothTurnOff(Context activity)
    {
        // Without BLE this returns without touching the adapter.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return;
        }
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // disable() only starts the shutdown; the adapter reaches the off state asynchronously, so
        // an immediate state check may still see it on.
        bluetoothAdapter.disable();
    }
}
