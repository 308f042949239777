package com.melrelix.v3.base.platform.common.entitys

/**
 * One cell of the multiple-choice grids. An id of Int.MAX_VALUE marks the "select all" cell;
 * isSelect is toggled by the dialog.
 */
data class DragItemData(var id: Int, var showText: String?, var isSelect: Boolean = false)
