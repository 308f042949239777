/*
 * Shows a dialog pinned near the bottom of the screen with two cyclic wheel pickers, one per list,
 * and passes the chosen pair to a listener. Callers use the chained setters in order: setInitData,
 * then optionally setInitialSelected, which reads the lists it stores, then
 * setOnSelectValueListener, then show. When the view is created, the stored titles and units go
 * into the binding, and initView gives each wheel its list and starting index. OK reads each
 * wheel's current index and looks it up in the same list that fed that wheel's adapter.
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

import androidx.fragment.app.DialogFragment

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectTwoOptionBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectTwoOptionListener

class SelectTwoOptionDialogFragment<T : Any> : DialogFragment() {
    private var showTitle: String? = null

    private lateinit var option1List: List<T>
    private var option1WheelViewTitle: String? = null
    private lateinit var option2List: List<T>
    private var option2WheelViewTitle: String? = null

    private var option1WheelViewUnit: String? = null
    private var option2WheelViewUnit: String? = null

    /**
     * Defaults to 0, so the first item of each list starts selected unless setInitialSelected
     * changes it.
     */
    private var option1WheelViewSelectedIndex: Int = 0
    private var option2WheelViewSelectedIndex: Int = 0

    /**
     * While null, the OK and Cancel buttons do nothing.
     */
    private var mOnSelectValueListener: OnSelectTwoOptionListener<T>? = null

    private lateinit var binding: CommonDialogFragmentSelectTwoOptionBinding

    fun setInitData(
        title: String?,
        option1WheelViewTitle: String?,
        option1WheelViewUnit: String?,
        option1List: List<T>,
        option2WheelViewTitle: String?,
        option2WheelViewUnit: String?,
        option2List: List<T>
    ): SelectTwoOptionDialogFragment<T> {
        this.showTitle = title
        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1WheelViewUnit = option1WheelViewUnit
        this.option1List = option1List

        this.option2WheelViewTitle = option2WheelViewTitle
        this.option2WheelViewUnit = option2WheelViewUnit
        this.option2List = option2List
        return this
    }

    /**
     * Must follow setInitData, because reading an unset lateinit list throws
     * UninitializedPropertyAccessException. indexOf matches with equals and returns the first
     * match.
     */
    fun setInitialSelected(selectedValue1: T, selectedValue2: T): SelectTwoOptionDialogFragment<T> {
        option1WheelViewSelectedIndex = option1List.indexOf(selectedValue1)
        option2WheelViewSelectedIndex = option2List.indexOf(selectedValue2)
        return this
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window!!.apply {
                val params = attributes
                params.gravity = Gravity.BOTTOM
                // With BOTTOM gravity, y lifts the window 20dp above the bottom edge.
                params.y = ConvertUtils.dp2px(20f)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = params

                val dm = DisplayMetrics()
                // A transparent window background means only the inflated layout's own background
                // is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                requireActivity().windowManager.defaultDisplay.getMetrics(dm)
                // Runs after the attributes are set and replaces their MATCH_PARENT width with 90%
                // of the screen width, for example 1080 px gives 972 px.
                setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

            }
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
        savedInstanceState: Bundle?
    ): View {

        binding = CommonDialogFragmentSelectTwoOptionBinding.inflate(inflater, container, false)
        binding.apply {
            tvTitle.text = showTitle
            tvOption1WheelViewTitle.text = option1WheelViewTitle
            tvSelectOption1Unit.text = option1WheelViewUnit
            tvOption2WheelViewTitle.text = option2WheelViewTitle
            tvSelectOption2Unit.text = option2WheelViewUnit


            // Cancel only tells the listener and does not close the dialog. The listener gets the
            // fragment so it can dismiss it.
            tvDialogCancel.setOnClickListener(ClickProxy {
                mOnSelectValueListener?.onSelectCancel(this@SelectTwoOptionDialogFragment)
            })
            tvDialogOk.setOnClickListener(ClickProxy {
                // The index is read from the wheel when the button is pressed, so it reflects the
                // last scroll even if no selection callback ran.
                val option1Index = tvOption1WheelView.currentItem
                val option2Index = tvOption2WheelView.currentItem
                mOnSelectValueListener?.onSelectValue(
                    this@SelectTwoOptionDialogFragment,
                    option1List[option1Index],
                    option2List[option2Index]
                )
            })

            // Needs binding to be set, so it must come after inflate.
            initView()
            return binding.root
        }
    }

    private fun initView() {
        binding.apply {
            tvOption1WheelView.adapter = ArrayWheelAdapter<T>(option1List)
            tvOption2WheelView.adapter = ArrayWheelAdapter<T>(option2List)

            tvOption1WheelView.setIsOptions(true)
            tvOption2WheelView.setIsOptions(true)

            // The wheels must have their adapters first, because each index points into the
            // adapter's list.
            tvOption1WheelView.currentItem = option1WheelViewSelectedIndex
            tvOption2WheelView.currentItem = option2WheelViewSelectedIndex

            // Cyclic wheels wrap around, so scrolling past the last item returns to the first.
            tvOption1WheelView.setCyclic(true)
            tvOption2WheelView.setCyclic(true)


            // Show the selected value, not its index
            tvOption1WheelView.setOnItemSelectedListener {
                tvSelectOption1.text = option1List[it].toString()
            }
            tvOption2WheelView.setOnItemSelectedListener {
                tvSelectOption2.text = option2List[it].toString()
            }

            // The labels are filled directly here so they show the starting values before the user
            // scrolls.
            tvSelectOption1.text = option1List[tvOption1WheelView.currentItem].toString()
            tvSelectOption2.text = option2List[tvOption2WheelView.currentItem].toString()


        }

    }

    fun setOnSelectValueListener(onSelectValueListener: OnSelectTwoOptionListener<T>?): SelectTwoOptionDialogFragment<T> {
        mOnSelectValueListener = onSelectValueListener
        return this
    }

    /**
     * Calls super.dismiss only when a dialog exists and is showing, so a second call, or a call
     * before show, does nothing.
     */
    override fun dismiss() {
        dialog?.apply {
            if (isShowing) {
                super.dismiss()
            }
        }
    }
}
