/*
 * Handles the result of a pro-status check before sharing weekly check-in times. A non-pro user
 * sees a toast and the paywall offerings are fetched. A pro user has both week arrows hidden, and
 * the share dialog is then launched on the main dispatcher.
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


class SharePunchTmProListener (private val activity: HabitStatisticsActivity) : ResultCallback{
    override fun onResult(isPro: Boolean) {
        if(!isPro) {
            Toast.makeText(activity, activity.getString(R.string.pls_upgrade_to_pro_first),
                Toast.LENGTH_SHORT
            ).show()
            PurchasesUtil.fetchOfferings(activity, activity.paywallActivityLauncher)
        } else {
            // INVISIBLE, unlike GONE, keeps the arrows' layout space, so nothing around them
            // moves.
            activity.sivPunchTmPreWeek.visibility = View.INVISIBLE
            activity.sivPunchTmNextWeek.visibility = View.INVISIBLE
            GlobalScope.launch(Dispatchers.Main) { activity.showSharePunchTmWeekDialog() }
        }
    }
}
