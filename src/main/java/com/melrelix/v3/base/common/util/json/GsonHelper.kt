/*
 * Turns JSON strings into objects with a new Gson per call, returning null rather than throwing on
 * bad input.
 */
package com.melrelix.v3.base.common.util.json

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

object GsonHelper {


    inline fun <reified T> parseJson(jsonString: String): T? {
        try {
            val gson = Gson()
            return gson.fromJson(jsonString, T::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return null
    }

    inline fun <reified T> parseJsonList(jsonString: String): MutableList<T>? {
        try {
            // Because the function is inline with a reified T, this anonymous token captures
            // ArrayList of the caller's real element type.
            val listType = object : TypeToken<ArrayList<T>?>() {}.type
            return Gson().fromJson(jsonString, listType) as MutableList<T>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
