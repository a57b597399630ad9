/*
 * Only a confirmed text does anything in this dialog callback: it posts an UpdateSummaryTask for
 * the given list position to run 300 ms later on the list's queue, and every other callback is
 * empty.
 */
package com.velteria.ihabit.fragment

import app.dialog.DialogCallback

class SummaryCallback(
    private val fragment: MyDayFragment,
    private val position: Int
) : DialogCallback {
    override fun onValueChanged(value: Double, formattedValue: String) {}
    override fun onTextConfirmed(text: String) {
        fragment.habitList.postDelayed(
            UpdateSummaryTask(fragment, position, text),
            300
        )
    }

    override fun onCancel() {}
    override fun onDateSelected(timestamp: Long) {}
    override fun onValueChangedWithTime(value: Double, formattedText: String, timestamp: Long) {
    }
}
