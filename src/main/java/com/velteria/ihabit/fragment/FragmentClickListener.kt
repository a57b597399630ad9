/*
 * Routes a click by action. With 0, it opens the habit-adding screen from the home fragment. With
 * any other value, it fetches offerings for the paywall from the year statistics fragment.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.view.View
import base.BaseFragment
import com.velteria.ihabit.activity.AddHabitActivity
import com.velteria.ihabit.util.PurchasesUtil

/**
 * action 0 needs a HomeFragment host. Any other value needs a YearStatisticsFragment. A
 * mismatch makes the cast throw.
 */
class FragmentClickListener(private val host: BaseFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (host as HomeFragment).apply {
                    startActivity(
                        Intent(
                            requireContext(),
                            AddHabitActivity::class.java
                        )
                    )
                }
            }
            else -> {
                (host as YearStatisticsFragment).apply {
                    // The fetch gets the fragment's own paywallLauncher.
                    PurchasesUtil.fetchOfferings(requireContext(), paywallLauncher)
                }
            }
        }
    }
}
