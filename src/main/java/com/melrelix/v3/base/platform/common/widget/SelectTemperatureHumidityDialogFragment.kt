/*
 * Shows a bottom-anchored card with two cyclic integer wheels, each with its own title and value
 * list, for picking a pair of values. The caller sets the lists with setInitData and the starting
 * wheel positions with setInitialSelected before the view is created. initView then binds both
 * lists and positions to the wheels. On ok, each wheel position is turned back into the value at
 * that index of its list and sent to the listener along with the dialog. Neither ok nor cancel
 * closes the dialog; that is left to the listener.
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
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectTemperatureHumidityRangeBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectValueListener

class SelectTemperatureHumidityDialogFragment:DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSelectTemperatureHumidityRangeBinding
    private var option1WheelViewTitle: String? = null
    private var option2WheelViewTitle: String? = null
    private var option1WheelViewRangeList: List<Int>? = null
    private var option2WheelViewRangeList: List<Int>? = null
    /**
     * These are wheel positions, not values: index 4 into a list of 16 to 30 starts the wheel on
     * 20. Both default to 0, the first entry.
     */
    private var option1WheelViewSelectedIndex: Int = 0
    private var option2WheelViewSelectedIndex: Int = 0

    fun setInitData(
        option1WheelViewTitle: String?,
        option1WheelViewRangeList: List<Int>,
        option2WheelViewTitle: String?,
        option2WheelViewRangeList: List<Int>
    ): SelectTemperatureHumidityDialogFragment {

        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1WheelViewRangeList = option1WheelViewRangeList

        this.option2WheelViewTitle = option2WheelViewTitle
        this.option2WheelViewRangeList = option2WheelViewRangeList

        return this
    }

    fun setInitialSelected(
        selectedOption1: Int,
        selectedOption2: Int,
    ): SelectTemperatureHumidityDialogFragment {
        this.option1WheelViewSelectedIndex = selectedOption1
        this.option2WheelViewSelectedIndex = selectedOption2
        return this
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window 20dp above the bottom edge of the screen.
            wlp.y = ConvertUtils.dp2px(20f)
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            val dm = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // Width is 90% of the display width, so a display 1080 px wide gives 972 px; height
            // follows the content.
            window.setLayout(
                (dm.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonDialogFragmentSelectTemperatureHumidityRangeBinding.inflate(inflater, container, false)
        binding.tvOption1WheelViewTitle.text = option1WheelViewTitle
        binding.tvOption2WheelViewTitle.text = option2WheelViewTitle

        binding.tvCancel.setOnClickListener(ClickProxy {
            // Only notifies the listener; the dialog is not closed here.
            mOnSelectValueListener?.onSelectCancel(this)
        })

        binding.tvOk.setOnClickListener(ClickProxy {
            // currentItem is a position on the wheel. The lookup below maps it back to the value
            // in the matching list, and a list left null gives 0.
            val currentItem1 = binding.tvOption1WheelView.currentItem
            val currentItem2 = binding.tvOption2WheelView.currentItem
            mOnSelectValueListener?.onSelectValue(
                this,
                option1WheelViewRangeList?.get(currentItem1) ?: 0,
                option2WheelViewRangeList?.get(currentItem2) ?: 0
            )
        })
        initView()
        return binding.root
    }

    private fun initView() {
        binding.tvOption1WheelView.adapter =
            ArrayWheelAdapter(option1WheelViewRangeList)
        binding.tvOption2WheelView.adapter =
            ArrayWheelAdapter(option2WheelViewRangeList)
        // Both wheels share the same setup, so each option list is configured the same way.
        binding.tvOption1WheelView.setIsOptions(true)
        binding.tvOption2WheelView.setIsOptions(true)
        binding.tvOption1WheelView.currentItem = option1WheelViewSelectedIndex
        binding.tvOption2WheelView.currentItem = option2WheelViewSelectedIndex
        // Cyclic wheels wrap from the last value to the first when scrolled.
        binding.tvOption1WheelView.setCyclic(true)
        binding.tvOption2WheelView.setCyclic(true)
    }

    /**
     * When no listener is set, ok and cancel do nothing.
     */
    private var mOnSelectValueListener: OnSelectValueListener<Int>? = null
    fun setOnSelectValueListener(onSelectValueListener: OnSelectValueListener<Int>): SelectTemperatureHumidityDialogFragment {
        mOnSelectValueListener = onSelectValueListener
        return this
    }

    /**
     * Ignored unless the dialog is showing, so repeated calls have no effect.
     */
    override fun dismiss() {
        if (dialog != null && dialog?.isShowing == true) {
            super.dismiss()
        }
    }

}
