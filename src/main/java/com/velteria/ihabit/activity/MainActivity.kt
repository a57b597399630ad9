/*
 * Builds the main screen: four pages in a ViewPager2 are linked to a TabLayout through
 * TabLayoutMediator, and each tab uses a custom layout with an icon and a title. Icons, titles and
 * fragments sit in three parallel lists indexed by tab position, and the adapter takes its page
 * count from the icon list. The mediator callback styles each tab when it is built, and the
 * selection listener then restyles tabs through updateTabStyle, so the selected tab is drawn in
 * the primary color and the rest in grey. At the end of onCreate, a subscription listener is
 * registered on the shared Purchases instance.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.revenuecat.purchases.Purchases
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.fragment.HomeFragment
import com.velteria.ihabit.fragment.MyDayFragment
import com.velteria.ihabit.fragment.PersonalStatisticsFragment
import com.velteria.ihabit.fragment.SettingFragment
import com.velteria.ihabit.util.SubscriptionStatusListener

class MainActivity : BaseActivity() {

    companion object{
        const val DEFAULT_TAB = 0 //主页面默认显示选项卡
        /**
         * 更新选项卡样式
         */
        private fun updateTabStyle(
            activity: MainActivity,
            tab: TabLayout.Tab,
            icon: Int,
            title: String,
        ) {
            // 找到自定义布局中的 ImageView 和 TextView 进行操作
            val customView = tab.customView!!
            // The custom view must already be set, which the mediator callback does with
            // tab_item_main; on a tab without one, the non-null assertion above throws.
            val imageView = customView.findViewById<ImageView>(R.id.tab_icon)
            val textView = customView.findViewById<TextView>(R.id.tab_title)
            imageView.setImageResource(icon)
            textView.text = title
            val tabLayout = tab.parent
            if (tabLayout != null) {
                val selectIndex = tabLayout.selectedTabPosition
                // selectedTabPosition is -1 when nothing is selected, so only the tab whose
                // position equals the selection turns primary; e.g. with selection 2, tab 2 is
                // primary and tab 0 gets text_999.
                if (selectIndex != -1 && selectIndex == tab.position) {
                    imageView.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                } else {
                    imageView.setColorFilter(ContextCompat.getColor(activity, R.color.text_999))
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.text_999))
                }
            } else {
                // Unlike the mediator callback, which falls back to grey for a tab without a
                // parent, this path throws.
                throw IllegalArgumentException("Tab not attached to a TabLayout")
            }
        }

    }

    /**
     * ViewPager2 with TabLayout
     */
    lateinit var vpContainer: ViewPager2
    lateinit var tlTab: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // 处理SplashScreen
        installSplashScreen()
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // tabIcons, tabTitles and pageList are parallel: index i of each describes the same tab,
        // so all three must keep the same order and length, because the listener and the mediator
        // index them by tab position.
        val tabIcons =
            listOf(R.mipmap.ic_home, R.mipmap.ic_habits_statistics, R.mipmap.ic_my_day, R.mipmap.ic_setting)
        val tabTitles = listOf(
            getString(R.string.tab_home),
            getString(R.string.tab_statistics),
            getString(R.string.tab_timeline),
            getString(R.string.tab_setting))
        // These fragment instances are created once here, and the adapter hands them back as-is
        // instead of building new ones.
        val pageList = arrayListOf(
            HomeFragment(),
            PersonalStatisticsFragment(),
            MyDayFragment(),
            SettingFragment()
        )
        // The views can only be looked up after setContentView has inflated activity_main.
        tlTab = findViewById(R.id.tl_tab)
        vpContainer = findViewById(R.id.vp_container)
        // 预加载条目页面数量
        vpContainer.offscreenPageLimit = 4
        // 禁用侧滑，仅通过TabLayout切换页面
        vpContainer.isUserInputEnabled = false
        // Init ViewPager2 with TabLayout
        vpContainer.adapter = TabPagerAdapter(this, tabIcons, pageList)
        // tab选择监听器
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val icon = tabIcons.get(tab.position)
                val title = tabTitles.get(tab.position)
                updateTabStyle(this@MainActivity, tab, icon, title)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The selected position has already moved on, so the tab left is drawn grey.
                updateTabStyle(this@MainActivity, tab!!, tabIcons.get(tab.position), tabTitles.get(tab.position))
            }

            // Reselecting repaints the same tab; since it is still the selected position, it stays
            // primary.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val icon = tabIcons.get(tab.position)
                val title = tabTitles.get(tab.position)
                updateTabStyle(this@MainActivity, tab, icon, title)
            }
        })

        // This runs once per position when the mediator builds the tabs: each tab gets its icon and
        // title, and the selected one the primary color.
        val tabLayoutMediator = TabLayoutMediator(
            tlTab,
            vpContainer
        ) { tab, position ->
            tab.setCustomView(R.layout.tab_item_main)
            // This repeats the logic of updateTabStyle, but it takes colors from the custom view's
            // context and paints a tab without a parent grey instead of throwing.
            run {
                // 找到自定义布局中的 ImageView 和 TextView 进行操作
                val customView = tab.customView!!
                val imageView = customView.findViewById<ImageView>(R.id.tab_icon)
                val textView = customView.findViewById<TextView>(R.id.tab_title)
                imageView.setImageResource(tabIcons[position])
                textView.text = tabTitles[position]
                val tabLayout = tab.parent
                if (tabLayout != null) {
                    val index = tabLayout.selectedTabPosition
                    if (index != -1 && index == tab.position) {
                        imageView.setColorFilter(ContextCompat.getColor(customView.context, R.color.colorPrimary))
                        textView.setTextColor(ContextCompat.getColor(customView.context, R.color.colorPrimary))
                    } else {
                        imageView.setColorFilter(ContextCompat.getColor(customView.context, R.color.text_999))
                        textView.setTextColor(ContextCompat.getColor(customView.context, R.color.text_999))
                    }
                } else {
                    imageView.setColorFilter(ContextCompat.getColor(customView.context, R.color.text_999))
                    textView.setTextColor(ContextCompat.getColor(customView.context, R.color.text_999))
                }
            }
        }
        // attach builds the tabs from the adapter's item count and runs the callback above once
        // per position; the tabs and their custom views exist only after this call.
        tabLayoutMediator.attach()
        // 统一订阅状态刷新
        Purchases.sharedInstance.updatedCustomerInfoListener = SubscriptionStatusListener()
    }

    /**
     * The item count comes from icons, so pageList must hold at least as many fragments, or
     * createFragment goes out of bounds.
     */
    @Suppress("RemoveRedundantQualifierName")
    class TabPagerAdapter(activity: MainActivity, val icons: List<Int>, val pageList: List<BaseFragment>): FragmentStateAdapter(
        activity.supportFragmentManager,
        activity.lifecycle
    ) {
        override fun getItemCount(): Int = icons.size

        /**
         * This returns the prebuilt instance for the position rather than creating a fresh
         * fragment.
         */
        override fun createFragment(position: Int): Fragment = pageList[position]
    }
}
