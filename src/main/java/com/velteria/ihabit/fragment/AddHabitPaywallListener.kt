/*
 * Loads the current user's habits when the callback delivers its result. If there are three or
 * more habits and the result is false, it fetches offerings through the fragment's paywall
 * launcher; otherwise it starts AddHabitActivity.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import com.velteria.ihabit.activity.AddHabitActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.util.PurchasesUtil
import session.UserSession

class AddHabitPaywallListener(val fragment: HomeFragment) :
    com.velteria.ihabit.util.ResultCallback {

    override fun onResult(result: Boolean) {
        val habits = DatabaseHelper.getDatabase().habitDao().queryHabits(UserSession.getUserId())
        // A null habit list, fewer than three habits, or a true result all fall through to opening
        // AddHabitActivity.
        if (habits != null && habits.size >= 3 && result.not()) {
            PurchasesUtil.fetchOfferings(fragment.requireContext(), fragment.paywallActivityLauncher)
        } else {
            val intent = Intent(fragment.requireContext(), AddHabitActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
