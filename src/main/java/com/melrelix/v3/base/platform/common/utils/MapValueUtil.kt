/*
 * Copies an untyped map value into a new ArrayList<Int> when it is an ArrayList. It returns null
 * for null, any other type or a failed copy.
 */
package com.melrelix.v3.base.platform.common.utils

object MapValueUtil {
    fun getIntArrayValue(any: Any?):ArrayList<Int>?{
        if (any == null){
            return null
        }
        try {
            if (any is ArrayList<*>){
                return (any as ArrayList<Int>).toMutableList() as ArrayList<Int>
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }
}
