package com.melrelix.semi.busi.storage

import com.melrelix.v3.base.common.util.datastore.DataStoreUtil

/**
 * 设备 MAC 地址数据存储管理器
 *
 * 功能：根据 MAC 地址存储和查询设备相关数据
 *
 * 使用示例：
 * ```
 * // 保存设备数据
 * DeviceMacStorageManager.saveDeviceData("00:11:22:33:44:55", "v1.2.3")
 *
 * // 查询设备数据
 * val data = DeviceMacStorageManager.getDeviceData("00:11:22:33:44:55")
 *
 * // 删除设备数据
 * DeviceMacStorageManager.removeDeviceData("00:11:22:33:44:55")
 * ```
 */
object DeviceMacStorageManager {

    // 存储 Key 前缀
    private const val KEY_PREFIX = "device_mac_"

    // 存储所有 MAC 地址的 Key（用于管理有哪些设备数据）
    private const val KEY_MAC_LIST = "device_mac_list"

    /**
     * 保存设备数据到存储
     *
     * @param macAddress 设备 MAC 地址（建议统一格式，如："00:11:22:33:44:55"）
     * @param data 要保存的数据（字符串格式，可以自行序列化复杂对象）
     */
    fun saveDeviceData(macAddress: String, data: String) {
        // A blank MAC is rejected outright, while the read and remove methods return null or false
        // for it instead.
        if (macAddress.isBlank()) {
            throw IllegalArgumentException("MAC 地址不能为空")
        }

        // 生成唯一的存储 Key
        val storageKey = buildKey(macAddress)

        // 保存数据
        DataStoreUtil.putData(storageKey, data)

        // 同时记录这个 MAC 地址到列表中
        addMacToList(macAddress)
    }

    /**
     * 根据 MAC 地址查询设备数据
     *
     * @param macAddress 设备 MAC 地址
     * @return 返回存储的数据，如果没有找到则返回 null
     */
    fun getDeviceData(macAddress: String): String? {
        if (macAddress.isBlank()) {
            return null
        }

        val storageKey = buildKey(macAddress)
        val data = DataStoreUtil.getStringData(storageKey)
        // A stored empty string reads back as null, so that MAC counts in getDeviceCount but is
        // left out of getAllDeviceData.
        return if (data.isNullOrEmpty()) null else data
    }

    /**
     * 删除指定设备的数据
     *
     * @param macAddress 设备 MAC 地址
     * @return 是否删除成功
     */
    fun removeDeviceData(macAddress: String): Boolean {
        if (macAddress.isBlank()) {
            return false
        }

        val storageKey = buildKey(macAddress)

        // 检查数据是否存在
        val exists = getDeviceData(macAddress) != null

        // When nothing is stored, the MAC list is left untouched and false is returned.
        if (exists) {
            // 删除数据
            DataStoreUtil.remove(storageKey)
            // 从列表中移除 MAC 地址
            removeMacFromList(macAddress)
            return true
        }

        return false
    }

    /**
     * 获取所有已存储的设备数据
     *
     * @return Map<MAC地址, 数据> 的集合
     */
    fun getAllDeviceData(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // List entries are uppercase, so the returned keys are uppercase whatever case the caller
        // used when saving.
        val macList = getMacList()

        macList.forEach { mac ->
            val data = getDeviceData(mac)
            if (data != null) {
                result[mac] = data
            }
        }

        return result
    }

    /**
     * 删除所有设备数据
     *
     * @return 删除的设备数量
     */
    fun removeAllDeviceData(): Int {
        val macList = getMacList()
        // Counts listed MACs before deleting, including any whose stored value was empty.
        val count = macList.size

        // 删除每个 MAC 对应的数据
        macList.forEach { mac ->
            val storageKey = buildKey(mac)
            DataStoreUtil.remove(storageKey)
        }

        // 清空 MAC 地址列表
        DataStoreUtil.remove(KEY_MAC_LIST)

        return count
    }

    /**
     * 检查某个 MAC 地址是否已存储数据
     *
     * @param macAddress 设备 MAC 地址
     * @return 是否存在数据
     */
    fun hasDeviceData(macAddress: String): Boolean {
        return getDeviceData(macAddress) != null
    }

    /**
     * 获取存储的设备数量
     *
     * @return 设备数量
     */
    fun getDeviceCount(): Int {
        return getMacList().size
    }

    /**
     * 获取所有已存储的 MAC 地址列表
     *
     * @return MAC 地址列表
     */
    fun getAllMacAddresses(): List<String> {
        return getMacList()
    }

    // ==================== 私有方法 ====================

    /**
     * 根据 MAC 地址生成存储 Key
     */
    private fun buildKey(macAddress: String): String {
        // 统一转为大写
        val normalizedMac = macAddress.uppercase()
        // Only case is normalised: "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" share the key
        // "device_mac_AA:BB:CC:DD:EE:FF", but "AABBCCDDEEFF" gets a different one.
        return "$KEY_PREFIX$normalizedMac"
    }

    /**
     * 获取已保存的 MAC 地址列表
     */
    private fun getMacList(): MutableList<String> {
        val macListJson = DataStoreUtil.getStringData(KEY_MAC_LIST)
        if (macListJson.isNullOrEmpty()) {
            return mutableListOf()
        }

        return try {
            // 列表以 JSON 数组形式存储
            val jsonArray = org.json.JSONArray(macListJson)
            val list = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.getString(i))
            }
            list
        } catch (e: Exception) {
            // An unreadable list is treated as empty, so the next addMacToList replaces it with a
            // list holding only the new MAC.
            mutableListOf()
        }
    }

    /**
     * 添加 MAC 地址到列表中
     */
    private fun addMacToList(macAddress: String) {
        val macList = getMacList()
        val normalizedMac = macAddress.uppercase()

        // 避免重复添加
        if (!macList.contains(normalizedMac)) {
            // Stored in uppercase to match buildKey, so case variants of one MAC appear only once.
            macList.add(normalizedMac)
            saveMacList(macList)
        }
    }

    /**
     * 从列表中移除 MAC 地址
     */
    private fun removeMacFromList(macAddress: String) {
        val macList = getMacList()
        val normalizedMac = macAddress.uppercase()

        // Saves only when the MAC was actually present.
        if (macList.remove(normalizedMac)) {
            saveMacList(macList)
        }
    }

    /**
     * 保存 MAC 地址列表到存储
     */
    private fun saveMacList(macList: List<String>) {
        val jsonArray = org.json.JSONArray(macList)
        DataStoreUtil.putData(KEY_MAC_LIST, jsonArray.toString())
    }
}
