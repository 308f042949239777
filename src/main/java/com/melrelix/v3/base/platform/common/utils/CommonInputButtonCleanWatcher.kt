/*
 * A text watcher that shows the given clear icon only while the edited text holds non-whitespace
 * characters. Its other two callbacks do nothing.
 */
package com.melrelix.v3.base.platform.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * 根据输入内容显示或隐藏删除按钮
 */
class CommonInputButtonCleanWatcher(private val cleanImage: AppCompatImageView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, "" or "   " hides the icon, while "x" shows it.
        if (s.toString().trim().isEmpty()) {
            cleanImage.visibility = View.GONE
        } else {
            cleanImage.visibility = View.VISIBLE
        }
    }
}
