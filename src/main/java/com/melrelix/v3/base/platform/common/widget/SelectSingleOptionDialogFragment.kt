/*
 * Shows a bottom-anchored picker dialog with one wheel, sized to 90% of the display width and
 * raised 20 dp above the bottom, and passes the chosen element to a listener. The caller supplies
 * the list and the element to preselect through setInitData, and attaches the listener, before
 * showing the dialog. onCreateView then binds the title, buttons and wheel from those fields. The
 * wheel always wraps around, and OK maps the wheel's current index back into the list.
 */
package com.melrelix.v3.base.platform.common.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSingleOptionBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectSingleOptionListener

/**
 * T is bounded to Any, so the list elements and selectedOption are non-null.
 */
class SelectSingleOptionDialogFragment<T : Any> : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSingleOptionBinding

    private var option1WheelViewTitle: String? = null
    private lateinit var option1List: List<T>
    private var option1WheelViewSelectedIndex = 0
    private var mOnSelectValueListener: OnSelectSingleOptionListener<T>? = null

    fun setInitData(
        option1WheelViewTitle: String?,
        option1List: List<T>,
        selectedOption: T,
    ): SelectSingleOptionDialogFragment<T> {
        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1List = option1List
        // indexOf compares with equals and returns the first match; for example, ["a","b","b"]
        // with "b" gives 1, and an element not in the list gives -1.
        this.option1WheelViewSelectedIndex = option1List.indexOf(selectedOption)
        return this
    }

    override fun onStart() {
        super.onStart()
        val mDialog = dialog
        if (mDialog != null) {
            val window: Window = mDialog.window!!
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.BOTTOM
            // With Gravity.BOTTOM, y moves the window up from the bottom edge by this many pixels.
            lp.y = ConvertUtils.dp2px(20f)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
            val m = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(m)
            // For example, a display 1080 px wide gives w = 972; setLayout replaces the
            // MATCH_PARENT width set on lp above.
            val w = (m.widthPixels * 0.9).toInt()
            window.setLayout(
                w,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::option1List.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            CommonDialogFragmentSingleOptionBinding.inflate(inflater, container, false)

        binding.tvTitle.visibility =
            if (option1WheelViewTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = option1WheelViewTitle
        // As with OK, the listener is only notified; closing the dialog is left to it.
        binding.tvCancel.setOnClickListener(ClickProxy {
            mOnSelectValueListener?.onSelectCancel(this)
        })
        binding.tvOk.setOnClickListener(ClickProxy {
            val option1 = binding.optionWheelView.currentItem
            // option1 is the wheel's current index into option1List, not the element itself.
            mOnSelectValueListener?.onSelectValue(this, option1List[option1])
        })
        initView()
        return binding.root
    }


    private fun initView() {
        binding.optionWheelView.setAdapter(ArrayWheelAdapter(option1List))
        binding.optionWheelView.setIsOptions(true)
        binding.optionWheelView.setCurrentItem(option1WheelViewSelectedIndex)
        // Wrapping is fixed on here, and this class has no setter to turn it off.
        binding.optionWheelView.setCyclic(true)

    }

    fun setOnSelectValueListener(onSelectValueListener: OnSelectSingleOptionListener<T>?): SelectSingleOptionDialogFragment<T> {
        mOnSelectValueListener = onSelectValueListener
        return this
    }


    /**
     * This skips super.dismiss when there is no dialog or it is not showing, so repeated calls do
     * nothing.
     */
    override fun dismiss() {
        val dialog = dialog
        if (dialog != null && dialog.isShowing) {
            super.dismiss()
        }
    }

}
