/*
 * Shows a bottom-anchored, full-screen dialog with one wheel of options and passes the picked
 * element to a listener. The caller configures it through chained setters before showing it:
 * setInitData first, then optionally setCyclic and setOnSelectValueListener. onCreateView reads
 * those fields once to fill in the title and the wheel. onStart then makes the window fill the
 * screen, with a transparent background and immersive flags. OK maps the wheel's current index
 * back into option1List, cancel only notifies the listener, and a tap on topView closes the
 * dialog.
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
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSingleListOptionBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectSingleOptionListener

/**
 * T has no bound here, so the list may hold null elements.
 */
class SelectSingleListOptionDialogFragment<T> : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSingleListOptionBinding

    private var option1WheelViewTitle: String? = null
    private lateinit var option1List: List<T>
    /**
     * This is the index into option1List that the wheel starts on; it is handed to the wheel as
     * given, with no range check here.
     */
    private var option1WheelViewSelectedIndex = 0
    private var mOnSelectValueListener: OnSelectSingleOptionListener<T>? = null
    private var mIsCyclic = true

    fun setInitData(
        option1WheelViewTitle: String?,
        option1List: List<T>,
        selectedOptionIndex: Int,
    ): SelectSingleListOptionDialogFragment<T> {
        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1List = option1List
        // The caller supplies a position, not an element, so nothing is looked up in the list.
        this.option1WheelViewSelectedIndex = selectedOptionIndex
        return this
    }

    /**
     * This only takes effect if it is called before the view is created, because initView reads
     * mIsCyclic once.
     */
    fun setCyclic(isCyclic: Boolean): SelectSingleListOptionDialogFragment<T> {
        this.mIsCyclic = isCyclic
        return this
    }

    override fun onStart() {
        super.onStart()
        val mDialog = dialog
        if (mDialog != null) {

            // The non-null assertion throws if the dialog has no window at this point.
            val window = mDialog.window!!
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
            val m = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(m)
            // MATCH_PARENT in both directions lets the dialog cover the whole screen, and the
            // transparent background set above replaces the default dialog frame.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            // Full-screen immersive mode with hidden navigation bar
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN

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
            CommonDialogFragmentSingleListOptionBinding.inflate(inflater, container, false)

        // topView is the only control here that closes the dialog; both buttons only notify the
        // listener.
        binding.topView.setOnClickListener {
            dismiss()
        }

        binding.tvTitle.visibility =
            if (option1WheelViewTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = option1WheelViewTitle
        binding.tvCancel.setOnClickListener(ClickProxy {
            // Neither button dismisses the dialog; the listener receives this fragment and must
            // close it if needed.
            mOnSelectValueListener?.onSelectCancel(this)
        })
        binding.tvOk.setOnClickListener(ClickProxy {
            // currentItem is the wheel's index; for example, with three items and the wheel on the
            // second, option1 is 1 and option1List[1] is delivered.
            val option1 = binding.optionWheelView.currentItem
            mOnSelectValueListener?.onSelectValue(this, option1List[option1])
        })
        initView()
        return binding.root
    }


    private fun initView() {
        // All of these settings come from fields set before the view was created; changing them
        // later does not update the wheel.
        binding.optionWheelView.setAdapter(ArrayWheelAdapter(option1List))
        binding.optionWheelView.setIsOptions(true)
        binding.optionWheelView.setCurrentItem(option1WheelViewSelectedIndex)
        binding.optionWheelView.setCyclic(mIsCyclic)

    }

    fun setOnSelectValueListener(onSelectValueListener: OnSelectSingleOptionListener<T>?): SelectSingleListOptionDialogFragment<T> {
        mOnSelectValueListener = onSelectValueListener
        return this
    }


    /**
     * This only forwards to super when the dialog is showing, so a second call, or a call before
     * show, does nothing.
     */
    override fun dismiss() {
        val dialog = dialog
        if (dialog != null && dialog.isShowing) {
            super.dismiss()
        }
    }

}
