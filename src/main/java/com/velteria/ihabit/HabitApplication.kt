/*
 * Sets up process-wide services once, when the application process starts. onCreate first
 * publishes the application context through the companion field and hands itself to
 * DatabaseHelper, so later code can reach both without a Context of its own. It then starts the
 * Umeng analytics SDK (pre-init before init), EmojiCompat and RevenueCat Purchases. WorkManager
 * asks this class for its configuration the first time WorkManager is used.
 */
package com.velteria.ihabit

import android.app.Application
import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.work.Configuration
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.umeng.commonsdk.UMConfigure
import com.velteria.ihabit.db.DatabaseHelper
import emoji.ContextEmojiConfig

class HabitApplication : Application(), Configuration.Provider {
    // WorkManager starts on first use with this configuration (the widget refresh worker).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext

        DatabaseHelper.application = this

        // 友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "google")
        // 正式初始化友盟+
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "google",
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // 配置 EmojiCompat
        val config = ContextEmojiConfig(applicationContext)
        EmojiCompat.init(config)

        val purchasesConfiguration = PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build()
        Purchases.configure(purchasesConfiguration)
    }

    companion object {
        /**
         * Assigned in onCreate; because it is lateinit, reading it before Application.onCreate has
         * run throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }
}
