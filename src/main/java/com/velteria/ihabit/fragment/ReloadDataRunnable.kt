/*
 * Mode 0 sets selectedTimeMillis to now, reloads the week's data and then redraws the charts. Any
 * other mode only redraws the charts from the data already loaded.
 */
package com.velteria.ihabit.fragment

class ReloadDataRunnable(val fragment: PersonalStatisticsWeekFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.selectedTimeMillis.value = System.currentTimeMillis()
                fragment.loadWeekData()
                fragment.updateCharts()
            }
            else -> {
                fragment.updateCharts()
            }
        }
    }
}
