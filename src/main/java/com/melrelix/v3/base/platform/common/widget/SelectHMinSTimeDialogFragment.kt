/*
 * A full-screen dialog anchored to the bottom of the screen lets the user pick three integers from
 * three wheel pickers, each with its own title and unit label, and reports the chosen values to a
 * listener. Callers configure it through chained setters before showing it. setInitData must run
 * first, because setInitialSelected and view creation both read the lists it stores. onCreateView
 * copies the stored titles, units and indices into the inflated binding. initView then attaches
 * the lists to the wheels and keeps a label beside each wheel in step with its current item. OK
 * passes the three selected values to the listener and Cancel only notifies it; neither button
 * closes the dialog itself.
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
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectHMinSTimeBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectTimeValueListener

class SelectHMinSTimeDialogFragment : DialogFragment() {

    private var mOnSelectValueListener: OnSelectTimeValueListener<Int>? = null
    private lateinit var binding: CommonDialogFragmentSelectHMinSTimeBinding

    private lateinit var option1List: List<Int>
    private lateinit var option2List: List<Int>
    private lateinit var option3List: List<Int>
    /**
     * Indices default to 0, so each wheel starts on its list's first element unless
     * setInitialSelected changes it.
     */
    private var option1WheelViewSelectedIndex: Int = 0
    private var option2WheelViewSelectedIndex: Int = 0
    private var option3WheelViewSelectedIndex: Int = 0


    private var option1WheelViewTitle: String? = null
    private var option2WheelViewTitle: String? = null
    private var option3WheelViewTitle: String? = null

    private var option1WheelViewUnit: String? = null
    private var option2WheelViewUnit: String? = null
    private var option3WheelViewUnit: String? = null
    private var showTitle: String? = null
    /**
     * Only the first wheel's cycling can be configured; initView always makes wheels two and three
     * cyclic.
     */
    private var isOption1Cycle: Boolean = true


    /**
     * Keeps references to the given lists rather than copies. It must run before
     * setInitialSelected and before the view is created, since both read these lateinit lists.
     */
    fun setInitData(
        title: String?,
        option1WheelViewTitle: String?,
        option1WheelViewUnit: String?,
        option1List: List<Int>,
        option2WheelViewTitle: String?,
        option2WheelViewUnit: String?,
        option2List: List<Int>,
        option3WheelViewTitle: String?,
        option3WheelViewUnit: String?,
        option3List: List<Int>
    ): SelectHMinSTimeDialogFragment {
        this.showTitle = title
        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1WheelViewUnit = option1WheelViewUnit
        this.option1List = option1List
        this.option2WheelViewTitle = option2WheelViewTitle
        this.option2WheelViewUnit = option2WheelViewUnit
        this.option2List = option2List
        this.option3WheelViewTitle = option3WheelViewTitle
        this.option3WheelViewUnit = option3WheelViewUnit
        this.option3List = option3List
        return this
    }

    fun setOption1Cycle(isOption1Cycle: Boolean): SelectHMinSTimeDialogFragment {
        this.isOption1Cycle = isOption1Cycle
        return this
    }

    /**
     * Takes values, not positions, and looks each one up with indexOf. For example, with
     * option1List = [0..23] and selectedOption1 = 5, the first wheel starts at index 5.
     */
    fun setInitialSelected(selectedOption1: Int, selectedOption2: Int, selectedOption3: Int): SelectHMinSTimeDialogFragment {
        option1WheelViewSelectedIndex = option1List.indexOf(selectedOption1)
        option2WheelViewSelectedIndex = option2List.indexOf(selectedOption2)
        option3WheelViewSelectedIndex = option3List.indexOf(selectedOption3)
        return this
    }

    override fun onStart() {
        super.onStart()
        // The window is set up in onStart because the dialog's window exists by then. The
        // transparent background leaves only the layout's own drawing visible, and the layout is
        // then stretched over the whole screen.
        dialog?.let {
            val window = it.window
            val wl = window!!.attributes
            wl.gravity = Gravity.BOTTOM
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            window.setAttributes(wl)
            val metrics = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            //设置全屏
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::option1List.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonDialogFragmentSelectHMinSTimeBinding.inflate(inflater, container, false)
        // Tapping topView, above the picker, closes the dialog through the overridden dismiss
        // below.
        binding.topView.setOnClickListener {
            dismiss()
        }
        binding.tvTitle.text = showTitle
        binding.tvOption1WheelViewTitle.text = option1WheelViewTitle
        binding.tvSelectOption1Unit.text = option1WheelViewUnit
        binding.tvOption2WheelViewTitle.text = option2WheelViewTitle
        binding.tvSelectOption2Unit.text = option2WheelViewUnit
        binding.tvOption3WheelViewTitle.text = option3WheelViewTitle
        binding.tvSelectOption3Unit.text = option3WheelViewUnit
        binding.tvDialogCancel.setOnClickListener(ClickProxy {
            mOnSelectValueListener?.onSelectCancel(this)
        })
        binding.tvDialogOk.setOnClickListener(ClickProxy {
            // currentItem is an index into the adapter's list, so the listener receives list
            // values. For example, position 2 of [0, 15, 30, 45] yields 30.
            val option1Position = binding.tvOption1WheelView.currentItem
            val option2Position = binding.tvOption2WheelView.currentItem
            val option3Position = binding.tvOption3WheelView.currentItem
            mOnSelectValueListener?.onSelectValue(this, option1List[option1Position], option2List[option2Position], option3List[option3Position])
        })

        initView()
        return binding.root
    }

    private fun initView() {
        binding.tvOption1WheelView.adapter = ArrayWheelAdapter(option1List)
        binding.tvOption2WheelView.adapter = ArrayWheelAdapter(option2List)
        binding.tvOption3WheelView.adapter = ArrayWheelAdapter(option3List)


        binding.tvOption1WheelView.setIsOptions(true)
        binding.tvOption2WheelView.setIsOptions(true)
        binding.tvOption3WheelView.setIsOptions(true)

        binding.tvOption1WheelView.currentItem = option1WheelViewSelectedIndex
        binding.tvOption2WheelView.currentItem = option2WheelViewSelectedIndex
        binding.tvOption3WheelView.currentItem = option3WheelViewSelectedIndex

        binding.tvOption1WheelView.setCyclic(isOption1Cycle)
        binding.tvOption2WheelView.setCyclic(true)
        binding.tvOption3WheelView.setCyclic(true)

        // Each wheel reports the selected index, which is mapped back to its list value for the
        // label beside it.
        binding.tvOption1WheelView.setOnItemSelectedListener {
            binding.tvSelectOption1.text = option1List[it].toString()
        }
        binding.tvOption2WheelView.setOnItemSelectedListener {
            binding.tvSelectOption2.text = option2List[it].toString()
        }
        binding.tvOption3WheelView.setOnItemSelectedListener {
            binding.tvSelectOption3.text = option3List[it].toString()
        }

        // The labels are filled from the starting positions so they show a value before the user
        // scrolls.
        binding.tvSelectOption1.text = option1List[binding.tvOption1WheelView.currentItem].toString()
        binding.tvSelectOption2.text = option2List[binding.tvOption2WheelView.currentItem].toString()
        binding.tvSelectOption3.text = option3List[binding.tvOption3WheelView.currentItem].toString()
    }


    /**
     * A null listener is allowed; both buttons then do nothing, because they call it through safe
     * calls.
     */
    fun setOnSelectValueListener(onSelectValueListener: OnSelectTimeValueListener<Int>?): SelectHMinSTimeDialogFragment {
        mOnSelectValueListener = onSelectValueListener
        return this
    }

    /**
     * super.dismiss is skipped when there is no dialog or it is not showing, so a call after the
     * dialog has closed returns without effect.
     */
    override fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            super.dismiss()
        }
    }

}
