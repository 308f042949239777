/*
 * Builds localized tip lines that start with "- " and name a config object that could not be read
 * from or written to the device. Both methods return an empty string when the context is missing
 * or the name is null or empty.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.text.TextUtils
import com.melrelix.v3.base.platform.common.R

object ParameterMissingTipUtil {

    fun getMissingParameterTipMessage(ctx: Context?, objectStr: String?):String{
        return if (ctx == null || TextUtils.isEmpty(objectStr)){
            ""
        }else{
            "- $objectStr ${ctx.getString(R.string.common_never_get_config_object_from_device_parameter_missing)}"
        }
    }

    fun getSetUpDataExceptionTipMessage(ctx: Context?, objectStr: String?):String{
        return if (ctx == null || TextUtils.isEmpty(objectStr)){
            ""
        }else{
            "- ${ctx.getString(R.string.common_write_config_parameter_to_device_fail_1)} $objectStr ${ctx.getString(R.string.common_write_config_parameter_to_device_fail_2)}"
        }
    }

}
