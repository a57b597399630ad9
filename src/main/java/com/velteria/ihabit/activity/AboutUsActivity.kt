/*
 * Shows the About Us screen. The back icon hands its clicks to ScreenClickListener with action
 * code 3, and taps on the version label go to AboutUsClickListener.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.search.ScreenClickListener
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_us)

        // 返回按钮
        val backButton = findViewById<ImageView>(R.id.iv_back)
        backButton.setOnClickListener(ScreenClickListener(3, this))

        // 版本信息
        val versionTextView = findViewById<TextView>(R.id.tv_app_version)
        versionTextView.setOnClickListener(AboutUsClickListener())
        // The label shows a fixed string rather than a version read from the package.
        versionTextView.text = "v1.5.4"
    }
}
