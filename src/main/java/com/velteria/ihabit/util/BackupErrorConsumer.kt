/*
 * Ends a failed backup: casts the emitted value to Throwable, clears AppHelpers.backupInProgress,
 * and shows a short toast with its message.
 */
package com.velteria.ihabit.util

import android.content.Context
import android.widget.Toast

class BackupErrorConsumer<T>(private val context: Context) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        com.loper7.date_time_picker.ext.AppHelpers.backupInProgress = false
        Toast.makeText(context, "备份失败：" + throwable.message, Toast.LENGTH_SHORT).show()
    }
}
