/*
 * Click listener that closes one of three activities, chosen by an integer code given at
 * construction. The target is stored as a KeyEvent.Callback, which every Activity implements, and
 * is cast to its concrete activity type only when the click happens.
 */
package com.google.android.material.search

import android.view.KeyEvent
import android.view.View
import com.velteria.ihabit.activity.ContactUsActivity
import com.velteria.ihabit.activity.RegisterActivity
import com.velteria.ihabit.activity.WeeklyReportActivity

// action 决定点击时对 target 执行的操作
class FinishClickListener(private val target: KeyEvent.Callback, private val action: Int) :
    View.OnClickListener {
    /**
     * The target must match the action: 1 a ContactUsActivity, 2 a
     * RegisterActivity, anything else a WeeklyReportActivity. A mismatch throws ClassCastException
     * on click.
     */
    override fun onClick(v: View) {
        when (action) {
            1 -> {
                val contactUs =
                    target as ContactUsActivity
                // Only the target activity is finished; the clicked view is never used.
                contactUs.finish()
            }

            2 -> {
                val register = target as RegisterActivity
                register.finish()
            }

            else -> {
                // Any action value not listed above ends up here.
                val weeklyReportActivity =
                    target as WeeklyReportActivity
                weeklyReportActivity.finish()
            }
        }
    }
}
