package com.melrelix.v3.base.common.util.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only if the whole resulting text parses as an Int from 1 to mMaxLimit. Returning
 * "" rejects the inserted text.
 */
class MaxSectionFilter(private val mMaxLimit: Int) : InputFilter {

  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
    val sourceText = source.toString()
    val destText = dest.toString()

    // 验证输入值为0时
    if (dstart == 0 && "0" == source) {
      return ""
    }
    // The text after the edit: the selection dstart..dend is replaced by source.
    val newText = StringBuilder()
      .append(destText.substring(0, dstart))
      .append(sourceText).append(destText.substring(dend, destText.length))
    try {
      val input = newText.toString().toInt()
      if (input > mMaxLimit) {
        return ""
      } else {
        if (input == 0) return ""
      }
    } catch (e: Exception) {
      // Non-numeric text and values beyond Int range end up here and are rejected.
      return ""
    }
    // An accepted insert at the start is re-emitted as an Int, so "07" is inserted as "7"; after a
    // digit it is kept as typed, so "05" after "1" gives the validated 105.
    return if ("" == sourceText) "" else if (dstart == 0) sourceText.toInt().toString() else sourceText
  }

}
