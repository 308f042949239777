/*
 * Shows a full-screen, bottom-anchored list from which the user picks one row. The caller passes a
 * LinkedList of items plus a function that turns them into row data, and the dialog lets the user
 * choose one row. setInitData must run before the view is built, because onCreateView and initView
 * read the stored titles and rows. Row taps change the isSelect flags of listData in place. The ok
 * button passes the unchanged source list, the flagged row data and the dialog itself to the
 * listener, which decides whether to close it.
 */
package com.melrelix.v3.base.platform.common.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.adpter.SelectSingleRecycleViewAdapter
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectSingleRecycleviewBinding
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData
import com.melrelix.v3.base.platform.common.interfaces.OnSelectSingleRecycleViewItemsListener
import java.util.LinkedList

class SelectSingleRecycleViewDialogFragment<T> : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSelectSingleRecycleviewBinding
    /**
     * Optional; when it is null the ok button does nothing.
     */
    private var onSelectSingleRecycleViewItemsListener: OnSelectSingleRecycleViewItemsListener<T>? = null
    private lateinit var list: LinkedList<T>
    private var selectedIndex = 0
    /**
     * Row models shown by the adapter. Their isSelect flags are the only record of the current
     * choice and are changed in place, so anyone holding the list returned by action sees the same
     * flags.
     */
    private lateinit var listData: List<SelectSingleRecycleViewItemData>
    /**
     * viewTitle and tipTitle are optional; a null or empty value keeps the matching text view
     * hidden.
     */
    private var viewTitle: String? = null
    private var tipTitle: String? = null

    /**
     * Call before the view is created. list and listData are lateinit and are read in
     * onCreateView. action runs once here to build the row data from list.
     */
    fun setInitData(
        viewTitle: String?,
        tipTitle: String?,
        list: LinkedList<T>,
        selectedOptionIndex: Int,
        action: (List<T>) -> List<SelectSingleRecycleViewItemData>
    ): SelectSingleRecycleViewDialogFragment<T> {
        this.viewTitle = viewTitle
        this.tipTitle = tipTitle
        this.selectedIndex = selectedOptionIndex
        this.list = list
        listData = action(list)
        return this
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            val dm = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // Both dimensions are MATCH_PARENT, so the window covers the screen. Because the
            // background is transparent, only the inflated layout is visible, and taps on its
            // topView close the dialog.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Hides the status and navigation bars. With IMMERSIVE_STICKY, a swipe shows them only
            // briefly before they hide again.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::list.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            CommonDialogFragmentSelectSingleRecycleviewBinding.inflate(
                inflater,
                container,
                false
            )
        // Both headers start hidden and are shown only when text is supplied, so an empty string
        // behaves like null.
        binding.titleTv.visibility = View.GONE
        binding.tipTv.visibility = View.GONE
        if (!TextUtils.isEmpty(viewTitle)) {
            binding.titleTv.text = viewTitle
            binding.titleTv.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(tipTitle)) {
            binding.tipTv.text = tipTitle
            binding.tipTv.visibility = View.VISIBLE
        }
        initView()
        return binding.root
    }

    private fun initView() {
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        // The adapter and row click handling are set up only for a non-empty list. With no rows
        // the list stays blank, but ok still reports to the listener.
        if (listData.isNotEmpty()) {
            mAdapter = SelectSingleRecycleViewAdapter(context!!, listData)
            binding.recycleView.adapter = mAdapter
            mAdapter.setOnItemClickListener(object : SelectSingleRecycleViewAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    if (listData.isNotEmpty()) {
                        // Clears every flag except the tapped one. For example, three rows with a
                        // tap at position 1 give false, true, false. The full refresh redraws both
                        // the old and the new choice.
                        listData.forEachIndexed { index, selectSingleRecycleViewItemData ->
                            selectSingleRecycleViewItemData.isSelect = index == position
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onItemLongClick(holder: SelectSingleRecycleViewAdapter.ViewHolder) {
                }
            })
        }

        // Reports the original list and listData with its current flags. The dialog stays open
        // unless the listener dismisses the dialog it is handed.
        binding.ok.setOnClickListener(ClickProxy {
            onSelectSingleRecycleViewItemsListener?.onSelectItems(
                dialogFragment = this@SelectSingleRecycleViewDialogFragment,
                data = list,
                updateData = listData
            )
        })
        binding.topView.setOnClickListener(ClickProxy {
            if (dialog != null) {
                dismiss()
            }
        })
    }

    /**
     * Assigned only when listData has rows. It is read only inside the click listener set up in
     * that same branch, so it is never read unset.
     */
    private lateinit var mAdapter: SelectSingleRecycleViewAdapter


    fun setSelectSingleRecycleViewItemsListener(selectSingleRecycleViewItemsListener: OnSelectSingleRecycleViewItemsListener<T>): SelectSingleRecycleViewDialogFragment<T> {
        this.onSelectSingleRecycleViewItemsListener = selectSingleRecycleViewItemsListener
        return this
    }

    /**
     * Calls through only while the dialog is showing, so a second dismiss, or one after the window
     * is gone, does nothing.
     */
    override fun dismiss() {
        if (dialog != null && dialog?.isShowing == true) {
            super.dismiss()
        }
    }
}
