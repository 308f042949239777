package com.melrelix.semi.busi;

/**
 * 用于业务代码使用 R 引用本模块的资源
 */
public final class R {
    private R() {
    }

    public static final class color {

        public static int black = 2131099681;

        public static int white = 2131100363;

        private color() {

        }
    }

    public static final class drawable {

        public static int ic_launcher_background = 2131231051;

        public static int ic_launcher_foreground = 2131231052;

        private drawable() {

        }
    }

    public static final class id {

        public static int device_mac_tv = 2131296470;

        public static int device_rssi_tv = 2131296471;

        public static int device_scan_icon = 2131296472;

        public static int firmware_upgrade_layout = 2131296517;

        public static int firmware_upgrade_next_iv = 2131296518;

        public static int mac_layout = 2131296628;

        public static int menu_arrow_iv = 2131296652;

        public static int ota_label = 2131296725;

        public static int ota_status_tv = 2131296726;

        public static int recyclerView = 2131296764;

        public static int rssi_lable = 2131296772;

        public static int rssi_seekbar = 2131296773;

        public static int rssi_show_value = 2131296774;

        public static int sensor_mac_tv = 2131296804;

        public static int swipe_refresh_layout = 2131296848;

        public static int tv_firmware_version = 2131296922;

        private id() {

        }
    }

    public static final class layout {

        public static int busi_semi_activity_device_detail = 2131492893;

        public static int busi_semi_item_scan_device_list = 2131492894;

        public static int busi_semi_scan_devices_list_activity = 2131492895;

        private layout() {

        }
    }

    public static final class mipmap {

        public static int ic_launcher = 2131558453;

        public static int ic_launcher_round = 2131558454;

        private mipmap() {

        }
    }

    public static final class string {

        public static int busi_semi_app_name = 2131755044;

        public static int busi_semi_exporting = 2131755045;

        public static int busi_semi_no_data = 2131755046;

        private string() {

        }
    }

    public static final class style {

        public static int Base_Theme_V3Platform = 2131820655;

        public static int Theme_V3Platform = 2131821160;

        private style() {

        }
    }

    public static final class xml {

        public static int backup_rules = 2131951616;

        public static int data_extraction_rules = 2131951617;

        public static int file_paths = 2131951618;

        private xml() {

        }
    }
}
