/*
 * Lets the user choose which habit a home-screen widget shows, and previews that choice. onCreate
 * reads the widget id and an optional habit id from the intent extras. It resolves the habit to
 * the one passed in or to the first of the session's habits, and closes the screen when there is
 * no logged-in user, no habit, or the habit no longer exists. renderHabit then paints the title
 * bar, icon, names and a 7-column month grid in the habit's color. The confirm button and the
 * habit row pass control to WidgetConfirmListener and ScreenClickListener.
 */
package com.velteria.ihabit.activity

import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.widget.EmojiTextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.habit.adapter.MonthWidgetAdapter
import com.google.android.material.search.ScreenClickListener
import com.gyf.immersionbar.ImmersionBar
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.model.Habit
import de.hdodenhof.circleimageview.CircleImageView
import listener.WidgetConfirmListener
import session.UserSession

class ConfigurationWidgetActivity : BaseActivity() {
    /**
     * Starts as INVALID_APPWIDGET_ID (0). A missing extra falls back to DEFAULT_ID, which is also
     * 0, so it stays invalid.
     */
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    private var habitId: String? = null
    var habit: Habit? = null

    private lateinit var vBgTitle: View
    private lateinit var civHabitColor: CircleImageView
    private lateinit var llHabit: LinearLayout
    private lateinit var etvHabitIcon: EmojiTextView
    private lateinit var tvHabitTitle: TextView
    private lateinit var rvMonth: RecyclerView

    private var monthAdapter: MonthWidgetAdapter? = null

    private lateinit var tvHabit: TextView

    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取小组件id
        widgetId = intent?.extras?.getInt(
            "keyAppWidgetId",
            DEFAULT_ID
        ) ?: DEFAULT_ID
        // The returned GlanceId is discarded; the call is made only for its validity check. With a
        // missing or invalid id the check is skipped.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // 小组件id无效时抛出异常
            GlanceAppWidgetManager(this).getGlanceIdBy(widgetId)
        }

        // 获取Habit id
        habitId = intent?.extras?.getString("keyHabitId")

        // 系统栏设置
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()

        setContentView(R.layout.activity_configuration_widget)

        // 初始化数据
        vBgTitle = findViewById(R.id.v_bg_title)
        civHabitColor = findViewById(R.id.civ_habit_color)
        etvHabitIcon = findViewById(R.id.etv_habit_icon)
        tvHabitTitle = findViewById(R.id.tv_habit_title)
        rvMonth = findViewById(R.id.rv_month)
        llHabit = findViewById(R.id.ll_habit)
        tvHabit = findViewById(R.id.tv_habit)

        // 确认配置
        val confirmConfigButton = findViewById<TextView>(R.id.tv_confirm)
        confirmConfigButton.setOnClickListener(WidgetConfirmListener(this, 1, UserSession.getUserId()))

        // Habit 列表
        llHabit.setOnClickListener(ScreenClickListener(4, this))

        // 获取用户登录信息
        // 用户登录id
        userId = UserSession.getUserId()

        // 获取默认第一个habit对象
        if (habitId.isNullOrEmpty()) {
            // 当前用户为登录用户
            if (userId.isNullOrEmpty()) {
                // A blank user id means no one is logged in, so there are no habits to offer.
                finish()
                return
            }
            // 获取默认Habit
            val habitList = UserSession.getHabits()
            if (habitList.isEmpty()) {
                // 无习惯
                finish()
                return
            }
            // With no habit id given, the first habit in the session's list becomes the default.
            habit = habitList[0]
        } else {
            // A habit id that is no longer in the session yields null, which the check below turns
            // into finishing the screen.
            habit = UserSession.getHabit(habitId!!)
        }

        if (habit == null) {
            // 选中地习惯已经被删除,直接关闭界面
            finish()
            return
        }

        // 月RecyclerView
        val manager = GridLayoutManager(this, 7)
        rvMonth.layoutManager = manager
        monthAdapter = MonthWidgetAdapter()
        rvMonth.adapter = monthAdapter

        // 渲染习惯
        renderHabit()
    }

    /**
     * 渲染习惯
     */
    fun renderHabit() {
        // Safe to assert: onCreate returns before calling this whenever habit is null.
        val habit = this.habit!!
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, which
        // would crash the screen here.
        val habitColor = Color.parseColor(habit.color)
        vBgTitle.setBackgroundColor(habitColor)
        civHabitColor.setColorFilter(habitColor)
        etvHabitIcon.text = habit.icon
        tvHabitTitle.text = habit.title
        tvHabit.text = habit.title
        // The color is set before submitList so that the cells bound from the new list already use
        // it.
        monthAdapter!!.color = habitColor

        // 模拟数据渲染
        val punchList = ArrayList<Int>()
        // A cell is 1 when the random value in [0,10) is above 5, otherwise 0. For example, 7.2
        // gives 1 and 3.9 gives 0, so about half of the 34 cells look checked.
        for (index in 0 until 34) {
            val punch = if (Math.random() * 10 > 5) 1 else 0
            punchList.add(punch)
        }
        monthAdapter!!.submitList(punchList)
    }

    companion object {
        /**
         * Equal to AppWidgetManager.INVALID_APPWIDGET_ID, so a missing extra is treated as "no
         * widget".
         */
        private const val DEFAULT_ID = 0
    }
}
