/*
 * Shows the settings screen's current user, last sync time, habit view mode and week start, and
 * gives every settings row a click listener. onCreateView looks up the text views once. refresh
 * then rereads UserSession and its AppConfig and rewrites those views on every onResume and
 * whenever a ShowModeEvent, ChangeWeekStartEvent or SyncDataEvent arrives on the main thread.
 */
package com.velteria.ihabit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import com.velteria.ihabit.R
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.ShowModeEvent
import com.velteria.ihabit.model.SyncDataEvent
import com.velteria.ihabit.util.DateUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import session.UserSession

/**
 * 设置页：账号、备份、显示模式、周起始、习惯管理、小组件与各信息页的入口
 */
class SettingFragment : BaseFragment() {
    // Labels of AppConfig.weekStart 0 (Sunday) and 1 (Monday).
    lateinit var weekStartDescList: List<String>
    private lateinit var tvUserName: TextView
    private lateinit var tvShowMode: TextView
    private lateinit var tvWeekStart: TextView
    private lateinit var tvSyncDesc: TextView
    /**
     * Stored showMode values, in the same order as showModeDescList, so the index found here picks
     * the label to show.
     */
    private val showModeList = listOf("日视图", "周视图", "年视图")
    private lateinit var showModeDescList: List<String>

    /**
     * Several rows share one listener class and differ only by the integer passed with this, so
     * changing a row's action means matching both the class and that number.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // getString needs an attached fragment, so these lists are built here, before the first
        // refresh in onResume reads them.
        weekStartDescList = listOf(getString(R.string.week_start_sun), getString(R.string.week_start_mon))
        showModeDescList = listOf(getString(R.string.day_view), getString(R.string.week_view), getString(R.string.year_view))
        tvUserName = view.findViewById(R.id.tv_user_name)
        tvShowMode = view.findViewById(R.id.tv_habit_show_mode)
        tvWeekStart = view.findViewById(R.id.tv_habit_week_start)
        tvSyncDesc = view.findViewById(R.id.tv_sync_desc)
        view.findViewById<View>(R.id.cl_user_info).setOnClickListener(SettingsClickListener(this, 1))
        view.findViewById<View>(R.id.tv_sync).setOnClickListener(BackupWidgetsContactClickListener(this, 0))
        view.findViewById<View>(R.id.ll_habit_show_mode)
            .setOnClickListener(ActionClickListener(this, showModeDescList, showModeList, 1))
        view.findViewById<View>(R.id.ll_habit_week_start).setOnClickListener(MenuClickListener(this, 0))
        view.findViewById<View>(R.id.ll_habit_management).setOnClickListener(MenuClickListener(this, 1))
        view.findViewById<View>(R.id.ll_widget).setOnClickListener(BackupWidgetsContactClickListener(this, 1))
        view.findViewById<View>(R.id.ll_feedback).setOnClickListener(MenuClickListener(this, 2))
        view.findViewById<View>(R.id.ll_tc_feedback).setOnClickListener(TermsFeedbackClickListener(this, 1))
        view.findViewById<View>(R.id.ll_terms_of_use).setOnClickListener(TermsFeedbackClickListener(this, 0))
        view.findViewById<View>(R.id.ll_private_privacy).setOnClickListener(SettingsClickListener(this, 2))
        view.findViewById<View>(R.id.ll_contact_us).setOnClickListener(BackupWidgetsContactClickListener(this, 2))
        view.findViewById<View>(R.id.ll_about_us).setOnClickListener(SettingsClickListener(this, 0))
        return view
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        val config = UserSession.getAppConfig()
        // Logged out, the layout's "log in / register" text stays.
        if (UserSession.isLoggedIn) {
            tvUserName.text = config.uId
        }
        // A missing user or a syncTime of 0 leaves the sync description empty instead of
        // formatting time 0.
        val syncTime = UserSession.getUser()?.syncTime ?: 0
        tvSyncDesc.text = if (syncTime > 0) DateUtil.formatDateTime(syncTime) else ""
        // indexOf gives -1 for a showMode not in the list, and coerceAtLeast(0) turns that into
        // the first label. A value equal to the second entry picks index 1.
        tvShowMode.text = showModeDescList[showModeList.indexOf(config.showMode).coerceAtLeast(0)]
        // Only weekStart 0 maps to the Sunday label. 1 or any other value shows the Monday one.
        tvWeekStart.text = weekStartDescList[if (config.weekStart == 0) 0 else 1]
    }

    /**
     * Delivered on the main thread because refresh writes to views. These fire only while the
     * fragment is registered on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShowModeEvent(event: ShowModeEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(event: ChangeWeekStartEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSyncDataEvent(event: SyncDataEvent) = refresh()
}
