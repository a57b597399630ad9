/*
 * Acts on a Pro-status check for the month-share action. For Pro users it hides the share and
 * month-navigation controls, then captures and shows the share dialog on the main thread. Other
 * users get an upgrade toast, and offerings are fetched with the activity's paywall launcher.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.Toast
import com.velteria.ihabit.R
import com.velteria.ihabit.util.PurchasesUtil
import com.velteria.ihabit.util.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProStatusListener(
    val activity: HabitStatisticsActivity // 持有引用
) : ResultCallback {

    override fun onResult(isPro: Boolean) {
        if (isPro) {
            activity.sivShareMonth.visibility = View.GONE
            activity.sivPreMonth.visibility = View.GONE
            activity.sivNextMonth.visibility = View.GONE
            // 创建一个协程，在主线程截图并弹出分享框（视图只能在主线程绘制）
            // `GlobalScope` 意味着它的生命周期超出常规的UI界面
            GlobalScope.launch(Dispatchers.Main) {
                activity.captureShareMonthDialog()

            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.pls_upgrade_to_pro_first), Toast.LENGTH_SHORT).show()
            // The launcher is taken from the activity so the paywall result returns there.
            val launcher = activity.paywallActivityLauncher
            PurchasesUtil.fetchOfferings(activity, launcher)
        }
    }
}
