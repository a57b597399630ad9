// Temporary (see README.md here): other areas' classes, as far as the server branch's files name them.
package com.velteria.ihabit.fragment

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.velteria.ihabit.util.ResultCallback

class SettingFragment : base.BaseFragment()

class PersonalStatisticsMonthFragment : base.BaseFragment() {
    lateinit var paywallActivityLauncher: PaywallActivityLauncher
    fun G() = requireContext()
}

class PersonalStatisticsWeekFragment : base.BaseFragment()

class InitWeeklyStatisticsCallback(val fragment: PersonalStatisticsWeekFragment) : ResultCallback {
    override fun onResult(success: Boolean) {}
}
