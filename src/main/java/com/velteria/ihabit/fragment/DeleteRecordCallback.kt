/*
 * Answers a MyDayFragment dialog: on cancel it queues DeleteRecordRunnable for the given position
 * on habitList.
 */
package com.velteria.ihabit.fragment

import app.dialog.DialogCallback

/**
 * Only onCancel acts. The other callbacks are ignored.
 */
class DeleteRecordCallback(val fragment: MyDayFragment, val position: Int) : DialogCallback {
    override fun onValueChanged( newValue: Double,  timestampText: String){}
    override fun onTextConfirmed(value: String ){}
    override fun onDateSelected( timestamp: Long){}
    override fun onValueChangedWithTime( newValue: Double,  noteText: String, timestamp: Long){}
    /**
     * postDelayed runs the runnable on habitList's UI thread after 300 ms, not at once.
     */
    override fun onCancel() {
        //在list中删除本次打卡记录
        fragment.habitList.postDelayed(
            DeleteRecordRunnable(fragment, position),
            300
        )
    }
}
