/*
 * One listener class serves several screens: action picks a branch, and target is the screen
 * object that branch works on. Branch 4 opens a bottom-sheet habit picker filled from UserSession.
 * Branch 5 checks the form fields and sends a login or register request through UserApiClient.
 * Branch 6 fetches purchase offerings, and any other action queries customer info. The network
 * requests show a loading dialog, run on the io scheduler and deliver results on the main thread
 * to consumer objects that hold the dialog. Each subscription is kept in the activity's
 * compositeDisposable.
 */
package com.google.android.material.search

import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.habit.UserApiClient
import api.habit.UserResponseMapper
import app.habit.adapter.HabitColorAdapter
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.AboutUsActivity
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.activity.RegisterActivity
import com.velteria.ihabit.activity.LoginResultConsumer
import com.velteria.ihabit.activity.LoginErrorConsumer
import com.velteria.ihabit.activity.RegisterResultConsumer
import com.velteria.ihabit.activity.RegisterErrorConsumer
import com.velteria.ihabit.fragment.WeeklyStatisticsResultCallback
import com.velteria.ihabit.fragment.PersonalStatisticsMonthFragment
import com.velteria.ihabit.fragment.PersonalStatisticsWeekFragment
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.PurchasesUtil
import session.UserSession
import listener.SheetItemSelectListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 按类型分发点击事件的监听器
 */
class ScreenClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    /**
     * action picks what to do and fixes the runtime type target must have; a mismatched target throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when (action) {
            // 关闭关于页面
            3 -> (target as AboutUsActivity).finish()
            // 弹出习惯选择对话框
            4 -> with(target as ConfigurationWidgetActivity) {
                // The keyboard is hidden before the sheet opens; hideKeyboard does nothing when no
                // view has focus.
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(this)
                val habitList = UserSession.getHabits()
                // The listener receives the same habit list the adapter shows, plus the dialog
                // itself.
                MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                    customView(R.layout.dialog_widget_select_habit)
                    val recycler = getCustomView().findViewById<RecyclerView>(R.id.rv_habit)
                    // Inside apply, this is the dialog, so the activity has to be named as
                    // this@with to give the layout manager its context.
                    recycler.layoutManager = LinearLayoutManager(this@with)
                    val adapter = HabitColorAdapter()
                    recycler.adapter = adapter
                    adapter.submitList(habitList)
                    // The last argument is the MaterialDialog from apply, not the activity.
                    adapter.setOnItemClickListener(SheetItemSelectListener(1, this@with, habitList, this))
                    // The corner radius is passed as a dimension resource id and resolved by the
                    // dialog.
                    cornerRadius(res = R.dimen.md_corner_radius)
                }.show()
            }
            // 登录或注册请求
            5 -> {
                val activity = target as RegisterActivity
                // Mode 0 logs in. Any other value registers.
                if (activity.mode == 0) {
                    // 登录逻辑
                    com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                    // The account is read once, and that same string is both validated and sent.
                    val account = activity.metAccount.text.toString()
                    // Checks run in order and stop at the first failure, so at most one toast is
                    // shown.
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(activity, "\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
                    } else {
                        val password = activity.metPsd.text.toString()
                        if (TextUtils.isEmpty(password)) {
                            Toast.makeText(activity, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
                        } else if (!Regex("^[a-zA-Z0-9]{6,}$").matches(account)) {
                            // Reached when the account is not made only of ASCII letters and
                            // digits with at least six of them. For example, "abc12" fails on
                            // length and "abc_123" fails on the underscore.
                            Toast.makeText(
                                activity,
                                "\u8d26\u53f7\u5fc5\u987b\u7531\u81f3\u5c116\u4f4d\u7684\u5927\u5199\u5b57\u6bcd\u3001\u5c0f\u5199\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u6210",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (!Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{6,}$").matches(password)) {
                            // Reached when the password is shorter than six characters or lacks a
                            // lowercase letter, an uppercase letter or a digit. For example,
                            // "abc123" fails for lack of an uppercase letter, while "Abc123"
                            // passes.
                            Toast.makeText(
                                activity,
                                "\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5927\u5199\u5b57\u6bcd\uff0c\u5c0f\u5199\u5b57\u6bcd\uff0c\u6570\u5b57\uff0c\u4e14\u4e0d\u5c11\u4e8e6\u4f4d",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // ModalDialog shows a centred dialog, not the bottom sheet used in
                            // branch 4.
                            val dialog = MaterialDialog(activity, ModalDialog)
                            dialog.customView(R.layout.dialog_loading)
                            dialog.cornerRadius(res = R.dimen.md_corner_radius)
                            // The loading dialog can't be dismissed by tapping outside. Both
                            // result consumers receive it.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                            // Only the username and password keys are put into the request map.
                            val map = HashMap<String?, Any?>()
                            map["username"] = account
                            map["password"] = password
                            // Login and registration both parse the reply with UserResponseMapper,
                            // but hand it to different consumers.
                            val observer = UserApiClient.instance.loginByUsername(map)!!.map(
                                UserResponseMapper,
                            ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(LoginResultConsumer(dialog, activity), LoginErrorConsumer(dialog, activity))
                            // The subscription is kept in the activity's compositeDisposable
                            // instead of being left unreferenced.
                            activity.compositeDisposable.add(observer)
                        }
                    }
                } else {
                    // 注册逻辑
                    com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                    // Registration repeats the login checks with the same toasts and adds a
                    // confirmation field.
                    val account = activity.metAccount.text.toString()
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(activity, "\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
                    } else {
                        val password = activity.metPsd.text.toString()
                        if (TextUtils.isEmpty(password)) {
                            Toast.makeText(activity, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
                        } else {
                            val confirmedPassword = activity.metConfirmedPsd.text.toString()
                            // Registration also requires a non-empty confirmation, checked before
                            // either format rule.
                            if (TextUtils.isEmpty(confirmedPassword)) {
                                Toast.makeText(activity, "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT)
                                    .show()
                            } else if (!Regex("^[a-zA-Z0-9]{6,}$").matches(account)) {
                                Toast.makeText(
                                    activity,
                                    "\u8d26\u53f7\u5fc5\u987b\u7531\u81f3\u5c116\u4f4d\u7684\u5927\u5199\u5b57\u6bcd\u3001\u5c0f\u5199\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u6210",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (!Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{6,}$").matches(password)) {
                                Toast.makeText(
                                    activity,
                                    "\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5927\u5199\u5b57\u6bcd\uff0c\u5c0f\u5199\u5b57\u6bcd\uff0c\u6570\u5b57\uff0c\u4e14\u4e0d\u5c11\u4e8e6\u4f4d",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (password != confirmedPassword) {
                                // This match is checked last, so a mismatch is reported only after
                                // both format rules pass. For example, "Abc123" against "Abc124"
                                // reaches this toast.
                                Toast.makeText(
                                    activity,
                                    "\u5bc6\u7801\u548c\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // The loading dialog is set up the same way as for login and is
                                // given, with the activity, to both register consumers.
                                val dialog = MaterialDialog(activity, ModalDialog)
                                dialog.customView(R.layout.dialog_loading)
                                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                                val map = HashMap<String?, Any?>()
                                map["username"] = account
                                map["password"] = password
                                // Scheduling matches login: the call runs on the io scheduler and
                                // its results arrive on the main thread.
                                val observer = UserApiClient.instance.registerByUsername(map)!!.map(
                                    UserResponseMapper,
                                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(RegisterResultConsumer(dialog, activity), RegisterErrorConsumer(dialog, activity))
                                activity.compositeDisposable.add(observer)
                            }
                        }
                    }
                }
            }
            // 打开付费页面
            6 -> {
                val monthFragment = target as PersonalStatisticsMonthFragment
                // requireContext throws IllegalStateException if the fragment is not attached at
                // the time of the click.
                val context = monthFragment.requireContext()
                // Offerings are fetched with the fragment's context from G(). The result is routed
                // to paywallLauncher.
                PurchasesUtil.fetchOfferings(context, monthFragment.paywallLauncher)
            }
            // 查询订阅状态
            else -> {
                // Any action other than 3–6 lands here, so target must then be a
                // PersonalStatisticsWeekFragment.
                val weeklyFragment = target as PersonalStatisticsWeekFragment
                // The fragment is passed inside WeeklyStatisticsResultCallback, which receives the
                // customer-info result.
                HabitUtils.getCustomerInfo(WeeklyStatisticsResultCallback(weeklyFragment))
            }
        }
    }
}
