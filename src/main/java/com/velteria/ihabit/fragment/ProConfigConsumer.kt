/*
 * Handles a response cast to HttpResult<ProConfig>. On code 0 with data, it copies isPro and
 * proValidDate into UserSession's app config. Otherwise it clears both fields on the config passed
 * in. Either way, the config passed in is saved to the database.
 */
package com.velteria.ihabit.fragment

import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.AppConfig
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.ProConfig
import session.UserSession

class ProConfigConsumer<T>(val config: AppConfig) : io.reactivex.rxjava3.functions.Consumer<T> {
    @Throws(java.lang.Exception::class)
    override fun accept(t: T) {
        // The cast is unchecked, so a payload of another data type fails only when data is read.
        val result = t as HttpResult<ProConfig>
        if (result.code == 0 && result.data != null) {
            val appConfig = UserSession.getAppConfig()
            appConfig.isPro = result.data!!.isPro
            appConfig.proValidDate = result.data!!.proValidDate
        } else {
            config.apply {
                isPro = false
                proValidDate = 0L
            }
        }
        DatabaseHelper.getDatabase().appConfigDao().saveAppConfig(config)
    }

}
