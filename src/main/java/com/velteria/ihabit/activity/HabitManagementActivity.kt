/*
 * Lists the user's habits in two tabs, in progress and archived, and lets the user reorder
 * in-progress habits by long-press dragging. loadTab is the one path that fills the list: it picks
 * the session's current habits or the archived habits from the database, toggles dragging and the
 * reorder hint, and sets the adapter's sortMode before submitting. Each drag step swaps two items,
 * saves the new order, clears UserSession.habitCache and posts SortHabitEvent. Update, archive and
 * delete events reload whichever tab is selected.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.habit.adapter.HabitManagementAdapter
import com.google.android.material.tabs.TabLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.SortHabitEvent
import com.velteria.ihabit.model.UpdateHabitEvent
import com.velteria.ihabit.util.HabitSortUtil
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import session.UserSession
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HabitManagementActivity : BaseActivity() {
    lateinit var mAdapter: HabitManagementAdapter
    private lateinit var tvOrderDesc: TextView
    private lateinit var tlTab: TabLayout
    private lateinit var rvHabit: SwipeRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_habit_management)

        // 返回按钮
        val backButton = findViewById<ImageView>(R.id.iv_back)
        // NavigateClickListener receives action code 0 together with this activity.
        backButton.setOnClickListener(NavigateClickListener(this, 0))

        // 排序描述
        tvOrderDesc = findViewById(R.id.tv_reorder_desc)


        // 切换tab
        tlTab = findViewById(R.id.tl_tab)
        tlTab.addTab(tlTab.newTab().apply { setText(getString(R.string.in_progress)) })
        tlTab.addTab(tlTab.newTab().apply { setText(getString(R.string.archived)) })
        // Only a newly selected tab reloads; tapping the current tab again does nothing.
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // 加载tab对应的数据
                loadTab(tlTab.selectedTabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        // Habit 适配器
        rvHabit = findViewById(R.id.rv_habit)
        rvHabit.layoutManager = LinearLayoutManager(this)
        mAdapter = HabitManagementAdapter()

        // Clicks on an item's sl_container child go to HabitItemClickListener with code 0 and this
        // activity.
        mAdapter.addOnItemChildClickListener(R.id.sl_container, HabitItemClickListener(0, this))
        mAdapter.isStateViewEnable = true
        // The empty_habit layout replaces the list whenever the submitted list is empty.
        mAdapter.setStateViewLayout(this, R.layout.empty_habit)
        rvHabit.adapter = mAdapter

        // 开启长按拖拽（需要SwipeRecyclerView支持）
        rvHabit.setLongPressDragEnabled(true)
        // 拖拽监听
        rvHabit.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }

            // Called for every step of a drag, not once per drop. Dragging an item from position 0
            // to 2 arrives as moves (0,1) and then (1,2), so the order is saved and the event
            // posted on each step.
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                // 拖动中
                val fromPosition = srcHolder.bindingAdapterPosition
                val toPosition = targetHolder.bindingAdapterPosition
                Collections.swap(mAdapter.items, fromPosition, toPosition)
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                // 记录最新的规则
                HabitSortUtil.saveSortOrder(this@HabitManagementActivity, mAdapter.items)
                // cache置空
                UserSession.habitCache = null
                // 通知重绘
                EventBus.getDefault().post(SortHabitEvent())
                // Returning true reports the move as accepted, so the drag continues from the new
                // position.
                return true
            }

        })

        // 加载第一个tab
        loadTab(0)
    }

    private fun loadTab(position: Int) {
        // Only tab 0 can be reordered; dragging is switched off on the archived tab.
        rvHabit.setLongPressDragEnabled(position == 0)

        // 正在进行的tab
        val dataList = if (position == 0) {
            UserSession.getHabits()
        } else {
            DatabaseHelper.getDatabase().habitDao()
                .queryArchivedHabits(UserSession.getUserId())
        }
        // 排序文案
        tvOrderDesc.visibility =
            if (position == 0 && !dataList.isNullOrEmpty()) View.VISIBLE else View.GONE

        // 切换排序模式
        mAdapter.sortMode = position != 0

        // The list passed in may come from the session or straight from the database, depending on
        // the tab.
        mAdapter.submitList(
            dataList
        )
    }

    /**
     * All three subscribers run on the main thread and reload the selected tab, so any change to a
     * habit refreshes the visible list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(event: UpdateHabitEvent) {
        loadTab(tlTab.selectedTabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(event: ArchiveHabitEvent) {
        loadTab(tlTab.selectedTabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(event: DeleteHabitEvent) {
        // 重新加载tab
        loadTab(tlTab.selectedTabPosition)
    }
}
