/*
 * Holds the route strings for the app's screens as compile-time string constants in one singleton
 * object. Each public constant joins a private group prefix (a segment wrapped in slashes) with a
 * page segment, so every value has the form "/group/page". The object keeps no mutable state and
 * has no methods, so there is no call order to respect. ARouter, which the object's doc comment
 * names, uses the first path segment as the route group by default. Because the values are
 * `const`, they are folded at compile time, copied into each use site, and can be used as
 * annotation arguments.
 */
package com.melrelix.v3.base.platform.common.config

/**
 * ARouter
 */
object RouterPaths {
    /**
     * --app模块--
     */
    private const val APP_MODULE = "/app/"
    /**
     * "/app/" plus "main_activity" gives "/app/main_activity"; the compiler folds this
     * concatenation into a single literal. A caller in another module holds that literal, not a
     * reference to this field, so changing the text here only reaches callers once they are
     * rebuilt.
     */
    const val APP_MAIN_ACTIVITY = APP_MODULE + "main_activity"
    const val APP_HOME_ACTIVITY = APP_MODULE + "home_activity"
    /**
     * Every value in the "/app/" group starts with the private prefix above. Renaming that prefix
     * moves all three routes to a new group at once, and callers that still pass the old literal
     * will not match.
     */
    const val APP_SEARCH_PRODUCT_ACTIVITY = APP_MODULE + "search_product_activity"

    /**
     * 基础SDK通用模块
     */
    private const val SEMI_MODULE = "/semi/"
    /**
     * The page segment here is "device_list_activity", without the "scan_" that the constant name
     * carries. The full value is "/semi/device_list_activity", so go by the string and not the
     * name when matching routes.
     */
    const val SEMI_SCAN_DEVICE_LIST_ACTIVITY = SEMI_MODULE + "device_list_activity"
    /**
     * The page segment "device_detail_activity" also appears under other prefixes, for example
     * "/nanolink_tools_app/device_detail_activity". The full strings stay distinct only because
     * the group segments differ, so two groups must never share a prefix.
     */
    const val SEMI_DEVICE_DETAIL_ACTIVITY = SEMI_MODULE + "device_detail_activity"

    /**
     * 扫码模块
     */
    private const val SCAN_QRCODE_MODULE = "/scan_qrcode/"
    /**
     * This expands to "/scan_qrcode/single_scanning_activity". Its only sibling in the group
     * differs in the page segment alone ("multi_" against "single_"), so a typo in either literal
     * would point at the other page's route shape.
     */
    const val SCAN_QRCODE_SINGLE_SCANNING_ACTIVITY = SCAN_QRCODE_MODULE + "single_scanning_activity"
    const val SCAN_QRCODE_MULTI_SCANNING_ACTIVITY = SCAN_QRCODE_MODULE + "multi_scanning_activity"

    /**
     * 协议相关模块
     */
    private const val POLICY_MODULE = "/policy/"
    const val POLICY_ABOUT_APP_ACTIVITY = POLICY_MODULE + "about_app_activity"
    const val POLICY_SENSOR_TIP_ACTIVITY = POLICY_MODULE + "sensor_tip_activity"
    /**
     * This is the only page segment in the object with an uppercase letter ("webView_activity").
     * Any lookup that compares paths as exact strings must use this same casing; a lowercase
     * "webview_activity" would be a different route.
     */
    const val POLICY_WEB_VIEW_ACTIVITY = POLICY_MODULE + "webView_activity"

    /**
     * tools app(base sdk demo)相关模块
     */
    private const val NANOLINK_TOOLS_APP_MODULE = "/nanolink_tools_app/"
    /**
     * The group prefix "/nanolink_tools_app/" is joined to four page segments. They give, for
     * example, "/nanolink_tools_app/scan_device_list_activity" here and
     * "/nanolink_tools_app/firmware_upgrade_activity" on the last line of the group.
     */
    const val NANOLINK_TOOLS_APP_SCAN_DEVICE_LIST_ACTIVITY = NANOLINK_TOOLS_APP_MODULE + "scan_device_list_activity"
    const val NANOLINK_TOOLS_APP_DEVICE_DETAIL_ACTIVITY = NANOLINK_TOOLS_APP_MODULE + "device_detail_activity"
    const val NANOLINK_TOOLS_APP_TRANSPARENT_DATA_ACTIVITY = NANOLINK_TOOLS_APP_MODULE + "transparent_data_activity"
    const val NANOLINK_TOOLS_APP_FIRMWARE_UPGRADE_ACTIVITY = NANOLINK_TOOLS_APP_MODULE + "firmware_upgrade_activity"

    // I6
    private const val I6_MODULE = "/i6/"
    /**
     * The same four page segments (scan list, detail, firmware upgrade, normal params) repeat
     * under "/i9/", "/e8/" and "/t3/" below. Only the prefix changes, so this one gives
     * "/i6/scan_device_list_activity" and the I9 one gives "/i9/scan_device_list_activity".
     */
    const val I6_SCAN_DEVICE_LIST_ACTIVITY = I6_MODULE + "scan_device_list_activity"
    const val I6_DEVICE_DETAIL_ACTIVITY = I6_MODULE + "device_detail_activity"
    const val I6_FIRMWARE_UPGRADE_ACTIVITY = I6_MODULE + "firmware_upgrade_activity"
    const val I6_NORMAL_PARAMS_ACTIVITY = I6_MODULE + "normal_params_activity"

    // I9
    private const val I9_MODULE = "/i9/"
    /**
     * This gives "/i9/scan_device_list_activity". It shares its page segment with the I6, E8 and
     * T3 entries, which keeps the four groups parallel; a page added to one group has no
     * counterpart in the others unless it is declared there too.
     */
    const val I9_SCAN_DEVICE_LIST_ACTIVITY = I9_MODULE + "scan_device_list_activity"
    const val I9_DEVICE_DETAIL_ACTIVITY = I9_MODULE + "device_detail_activity"
    const val I9_FIRMWARE_UPGRADE_ACTIVITY = I9_MODULE + "firmware_upgrade_activity"
    const val I9_NORMAL_PARAMS_ACTIVITY = I9_MODULE + "normal_params_activity"

    // E8
    private const val E8_MODULE = "/e8/"
    /**
     * The double space after `const val` in this block is only whitespace and does not change the
     * declaration. The value is "/e8/scan_device_list_activity".
     */
    const val  E8_SCAN_DEVICE_LIST_ACTIVITY = E8_MODULE + "scan_device_list_activity"
    const val  E8_DEVICE_DETAIL_ACTIVITY = E8_MODULE + "device_detail_activity"
    const val  E8_FIRMWARE_UPGRADE_ACTIVITY = E8_MODULE + "firmware_upgrade_activity"
    const val  E8_NORMAL_PARAMS_ACTIVITY = E8_MODULE + "normal_params_activity"

    //T3
    private const val T3_MODULE = "/t3/"
    /**
     * This gives "/t3/scan_device_list_activity". The rest of the block follows the same four-page
     * set as I6, I9 and E8.
     */
    const val  T3_SCAN_DEVICE_LIST_ACTIVITY = T3_MODULE + "scan_device_list_activity"
    const val  T3_DEVICE_DETAIL_ACTIVITY = T3_MODULE + "device_detail_activity"
    const val  T3_FIRMWARE_UPGRADE_ACTIVITY = T3_MODULE + "firmware_upgrade_activity"
    const val  T3_NORMAL_PARAMS_ACTIVITY = T3_MODULE + "normal_params_activity"

    /**
     * Gateway小网关(mwc03)
     */
    private const val GATEWAY_MWC03_MODULE = "/gateway_mwc03/"
    /**
     * The group prefix is "/gateway_mwc03/", which is separate from the "/mwc03/" group further
     * down. The two sets of routes therefore never collide, even where their page segments match,
     * such as "at_command_activity".
     */
    const val GATEWAY_MWC03_SCAN_DEVICE_LIST_ACTIVITY = GATEWAY_MWC03_MODULE + "scan_device_list_activity"
    const val GATEWAY_MWC03_DEVICE_CONFIG_ACTIVITY = GATEWAY_MWC03_MODULE + "device_config_activity"
    /**
     * The constant name says SIM network, but the page segment is "setting_apn_activity", giving
     * "/gateway_mwc03/setting_apn_activity". The same name-to-segment pairing is used in the
     * MWC03, MWC04, MG8, MG5 and MG5_DD groups.
     */
    const val GATEWAY_MWC03_SIM_NETWORK_ACTIVITY = GATEWAY_MWC03_MODULE + "setting_apn_activity"
    const val GATEWAY_MWC03_OTA_ACTIVITY = GATEWAY_MWC03_MODULE + "ota_activity"
    const val GATEWAY_MWC03_AT_COMMAND_ACTIVITY = GATEWAY_MWC03_MODULE + "at_command_activity"

    /**
     * MBM04
     */
    private const val MBM04_MODULE = "/mbm04/"
    /**
     * The members of this group are not declared in any particular order; the scan list route
     * comes sixth. The order of declarations has no effect on the values.
     */
    const val MBM04_DEVICE_DETAIL_ACTIVITY = MBM04_MODULE + "device_detail_activity"
    const val MBM04_FIRMWARE_UPGRADE_ACTIVITY = MBM04_MODULE + "firmware_upgrade_activity"
    const val MBM04_BUTTON_MODE_ACTIVITY = MBM04_MODULE + "button_mode_activity"
    const val MBM04_MOVING_MODE_ACTIVITY = MBM04_MODULE + "moving_mode_activity"
    const val MBM04_NORMAL_MODE_ACTIVITY = MBM04_MODULE + "normal_mode_activity"
    const val MBM04_SCAN_DEVICE_LIST_ACTIVITY = MBM04_MODULE + "scan_device_list_activity"
    const val MBM04_LE_SCAN_FILTER_ACTIVITY = MBM04_MODULE + "le_scan_filter_activity"
    const val MBM04_SENSOR_PARAMS_ACTIVITY = MBM04_MODULE + "sensor_params_activity"
    /**
     * The page segment is "history_activity", not the "history_data_activity" used by S4, MSD01
     * and others. The value is "/mbm04/history_activity".
     */
    const val MBM04_HISTORY_DATA_ACTIVITY = MBM04_MODULE + "history_activity"
    const val MBM04_DATA_REPORTING_ACTIVITY = MBM04_MODULE + "data_reporting_activity"
    const val MBM04_LIGHT_CONFIG_ACTIVITY = MBM04_MODULE + "light_config_activity"
    /**
     * The name says SOS mode, but the value is "/mbm04/sos_normal_activity". The constant two
     * lines down uses "sos_normal_mode_activity"; the two segments differ only by "_mode", so they
     * are separate routes.
     */
    const val MBM04_SOS_MODE_ACTIVITY = MBM04_MODULE + "sos_normal_activity"
    const val MBM04_SOS_BUTTON_ACTIVITY = MBM04_MODULE + "sos_button_activity"
    /**
     * This gives "/mbm04/sos_normal_mode_activity". It is distinct from both the SOS_MODE and
     * SOS_BUTTON values above.
     */
    const val MBM04_SOS_NORMAL_MODE_ACTIVITY = MBM04_MODULE + "sos_normal_mode_activity"

    /**
     * S4
     */
    private const val S4_MODULE = "/s4/"
    const val S4_SCAN_DEVICE_LIST_ACTIVITY = S4_MODULE + "scan_device_list_activity"
    const val S4_DEVICE_DETAIL_ACTIVITY = S4_MODULE + "device_detail_activity"
    const val S4_ADV_CONFIG_ACTIVITY = S4_MODULE + "adv_config_activity"
    const val S4_FIRMWARE_UPGRADE_ACTIVITY = S4_MODULE + "firmware_upgrade_activity"
    const val S4_WORK_PERIODS_CONFIG_ACTIVITY = S4_MODULE + "work_periods_config_activity"
    /**
     * This gives "/s4/history_data_activity", which is the same page segment as the MSD01 and
     * MWB02 LoRaWAN history routes but under a different group.
     */
    const val S4_HISTORY_DATA_ACTIVITY = S4_MODULE + "history_data_activity"


    /**
     * MGB02厂测的内容页
     */
    private const val MWB02_MODULE = "/mwb02/"
    /**
     * The group segment is "/mwb02/", whatever label the doc comment above uses. The value here is
     * "/mwb02/scan_device_list_activity".
     */
    const val MWB02_SCAN_DEVICE_LIST_ACTIVITY = MWB02_MODULE + "scan_device_list_activity"
    const val MWB02_DEVICE_DETAIL_ACTIVITY = MWB02_MODULE + "device_detail_activity"
    const val MWB02_FIRMWARE_UPGRADE_ACTIVITY = MWB02_MODULE + "firmware_upgrade_activity"
    /**
     * The missing spaces around `+` here and on the next line do not change anything; the value is
     * "/mwb02/data_reporting_activity".
     */
    const val MWB02_DATA_REPORTING_ACTIVITY = MWB02_MODULE+"data_reporting_activity"
    const val MWB02_HISTORY_DATA_ACTIVITY = MWB02_MODULE+"history_activity"
    const val MWB02_LE_SCAN_FILTER_ACTIVITY = MWB02_MODULE + "le_scan_filter_activity"
    const val MWB02_LIGHT_CONFIG_ACTIVITY = MWB02_MODULE + "light_config_activity"
    const val MWB02_SOS_BUTTON_ACTIVITY = MWB02_MODULE + "sos_button_activity"
    const val MWB02_SOS_NORMAL_MODE_ACTIVITY = MWB02_MODULE + "sos_normal_mode_activity"
    /**
     * This gives "/mwb02/sos_normal_mode_parameter_activity". It extends the SOS_NORMAL_MODE
     * segment on the line above by "_parameter", so the two routes are distinct.
     */
    const val MWB02_SOS_NORMAL_MODE_PARAMETER_ACTIVITY = MWB02_MODULE + "sos_normal_mode_parameter_activity"
    /**
     * As in MBM04, the SOS_MODE name maps to "sos_normal_activity", giving
     * "/mwb02/sos_normal_activity".
     */
    const val MWB02_SOS_MODE_ACTIVITY = MWB02_MODULE + "sos_normal_activity"
    //MWB02 LoRaWAN
    private const val MWB02_LORAWAN_MODULE = "/mwb02_lorawan/"
    /**
     * LoRaWAN routes use their own prefix "/mwb02_lorawan/". So
     * "/mwb02_lorawan/device_detail_activity" does not clash with "/mwb02/device_detail_activity".
     */
    const val MWB02_LORAWAN_DEVICE_DETAIL_ACTIVITY = MWB02_LORAWAN_MODULE + "device_detail_activity"
    const val MWB02_LORAWAN_FIRMWARE_UPGRADE_ACTIVITY = MWB02_LORAWAN_MODULE + "firmware_upgrade_activity"
    const val MWB02_LORAWAN_LORA_CONFIG_ACTIVITY = MWB02_LORAWAN_MODULE + "lora_config_activity"
    /**
     * The name says FILTERS, but the page segment is the singular "filter_config_activity", the
     * same as in MWC05. MWC04 and MG5 use "filters_config_activity" instead.
     */
    const val MWB02_LORAWAN_FILTERS_CONFIG_ACTIVITY = MWB02_LORAWAN_MODULE + "filter_config_activity"
    const val MWB02_LORAWAN_HISTORY_DATA_ACTIVITY = MWB02_LORAWAN_MODULE + "history_data_activity"
    const val MWB02_LORAWAN_POSITION_REPORTING_STRATEGY_ACTIVITY = MWB02_LORAWAN_MODULE + "position_reporting_strategy_activity"
    const val MWB02_LORAWAN_WORK_MODE_ACTIVITY = MWB02_LORAWAN_MODULE + "work_mode_activity"
    /**
     * The scan list route of this group is declared last here, which has no effect; its value is
     * "/mwb02_lorawan/scan_device_list_activity".
     */
    const val MWB02_LORAWAN_SCAN_DEVICE_LIST_ACTIVITY = MWB02_LORAWAN_MODULE + "scan_device_list_activity"

    /**
     * mtb02
     */
    private const val MTB02_MODULE = "/mtb02/"
    /**
     * The "/mtb02/" group declares only this one route, "/mtb02/scan_device_list_activity". The
     * groups "/mtb06/", "/mtb11/" and "/mtb15/" below follow the same single-route pattern.
     */
    const val MTB02_SCAN_DEVICE_LIST_ACTIVITY = MTB02_MODULE + "scan_device_list_activity"

    /**
     * mbt02
     */
    private const val MBT02_MODULE = "/mbt02/"
    /**
     * "/mbt02/" and "/mtb02/" above are different groups; only the order of two letters separates
     * them. So "/mbt02/scan_device_list_activity" and "/mtb02/scan_device_list_activity" are two
     * routes.
     */
    const val MBT02_SCAN_DEVICE_LIST_ACTIVITY = MBT02_MODULE + "scan_device_list_activity"
    const val MBT02_DEVICE_DETAIL_ACTIVITY = MBT02_MODULE + "device_detail_activity"
    const val MBT02_SCAN_CONFIG_ACTIVITY = MBT02_MODULE + "scan_config_activity"
    const val MBT02_FILTER_DEVICES_ACTIVITY = MBT02_MODULE + "filter_devices_activity"
    const val MBT02_ADV_CONFIG_ACTIVITY = MBT02_MODULE + "adv_config_activity"
    const val MBT02_FILTER_CONDITIONS_ACTIVITY = MBT02_MODULE + "filter_conditions_activity"
    const val MBT02_LED_BUZZER_CONFIG_ACTIVITY = MBT02_MODULE + "led_buzzer_config_activity"
    const val MBT02_FIRMWARE_UPGRADE_ACTIVITY = MBT02_MODULE + "firmware_upgrade_activity"


    //mbt02 可连接的资产标签
    private const val MBT02_CONNECTABLE_ASSET_TAG_MODULE = "/mbt02_connectable_asset_tag/"
    /**
     * The prefix "/mbt02_connectable_asset_tag/" gives
     * "/mbt02_connectable_asset_tag/scan_device_list_activity". This is distinct from the plain
     * "/mbt02/" scan route above.
     */
    const val MBT02_CONNECTABLE_ASSET_TAG_SCAN_DEVICE_LIST_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "scan_device_list_activity"
    const val MBT02_CONNECTABLE_ASSET_TAG_DEVICE_DETAIL_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "device_detail_activity"
    const val MBT02_CONNECTABLE_ASSET_TAG_FIRMWARE_UPGRADE_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "firmware_upgrade_activity"
    const val MBT02_CONNECTABLE_ASSET_TAG_LED_BUZZER_CONFIG_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "led_buzzer_config_activity"
    /**
     * Each batch page segment prepends "batch_" to a single-device segment:
     * "led_buzzer_config_activity" becomes "batch_led_buzzer_config_activity". Both stay in the
     * same group.
     */
    const val MBT02_CONNECTABLE_ASSET_TAG_BATCH_LED_BUZZER_CONFIG_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "batch_led_buzzer_config_activity"
    const val MBT02_CONNECTABLE_ASSET_TAG_BATCH_SCAN_DEVICE_LIST_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "batch_scan_device_list_activity"
    /**
     * This gives "/mbt02_connectable_asset_tag/batch_type_menu_list_activity". It is the only
     * "type_menu_list" segment in the object.
     */
    const val MBT02_CONNECTABLE_ASSET_TAG_BATCH_TYPE_MENU_LIST_ACTIVITY = MBT02_CONNECTABLE_ASSET_TAG_MODULE + "batch_type_menu_list_activity"

    /**
     * mtb06
     */
    private const val MTB06_MODULE = "/mtb06/"
    /**
     * This group has a single route, "/mtb06/scan_device_list_activity".
     */
    const val MTB06_SCAN_DEVICE_LIST_ACTIVITY = MTB06_MODULE + "scan_device_list_activity"

    /**
     * mtb11
     */
    private const val MTB11_MODULE = "/mtb11/"
    /**
     * This group has a single route, "/mtb11/scan_device_list_activity".
     */
    const val MTB11_SCAN_DEVICE_LIST_ACTIVITY = MTB11_MODULE + "scan_device_list_activity"

    /**
     * MSD01
     */
    private const val MSD01_MODULE = "/msd01/"
    const val MSD01_SCAN_DEVICE_LIST_ACTIVITY = MSD01_MODULE + "scan_device_list_activity"
    const val MSD01_DEVICE_DETAIL_ACTIVITY = MSD01_MODULE + "device_detail_activity"
    const val MSD01_ADV_CONFIG_ACTIVITY = MSD01_MODULE + "adv_config_activity"
    const val MSD01_SENSOR_CONFIG_ACTIVITY = MSD01_MODULE + "sensor_config_activity"
    const val MSD01_HISTORY_DATA_ACTIVITY = MSD01_MODULE + "history_data_activity"
    const val MSD01_FIRMWARE_UPGRADE_ACTIVITY = MSD01_MODULE + "firmware_upgrade_activity"
    /**
     * This gives "/msd01/other_functions_activity". MSR01 uses "other_activity" for a similarly
     * named constant, so the two page segments are not interchangeable.
     */
    const val MSD01_OTHER_FUNCTIONS_ACTIVITY = MSD01_MODULE + "other_functions_activity"

    /**
     * RPS08厂测
     */
    private const val MWC05_MODULE = "/mwc05/"
    /**
     * The group segment is "/mwc05/", whatever the doc comment above calls it. The value is
     * "/mwc05/scan_device_list_activity".
     */
    const val MWC05_SCAN_DEVICE_LIST_ACTIVITY = MWC05_MODULE + "scan_device_list_activity"
    const val MWC05_DEVICE_DETAIL_ACTIVITY = MWC05_MODULE + "device_detail_activity"
    const val MWC05_FIRMWARE_UPGRADE_ACTIVITY = MWC05_MODULE + "firmware_upgrade_activity"
    const val MWC05_LORA_CONFIG_ACTIVITY = MWC05_MODULE + "lora_config_activity"
    /**
     * The name says FILTERS, but the value is "/mwc05/filter_config_activity" with the singular
     * segment. This matches the MWB02 LoRaWAN group.
     */
    const val MWC05_FILTERS_CONFIG_ACTIVITY = MWC05_MODULE + "filter_config_activity"
    const val MWC05_HISTORY_DATA_ACTIVITY = MWC05_MODULE + "history_data_activity"
    const val MWC05_POSITION_REPORTING_STRATEGY_ACTIVITY = MWC05_MODULE + "position_reporting_strategy_activity"
    const val MWC05_WORK_MODE_ACTIVITY = MWC05_MODULE + "work_mode_activity"

    /**
     * MTB12
     */
    private const val MTB12_MODULE = "/mtb12/"
    /**
     * This gives "/mtb12/device_detail_activity". The group declares the detail route before the
     * scan list route, and also a normal params route, like the I6 family.
     */
    const val MTB12_DEVICE_DETAIL_ACTIVITY = MTB12_MODULE + "device_detail_activity"
    const val MTB12_SCAN_DEVICE_LIST_ACTIVITY = MTB12_MODULE + "scan_device_list_activity"
    const val MTB12_NORMAL_PARAMS_ACTIVITY = MTB12_MODULE + "normal_params_activity"
    const val MTB12_FIRMWARE_UPGRADE_ACTIVITY = MTB12_MODULE + "firmware_upgrade_activity"

    /**
     * MTB13
     */
    private const val MTB13_MODULE = "/mtb13/"
    const val MTB13_DEVICE_DETAIL_ACTIVITY = MTB13_MODULE + "device_detail_activity"
    /**
     * The scan list constant here maps to "device_list_activity", without "scan_". So the value is
     * "/mtb13/device_list_activity"; MTB14, MTB16 and MTB18 do the same.
     */
    const val MTB13_SCAN_DEVICE_LIST_ACTIVITY = MTB13_MODULE + "device_list_activity"
    const val MTB13_SENSOR_CONFIG_ACTIVITY = MTB13_MODULE + "sensor_config_activity"
    const val MTB13_ADV_PARAMS_ACTIVITY = MTB13_MODULE +  "adv_params_activity"
    const val MTB13_DATA_REPORT_ACTIVITY = MTB13_MODULE +  "data_report_activity"
    /**
     * The name says CONDITIONS, but the segment is the singular "filter_condition_activity",
     * giving "/mtb13/filter_condition_activity". MBT02 and MWC01 use "filter_conditions_activity"
     * instead.
     */
    const val MTB13_FILTER_CONDITIONS_ACTIVITY = MTB13_MODULE +  "filter_condition_activity"
    /**
     * The segment begins with "ht_" although the constant name does not. The value is
     * "/mtb13/ht_history_data_time_picker_activity", and the same segment recurs under "/mtb14/",
     * "/mtb16/", "/mtb18/" and "/msg01/".
     */
    const val MTB13_HISTORY_DATA_TIME_PICKER_ACTIVITY = MTB13_MODULE +  "ht_history_data_time_picker_activity"
    const val MTB13_FIRMWARE_UPGRADE_ACTIVITY = MTB13_MODULE + "firmware_upgrade_activity"

    /**
     * MTB14
     */
    private const val MTB14_MODULE = "/mtb14/"
    /**
     * MTB14 repeats the MTB13 page segments one for one under "/mtb14/". For example, this gives
     * "/mtb14/device_detail_activity".
     */
    const val MTB14_DEVICE_DETAIL_ACTIVITY = MTB14_MODULE + "device_detail_activity"
    const val MTB14_SCAN_DEVICE_LIST_ACTIVITY = MTB14_MODULE + "device_list_activity"
    const val MTB14_SENSOR_CONFIG_ACTIVITY = MTB14_MODULE + "sensor_config_activity"
    const val MTB14_ADV_PARAMS_ACTIVITY = MTB14_MODULE +  "adv_params_activity"
    const val MTB14_DATA_REPORT_ACTIVITY = MTB14_MODULE +  "data_report_activity"
    const val MTB14_FILTER_CONDITIONS_ACTIVITY = MTB14_MODULE +  "filter_condition_activity"
    const val MTB14_HISTORY_DATA_TIME_PICKER_ACTIVITY = MTB14_MODULE +  "ht_history_data_time_picker_activity"
    const val MTB14_FIRMWARE_UPGRADE_ACTIVITY = MTB14_MODULE + "firmware_upgrade_activity"


    /**
     * MTB16
     */
    private const val MTB16_MODULE = "/mtb16/"
    const val MTB16_DEVICE_DETAIL_ACTIVITY = MTB16_MODULE + "device_detail_activity"
    const val MTB16_SCAN_DEVICE_LIST_ACTIVITY = MTB16_MODULE + "device_list_activity"
    const val MTB16_SENSOR_CONFIG_ACTIVITY = MTB16_MODULE + "sensor_config_activity"
    const val MTB16_ADV_PARAMS_ACTIVITY = MTB16_MODULE +  "adv_params_activity"
    const val MTB16_DATA_REPORT_ACTIVITY = MTB16_MODULE +  "data_report_activity"
    const val MTB16_FILTER_CONDITIONS_ACTIVITY = MTB16_MODULE +  "filter_condition_activity"
    const val MTB16_HISTORY_DATA_TIME_PICKER_ACTIVITY = MTB16_MODULE +  "ht_history_data_time_picker_activity"
    /**
     * This gives "/mtb16/sound_and_light_params_activity". It is the only route with this page
     * segment, so no other group has a counterpart.
     */
    const val MTB16_SOUND_AND_LIGHT_PARAMS_ACTIVITY = MTB16_MODULE +  "sound_and_light_params_activity"
    const val MTB16_FIRMWARE_UPGRADE_ACTIVITY = MTB16_MODULE + "firmware_upgrade_activity"

    /**
     * MTB18
     */
    private const val MTB18_MODULE = "/mtb18/"
    /**
     * MTB18 has the same eight page segments as MTB13 under "/mtb18/". This one is
     * "/mtb18/device_detail_activity".
     */
    const val MTB18_DEVICE_DETAIL_ACTIVITY = MTB18_MODULE + "device_detail_activity"
    const val MTB18_SCAN_DEVICE_LIST_ACTIVITY = MTB18_MODULE + "device_list_activity"
    const val MTB18_SENSOR_CONFIG_ACTIVITY = MTB18_MODULE + "sensor_config_activity"
    const val MTB18_ADV_PARAMS_ACTIVITY = MTB18_MODULE +  "adv_params_activity"
    const val MTB18_DATA_REPORT_ACTIVITY = MTB18_MODULE +  "data_report_activity"
    const val MTB18_FILTER_CONDITIONS_ACTIVITY = MTB18_MODULE +  "filter_condition_activity"
    const val MTB18_HISTORY_DATA_TIME_PICKER_ACTIVITY = MTB18_MODULE +  "ht_history_data_time_picker_activity"
    const val MTB18_FIRMWARE_UPGRADE_ACTIVITY = MTB18_MODULE + "firmware_upgrade_activity"


    /**
     * MSG01
     */
    private const val MSG01_MODULE = "/msg01/"
    /**
     * This gives "/msg01/scan_device_list_activity". Unlike MTB13 to MTB18, this group keeps the
     * "scan_" prefix on its list segment.
     */
    const val MSG01_SCAN_DEVICE_LIST_ACTIVITY = MSG01_MODULE + "scan_device_list_activity"
    const val MSG01_DEVICE_DETAIL_ACTIVITY = MSG01_MODULE + "device_detail_activity"
    /**
     * Each chart constant puts a measurement prefix in front of "_history_data_chart_activity".
     * Here that is "tvoc", giving "/msg01/tvoc_history_data_chart_activity", and the next four
     * lines differ only in that prefix.
     */
    const val MSG01_TVOC_HISTORY_DATA_CHART_ACTIVITY = MSG01_MODULE + "tvoc_history_data_chart_activity"
    const val MSG01_HCHO_HISTORY_DATA_CHART_ACTIVITY = MSG01_MODULE + "hcho_history_data_chart_activity"
    const val MSG01_CO2_HISTORY_DATA_CHART_ACTIVITY = MSG01_MODULE + "co2_history_data_chart_activity"
    const val MSG01_HT_HISTORY_DATA_CHART_ACTIVITY = MSG01_MODULE + "ht_history_data_chart_activity"
    const val MSG01_PM_HISTORY_DATA_CHART_ACTIVITY = MSG01_MODULE + "pm_history_data_chart_activity"
    /**
     * This gives "/msg01/ht_history_data_time_picker_activity". It has the same page segment as
     * the MTB13 family but a different group.
     */
    const val MSG01_HT_HISTORY_DATA_TIME_PICKER_ACTIVITY = MSG01_MODULE + "ht_history_data_time_picker_activity"
    const val MSG01_LED_BUZZER_CONFIG_ACTIVITY = MSG01_MODULE + "led_buzzer_config_activity"
    const val MSG01_SENSOR_CONFIG_ACTIVITY = MSG01_MODULE + "sensor_config_activity"
    const val MSG01_ADV_PARAMS_ACTIVITY = MSG01_MODULE + "adv_params_activity"
    const val MSG01_FIRMWARE_UPGRADE_ACTIVITY = MSG01_MODULE + "firmware_upgrade_activity"

    /**
     * MTB15
     */
    private const val MTB15_MODULE = "/mtb15/"
    /**
     * This group has a single route, "/mtb15/scan_device_list_activity".
     */
    const val MTB15_SCAN_DEVICE_LIST_ACTIVITY = MTB15_MODULE + "scan_device_list_activity"

    /**
     * MColtor move(RLM11)
     */
    private const val MWC01_MODULE = "/mwc01/"
    /**
     * The group segment is "/mwc01/", whatever label the doc comment above uses. The value is
     * "/mwc01/scan_device_list_activity".
     */
    const val MWC01_SCAN_DEVICE_LIST_ACTIVITY = MWC01_MODULE + "scan_device_list_activity"
    const val MWC01_DEVICE_DETAIL_ACTIVITY = MWC01_MODULE + "device_detail_activity"
    const val MWC01_FIRMWARE_UPGRADE_ACTIVITY = MWC01_MODULE + "firmware_upgrade_activity"
    const val MWC01_SCAN_CONFIG_ACTIVITY = MWC01_MODULE + "scan_config_activity"
    const val MWC01_FILTER_DEVICES_ACTIVITY = MWC01_MODULE + "filter_devices_activity"
    const val MWC01_FILTER_CONDITIONS_ACTIVITY = MWC01_MODULE + "filter_conditions_activity"
    /**
     * This gives "/mwc01/adv_config_activity", the same page segment as S4, MBT02 and MSD01 but a
     * different group.
     */
    const val MWC01_ADV_CONFIG_ACTIVITY = MWC01_MODULE + "adv_config_activity"

    /**
     * MGW03(mwc03)
     */
    private const val MWC03_MODULE = "/mwc03/"
    /**
     * This gives "/mwc03/scan_device_list_activity". It is separate from
     * "/gateway_mwc03/scan_device_list_activity" declared earlier.
     */
    const val MWC03_SCAN_DEVICE_LIST_ACTIVITY = MWC03_MODULE + "scan_device_list_activity"
    const val MWC03_DEVICE_DETAIL_ACTIVITY = MWC03_MODULE + "device_detail_activity"
    const val MWC03_SCAN_CONFIG_ACTIVITY = MWC03_MODULE + "scan_config_activity"
    const val MWC03_LTE_CONFIG_ACTIVITY = MWC03_MODULE + "lte_config_activity"
    const val MWC03_MQTT_CONFIG_ACTIVITY = MWC03_MODULE + "mqtt_config_activity"
    const val MWC03_GNSS_CONFIG_ACTIVITY = MWC03_MODULE + "gnss_config_activity"
    const val MWC03_FILTER_CONDITIONS_ACTIVITY = MWC03_MODULE + "filter_conditions_activity"
    /**
     * As in the other gateway groups, the SIM network name maps to "setting_apn_activity", giving
     * "/mwc03/setting_apn_activity".
     */
    const val MWC03_SIM_NETWORK_ACTIVITY = MWC03_MODULE + "setting_apn_activity"
    const val MWC03_OTA_ACTIVITY = MWC03_MODULE + "ota_activity"
    const val MWC03_TRIGGER_CONDITION_ACTIVITY = MWC03_MODULE + "trigger_condition_activity"
    /**
     * This gives "/mwc03/at_command_activity" (singular "command"). The MSR01 Wifi4g group uses
     * "at_commands" instead.
     */
    const val MWC03_AT_COMMAND_ACTIVITY = MWC03_MODULE + "at_command_activity"


    /**
     * MGW04(mwc04)
     */
    private const val MWC04_MODULE = "/mwc04/"
    /**
     * This gives "/mwc04/scan_device_list_activity". The group has the MWC03 pages except AT
     * command, plus a filters config page.
     */
    const val MWC04_SCAN_DEVICE_LIST_ACTIVITY = MWC04_MODULE + "scan_device_list_activity"
    const val MWC04_DEVICE_DETAIL_ACTIVITY = MWC04_MODULE + "device_detail_activity"
    const val MWC04_SCAN_CONFIG_ACTIVITY = MWC04_MODULE + "scan_config_activity"
    const val MWC04_LTE_CONFIG_ACTIVITY = MWC04_MODULE + "lte_config_activity"
    const val MWC04_MQTT_CONFIG_ACTIVITY = MWC04_MODULE + "mqtt_config_activity"
    const val MWC04_GNSS_CONFIG_ACTIVITY = MWC04_MODULE + "gnss_config_activity"
    /**
     * This gives "/mwc04/filters_config_activity". It is distinct from
     * "/mwc04/filter_conditions_activity" on the next line; the two segments differ after
     * "filter".
     */
    const val MWC04_FILTERS_CONFIG_ACTIVITY = MWC04_MODULE + "filters_config_activity"
    const val MWC04_FILTER_CONDITIONS_ACTIVITY = MWC04_MODULE + "filter_conditions_activity"
    const val MWC04_SIM_NETWORK_ACTIVITY = MWC04_MODULE + "setting_apn_activity"
    const val MWC04_OTA_ACTIVITY = MWC04_MODULE + "ota_activity"
    const val MWC04_TRIGGER_CONDITION_ACTIVITY = MWC04_MODULE + "trigger_condition_activity"


    /**
     * MGW08(mg8)
     */
    private const val MG8_MODULE = "/mg8/"
    /**
     * This gives "/mg8/at_command_activity". The group is declared in no fixed order, with the
     * scan list route third.
     */
    const val MG8_AT_COMMAND_ACTIVITY = MG8_MODULE + "at_command_activity"
    /**
     * The segment is the singular "filter_condition_activity", giving
     * "/mg8/filter_condition_activity". MWC03 and MWC04 use the plural form.
     */
    const val MG8_FILTER_CONDITIONS_ACTIVITY = MG8_MODULE + "filter_condition_activity"
    const val MG8_SCAN_DEVICE_LIST_ACTIVITY = MG8_MODULE + "scan_device_list_activity"
    const val MG8_SCAN_CONFIG_ACTIVITY = MG8_MODULE + "scan_config_activity"
    const val MG8_OTA_ACTIVITY = MG8_MODULE + "ota_activity"
    const val MG8_LTE_CONFIG_ACTIVITY = MG8_MODULE + "lte_config_activity"
    const val MG8_MQTT_CONFIG_ACTIVITY = MG8_MODULE + "mqtt_config_activity"
    /**
     * This gives "/mg8/working_mode_activity". The MWB02 LoRaWAN and MWC05 groups use
     * "work_mode_activity" instead, so the segments are not shared.
     */
    const val MG8_WORKING_MODE_ACTIVITY = MG8_MODULE + "working_mode_activity"
    const val MG8_SIM_NETWORK_ACTIVITY = MG8_MODULE + "setting_apn_activity"
    const val MG8_DEVICE_DETAIL_ACTIVITY = MG8_MODULE + "device_detail_activity"


    /**
     * MGW03 MF防水(mg5)
     */
    private const val MG5_MODULE = "/mg5/"
    /**
     * This gives "/mg5/scan_device_list_activity". The group mixes the singular
     * "filter_condition_activity" with the plural "filters_config_activity".
     */
    const val MG5_SCAN_DEVICE_LIST_ACTIVITY = MG5_MODULE + "scan_device_list_activity"
    const val MG5_DEVICE_CONFIG_ACTIVITY = MG5_MODULE + "device_config_activity"
    const val MG5_FILTER_CONDITIONS_ACTIVITY = MG5_MODULE + "filter_condition_activity"
    const val MG5_FILTERS_CONFIG_ACTIVITY = MG5_MODULE + "filters_config_activity"
    const val MG5_LTE_CONFIG_ACTIVITY = MG5_MODULE + "lte_config_activity"
    const val MG5_MQTT_CONFIG_ACTIVITY = MG5_MODULE + "mqtt_config_activity"
    /**
     * This gives "/mg5/pre_parse_config_activity". It is the only route with this page segment.
     */
    const val MG5_PRE_PARSE_CONFIG_ACTIVITY = MG5_MODULE + "pre_parse_config_activity"
    const val MG5_SCAN_CONFIG_ACTIVITY = MG5_MODULE + "scan_config_activity"
    const val MG5_GNSS_CONFIG_ACTIVITY = MG5_MODULE + "gnss_config_activity"
    const val MG5_SIM_NETWORK_ACTIVITY = MG5_MODULE + "setting_apn_activity"
    const val MG5_OTA_ACTIVITY = MG5_MODULE + "ota_activity"
    const val MG5_AT_COMMAND_ACTIVITY = MG5_MODULE + "at_command_activity"
    const val MG5_TRIGGER_CONDITION_ACTIVITY = MG5_MODULE + "trigger_condition_activity"

    /**
     * MGW03 MF所有非小网关产品(mg5_dd)
     */
    private const val MG5_DD_MODULE = "/mg5_dd/"
    /**
     * The prefix "/mg5_dd/" keeps these routes apart from "/mg5/". So
     * "/mg5_dd/device_config_activity" and "/mg5/device_config_activity" are two routes.
     */
    const val MG5_DD_SCAN_DEVICE_LIST_ACTIVITY = MG5_DD_MODULE + "scan_device_list_activity"
    const val MG5_DD_DEVICE_CONFIG_ACTIVITY = MG5_DD_MODULE + "device_config_activity"
    const val MG5_DD_MQTT_CONFIG_ACTIVITY = MG5_DD_MODULE + "mqtt_config_activity"
    const val MG5_DD_FILTERS_CONFIG_ACTIVITY = MG5_DD_MODULE + "filters_config_activity"
    const val MG5_DD_SIM_NETWORK_ACTIVITY = MG5_DD_MODULE + "setting_apn_activity"
    const val MG5_DD_OTA_ACTIVITY = MG5_DD_MODULE + "ota_activity"
    const val MG5_DD_AT_COMMAND_ACTIVITY = MG5_DD_MODULE + "at_command_activity"

    /**
     * MSR01-Wifi4g
     */
    private const val MSR01_WIFI4G_MODULE = "/msr01_wifi4g/"
    /**
     * The scan list constant maps to "device_list_activity", giving
     * "/msr01_wifi4g/device_list_activity". The same pattern is used by MSR02, MG4, MG4_C, MG7,
     * MG11_DUAL_BAND, MG3 and MG9.
     */
    const val MSR01_WIFI4G_SCAN_DEVICE_LIST_ACTIVITY = MSR01_WIFI4G_MODULE + "device_list_activity"
    /**
     * This segment has no "_activity" suffix: the value is
     * "/msr01_wifi4g/wifi_distribution_network_prepare". The suffix cannot be inferred from the
     * constant name, so read each literal.
     */
    const val MSR01_WIFI4G_WIFI_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MSR01_WIFI4G_MODULE + "wifi_distribution_network_prepare"
    const val MSR01_WIFI4G_WIFI_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MSR01_WIFI4G_MODULE + "wifi_distribution_network_choose_wifi"
    const val MSR01_WIFI4G_WIFI_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MSR01_WIFI4G_MODULE + "wifi_distribution_network_working"
    const val MSR01_WIFI4G_WIFI_GATEWAY_DETAIL_ACTIVITY = MSR01_WIFI4G_MODULE + "gateway_detail"
    const val MSR01_WIFI4G_WIFI_GATEWAY_PARAMS_CONFIG_ACTIVITY = MSR01_WIFI4G_MODULE + "gateway_params_config_activity"
    const val MSR01_WIFI4G_WIFI_GATEWAY_MODIFY_WIFI_ACTIVITY = MSR01_WIFI4G_MODULE + "gateway_modify_wifi"
    const val MSR01_WIFI4G_WIFI_UPLOAD_CERTIFICATE_ACTIVITY = MSR01_WIFI4G_MODULE + "upload_certificate_activity"
    const val MSR01_WIFI4G_WIFI_GATEWAY_OTA_ACTIVITY = MSR01_WIFI4G_MODULE + "gateway_ota"
    /**
     * This gives "/msr01_wifi4g/gateway_sos_ota". It is distinct from "gateway_ota" on the line
     * above.
     */
    const val MSR01_WIFI4G_WIFI_GATEWAY_SOS_OTA_ACTIVITY = MSR01_WIFI4G_MODULE + "gateway_sos_ota"
    const val MSR01_WIFI4G_WIFI_FILTER_CONDITIONS_ACTIVITY =  MSR01_WIFI4G_MODULE + "filter_conditions_activity"
    const val MSR01_WIFI4G_WIFI_SCAN_BLE_DEVICE_LIST_ACTIVITY = MSR01_WIFI4G_MODULE + "ble_device_list_activity"
    /**
     * This gives "/msr01_wifi4g/at_commands", which differs in segment from the
     * "at_command_activity" routes of the MWC03, MG8, MG5 and MG5_DD groups.
     */
    const val MSR01_WIFI4G_WIFI_AT_COMMANDS_ACTIVITY = MSR01_WIFI4G_MODULE + "at_commands"
    const val MSR01_WIFI4G_WIFI_AP_DISTRIBUTION_ACTIVITY = MSR01_WIFI4G_MODULE + "ap_distribution_activity"
    const val MSR01_WIFI4G_WIFI_RADAR_FLOW_CONFIG_ACTIVITY = MSR01_WIFI4G_MODULE + "radar_people_flow_config_activity"
    const val MSR01_WIFI4G_WIFI_RADAR_COORDINATES_CONFIG_ACTIVITY = MSR01_WIFI4G_MODULE + "radar_people_coordinates_config_activity"
    const val MSR01_WIFI4G_WIFI_OTHER_FUNCTIONS_ACTIVITY = MSR01_WIFI4G_MODULE + "other_functions"

    /**
     * This constant drops the "WIFI" part that its neighbours carry in their names. Its value,
     * "/msr01_wifi4g/sim_and_network_activity", still uses the same group prefix.
     */
    const val MSR01_WIFI4G_SIM_AND_NETWORK_ACTIVITY = MSR01_WIFI4G_MODULE + "sim_and_network_activity"


    /**
     * MSR02
     */
    private const val MSR02_MODULE = "/msr02/"
    /**
     * This gives "/msr02/device_list_activity". The gateway page segments in this group repeat
     * under MG4, MG4_C, MG7, MG3 and MG9, with only the prefix differing.
     */
    const val MSR02_SCAN_DEVICE_LIST_ACTIVITY = MSR02_MODULE + "device_list_activity"
    const val MSR02_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MSR02_MODULE + "wifi_distribution_network_prepare"
    const val MSR02_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MSR02_MODULE + "wifi_distribution_network_choose_wifi"
    const val MSR02_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MSR02_MODULE + "wifi_distribution_network_working"
    const val MSR02_GATEWAY_DETAIL_ACTIVITY = MSR02_MODULE + "gateway_detail"
    const val MSR02_GATEWAY_PARAMS_CONFIG_ACTIVITY = MSR02_MODULE + "gateway_params_config_activity"
    const val MSR02_GATEWAY_MODIFY_WIFI_ACTIVITY = MSR02_MODULE + "gateway_modify_wifi"
    const val MSR02_UPLOAD_CERTIFICATE_ACTIVITY = MSR02_MODULE + "upload_certificate_activity"
    const val MSR02_GATEWAY_OTA_ACTIVITY = MSR02_MODULE + "gateway_ota"
    const val MSR02_FILTER_CONDITIONS_ACTIVITY =  MSR02_MODULE + "filter_conditions_activity"
    const val MSR02_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MSR02_MODULE + "ble_device_list_activity"
    /**
     * This gives "/msr02/batch_device_list_activity". The batch routes here pair with
     * single-device ones by adding "batch_", as with "gateway_ota" and "batch_gateway_ota".
     */
    const val MSR02_BATCH_DEVICE_LIST_ACTIVITY =  MSR02_MODULE + "batch_device_list_activity"
    const val MSR02_BATCH_GATEWAY_OTA_ACTIVITY =  MSR02_MODULE + "batch_gateway_ota"
    const val MSR02_BATCH_MENU_ACTIVITY =  MSR02_MODULE + "batch_menu_activity"
    const val MSR02_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MSR02_MODULE + "batch_upload_certificate_activity"

    /*
     * MGW04(mg4)
     * */
    private const val MG4_MODULE = "/mg4/"
    /**
     * This gives "/mg4/device_list_activity", with the same set of page segments as MSR02.
     */
    const val MG4_SCAN_DEVICE_LIST_ACTIVITY = MG4_MODULE + "device_list_activity"
    const val MG4_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG4_MODULE + "wifi_distribution_network_prepare"
    const val MG4_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG4_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG4_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG4_MODULE + "wifi_distribution_network_working"
    const val MG4_GATEWAY_DETAIL_ACTIVITY = MG4_MODULE + "gateway_detail"
    const val MG4_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG4_MODULE + "gateway_params_config_activity"
    const val MG4_GATEWAY_MODIFY_WIFI_ACTIVITY = MG4_MODULE + "gateway_modify_wifi"
    const val MG4_UPLOAD_CERTIFICATE_ACTIVITY = MG4_MODULE + "upload_certificate_activity"
    const val MG4_GATEWAY_OTA_ACTIVITY = MG4_MODULE + "gateway_ota"
    const val MG4_FILTER_CONDITIONS_ACTIVITY =  MG4_MODULE + "filter_conditions_activity"
    const val MG4_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MG4_MODULE + "ble_device_list_activity"
    const val MG4_BATCH_DEVICE_LIST_ACTIVITY =  MG4_MODULE + "batch_device_list_activity"
    const val MG4_BATCH_GATEWAY_OTA_ACTIVITY =  MG4_MODULE + "batch_gateway_ota"
    const val MG4_BATCH_MENU_ACTIVITY =  MG4_MODULE + "batch_menu_activity"
    const val MG4_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG4_MODULE + "batch_upload_certificate_activity"

    /**
     * MGW04C(MG4C)
     */
    private const val MG4_C_MODULE = "/mg4_c/"
    /**
     * The prefix "/mg4_c/" is separate from "/mg4/". So "/mg4_c/gateway_detail" and
     * "/mg4/gateway_detail" are two routes.
     */
    const val MG4_C_SCAN_DEVICE_LIST_ACTIVITY = MG4_C_MODULE + "device_list_activity"
    const val MG4_C_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG4_C_MODULE + "wifi_distribution_network_prepare"
    const val MG4_C_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG4_C_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG4_C_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG4_C_MODULE + "wifi_distribution_network_working"
    const val MG4_C_GATEWAY_DETAIL_ACTIVITY = MG4_C_MODULE + "gateway_detail"
    const val MG4_C_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG4_C_MODULE + "gateway_params_config_activity"
    const val MG4_C_GATEWAY_MODIFY_WIFI_ACTIVITY = MG4_C_MODULE + "gateway_modify_wifi"
    const val MG4_C_UPLOAD_CERTIFICATE_ACTIVITY = MG4_C_MODULE + "upload_certificate_activity"
    const val MG4_C_GATEWAY_OTA_ACTIVITY = MG4_C_MODULE + "gateway_ota"
    const val MG4_C_FILTER_CONDITIONS_ACTIVITY =  MG4_C_MODULE + "filter_conditions_activity"
    const val MG4_C_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MG4_C_MODULE + "ble_device_list_activity"
    const val MG4_C_BATCH_DEVICE_LIST_ACTIVITY =  MG4_C_MODULE + "batch_device_list_activity"
    const val MG4_C_BATCH_GATEWAY_OTA_ACTIVITY =  MG4_C_MODULE + "batch_gateway_ota"
    const val MG4_C_BATCH_MENU_ACTIVITY =  MG4_C_MODULE + "batch_menu_activity"
    const val MG4_C_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG4_C_MODULE + "batch_upload_certificate_activity"


    /**
     * MSR01
     */
    private const val MSR01_MODULE = "/msr01/"
    /**
     * "/msr01/" and "/msr01_wifi4g/" are different groups. This value,
     * "/msr01/scan_device_list_activity", keeps the "scan_" prefix that the Wifi4g list route
     * omits.
     */
    const val MSR01_SCAN_DEVICE_LIST_ACTIVITY = MSR01_MODULE + "scan_device_list_activity"
    const val MSR01_DEVICE_DETAIL_ACTIVITY = MSR01_MODULE + "device_detail_activity"
    const val MSR01_FIRMWARE_UPGRADE_ACTIVITY = MSR01_MODULE + "firmware_upgrade_activity"
    const val MSR01_RADAR_FLOW_CONFIG_ACTIVITY = MSR01_MODULE + "radar_people_flow_config_activity"
    const val MSR01_RADAR_COORDINATES_CONFIG_ACTIVITY = MSR01_MODULE + "radar_people_coordinates_config_activity"
    /**
     * The name says OTHER_CONFIG, but the value is "/msr01/other_activity".
     */
    const val MSR01_OTHER_CONFIG_ACTIVITY = MSR01_MODULE + "other_activity"
    const val MSR01_ADV_CONFIG_ACTIVITY = MSR01_MODULE + "adv_config_activity"
    /**
     * MG7
     */
    private const val MG7_MODULE = "/mg7/"
    /**
     * This gives "/mg7/device_list_activity", with the same fifteen page segments as MG4 under a
     * different prefix.
     */
    const val MG7_SCAN_DEVICE_LIST_ACTIVITY = MG7_MODULE + "device_list_activity"
    const val MG7_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG7_MODULE + "wifi_distribution_network_prepare"
    const val MG7_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG7_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG7_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG7_MODULE + "wifi_distribution_network_working"
    const val MG7_GATEWAY_DETAIL_ACTIVITY = MG7_MODULE + "gateway_detail"
    const val MG7_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG7_MODULE + "gateway_params_config_activity"
    const val MG7_GATEWAY_MODIFY_WIFI_ACTIVITY = MG7_MODULE + "gateway_modify_wifi"
    const val MG7_UPLOAD_CERTIFICATE_ACTIVITY = MG7_MODULE + "upload_certificate_activity"
    const val MG7_GATEWAY_OTA_ACTIVITY = MG7_MODULE + "gateway_ota"
    const val MG7_FILTER_CONDITIONS_ACTIVITY =  MG7_MODULE + "filter_conditions_activity"
    const val MG7_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MG7_MODULE + "ble_device_list_activity"
    const val MG7_BATCH_DEVICE_LIST_ACTIVITY =  MG7_MODULE + "batch_device_list_activity"
    const val MG7_BATCH_GATEWAY_OTA_ACTIVITY =  MG7_MODULE + "batch_gateway_ota"
    const val MG7_BATCH_MENU_ACTIVITY =  MG7_MODULE + "batch_menu_activity"
    const val MG7_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG7_MODULE + "batch_upload_certificate_activity"

    /**
     * MSR02 AND MGW08 WITH MBT02
     */
    private const val MG11_DUAL_BAND_MODULE = "/mg11_dual_band/"
    const val MG11_DUAL_BAND_SCAN_DEVICE_LIST_ACTIVITY = MG11_DUAL_BAND_MODULE + "device_list_activity"
    const val MG11_DUAL_BAND_SCAN_BLE_DEVICE_LIST_ACTIVITY = MG11_DUAL_BAND_MODULE + "ble_device_list_activity"
    const val MG11_DUAL_BAND_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG11_DUAL_BAND_MODULE + "wifi_distribution_network_prepare"
    const val MG11_DUAL_BAND_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG11_DUAL_BAND_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG11_DUAL_BAND_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG11_DUAL_BAND_MODULE + "wifi_distribution_network_working"
    const val MG11_DUAL_BAND_GATEWAY_DETAIL_ACTIVITY = MG11_DUAL_BAND_MODULE + "gateway_detail"
    const val MG11_DUAL_BAND_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG11_DUAL_BAND_MODULE + "gateway_params_config_activity"
    const val MG11_DUAL_BAND_GATEWAY_MODIFY_WIFI_ACTIVITY = MG11_DUAL_BAND_MODULE + "gateway_modify_wifi"
    /**
     * This gives "/mg11_dual_band/gateway_modify_authorization". Like the other gateway pages it
     * has no "_activity" suffix.
     */
    const val MG11_DUAL_BAND_GATEWAY_MODIFY_AUTHORIZATION_ACTIVITY = MG11_DUAL_BAND_MODULE + "gateway_modify_authorization"
    const val MG11_DUAL_BAND_UPLOAD_CERTIFICATE_ACTIVITY = MG11_DUAL_BAND_MODULE + "upload_certificate_activity"
    const val MG11_DUAL_BAND_GATEWAY_OTA_ACTIVITY = MG11_DUAL_BAND_MODULE + "gateway_ota"
    const val MG11_DUAL_BAND_BATCH_DEVICE_LIST_ACTIVITY =  MG11_DUAL_BAND_MODULE + "batch_device_list_activity"
    const val MG11_DUAL_BAND_BATCH_GATEWAY_OTA_ACTIVITY =  MG11_DUAL_BAND_MODULE + "batch_gateway_ota"
    const val MG11_DUAL_BAND_BATCH_MENU_ACTIVITY =  MG11_DUAL_BAND_MODULE + "batch_menu_activity"
    const val MG11_DUAL_BAND_FILTER_CONDITIONS_ACTIVITY =  MG11_DUAL_BAND_MODULE + "filter_conditions_activity"
    const val MG11_DUAL_BAND_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG11_DUAL_BAND_MODULE + "batch_upload_certificate_activity"

    /**
     * MG3 CEL5G
     */
    private const val MG3_MODULE = "/mg3/"
    /**
     * This gives "/mg3/device_list_activity". The group follows the MG4 page set exactly.
     */
    const val MG3_SCAN_DEVICE_LIST_ACTIVITY = MG3_MODULE + "device_list_activity"
    const val MG3_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG3_MODULE + "wifi_distribution_network_prepare"
    const val MG3_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG3_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG3_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG3_MODULE + "wifi_distribution_network_working"
    const val MG3_GATEWAY_DETAIL_ACTIVITY = MG3_MODULE + "gateway_detail"
    const val MG3_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG3_MODULE + "gateway_params_config_activity"
    const val MG3_GATEWAY_MODIFY_WIFI_ACTIVITY = MG3_MODULE + "gateway_modify_wifi"
    const val MG3_UPLOAD_CERTIFICATE_ACTIVITY = MG3_MODULE + "upload_certificate_activity"
    const val MG3_GATEWAY_OTA_ACTIVITY = MG3_MODULE + "gateway_ota"
    const val MG3_FILTER_CONDITIONS_ACTIVITY =  MG3_MODULE + "filter_conditions_activity"
    const val MG3_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MG3_MODULE + "ble_device_list_activity"
    const val MG3_BATCH_DEVICE_LIST_ACTIVITY =  MG3_MODULE + "batch_device_list_activity"
    const val MG3_BATCH_GATEWAY_OTA_ACTIVITY =  MG3_MODULE + "batch_gateway_ota"
    const val MG3_BATCH_MENU_ACTIVITY =  MG3_MODULE + "batch_menu_activity"
    const val MG3_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG3_MODULE + "batch_upload_certificate_activity"

    /**
     * MG9 NB
     */
    private const val MG9_MODULE = "/mg9/"
    /**
     * This gives "/mg9/device_list_activity", the last group in the object to use the MG4 page
     * set.
     */
    const val MG9_SCAN_DEVICE_LIST_ACTIVITY = MG9_MODULE + "device_list_activity"
    const val MG9_DISTRIBUTION_NETWORK_PREPARE_ACTIVITY = MG9_MODULE + "wifi_distribution_network_prepare"
    const val MG9_DISTRIBUTION_NETWORK_CHOOSE_WIFI_ACTIVITY = MG9_MODULE + "wifi_distribution_network_choose_wifi"
    const val MG9_DISTRIBUTION_NETWORK_WORKING_ACTIVITY = MG9_MODULE + "wifi_distribution_network_working"
    const val MG9_GATEWAY_DETAIL_ACTIVITY = MG9_MODULE + "gateway_detail"
    const val MG9_GATEWAY_PARAMS_CONFIG_ACTIVITY = MG9_MODULE + "gateway_params_config_activity"
    const val MG9_GATEWAY_MODIFY_WIFI_ACTIVITY = MG9_MODULE + "gateway_modify_wifi"
    const val MG9_UPLOAD_CERTIFICATE_ACTIVITY = MG9_MODULE + "upload_certificate_activity"
    const val MG9_GATEWAY_OTA_ACTIVITY = MG9_MODULE + "gateway_ota"
    const val MG9_FILTER_CONDITIONS_ACTIVITY =  MG9_MODULE + "filter_conditions_activity"
    const val MG9_SCAN_BLE_DEVICE_LIST_ACTIVITY =  MG9_MODULE + "ble_device_list_activity"
    const val MG9_BATCH_DEVICE_LIST_ACTIVITY =  MG9_MODULE + "batch_device_list_activity"
    const val MG9_BATCH_GATEWAY_OTA_ACTIVITY =  MG9_MODULE + "batch_gateway_ota"
    const val MG9_BATCH_MENU_ACTIVITY =  MG9_MODULE + "batch_menu_activity"
    const val MG9_BATCH_UPLOAD_CERTIFICATE_ACTIVITY =  MG9_MODULE + "batch_upload_certificate_activity"

    /**
     * MST01
     */
    private const val MST01_MODULE = "/mst01/"
    /**
     * This gives "/mst01/scan_device_list_activity". MST01 has no chart route, unlike its LoRaWAN,
     * PT100 and MST02/MST03 variants.
     */
    const val MST01_SCAN_DEVICE_LIST_ACTIVITY = MST01_MODULE + "scan_device_list_activity"
    const val MST01_DEVICE_DETAIL_ACTIVITY = MST01_MODULE + "device_detail_activity"
    const val MST01_HT_HISTORY_DATA_ACTIVITY = MST01_MODULE + "ht_history_data_activity"
    const val MST01_ADV_CONFIG_ACTIVITY = MST01_MODULE + "adv_config_activity"
    const val MST01_FIRMWARE_UPGRADE_ACTIVITY = MST01_MODULE + "firmware_upgrade_activity"
    const val MST01_SENSOR_CONFIG_ACTIVITY = MST01_MODULE + "sensor_config_activity"

    /**
     * MST01 LORAWAN
     */
    private const val MST01_LORAWAN_MODULE = "/mst01_lorawan/"
    const val MST01_LORAWAN_SCAN_DEVICE_LIST_ACTIVITY = MST01_LORAWAN_MODULE + "scan_device_list_activity"
    const val MST01_LORAWAN_DEVICE_DETAIL_ACTIVITY = MST01_LORAWAN_MODULE + "device_detail_activity"
    const val MST01_LORAWAN_HT_HISTORY_DATA_ACTIVITY = MST01_LORAWAN_MODULE + "ht_history_data_activity"
    const val MST01_LORAWAN_HT_HISTORY_DATA_CHART_ACTIVITY = MST01_LORAWAN_MODULE + "ht_history_data_chart_activity"
    const val MST01_LORAWAN_ADV_CONFIG_ACTIVITY = MST01_LORAWAN_MODULE + "adv_config_activity"
    const val MST01_LORAWAN_FIRMWARE_UPGRADE_ACTIVITY = MST01_LORAWAN_MODULE + "firmware_upgrade_activity"
    const val MST01_LORAWAN_SENSOR_CONFIG_ACTIVITY = MST01_LORAWAN_MODULE + "sensor_config_activity"


    /**
     * MST02
     */
    private const val MST02_MODULE = "/mst02/"
    /**
     * This gives "/mst02/scan_device_list_activity". MST02 and MST03 add a LED buzzer config route
     * to the chart-enabled MST01 variants.
     */
    const val MST02_SCAN_DEVICE_LIST_ACTIVITY = MST02_MODULE + "scan_device_list_activity"
    const val MST02_DEVICE_DETAIL_ACTIVITY = MST02_MODULE + "device_detail_activity"
    const val MST02_HT_HISTORY_DATA_ACTIVITY = MST02_MODULE + "ht_history_data_activity"
    const val MST02_HT_HISTORY_DATA_CHART_ACTIVITY = MST02_MODULE + "ht_history_data_chart_activity"
    const val MST02_ADV_CONFIG_ACTIVITY = MST02_MODULE + "adv_config_activity"
    const val MST02_LED_BUZZER_CONFIG_ACTIVITY = MST02_MODULE + "led_buzzer_config_activity"
    const val MST02_FIRMWARE_UPGRADE_ACTIVITY = MST02_MODULE + "firmware_upgrade_activity"
    const val MST02_SENSOR_CONFIG_ACTIVITY = MST02_MODULE + "sensor_config_activity"


    /**
     * MST03
     */
    private const val MST03_MODULE = "/mst03/"
    /**
     * MST03 repeats the MST02 page segments one for one under "/mst03/".
     */
    const val MST03_SCAN_DEVICE_LIST_ACTIVITY = MST03_MODULE + "scan_device_list_activity"
    const val MST03_DEVICE_DETAIL_ACTIVITY = MST03_MODULE + "device_detail_activity"
    const val MST03_HT_HISTORY_DATA_ACTIVITY = MST03_MODULE + "ht_history_data_activity"
    const val MST03_HT_HISTORY_DATA_CHART_ACTIVITY = MST03_MODULE + "ht_history_data_chart_activity"
    const val MST03_ADV_CONFIG_ACTIVITY = MST03_MODULE + "adv_config_activity"
    const val MST03_LED_BUZZER_CONFIG_ACTIVITY = MST03_MODULE + "led_buzzer_config_activity"
    const val MST03_FIRMWARE_UPGRADE_ACTIVITY = MST03_MODULE + "firmware_upgrade_activity"
    const val MST03_SENSOR_CONFIG_ACTIVITY = MST03_MODULE + "sensor_config_activity"

    /**
     * MST01 PT100
     */
    private const val MST01_PT100_MODULE = "/mst01_pt100/"
    /**
     * This gives "/mst01_pt100/scan_device_list_activity", with the same seven page segments as
     * the "/mst01_lorawan/" group.
     */
    const val MST01_PT100_SCAN_DEVICE_LIST_ACTIVITY = MST01_PT100_MODULE + "scan_device_list_activity"
    const val MST01_PT100_DEVICE_DETAIL_ACTIVITY = MST01_PT100_MODULE + "device_detail_activity"
    const val MST01_PT100_HT_HISTORY_DATA_ACTIVITY = MST01_PT100_MODULE + "ht_history_data_activity"
    const val MST01_PT100_HT_HISTORY_DATA_CHART_ACTIVITY = MST01_PT100_MODULE + "ht_history_data_chart_activity"
    const val MST01_PT100_ADV_CONFIG_ACTIVITY = MST01_PT100_MODULE + "adv_config_activity"
    const val MST01_PT100_FIRMWARE_UPGRADE_ACTIVITY = MST01_PT100_MODULE + "firmware_upgrade_activity"
    const val MST01_PT100_SENSOR_CONFIG_ACTIVITY = MST01_PT100_MODULE + "sensor_config_activity"

    /**
     * MST01 LORAWAN (tools app)
     */
    private const val MST01_LORAWAN_NANOLINK_MODULE = "/mst01_lorawan_nanolink/"
    /**
     * This gives "/mst01_lorawan_nanolink/scan_device_list_activity". The group is separate from
     * "/mst01_lorawan/" and has no adv config route.
     */
    const val MST01_LORAWAN_NANOLINK_SCAN_DEVICE_LIST_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "scan_device_list_activity"
    const val MST01_LORAWAN_NANOLINK_DEVICE_DETAIL_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "device_detail_activity"
    const val MST01_LORAWAN_NANOLINK_HT_HISTORY_DATA_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "ht_history_data_activity"
    const val MST01_LORAWAN_NANOLINK_HT_HISTORY_DATA_CHART_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "ht_history_data_chart_activity"
    const val MST01_LORAWAN_NANOLINK_FIRMWARE_UPGRADE_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "firmware_upgrade_activity"
    /**
     * This gives "/mst01_lorawan_nanolink/sensor_config_activity", the last constant in the
     * object. A new group added below would need its own private prefix, following the same
     * pattern.
     */
    const val MST01_LORAWAN_NANOLINK_SENSOR_CONFIG_ACTIVITY = MST01_LORAWAN_NANOLINK_MODULE + "sensor_config_activity"

}
