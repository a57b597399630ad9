package com.velteria.ihabit.activity

import app.habit.adapter.EmojiAdapter
import com.google.android.material.tabs.TabLayout

class TabSelectListener(val adapter: EmojiAdapter, val tabItems: HashMap<String, List<String>>) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Lists the emojis keyed by the tab text. A key that is not in the map passes null to submitList.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val list = tabItems[tab.text.toString()]
        adapter.submitList(list)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
