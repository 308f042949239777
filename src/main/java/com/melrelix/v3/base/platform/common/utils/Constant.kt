/*
 * Holds compile-time constants shared across the app: string keys, two Long timing values and two
 * Int result codes. Because each is a const val, its value is inlined wherever it is used. That
 * makes the literal string or number, not the field name, what any writer and reader must agree
 * on. Renaming a field is harmless, but changing a value means data written under the old value no
 * longer matches.
 */
package com.melrelix.v3.base.platform.common.utils

object Constant {

    const val ENTITY_KEY = "entity_key"

    const val EDIT_TEXT_SAMPLE_TIME = 500L

    const val SYSTEM_TIME_KEY = "system_time_key"
    const val START_TIME_KEY = "start_time_key"
    const val END_TIME_KEY = "end_time_key"
    const val RULES_KEY = "rules_key"
    const val PROTOCOL_KEY = "protocol_key"
    /**
     * The stored value is "temperature_key", not one built from the constant's name, so anything
     * that pairs with it must use this constant rather than a literal guessed from the name.
     */
    const val TEMPERATURE_UNIT_KEY = "temperature_key"
    const val MAC_KEY = "mac_key"
    const val FILE_OTA_TARGET_KEY = "file_ota_target_key"
    const val FILE_PATH_KEY = "file_path_key"
    const val FILE_TYPE_KEY = "file_type_key"
    const val PRODUCT_CLASS_POSITION_KEY = "product_class_position_key"
    /**
     * An Int result code; it differs from KEY_SCAN_RESULT_CODE (9000), so code checking both can
     * tell them apart.
     */
    const val ACTIVITY_DEVICE_DISCONNECT_RESULT_CODE = 1111

    const val ATCOMMAND_DATA = "ATCOMMAND_DATA"
    const val DEVICE_NAME = "DEVICE_NAME"

    const val QUERY_DEVICE_SYNC_TIME = 3000L


    const val CONNECTED_DEVICE_IS_GNSS_SUCCESS = "connected_device_is_gnss_success"
    const val CONNECTED_DEVICE_LATITUDE = "connected_device_latitude"
    const val CONNECTED_DEVICE_LONGITUDE = "connected_device_longitude"
    const val CONNECTED_DEVICE_ALTITUDE = "connected_device_altitude"
    const val CONNECTED_DEVICE_TYPE_PRODUCTID = "connected_device_type_productid"
    const val CONNECTED_DEVICE_TYPE_DEVICE_NAME = "connected_device_type_device_name"

    const val DEVICE_PRODUCT_TYPE_KEY = "device_product_type_key"
    /**
     * The value is "firmware_key_key", which does not follow the constant's name; use the
     * constant, not a retyped literal.
     */
    const val FIRMWARE_VERSION_KEY = "firmware_key_key"
    const val APN_NAME_KEY = "apn_name_key"
    const val FRAME_SLOT = "frame_slot"
    /**
     * These three trigger-mode values equal their own identifiers, so a string and its constant
     * match one to one.
     */
    const val TRIGGER_MODE_KEVT = "TRIGGER_MODE_KEVT"
    const val TRIGGER_MODE_E_KEVT = "TRIGGER_MODE_E_KEVT"
    const val TRIGGER_MODE_CONT = "TRIGGER_MODE_CONT"

    const val EXCEL_LOG_TAG = "Excel"

    const val S4_V3_LOCAL_DATA = "S4_V3_LOCAL_DATA"

    const val KEY_SCAN_RESULT_CODE = 9000
    const val KEY_SCAN_RESULT_VALUE = "KEY_SCAN_RESULT_VALUE"
    const val KEY_AP_DISTRIBUTION_ENTITY = "KEY_AP_DISTRIBUTION_ENTITY"


    const val KEY_FILTER_TYPE = "KEY_FILTER_TYPE"
    const val KEY_MAC_FILTER_VALUE = "KEY_MAC_FILTER_VALUE"
    const val KEY_CONDITIONS_LIST_VALUE = "KEY_CONDITIONS_LIST_VALUE"
    const val KEY_FILTER_LIMIT_MAX_COUNT = "KEY_FILTER_LIMIT_MAX_COUNT"
    const val KEY_DISTRIBUTION_TYPE = "KEY_DISTRIBUTION_TYPE"

}
