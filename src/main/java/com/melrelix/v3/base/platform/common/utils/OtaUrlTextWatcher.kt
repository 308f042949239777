/*
 * Shows the clear icon of an OTA URL text field while the field has text, and hides it when the
 * field is empty.
 */
package com.melrelix.v3.base.platform.common.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class OtaUrlTextWatcher(val urlTextEditCleanIcon:AppCompatImageView) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Only this callback does anything. A null or empty Editable hides the icon, so clearing the
     * field also hides the clear button.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            urlTextEditCleanIcon.visibility = View.VISIBLE
        } else {
            urlTextEditCleanIcon.visibility = View.GONE
        }
    }
}
