/*
 * Displays the static widget list layout; the only behavior it adds is a back icon that finishes
 * the activity.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.widget.ImageView
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity

class WidgetsListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widgets_list)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

}
