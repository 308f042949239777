/*
 * Checks which raw advertisement records matchFilterAdvertisement accepts. Each array built by
 * bytes is a run of Bluetooth length-prefixed structures: a length byte counting the bytes that
 * follow, then a type byte. Each rejected case changes one part of an accepted structure: its
 * third byte, its first payload byte, its declared length, a body cut short, or what comes before
 * or after it.
 */
package com.melrelix.semi.sdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.Test;

public class ScanMinewSemiDevicesManagerTest {

    @Test
    public void keepsOnlyAdvertisementsWithServiceDataFfe1StartingWith00() {
        ScanMinewSemiDevicesManager scan = new ScanMinewSemiDevicesManager();
        BluetoothDevice device = null; // not read by the match
        assertTrue(scan.matchFilterAdvertisement(device, SemiSensorStandIn.SCAN_RECORD));
        assertFalse(scan.matchFilterAdvertisement(device, bytes(0x09, 0x16, 0xE2, 0xFF, 0, 1, 2, 3, 4, 5)));
        assertFalse(scan.matchFilterAdvertisement(device, bytes(0x09, 0x16, 0xE1, 0xFF, 1, 1, 2, 3, 4, 5)));
        assertFalse(scan.matchFilterAdvertisement(device, bytes(0x08, 0x16, 0xE1, 0xFF, 0, 1, 2, 3, 4)));
        assertFalse(scan.matchFilterAdvertisement(device, bytes(0x09, 0x16, 0xE1, 0xFF, 0, 1, 2, 3, 4)));
        // The zero length byte ahead of an otherwise accepted structure is enough to make the
        // whole record fail.
        assertFalse(scan.matchFilterAdvertisement(device, bytes(0x02, 0x01, 0x06, 0x00, 0x09, 0x16, 0xE1, 0xFF, 0, 1, 2, 3, 4, 5)));
        assertTrue(scan.matchFilterAdvertisement(device,
                bytes(0x09, 0x16, 0xE2, 0xFF, 0, 1, 2, 3, 4, 5, 0x09, 0x16, 0xE1, 0xFF, 0, 1, 2, 3, 4, 5)));
        // With two service-data structures the later one decides: this is the pair above in the
        // other order, and it is rejected.
        assertFalse(scan.matchFilterAdvertisement(device,
                bytes(0x09, 0x16, 0xE1, 0xFF, 0, 1, 2, 3, 4, 5, 0x09, 0x16, 0xE2, 0xFF, 0, 1, 2, 3, 4, 5)));
        assertFalse(scan.matchFilterAdvertisement(device, null));
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so literals above 127 such as 0xE1 become
            // negative bytes.
            out[i] = (byte) values[i];
        }
        return out;
    }
}
