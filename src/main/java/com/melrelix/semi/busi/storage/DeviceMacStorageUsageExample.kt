/*
 * Demonstrations of DeviceMacStorageManager: each method calls one or a few of its operations on
 * fixed MAC strings and prints the outcome. All examples share one persistent store, so their
 * output depends on call order; running example10 before example2, for instance, makes the query
 * report no data. Most use 00:11:22:33:44:55, which the manager uppercases into its key.
 */
package com.melrelix.semi.busi.storage

/**
 * MAC 地址存储使用示例
 *
 * 本文件包含所有使用场景的示例代码
 */
class DeviceMacStorageUsageExample {

    // ==================== 示例1: 保存设备数据 ====================

    /**
     * 示例1: 保存设备的固件版本号
     */
    fun example1_SaveFirmwareVersion() {
        // 保存单个设备的固件版本
        DeviceMacStorageManager.saveDeviceData(
            macAddress = "00:11:22:33:44:55",
            data = "v1.2.3"
        )

        // Printed unconditionally. saveDeviceData returns nothing and throws only for a blank MAC,
        // so reaching this line just means the call did not throw.
        println("✅ 已保存设备 00:11:22:33:44:55 的固件版本: v1.2.3")
    }

    // ==================== 示例2: 查询设备数据 ====================

    /**
     * 示例2: 根据 MAC 地址查询设备数据
     */
    fun example2_QueryDeviceData() {
        val macAddress = "00:11:22:33:44:55"

        // 查询设备版本
        val version = DeviceMacStorageManager.getDeviceData(macAddress)

        // getDeviceData turns a blank MAC, a missing key or an empty stored value into null, so
        // this branch cannot tell those cases apart.
        if (version != null) {
            println("✅ 查询到设备 $macAddress 的数据: $version")
        } else {
            println("❌ 设备 $macAddress 没有存储数据")
        }
    }

    // ==================== 示例3: 检查数据是否存在 ====================

    /**
     * 示例3: 检查设备是否已存储数据
     */
    fun example3_CheckDataExists() {
        // hasDeviceData is simply getDeviceData != null, so an empty stored value counts as
        // absent.
        val macAddress = "00:11:22:33:44:55"

        // 检查设备是否已存储数据
        if (DeviceMacStorageManager.hasDeviceData(macAddress)) {
            println("✅ 设备 $macAddress 已有存储数据")
            // 可以使用现有版本
        } else {
            println("❌ 设备 $macAddress 没有存储数据")
            // 需要初始化数据
        }
    }

    // ==================== 示例4: 更新设备数据 ====================

    /**
     * 示例4: 更新已存储的设备数据
     */
    fun example4_UpdateDeviceData() {
        val macAddress = "00:11:22:33:44:55"

        // 保存初始版本
        DeviceMacStorageManager.saveDeviceData(
            macAddress = macAddress,
            data = "v1.0.0"
        )

        // Prints v1.0.0. The second save below writes to the same uppercased key and replaces the
        // value, while the MAC list keeps a single entry because addMacToList skips duplicates.
        println("初始数据: ${DeviceMacStorageManager.getDeviceData(macAddress)}")

        // 更新版本（覆盖之前的值）
        DeviceMacStorageManager.saveDeviceData(
            macAddress = macAddress,
            data = "v2.0.0"
        )

        println("更新后数据: ${DeviceMacStorageManager.getDeviceData(macAddress)}")
    }

    // ==================== 示例5: 删除设备数据 ====================

    /**
     * 示例5: 删除指定设备的数据
     */
    fun example5_DeleteDeviceData() {
        val macAddress = "00:11:22:33:44:55"

        // 删除设备数据
        val deleted = DeviceMacStorageManager.removeDeviceData(macAddress)

        // False here means no non-empty value was stored for this MAC; in that case nothing is
        // removed and the MAC list is unchanged.
        if (deleted) {
            println("✅ 已删除设备 $macAddress 的数据")
        } else {
            println("❌ 设备 $macAddress 数据不存在或删除失败")
        }
    }

    // ==================== 示例6: 批量保存多个设备 ====================

    /**
     * 示例6: 保存多个设备的数据
     */
    fun example6_SaveMultipleDevices() {
        // 设备列表和对应的固件版本
        val devices = mapOf(
            "00:11:22:33:44:55" to "v1.0.0",
            "AA:BB:CC:DD:EE:FF" to "v1.2.3",
            "11:22:33:44:55:66" to "v2.0.0"
        )

        // 批量保存
        devices.forEach { (mac, version) ->
            DeviceMacStorageManager.saveDeviceData(mac, version)
        }

        // devices.size is the map's 3 entries, not a count read back from storage, so this prints
        // 3 even if some of these MACs were stored earlier.
        println("✅ 已保存 ${devices.size} 个设备的数据")
    }

    // ==================== 示例7: 获取所有设备数据 ====================

    /**
     * 示例7: 获取所有已存储的设备数据
     */
    fun example7_GetAllDevices() {
        // 获取所有设备
        val allDevices = DeviceMacStorageManager.getAllDeviceData()

        // Counts only listed MACs whose value is non-empty. The keys are the uppercased MACs as
        // recorded by addMacToList.
        println("📊 共有 ${allDevices.size} 个设备:")

        // 遍历所有设备
        allDevices.forEach { (mac, version) ->
            println("  - $mac: $version")
        }
    }

    // ==================== 示例8: 获取所有MAC地址列表 ====================

    /**
     * 示例8: 获取仅有 MAC 地址的列表
     */
    fun example8_GetAllMacAddresses() {
        // 获取MAC列表
        val macList = DeviceMacStorageManager.getAllMacAddresses()

        println("📋 已存储的 MAC 地址列表:")
        macList.forEach { mac ->
            println("  - $mac")
        }
    }

    // ==================== 示例9: 获取设备数量 ====================

    /**
     * 示例9: 统计已存储的设备数量
     */
    fun example9_GetDeviceCount() {
        // Counts MAC list entries, so it can exceed the size from getAllDeviceData when a listed
        // MAC's value is missing or empty.
        val count = DeviceMacStorageManager.getDeviceCount()
        println("📊 当前存储了 $count 个设备")
    }

    // ==================== 示例10: 删除所有设备数据 ====================

    /**
     * 示例10: 清空所有设备的数据
     */
    fun example10_DeleteAllDevices() {
        // 删除所有设备
        val deletedCount = DeviceMacStorageManager.removeAllDeviceData()

        // deletedCount is the list size read before deleting; after example6 alone it would be 3.
        println("🗑️ 已删除 $deletedCount 个设备的数据")
    }

    // ==================== 示例11: 存储复杂对象 ====================

    /**
     * 示例11: 存储复杂数据（使用 JSON）
     */
    fun example11_SaveJsonData() {
        val macAddress = "00:11:22:33:44:55"

        // 手动构建 JSON 字符串
        val deviceInfoJson = """
            {
                "firmwareVersion": "v1.2.3",
                "lastUpdateTime": "2024-01-15 10:30:00",
                "batteryLevel": 85,
                "deviceName": "MinewSemi Device"
            }
        """.trimIndent()

        // The JSON is stored as an opaque string that the manager never parses, so the reader must
        // decode any structure itself.
        DeviceMacStorageManager.saveDeviceData(
            macAddress = macAddress,
            data = deviceInfoJson
        )

        println("✅ 已保存设备 JSON 数据")

        // 读取并显示
        val savedJson = DeviceMacStorageManager.getDeviceData(macAddress)
        println("读取的 JSON 数据:\n$savedJson")
    }

    // ==================== 示例12: 实际使用场景 ====================

    /**
     * 示例12: OTA 升级完成后保存版本号
     */
    private fun onOtaUpgradeCompleted(macAddress: String, newVersion: String) {
        // OTA 升级成功后，保存新的固件版本
        DeviceMacStorageManager.saveDeviceData(macAddress, newVersion)

        println("✅ OTA 升级完成，已更新设备 $macAddress 的固件版本为 $newVersion")
    }

    /**
     * 示例12-2: 连接设备前检查固件版本
     */
    private fun checkFirmwareVersionBeforeConnect(macAddress: String): String? {
        // Order in example12 matters: this runs right after onOtaUpgradeCompleted with the same
        // MAC, so it finds and returns v2.1.0.
        val version = DeviceMacStorageManager.getDeviceData(macAddress)

        if (version != null) {
            println("📋 设备 $macAddress 上次记录的固件版本: $version")
            // 可以根据版本决定是否需要特殊处理
            return version
        } else {
            println("⚠️ 设备 $macAddress 没有固件版本记录")
            return null
        }
    }

    /**
     * 示例12: 完整实际使用场景
     */
    fun example12_RealWorldUsage() {
        // 场景1: OTA 升级成功后
        onOtaUpgradeCompleted("00:11:22:33:44:55", "v2.1.0")

        // 场景2: 连接设备前检查
        checkFirmwareVersionBeforeConnect("00:11:22:33:44:55")
    }
}
