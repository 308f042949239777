/*
 * Reports whether the MQTT topics configured for a gateway repeat, with a four-topic variant and a
 * three-topic variant.
 */
package com.melrelix.v3.base.platform.common.utils

object GateWayMqttHelper {

    /**
     * Null topics are dropped before the sizes are compared, so they never count as duplicates,
     * but two empty strings do. For example, "a", null, "b", "a" gives a list of size 3 against a
     * set of size 2, so the result is true.
     */
    fun checkWifiMsr01MqttTopicsDuplicated(publishTopic: String?,
                                           publishTopicRadar:String?,
                                           subscribeTopic:String?,
                                           responseTopic:String?
    ):Boolean {
        // 预置4个topic，成功过滤则不能有重复的
        val preTopicList = listOfNotNull(publishTopic,publishTopicRadar,subscribeTopic,responseTopic)

        // 如果存在重复则返回true
        return preTopicList.size != preTopicList.toSet().size
    }

    fun checkMqttTopicsDuplicated(publishTopic: String?,
                                           subscribeTopic:String?,
                                           responseTopic:String?
    ):Boolean {
        // 预置3个topic，成功过滤则不能有重复的
        val preTopicList = listOfNotNull(publishTopic,subscribeTopic,responseTopic)

        // 如果存在重复则返回true
        return preTopicList.size != preTopicList.toSet().size
    }
}
