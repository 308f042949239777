package com.melrelix.v3.base.common.util.datastore

import android.os.Bundle
import com.tencent.mmkv.MMKV

object DataStoreUtil {
/************************登录信息**************************/
    const val ACCOUNT = "account"//登录的时候的用户账号
    const val PASSWORD = "password"//登录的时候的用户密码
    const val TOKEN = "token"//登录成功后的Token
    const val IP_ADDRESS = "ip_address"//登录的网络服务器地址

    const val FIRST_START_UP = "FIRST_START_UP"//判断是否初次启动

    const val DEVICE_SECRET_KEY = "device_secret_key"//设备信息密钥

    const val POLICY_IS_AGREE = "policy_is_agree"//设备隐私协议的签署情况

    /**
     *  将Int,Float,String或者Boolean类型的数据存到本地
     *@param key 要存储的数据的键
     *@param value 要存储的数据的值
     * */
    fun putData(key: String, value: Int) {
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    fun putData(key: String, value: Float) {
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    fun putData(key: String, value: String) {
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    fun putData(key: String, value: Boolean) {
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    /**
     *  将Bundle中的所有String类型的数据存到本地
     *@param bundle 要存储的登录信息
     * */
    fun putLoginData(bundle: Bundle){
        val mmkv = MMKV.defaultMMKV()!!
        for (key in bundle.keySet()!!) {
            mmkv.encode(key, bundle.get(key) as String)
        }
    }

    /**
     *  将Int,Float,String或者Boolean类型的数据从本地删除
     *@param key 要删除的数据的键
     * */
    fun remove(key: String) {
        MMKV.defaultMMKV()!!.remove(key)
    }

    /**
     *  从本地获取Int类型的数据
     *@param key 需要获取的数据的键
     * */
    fun getIntData(key: String): Int {
        return MMKV.defaultMMKV()!!.decodeInt(key)
    }

    /**
     *  从本地获取Float类型的数据
     *@param key 需要获取的数据的键
     * */
    fun getFloatData(key: String): Float {
        return MMKV.defaultMMKV()!!.decodeFloat(key)
    }

    /**
     *  从本地获取Boolean类型的数据
     *@param key 需要获取的数据的键
     * */
    fun getBoolData(key: String): Boolean {
        return MMKV.defaultMMKV()!!.decodeBool(key,false)
    }

    /**
     *  从本地获取String类型的数据
     *@param key 需要获取的数据的键
     * */
    fun getStringData(key: String): String {
        val data= MMKV.defaultMMKV()!!.decodeString(key,"")
        return data ?: ""
    }

}
