/*
 * A bottom-anchored, full-screen dialog shows a caller's list as a three-column grid where items
 * can be multi-selected and reordered by long-press dragging. setInitData turns the caller's items
 * into DragItemData, and that list is passed to both the grid adapter and the drag callback. Click
 * handlers then read and change the callback's data list. The left button clears all selections,
 * and the right button passes the fragment, the original list and that data list to the listener.
 * setInitData has to run before the fragment is created, or onCreate closes it.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.adpter.DragSortMultipleChoiceAdapter
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectDragSortMultipleChoiceRecycleviewBinding
import com.melrelix.v3.base.platform.common.decoration.GridSpaceItemDecoration
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import com.melrelix.v3.base.platform.common.helper.DragSortMultipleChoiceCallBack
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDragSortMultipleChoiceRecycleViewItemsListener
import java.util.LinkedList

/**
 * T appears only in the caller's list, the conversion lambda and the listener; the grid itself
 * works only on DragItemData.
 */
class SelectDragSortMultipleChoiceRecycleViewDialogFragment<T> : DialogFragment() {

    private var mIsCyclic = true
    lateinit var mAdapter: DragSortMultipleChoiceAdapter
    private lateinit var list: LinkedList<T>
    private var onSelectDragSortMultipleChoiceRecycleViewItemsListener: OnSelectDragSortMultipleChoiceRecycleViewItemsListener<T>? =
        null
    private var viewTitle: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private lateinit var binding: CommonDialogFragmentSelectDragSortMultipleChoiceRecycleviewBinding
    /**
     * Set once by setInitData from the action's result, then handed to the adapter and to the drag
     * callback.
     */
    private lateinit var dragListData: List<DragItemData>
    private var mGridItemDecoration: GridSpaceItemDecoration? = null


    /**
     * Returns this so it can chain with setCyclic and the listener setter before showing; the
     * action runs only here, so the grid shows what it returned at this moment.
     */
    fun setInitData(
        viewTitle: String?, leftText: String?, rightText: String?,
        list: LinkedList<T>, action: (List<T>) -> List<DragItemData>
    ): SelectDragSortMultipleChoiceRecycleViewDialogFragment<T> {
        this.viewTitle = viewTitle
        this.leftText = leftText
        this.rightText = rightText
        this.list = list
        this.dragListData = action(list)
        return this
    }


    fun setCyclic(isCyclic: Boolean): SelectDragSortMultipleChoiceRecycleViewDialogFragment<T> {
        mIsCyclic = isCyclic
        return this
    }

    /**
     * dialog style设置
     */
    override fun onStart() {
        super.onStart()
        // Only the window's attributes are changed here; the layout comes from onCreateView.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window

            val attributes = window!!.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes

            val dm = DisplayMetrics()
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)// 设置全屏显示
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without setInitData: there is
        // nothing to show, so the dialog closes instead of reading the unset data.
        if (!::list.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            CommonDialogFragmentSelectDragSortMultipleChoiceRecycleviewBinding.inflate(
                inflater,
                container,
                false
            )

        // A null title leaves the title view empty.
        binding.titleTv.text = viewTitle

        initView()

        return binding.root
    }

    private fun initView() {
        binding.recycleView.layoutManager =
            GridLayoutManager(context, 3)
        // The decoration is created once per fragment instance; each new view gets it again.
        if (mGridItemDecoration == null) {
            mGridItemDecoration =
                GridSpaceItemDecoration(3)
        }
        binding.recycleView.addItemDecoration(mGridItemDecoration!!, 0)
        // With an empty list no adapter, drag helper or button listener is set up, so the grid
        // stays empty and both buttons keep their layout text and do nothing.
        if (list.isNotEmpty()) {
            mAdapter = DragSortMultipleChoiceAdapter(context!!, dragListData)
            binding.recycleView.adapter = mAdapter
            val callback =
                DragSortMultipleChoiceCallBack(mAdapter, dragListData)
            val helper = ItemTouchHelper(callback)
            helper.attachToRecyclerView(binding.recycleView)
            mAdapter.setOnItemClickListener(object : DragSortMultipleChoiceAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // If the callback has no data, the click is ignored.
                    callback.data?.let { dragListData ->
                        val dragItemData = dragListData[position]
                        // Int.MAX_VALUE marks the "select all" item
                        if (dragItemData.id == Int.MAX_VALUE) {
                            // Choosing the select-all item only ever sets items to selected;
                            // clearing goes through the left button.
                            dragListData.forEach {
                                it.isSelect = true
                            }
                        } else {
                            dragItemData.isSelect = !dragItemData.isSelect
                            // selectAll can only go from true to false. Example: with items A and
                            // B plus the select-all item, tapping A when only B is selected makes
                            // both true, so the select-all item becomes selected. Tapping B after
                            // that gives false, so the select-all item is cleared.
                            var selectAll = true
                            var dragItemAll : DragItemData? = null
                            dragListData.forEach {
                                if (it.id == Int.MAX_VALUE) {
                                    dragItemAll = it
                                } else {
                                    if (selectAll) {
                                        selectAll = it.isSelect
                                    }
                                }
                            }
                            // If no item carries the select-all id, nothing is updated.
                            dragItemAll?.isSelect = selectAll
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onItemLongClick(holder: DragSortMultipleChoiceAdapter.ViewHolder) {
                    // The item at the adapter's fixedPosition never starts a drag; any other
                    // long-pressed item does.
                    if (holder.adapterPosition != mAdapter.fixedPosition) {
                        helper.startDrag(holder)
                    }
                }
            })
            // Null or empty labels keep the text set in the layout.
            if (!TextUtils.isEmpty(leftText)) {
                binding.left.text = leftText
            }

            if (!TextUtils.isEmpty(rightText)) {
                binding.right.text = rightText
            }
            binding.left.setOnClickListener(ClickProxy {
                callback.data?.let { dragListData ->
                    dragListData.forEach {
                        it.isSelect = false
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
            binding.right.setOnClickListener(ClickProxy {
                // Nothing is reported until a listener has been set; the dialog stays open unless
                // the listener closes it.
                if (onSelectDragSortMultipleChoiceRecycleViewItemsListener != null && callback.data != null) {
                    onSelectDragSortMultipleChoiceRecycleViewItemsListener!!.onSelectItems(this, list, callback.data!!)
                }
            })
        }
    }


    fun setSelectDragSortRecycleViewItemsListener(
        selectDragSortRecycleViewItemsListener: OnSelectDragSortMultipleChoiceRecycleViewItemsListener<T>?,
    ): SelectDragSortMultipleChoiceRecycleViewDialogFragment<T> {
        onSelectDragSortMultipleChoiceRecycleViewItemsListener =
            selectDragSortRecycleViewItemsListener
        return this
    }

    /**
     * super.dismiss runs only when a dialog exists and is showing; otherwise the call is ignored.
     */
    override fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                super.dismiss()
            }
        }
    }

}
