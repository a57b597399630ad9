/*
 * Handles navigation buttons by mode. Mode 0 closes the habit management screen, mode 1 flips the
 * register screen between its two modes, and other values close the widgets list.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.velteria.ihabit.base.BaseActivity

class NavigateClickListener(val target: BaseActivity, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as HabitManagementActivity
                activity.finish()
            }

            1 -> {
                val activity = target as RegisterActivity
                // Any mode other than 0 flips to 0, so values outside 0 and 1 also reset to 0.
                val newMode = if (activity.mode == 0) {
                    1
                } else 0
                activity.switchMode(newMode)
            }

            else -> {
                val activity = target as WidgetsListActivity
                activity.finish()
            }
        }
    }
}
