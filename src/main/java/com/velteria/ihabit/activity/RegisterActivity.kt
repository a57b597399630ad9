/*
 * Lets the user either log in or create an account on one set of fields. switchMode alone sets
 * mode and relabels the views, and onCreate calls it last to start in login mode once every view
 * is bound. The confirm button validates trimmed input, checks the confirmation only when
 * registering, then forwards the click to ScreenClickListener with code 5. migrateDataToUser moves
 * locally stored rows from the session's user id to a given username.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.search.ScreenClickListener
import com.google.android.material.search.FinishClickListener
import com.gyf.immersionbar.ImmersionBar
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class RegisterActivity : BaseActivity() {

    lateinit var metAccount: MaterialEditText

    lateinit var metPsd: MaterialEditText

    lateinit var metConfirmedPsd: MaterialEditText

    lateinit var tvConfirmed: TextView

    lateinit var tvSwitchType: TextView

    lateinit var tvTypeDesc: TextView

    /**
     * LOGIN_MODE (0) means login; the toggle uses 1, and any non-zero value is treated as
     * registration.
     */
    var mode = 0

    fun switchMode(newMode: Int) {
        mode = newMode
        // Both password fields are cleared on every switch so nothing typed carries across modes;
        // the account field is kept.
        metPsd.setText("")
        metConfirmedPsd.setText("")
        if (mode == LOGIN_MODE) {
            metConfirmedPsd.visibility = View.GONE
            tvConfirmed.text = "登录"
            tvSwitchType.text = "还没有账号？去创建"
            tvTypeDesc.text = "登录账号"
        } else {
            metConfirmedPsd.visibility = View.VISIBLE
            tvConfirmed.text = "注册"
            tvSwitchType.text = "已有账号？去登录"
            tvTypeDesc.text = "创建新账号"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        setContentView(R.layout.activity_register)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(FinishClickListener(this, 2))
        metAccount = findViewById(R.id.met_account)
        metPsd = findViewById(R.id.met_psd)
        metConfirmedPsd = findViewById(R.id.met_confirmed_psd)
        tvConfirmed = findViewById(R.id.tv_confirmed)
        tvSwitchType = findViewById(R.id.tv_type)
        tvTypeDesc = findViewById(R.id.tv_type_desc)
        tvSwitchType.setOnClickListener {
            // Flips 0 to 1 and any non-zero value back to 0.
            switchMode(if (mode == LOGIN_MODE) 1 else LOGIN_MODE)
        }
        tvConfirmed.setOnClickListener {
            val username = metAccount.text.toString().trim()
            val psd = metPsd.text.toString().trim()
            // Whitespace-only input counts as empty; the error always lands on the account field,
            // even when only the password is missing.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(psd)) {
                metAccount.error = "请输入账号密码"
                return@setOnClickListener
            }
            // Registration only: a mismatched confirmation is cleared and flagged, and the click
            // stops here.
            if (mode != LOGIN_MODE && metConfirmedPsd.text.toString().trim() != psd) {
                metConfirmedPsd.setText("")
                metConfirmedPsd.error = "密码不一致"
                return@setOnClickListener
            }
            ScreenClickListener(5, this).onClick(it)
        }
        switchMode(LOGIN_MODE)
    }


    companion object {
        const val LOGIN_MODE = 0
        /**
         * Runs synchronously through DatabaseHelper's DAOs. Example: session id g1, username
         * alice, empty config.uId, so every table below moves from g1 to alice.
         */
        fun migrateDataToUser(activity: RegisterActivity, username: String) {
            val userId = UserSession.getUserId()
            val config = UserSession.getAppConfig()
            // Repeat calls are no-ops: a config that already has a uId, or a session id and
            // loginId both equal to username, ends the call.
            if (!TextUtils.isEmpty(config.uId)
                || (userId == username && config.loginId == username)) {
                return
            }

            DatabaseHelper.getDatabase().appConfigDao().deleteAppConfig()
            config.loginId = username
            config.uId = username
            DatabaseHelper.getDatabase().appConfigDao().saveAppConfig(config)

            // Each table repeats one pattern: load rows for the previous userId, set the owner to
            // username in memory, write them back; null or empty results skip the write.
            var checkInRecords = DatabaseHelper.getDatabase().checkInRecordDao().queryAllRecords(userId)
            if (!checkInRecords.isNullOrEmpty()) {
                for (record in checkInRecords) {
                    record.uid = username
                }
                DatabaseHelper.getDatabase().checkInRecordDao().insertRecords(checkInRecords)
                DatabaseHelper.getDatabase().checkInRecordDao().updateTimeByUid(System.currentTimeMillis(), userId)
            }

            var habits = DatabaseHelper.getDatabase().habitDao().queryHabitsSince(0, userId)
            if (!habits.isNullOrEmpty()) {
                for (habit in habits) {
                    habit.uId = username
                }
                DatabaseHelper.getDatabase().habitDao().updateHabits(habits)
                DatabaseHelper.getDatabase().habitDao().updateTimeByUid(System.currentTimeMillis(), userId)
            }

            var habitCategories = DatabaseHelper.getDatabase().habitDao().queryHabitCategories(userId)
            if (!habitCategories.isNullOrEmpty()) {
                for (category in habitCategories) {
                    category.uId = username
                }
                DatabaseHelper.getDatabase().habitDao().insertHabitCategories(habitCategories)
            }

            var punchUnits = DatabaseHelper.getDatabase().habitDao().queryHabitPunchUnits(userId)
            if (!punchUnits.isNullOrEmpty()) {
                for (unit in punchUnits) {
                    unit.uId = username
                }
                DatabaseHelper.getDatabase().habitDao().insertHabitPunchUnits(punchUnits)
            }

            // The delete keyed by the previous userId runs only after the re-tagged widget configs
            // are inserted.
            var widgets = DatabaseHelper.getDatabase().widgetConfigDao().getWidgetConfigs(userId)
            if (!widgets.isNullOrEmpty()) {
                for (widget in widgets) {
                    widget.uId = username
                }
                DatabaseHelper.getDatabase().widgetConfigDao().insertWidgetConfigs(widgets)
                DatabaseHelper.getDatabase().widgetConfigDao().deleteWidgetConfigs(userId)
            }
            // Caches are nulled only after every table write, so neither holds values read before
            // migration.
            UserSession.cachedUser = null
            UserSession.cachedConfig = null
        }
    }

}
