/*
 * Shows a bottom-anchored, full-screen dialog with four wheels (day, hour, minute, second) that
 * reports the chosen integers to a listener. Callers chain setInitData, then optionally
 * setInitialSelected and setOnSelectValueListener, before showing it; each of these returns the
 * same instance. The lists given to setInitData feed the wheels in initView, and the saved indexes
 * pick each wheel's start position. On confirm, each wheel's current position is mapped back
 * through its list, so the listener receives the values and never the positions.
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
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDayTimeValueListener

class SelectDayHourMinuteSecondTimeDialogFragment : DialogFragment() {
    private var option1WheelViewUnit: String? = null
    private var option1WheelViewTitle: String? = null
    private var showTitle :String? = null

    /**
     * Set only by setInitData, and read by setInitialSelected, initView and the confirm click, so
     * using any of those first throws UninitializedPropertyAccessException. Each list is both a
     * wheel's item source and the lookup table for the value that is reported.
     */
    private lateinit var optionDayList: List<Int>
    private lateinit var option1List: List<Int>
    private lateinit var option2List: List<Int>
    private lateinit var option3List: List<Int>
    private var option2WheelViewTitle: String? = null
    private var option2WheelViewUnit: String? = null
    private var optionDayWheelViewTitle: String? = null
    private var optionDayWheelViewUnit: String? = null
    private var option3WheelViewTitle: String? = null
    private var option3WheelViewUnit: String? = null
    private var selectDayTimeValueListener: OnSelectDayTimeValueListener<Int>? = null
    /**
     * Positions in the matching lists, not values. They stay 0 unless setInitialSelected runs, so
     * by default each wheel opens on its first item.
     */
    private var optionDayWheelViewSelectedIndex = 0
    private var option1WheelViewSelectedIndex = 0
    private var option2WheelViewSelectedIndex = 0
    private var option3WheelViewSelectedIndex = 0
    /**
     * Assigned in onCreateView; the click and wheel listeners read it later, so it lives on the
     * fragment rather than as a local.
     */
    private lateinit var binding: CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding

    /**
     * Only stores its arguments; the views do not exist yet, so the texts and lists are applied in
     * onCreateView and initView. Passing null for a title or unit leaves that text view empty.
     */
    fun setInitData(
        title: String?,
        optionDayWheelViewTitle: String?,
        optionDayWheelViewUnit: String?,
        optionDayList: List<Int>,
        option1WheelViewTitle: String?,
        option1WheelViewUnit: String?,
        option1List: List<Int>,
        option2WheelViewTitle: String?,
        option2WheelViewUnit: String?,
        option2List: List<Int>,
        option3WheelViewTitle: String?,
        option3WheelViewUnit: String?,
        option3List: List<Int>
    ) : SelectDayHourMinuteSecondTimeDialogFragment{

        this.showTitle = title
        this.optionDayWheelViewTitle =  optionDayWheelViewTitle
        this.optionDayWheelViewUnit = optionDayWheelViewUnit

        this.optionDayList = optionDayList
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
     * Turns values into positions with indexOf, using equality and keeping the first match. For
     * example, with option1List 0..23 and selectedOption1 = 8, the hour wheel opens at position 8.
     * It must run after setInitData, and each value should appear in its own list.
     */
    fun setInitialSelected( selectedOptionDay:Int, selectedOption1:Int, selectedOption2:Int, selectedOption3:Int ) : SelectDayHourMinuteSecondTimeDialogFragment{
        optionDayWheelViewSelectedIndex = optionDayList.indexOf(selectedOptionDay)
        option1WheelViewSelectedIndex = option1List.indexOf(selectedOption1)
        option2WheelViewSelectedIndex = option2List.indexOf(selectedOption2)
        option3WheelViewSelectedIndex = option3List.indexOf(selectedOption3)
        return this
    }

    /**
     * Window settings are applied here, not in onCreate, because the dialog's window exists by
     * this point.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            val window = dialog.window!!
            val params = window.attributes
            // Bottom gravity together with full width and height makes the layout cover the
            // screen. The transparent background lets the layout's own backdrop show through.
            params.gravity = Gravity.BOTTOM
            params.width = width
            window.attributes = params
            val metrics = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            window.setLayout(width, height)
            // Hides the status and navigation bars. With the immersive sticky flag, the bars only
            // reappear briefly after a swipe from the edge.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::optionDayList.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned root view to the
        // dialog itself.
        binding = CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding.inflate(inflater, container, false)


        // topView is the area above the picker, so tapping it closes the dialog without calling
        // the listener.
        binding.topView.setOnClickListener { dismiss() }
        binding.tvTitle.text = showTitle

        // set wheelview title
        binding.tvOptionDayWheelViewTitle.text = optionDayWheelViewTitle
        binding.tvSelectOptionDayUnit.text = optionDayWheelViewUnit

        binding.tvOption1WheelViewTitle.text = option1WheelViewTitle
        binding.tvSelectOption1Unit.text = option1WheelViewUnit

        binding.tvOption2WheelViewTitle.text = option2WheelViewTitle
        binding.tvSelectOption2Unit.text = option2WheelViewUnit

        binding.tvOption3WheelViewTitle.text = option3WheelViewTitle
        binding.tvSelectOption3Unit.text = option3WheelViewUnit


        // Cancel only notifies the listener and passes it this fragment. The dialog stays open
        // unless the listener closes it.
        binding.commonDialogCancelBtn.setOnClickListener(ClickProxy{
            selectDayTimeValueListener?.onSelectCancel(this)
        })

        binding.commonDialogConfirmBtn.setOnClickListener(ClickProxy{

            // Reads each wheel's position at the moment of the click, so the values scrolled to
            // last are the ones sent.
            val selectedIndexOptionDay = binding.tvOptionDayWheelView.currentItem
            val selectedIndexOption1 = binding.tvOption1WheelView.currentItem
            val selectedIndexOption2 = binding.tvOption2WheelView.currentItem
            val selectedIndexOption3 = binding.tvOption3WheelView.currentItem

            // Maps each position to its value. For example, with option2List 0, 5, 10 … 55 and the
            // minute wheel at position 3, the listener receives 15.
            selectDayTimeValueListener?.onSelectValue(
                this,
                optionDayList[selectedIndexOptionDay],
                option1List[selectedIndexOption1],
                option2List[selectedIndexOption2],
                option3List[selectedIndexOption3])

        })
        initView()
        return binding.root
    }



    /**
     * Sets the adapter before currentItem, because a position only has meaning against the items
     * that are loaded.
     */
    private fun initView(){

        // init Day Wheelview
        binding.tvOptionDayWheelView.adapter = ArrayWheelAdapter(optionDayList)
        // init hour Wheelview
        binding.tvOption1WheelView.adapter = ArrayWheelAdapter(option1List)
        // init min Wheelview
        binding.tvOption2WheelView.adapter = ArrayWheelAdapter(option2List)
        // init second Wheelview
        binding.tvOption3WheelView.adapter = ArrayWheelAdapter(option3List)


        binding.tvOptionDayWheelView.setIsOptions(true)
        binding.tvOption1WheelView.setIsOptions(true)
        binding.tvOption2WheelView.setIsOptions(true)
        binding.tvOption3WheelView.setIsOptions(true)

        binding.tvOptionDayWheelView.currentItem = optionDayWheelViewSelectedIndex
        binding.tvOption1WheelView.currentItem = option1WheelViewSelectedIndex
        binding.tvOption2WheelView.currentItem = option2WheelViewSelectedIndex
        binding.tvOption3WheelView.currentItem = option3WheelViewSelectedIndex

        // Cyclic wheels wrap around, so scrolling past the last item reaches the first.
        binding.tvOptionDayWheelView.setCyclic(true)
        binding.tvOption1WheelView.setCyclic(true)
        binding.tvOption2WheelView.setCyclic(true)
        binding.tvOption3WheelView.setCyclic(true)


        // Keeps each value label beside its wheel in step as the user scrolls; the index is again
        // translated through the list.
        binding.tvOptionDayWheelView.setOnItemSelectedListener { index -> binding.tvSelectOptionDay.text = optionDayList[index].toString() }
        binding.tvOption1WheelView.setOnItemSelectedListener { index -> binding.tvSelectOption1.text = option1List[index].toString() }
        binding.tvOption2WheelView.setOnItemSelectedListener { index -> binding.tvSelectOption2.text = option2List[index].toString() }
        binding.tvOption3WheelView.setOnItemSelectedListener { index -> binding.tvSelectOption3.text = option3List[index].toString() }


        // Fills the labels from the starting positions, so they show values before the first
        // scroll.
        binding.tvSelectOptionDay.text = optionDayList[binding.tvOptionDayWheelView.currentItem].toString()
        binding.tvSelectOption1.text = option1List[binding.tvOption1WheelView.currentItem].toString()
        binding.tvSelectOption2.text = option2List[binding.tvOption2WheelView.currentItem].toString()
        binding.tvSelectOption3.text = option3List[binding.tvOption3WheelView.currentItem].toString()
    }


    /**
     * Nullable, so passing null clears the listener; the cancel and confirm clicks then do nothing
     * beyond running the ClickProxy.
     */
    fun setOnSelectValueListener(selectDayTimeValueListener: OnSelectDayTimeValueListener<Int>?
    ) : SelectDayHourMinuteSecondTimeDialogFragment {
        this.selectDayTimeValueListener = selectDayTimeValueListener
        return this
    }

    override fun dismiss() {
        // Calls super only when the dialog exists and is showing. Calls made before it is shown,
        // or a second call after it has closed, are ignored.
        if ( (dialog!=null) && dialog!!.isShowing) {
            super.dismiss()
        }
    }



}
