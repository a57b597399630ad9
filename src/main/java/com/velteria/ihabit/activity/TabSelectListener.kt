package com.velteria.ihabit.activity

import app.habit.adapter.EmojiAdapter
import com.google.android.material.tabs.TabLayout

class TabSelectListener(val adapter: EmojiAdapter, val tabItems: HashMap<String, List<String>>) : TabLayout.d_2 {

    override fun a() {}

    /**
     * Lists the emojis keyed by tab.b. A key that is not in the map passes null to L.
     */
    override fun b(tab: TabLayout.g_2) {
        val list = tabItems[tab.b]
        adapter.L(list)
    }

    override fun c(tab: TabLayout.g_2) {}
}
