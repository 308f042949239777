/*
 * Immutable pairing of a device MAC string with its data string.
 */
package com.melrelix.semi.busi.bean

data class ExportDataBean(
    val mac: String,
    val data: String
)
