/*
 * Wraps MMKV's default instance as a typed key-value store for login data, startup flags and
 * settings. String writes pass through sealed and String reads through getStringData, and only the
 * PASSWORD key is changed there: it is AES-GCM encrypted with a key kept in the Android Keystore,
 * then stored as Base64. Int, Float and Boolean values are stored unencrypted.
 */
package com.melrelix.v3.base.common.util.datastore

import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.tencent.mmkv.MMKV
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object DataStoreUtil {
/************************登录信息**************************/
    const val ACCOUNT = "account"//登录的时候的用户账号
    const val PASSWORD = "password"//登录的时候的用户密码
    const val TOKEN = "token"//登录成功后的Token
    const val IP_ADDRESS = "ip_address"//登录的网络服务器地址

    const val FIRST_START_UP = "FIRST_START_UP"//判断是否初次启动

    const val DEVICE_SECRET_KEY = "device_secret_key"//设备信息密钥

    const val POLICY_IS_AGREE = "policy_is_agree"//设备隐私协议的签署情况

    private const val KEY_STORE = "AndroidKeyStore"//保存密码密钥的 Android Keystore
    private const val PASSWORD_KEY_ALIAS = "data_store_password"//密码密钥的别名
    private const val PASSWORD_CIPHER = "AES/GCM/NoPadding"//密码的加密方式

    /**
     *  将Int,Float,String或者Boolean类型的数据存到本地
     *@param key 要存储的数据的键
     *@param value 要存储的数据的值
     * */
    fun putData(key: String, value: Int) {
        // Each call fetches the default MMKV instance and asserts it non-null, so MMKV must be
        // initialized first.
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    fun putData(key: String, value: Float) {
        MMKV.defaultMMKV()!!.encode(key,value)
    }

    fun putData(key: String, value: String) {
        MMKV.defaultMMKV()!!.encode(key,sealed(key,value))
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
            // Every value must be a String: another type or a null value makes the cast throw, and
            // a PASSWORD entry is encrypted as in putData.
            mmkv.encode(key, sealed(key, bundle.get(key) as String))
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
        // A missing key yields MMKV's default of 0, and getFloatData likewise returns 0.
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
        // Missing keys give an empty string; only a non-empty PASSWORD value is decrypted.
        return if (key == PASSWORD && !data.isNullOrEmpty()) opened(data) else data ?: ""
    }

    /**
     *  密码以 AES-GCM 加密后存储（IV 在前），密钥保存在 Android Keystore 中；其他数据原样存储
     * */
    private fun sealed(key: String, value: String): String {
        if (key != PASSWORD) return value
        val cipher = Cipher.getInstance(PASSWORD_CIPHER).apply { init(Cipher.ENCRYPT_MODE, passwordKey()) }
        // The stored layout is IV, ciphertext, then the 16-byte tag; a 5-byte password with a
        // 12-byte IV gives 12+5+16 = 33 bytes, or 44 Base64 characters.
        return Base64.encodeToString(cipher.iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun opened(stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(PASSWORD_CIPHER)
        // This matches sealed: the first 12 bytes are the IV and the tag is 128 bits. doFinal
        // throws if the data was altered or sealed under a different key.
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    private fun passwordKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        // The key stored under the alias is reused, or one is created on first use, so stored
        // passwords can be read only while that Keystore key exists.
        return keyStore.getKey(PASSWORD_KEY_ALIAS, null) as SecretKey?
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).run {
                init(KeyGenParameterSpec.Builder(PASSWORD_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build())
                generateKey()
            }
    }

}
