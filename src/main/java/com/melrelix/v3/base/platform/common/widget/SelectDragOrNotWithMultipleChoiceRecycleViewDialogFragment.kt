/*
 * Shows a full-screen dialog with a three-column grid where the user picks several items and, when
 * enabled, reorders them by long-press drag. The caller chains setInitData, which must come before
 * the view is built because it sets list and derives dragListData through the given mapper, then
 * the optional listener setter, and then shows the fragment. Clicks change the isSelect flags of
 * the DragItemData objects in place. An item whose id is Int.MAX_VALUE acts as the select-all
 * entry and is kept in step with the others. The left button clears every flag, and the right
 * button hands the original list and the flagged items to the listener.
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
import com.melrelix.v3.base.platform.common.adpter.DragOrNotWithMultipleChoiceAdapter
import com.melrelix.v3.base.platform.common.databinding.CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding
import com.melrelix.v3.base.platform.common.decoration.GridSpaceItemDecoration
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import com.melrelix.v3.base.platform.common.helper.DragOrNotWithMultipleChoiceCallBack
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener
import java.util.LinkedList

class SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<T> : DialogFragment() {
    private lateinit var binding: CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding
    /**
     * Selection state shown by the grid, built by the mapper given to setInitData at the time that
     * method runs.
     */
    lateinit var dragListData: List<DragItemData>
    /**
     * Read when the view is built to decide whether drag support is attached; the long-click
     * handler also checks it, so clearing it later stops new drags.
     */
    var isDrag: Boolean = false
    private var viewTitle: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * The caller's items, passed as is to the listener on confirm; an empty list leaves the grid
     * without an adapter and the buttons without handlers.
     */
    private lateinit var list: LinkedList<T>
    private var onSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener:
        OnSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener<T>? = null
    private var mIsCyclic = true
    lateinit var mAdapter: DragOrNotWithMultipleChoiceAdapter
    private var mGridItemDecoration: GridSpaceItemDecoration? = null

    fun setInitData(
        viewTitle: String?,
        leftText: String?,
        rightText: String?,
        isDrag: Boolean = false,
        list: LinkedList<T>,
        action: (List<T>) -> List<DragItemData>
    ): SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<T> {
        this.viewTitle = viewTitle
        this.leftText = leftText
        this.rightText = rightText
        this.isDrag = isDrag
        this.list = list
        // The mapper runs here, once, on the same list instance stored above.
        this.dragListData = action(list)
        return this
    }

    /**
     * 设置是否循环显示
     *
     * @param isCyclic true:循环显示，false：不循环显示
     */
    fun setCyclic(isCyclic: Boolean): SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<T> {
        mIsCyclic = isCyclic
        return this
    }

    /**
     * Runs in onStart so the dialog's window exists; it makes the window fill the screen over a
     * transparent background.
     */
    override fun onStart() {
        super.onStart()
        //设置弹窗宽度
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            val params = window.attributes
            params.gravity = Gravity.BOTTOM//设置dialog显示在底部
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            // 设置透明背景
            val dm = DisplayMetrics()
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            //在这里设置dialog宽高
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // Hides the navigation and status bars; with IMMERSIVE_STICKY a swipe shows them only
            // briefly before they hide again.
            val uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  //隐藏导航栏
                    View.SYSTEM_UI_FLAG_FULLSCREEN or //全屏
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = uiFlags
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
    ): View {
        binding =
            CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding.inflate(
                inflater,
                container,
                false
            )
        binding.titleTv.text = viewTitle
        initView()
        return binding.root
    }

    private fun initView() {
        binding.recycleView.layoutManager = GridLayoutManager(context, 3)
        // The decoration is created once per fragment instance; each new view gets it again.
        if (mGridItemDecoration == null) {
            mGridItemDecoration = GridSpaceItemDecoration(3)
        }
        // Index 0 puts the spacing decoration before any other decoration on the view.
        binding.recycleView.addItemDecoration(mGridItemDecoration!!, 0)
        // With an empty list, mAdapter stays uninitialised and none of the click handlers below
        // are set.
        if (list.isNotEmpty()) {
            mAdapter = DragOrNotWithMultipleChoiceAdapter(context!!, dragListData)
            binding.recycleView.adapter = mAdapter
            // Kept as locals so the listeners below can tell the modes apart: a non-null
            // dragCallBack means drag is on.
            var itemTouchHelper: ItemTouchHelper? = null
            var dragCallBack: DragOrNotWithMultipleChoiceCallBack? = null
            if (isDrag) {
                dragCallBack = DragOrNotWithMultipleChoiceCallBack(mAdapter, dragListData)
                itemTouchHelper = ItemTouchHelper(dragCallBack)
                itemTouchHelper.attachToRecyclerView(binding.recycleView)
                binding.tipTv.visibility = View.VISIBLE
            } else {
                binding.tipTv.visibility = View.GONE
            }

            mAdapter.setOnItemClickListener(object :
                DragOrNotWithMultipleChoiceAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // In drag mode the callback's data list is edited; the elvis falls back to
                    // dragListData when there is no callback or its data is null, because the
                    // inner let then yields null.
                    dragCallBack?.let {
                        it.data?.let { itData ->
                            val data = itData[position]
                            // Int.MAX_VALUE marks the select-all entry; clicking it only selects
                            // every item and never clears them.
                            if (data.id == Int.MAX_VALUE) {
                                for (datum in itData) {
                                    datum.isSelect = true
                                }
                            } else {
                                data.isSelect = !data.isSelect
                                // isAllSelect stays true only while every non-sentinel item is
                                // selected, and once false it is not overwritten, so the loop can
                                // go on to find the sentinel. Example: with A and B selected,
                                // clicking C selects all three and turns the sentinel on; clicking
                                // B afterwards turns it off again.
                                var isAllSelect = true
                                var allSelectData: DragItemData? = null
                                for (datum in itData) {
                                    if (datum.id != Int.MAX_VALUE) {
                                        if (isAllSelect) isAllSelect = datum.isSelect
                                    } else {
                                        allSelectData = datum
                                    }
                                }
                                // If the list has no sentinel, allSelectData stays null and only
                                // the clicked item changes.
                                allSelectData?.isSelect = isAllSelect
                            }
                            // A full refresh, since the select-all case can change every row.
                            mAdapter.notifyDataSetChanged()
                        }
                    } ?: run {
                        // Plain mode, applying the same select-all rules to dragListData.
                        val data = dragListData[position]
                        if (data.id == Int.MAX_VALUE) {
                            for (datum in dragListData) {
                                datum.isSelect = true
                            }
                        } else {
                            data.isSelect = !data.isSelect
                            var isAllSelect = true
                            var allSelectData: DragItemData? = null
                            for (datum in dragListData) {
                                if (datum.id != Int.MAX_VALUE) {
                                    if (isAllSelect) isAllSelect = datum.isSelect
                                } else {
                                    allSelectData = datum
                                }
                            }
                            allSelectData?.isSelect = isAllSelect
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onItemLongClick(holder: DragOrNotWithMultipleChoiceAdapter.ViewHolder) {
                    // A drag starts only for a position other than the adapter's fixedPosition,
                    // and only when drag support was attached in initView.
                    val layoutPosition = holder.adapterPosition
                    if (layoutPosition != mAdapter.fixedPosition && itemTouchHelper != null && isDrag) {
                        itemTouchHelper.startDrag(holder)
                    }
                }
            })
            // Null or empty texts keep whatever the layout gives the buttons.
            if (!TextUtils.isEmpty(leftText)) {
                binding.left.text = leftText
            }
            if (!TextUtils.isEmpty(rightText)) {
                binding.right.text = rightText
            }
            // Clears every flag, the select-all entry included, choosing between the callback's
            // data and dragListData the same way as onItemClick.
            binding.left.setOnClickListener(ClickProxy {
                dragCallBack?.let {
                    it.data?.let { itData ->
                        for (datum in itData) {
                            datum.isSelect = false
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                } ?: run {
                    for (datum in dragListData) {
                        datum.isSelect = false
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
            binding.right.setOnClickListener(ClickProxy {
                // Nothing is reported without a listener, and the dialog is not closed here; the
                // listener gets this fragment and can dismiss it.
                if (onSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener != null) {
                    dragCallBack?.let {
                        it.data?.let { itData ->
                            onSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener!!.onSelectItems(
                                this@SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment,
                                list,
                                itData
                            )
                        }
                    } ?: run {
                        onSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener!!.onSelectItems(
                            this@SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment,
                            list,
                            dragListData
                        )

                    }
                }
            })
        }
    }

    /**
     * 设置选中项的回调
     *
     * @param selectDragRecycleViewItemsListener 选中回调
     */
    fun setSelectDragRecycleViewItemsListener(selectDragRecycleViewItemsListener:
    OnSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener<T>?):
            SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<T> {
        onSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener =
            selectDragRecycleViewItemsListener
        return this
    }

    override fun dismiss() {
        // Does nothing when there is no dialog or it is not showing, so a second call or a call
        // before showing has no effect.
        if (dialog != null && dialog!!.isShowing) super.dismiss()
    }

}
