/*
 * Immutable scan configuration made through its Builder: an optional list of custom ScanFilters
 * plus an interval and a duration. Values the caller does not set keep the SDKConstants defaults
 * and the empty filter list.
 */
package com.melrelix.sdk.ble.base.scan;

import android.bluetooth.le.ScanFilter;

import com.melrelix.sdk.ble.base.config.SDKConstants;

import java.util.ArrayList;
import java.util.List;

//扫描时间和周期
public class ScanSetting {

    private List<ScanFilter> customScanFilterList;
    private long scanInterval;
    private long scanDuration;

    /**
     * Copies the builder's current values, so later changes to the builder do not affect a
     * ScanSetting that was already built.
     */
    private ScanSetting(Builder builder) {
        this.customScanFilterList = builder.customScanFilterList;
        this.scanInterval = builder.scanInterval;
        this.scanDuration = builder.scanDuration;
    }

    public List<ScanFilter> getCustomScanFilterList() {
        return customScanFilterList;
    }

    public long getScanInterval() {
        return scanInterval;
    }

    public long getScanDuration() {
        return scanDuration;
    }

    public static class Builder {
        /**
         * 自定义 ScanFilter
         */
        private List<ScanFilter> customScanFilterList = new ArrayList<>();
        /**
         * 扫描周期
         */
        private long scanInterval = SDKConstants.DEFAULT_SCAN_INTERVAL;
        /**
         * 扫描时间
         */
        private long scanDuration = SDKConstants.DEFAULT_SCAN_TIME;

        /**
         * The given list is stored as is, not copied, and null is accepted; changes to that list
         * later remain visible through getCustomScanFilterList.
         */
        public Builder customScanFilterList(List<ScanFilter> customScanFilterList) {
            this.customScanFilterList = customScanFilterList;
            return this;
        }

        public Builder scanInterval(long scanInterval) {
            this.scanInterval = scanInterval;
            return this;
        }

        public Builder scanDuration(long scanDuration) {
            this.scanDuration = scanDuration;
            return this;
        }

        public ScanSetting build() {
            return new ScanSetting(this);
        }
    }
}
