/*
 * Shows the Contact Us screen. Its only behavior is a back icon whose listener finishes the
 * activity.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.widget.ImageView
import com.google.android.material.search.FinishClickListener
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity

class ContactUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contact_us)

        // 返回按钮
        val backButton = findViewById<ImageView>(R.id.iv_back)
        // Action 1 makes FinishClickListener cast this activity to ContactUsActivity and finish it.
        backButton.setOnClickListener(FinishClickListener(this, 1))
    }
}
