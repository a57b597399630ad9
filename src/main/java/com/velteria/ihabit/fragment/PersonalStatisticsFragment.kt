/*
 * Shows week, month and year statistics as ViewPager2 pages tied to a TabLayout, and sends the
 * share tap to the handler for the page on screen. The three page fragments are built once with
 * this fragment and handed out by the adapter, so the share handlers act on the same instances the
 * pager shows.
 */
package com.velteria.ihabit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.google.android.material.search.ScreenClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velteria.ihabit.R
import com.velteria.ihabit.util.HabitUtils

/**
 * The Statistics tab: week, month and year pages under a tab row, and a share button that shares
 * the page shown (each share checks the entitlement first).
 */
class PersonalStatisticsFragment : BaseFragment() {
    val weekFragment = PersonalStatisticsWeekFragment()
    val monthFragment = PersonalStatisticsMonthFragment()
    val yearFragment = YearStatisticsFragment()
    lateinit var vpContainer: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_personal_statistics, container, false)
        val pages = listOf<Fragment>(weekFragment, monthFragment, yearFragment)
        val titles = listOf(R.string.week, R.string.month, R.string.year)
        vpContainer = rootView.findViewById(R.id.vp_container)
        // A limit of 3 keeps every page alive once built, since no page is more than 2 away from
        // the current one.
        vpContainer.offscreenPageLimit = pages.size
        vpContainer.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        // Attached after the adapter is set, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(rootView.findViewById<TabLayout>(R.id.tl_type), vpContainer) { tab, position ->
            tab.text = getString(titles[position])
        }.attach()
        rootView.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // currentItem 0 is the week page and 1 the month page; any other value, in practice 2,
            // shares the year page.
            when (vpContainer.currentItem) {
                // The week page goes straight to ScreenClickListener with the tapped view, while
                // month and year pass a ShareDialogCallback to HabitUtils.getCustomerInfo.
                0 -> ScreenClickListener(0, weekFragment).onClick(it)
                1 -> HabitUtils.getCustomerInfo(ShareDialogCallback(monthFragment))
                else -> HabitUtils.getCustomerInfo(ShareDialogCallback(yearFragment))
            }
        }
        return rootView
    }
}
