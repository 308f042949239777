/*
 * Shows a bottom-aligned, full-screen dialog with one wheel of text labels and reports the
 * matching entry of an ordered map to a listener. Callers chain setInitData, setCyclic and
 * setOnSelectValueListener before showing it, and onCreateView and initView then read the fields
 * those calls filled. The wheel shows option1List, while OK reads the entry at the same position
 * in option1Map. The two collections must therefore hold matching entries in the same order.
 */
package com.melrelix.v3.base.platform.common.widget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.adpter.SelectTimeZoneMapAdapter
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentMapOptionForTimeZoneBinding
import com.melrelix.v3.base.platform.common.interfaces.OnSelectMapOptionForTimeZoneListener
import com.wx.wheelview.widget.WheelView
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * 选择一个选项(map)弹窗
 */
class SelectMapOptionForTimeZoneDialogFragment<K,V> : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentMapOptionForTimeZoneBinding
    /**
     * Source of the result: OK picks the entry by wheel position, so the map's insertion order
     * decides which key and value come back.
     */
    private lateinit var option1Map: LinkedHashMap<K, V>
    /**
     * Labels shown on the wheel, one per map entry, in the map's order.
     */
    private lateinit var option1List: LinkedList<String>
    private var option1WheelViewTitle: String? = null
    /**
     * Row selected when the wheel opens, passed straight to setSelection.
     */
    private var option1WheelViewSelectedIndex = 0
    /**
     * When null, taps on OK and cancel report nothing.
     */
    private var selectMapOptionForTimeZoneListener: OnSelectMapOptionForTimeZoneListener<K, V>? =
        null
    private var mIsCyclic = true


    /**
     * Must run before the view is created, because onCreateView and initView read these lateinit
     * fields. Returns this for chaining.
     */
    fun setInitData(option1WheelViewTitle: String?, option1Map :LinkedHashMap<K, V>,list:LinkedList<String>, selectedOptionIndex: Int):SelectMapOptionForTimeZoneDialogFragment<K,V>{
        this.option1WheelViewTitle = option1WheelViewTitle
        this.option1Map = option1Map
        this.option1WheelViewSelectedIndex = selectedOptionIndex
        this.option1List = list
        return this
    }

    /**
     * 滑轮是否可以循环滚动，默认true.
     */
    fun setCyclic(isCyclic: Boolean): SelectMapOptionForTimeZoneDialogFragment<K, V> {
        mIsCyclic = isCyclic
        return this
    }


    /**
     * Window settings are applied here because the dialog's window is set up by onStart.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (null != dialog) {
            val wlp = dialog.window!!.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = wlp
            val dm = DisplayMetrics()
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows
            // around the panel.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            //设置高度全屏
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            //隐藏虚拟按键
            val decorView = dialog.window!!.decorView
            // The sticky immersive flag keeps the status and navigation bars hidden, and they
            // reappear only briefly after a swipe.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::option1Map.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommonDialogFragmentMapOptionForTimeZoneBinding.inflate(inflater, container, false)

        // Tapping the area above the panel closes the dialog without notifying the listener.
        binding.topView.setOnClickListener { dismiss() }
        binding.tvTitle.visibility =
            if (option1WheelViewTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = option1WheelViewTitle

        // Cancel only notifies the listener. It does not close the dialog itself.
        binding.tvCancel.setOnClickListener(ClickProxy {
            selectMapOptionForTimeZoneListener?.onSelectCancel(this)
        })

        // OK also leaves closing the dialog to the listener.
        binding.tvOk.setOnClickListener(ClickProxy {
            val map = option1Map
            if (binding.optionWheelView != null && selectMapOptionForTimeZoneListener != null) {
                val position: Int = binding.optionWheelView.currentPosition
                // toList gives the entries as pairs in insertion order. For example, with map
                // {a=1, b=2, c=3} and the wheel at position 1, the listener receives (b, 2).
                val value = map.toList()[position]
                selectMapOptionForTimeZoneListener!!.onSelectValue(this, value.first,value.second)
            }

        })
        initView()
        return binding.root
    }
    private fun initView() {
        // With no labels, or with no attached context, the wheel is left without style, adapter or
        // data.
        if (option1List.isNotEmpty() && context != null) {
            //new一个对象 对其属性进行设置
            val wheelViewStyle = WheelView.WheelViewStyle()
            //设置文本颜色
            wheelViewStyle.textColor = context!!.getColor(R.color.common_color_888888)
            //设置选中文本颜色
            wheelViewStyle.selectedTextColor = context!!.getColor(R.color.common_color_222222)
            //设置蒙版颜色
            wheelViewStyle.holoBorderColor = context!!.getColor(R.color.common_color_E8E8E8)
            //将属性设置给滚轮
            binding.optionWheelView.setStyle(wheelViewStyle)
            // Five rows are visible at once.
            binding.optionWheelView.setWheelSize(5)
            // 设置蒙版样式
            binding.optionWheelView.setSkin(WheelView.Skin.Holo)
            // The adapter needs a context, which the check above ensures is present.
            binding.optionWheelView.setWheelAdapter(SelectTimeZoneMapAdapter(context!!))
            //添加数据
            binding.optionWheelView.setWheelData(option1List)

            //选中指定行
            binding.optionWheelView.setSelection(option1WheelViewSelectedIndex)
        }
    }


    fun setOnSelectValueListener(mapOptionForTimeZoneListener: OnSelectMapOptionForTimeZoneListener<K, V>?): SelectMapOptionForTimeZoneDialogFragment<K,V> {
        this.selectMapOptionForTimeZoneListener = mapOptionForTimeZoneListener
        return this
    }


    /**
     * Guarded so that calls made while the dialog is missing or already hidden do nothing, such as
     * a second tap on the top area.
     */
    override fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            super.dismiss()
        }
    }

}
