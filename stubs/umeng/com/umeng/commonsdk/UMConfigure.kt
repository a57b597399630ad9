// Local stand-in for the analytics SDK's start-up calls (the served SDK's classes fail the JVM's
// bytecode verifier under Robolectric). It sends nothing anywhere: it only remembers that the app
// configured analytics, with which key and channel.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var initialized = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }

    /**
     * Drops deviceType and pushSecret and starts nothing, unlike the SDK, whose init starts its
     * reporting.
     */
    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        preInit(context, appKey, channel)
        initialized = true
    }
}
