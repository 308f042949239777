package com.melrelix.v3.base.platform.common.entitys

/**
 * One row of the single-choice list: its text and whether it is the chosen row.
 */
data class SelectSingleRecycleViewItemData(var showText: String?, var isSelect: Boolean = false)
