/*
 * A bottom sheet dialog lets the user pick one integer from each of three cyclic wheels and passes
 * the chosen values to a listener. Callers first call setInitData, then may call
 * setInitialSelected and setOnSelectValueListener. These chained calls fill fields that
 * onCreateView and initView later read to label and fill the wheels. On OK, each wheel's current
 * index is mapped back through its list to a value. Cancel goes to the listener, while a tap on
 * the top area closes the dialog.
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
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectMinSTimeBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectTimeValueListener

class SelectMinSTimeDialogFragment : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSelectMinSTimeBinding
    private var showTitle: String? = null
    private var option1WheelViewTitle: String? = null
    private var option1WheelViewUnit: String? = null
    /**
     * Values shown on the first wheel. The wheel reports positions, so every selected value is
     * read back as option1List[index].
     */
    private lateinit var option1List: List<Int>
    /**
     * Holds a position in option1List, not a value. It stays 0 unless setInitialSelected changes
     * it.
     */
    private var option1WheelViewSelectedIndex = 0
    private var option2WheelViewTitle: String? = null
    private var option2WheelViewUnit: String? = null
    private lateinit var option2List: List<Int>
    private var option2WheelViewSelectedIndex = 0
    private var option3WheelViewTitle: String? = null
    private var option3WheelViewUnit: String? = null
    private lateinit var option3List: List<Int>
    private var option3WheelViewSelectedIndex = 0

    /**
     * This must run before the dialog is created, because the three lists are lateinit and are
     * read in onCreate, onCreateView and initView. It returns this so the calls can be chained.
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
        option3List: List<Int>,
    ): SelectMinSTimeDialogFragment {
        showTitle = title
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

    /**
     * This must be called after setInitData, since it reads the lists. Calling it earlier throws
     * UninitializedPropertyAccessException. indexOf stores -1 when a value is absent: passing 7
     * for a list [0, 15, 30, 45] stores -1 as that wheel's index.
     */
    fun setInitialSelected(selectedOption1: Int, selectedOption2: Int, selectedOption3: Int): SelectMinSTimeDialogFragment {
        option1WheelViewSelectedIndex = option1List.indexOf(selectedOption1)
        option2WheelViewSelectedIndex = option2List.indexOf(selectedOption2)
        option3WheelViewSelectedIndex = option3List.indexOf(selectedOption3)
        return this
    }

    /**
     * The window is pinned to the bottom, stretched to full width and height and given a
     * transparent background, so the layout itself draws the visible sheet. The flags hide the
     * status and navigation bars in sticky immersive mode.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dialogWindow = it.window!!
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
            val dm = DisplayMetrics()
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogWindow.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::option1List.isInitialized) dismissAllowingStateLoss()
    }

    /**
     * Labels are copied from the fields before initView runs, and binding must be assigned first
     * because every later step reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommonDialogFragmentSelectMinSTimeBinding.inflate(inflater, container, false)
        binding.topView.setOnClickListener { dismiss() }
        binding.tvTitle.text = showTitle
        binding.tvOption1WheelViewTitle.text = option1WheelViewTitle
        binding.tvSelectOption1Unit.text = option1WheelViewUnit
        binding.tvOption2WheelViewTitle.text = option2WheelViewTitle
        binding.tvSelectOption2Unit.text = option2WheelViewUnit
        binding.tvOption3WheelViewTitle.text = option3WheelViewTitle
        binding.tvSelectOption3Unit.text = option3WheelViewUnit
        binding.tvDialogCancel.setOnClickListener(ClickProxy { mOnSelectValueListener?.onSelectCancel(this) })
        // OK reads positions, not values. For example, if the second wheel sits at index 3 of [0,
        // 10, 20, 30], the listener receives 30 as the second value. This handler does not dismiss
        // the dialog; it passes this to the listener instead.
        binding.tvDialogOk.setOnClickListener(ClickProxy {
            val option1Selected: Int = binding.tvOption1WheelView.getCurrentItem()
            val option2Selected: Int = binding.tvOption2WheelView.getCurrentItem()
            val option3Selected: Int = binding.tvOption3WheelView.getCurrentItem()
            mOnSelectValueListener?.onSelectValue(
                this, option1List[option1Selected], option2List[option2Selected], option3List[option3Selected]
            )
        })
        initView()
        return binding.root
    }

    /**
     * Each adapter is set before currentItem, so the stored index refers to that wheel's list.
     * Cyclic mode lets a wheel wrap from its last item back to its first.
     */
    private fun initView() {
        binding.tvOption1WheelView.setAdapter(ArrayWheelAdapter(option1List))
        binding.tvOption2WheelView.setAdapter(ArrayWheelAdapter(option2List))
        binding.tvOption3WheelView.setAdapter(ArrayWheelAdapter(option3List))
        binding.tvOption1WheelView.setIsOptions(true)
        binding.tvOption2WheelView.setIsOptions(true)
        binding.tvOption3WheelView.setIsOptions(true)
        binding.tvOption1WheelView.currentItem = option1WheelViewSelectedIndex
        binding.tvOption2WheelView.currentItem = option2WheelViewSelectedIndex
        binding.tvOption3WheelView.currentItem = option3WheelViewSelectedIndex
        binding.tvOption1WheelView.setCyclic(true)
        binding.tvOption2WheelView.setCyclic(true)
        binding.tvOption3WheelView.setCyclic(true)
        // Each selection callback turns the wheel position into its list value and shows it in the
        // matching text view.
        binding.tvOption1WheelView.setOnItemSelectedListener {
            binding.tvSelectOption1.text = option1List[it].toString()
        }
        binding.tvOption2WheelView.setOnItemSelectedListener {
            binding.tvSelectOption2.text = option2List[it].toString()
        }
        binding.tvOption3WheelView.setOnItemSelectedListener {
            binding.tvSelectOption3.text = option3List[it].toString()
        }
        // The labels are filled once from the starting positions, so they show values before the
        // user scrolls any wheel.
        binding.tvSelectOption1.text = option1List[binding.tvOption1WheelView.currentItem].toString()
        binding.tvSelectOption2.text = option2List[binding.tvOption2WheelView.currentItem].toString()
        binding.tvSelectOption3.text = option3List[binding.tvOption3WheelView.currentItem].toString()
    }

    /**
     * If this is null, OK and Cancel do nothing, but a tap on the top area still closes the
     * dialog.
     */
    private var mOnSelectValueListener: OnSelectTimeValueListener<Int>? = null
    fun setOnSelectValueListener(onSelectValueListener: OnSelectTimeValueListener<Int>?): SelectMinSTimeDialogFragment {
        this.mOnSelectValueListener = onSelectValueListener
        return this
    }

    /**
     * The call is forwarded only when a dialog exists and is showing. Calls made before creation
     * or after hiding are ignored instead of reaching DialogFragment.dismiss.
     */
    override fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                super.dismiss()
            }
        }
    }
}
