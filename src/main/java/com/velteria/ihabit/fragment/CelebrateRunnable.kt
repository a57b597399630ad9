package com.velteria.ihabit.fragment

import android.view.View

/**
 * Every mode value does the same thing: show lavCelebrate and run the same call on it.
 */
class CelebrateRunnable(val fragment: HomeFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.lavCelebrate.visibility = View.VISIBLE
                fragment.lavCelebrate.playAnimation()
            }
            else -> {
                fragment.lavCelebrate.visibility = View.VISIBLE
                fragment.lavCelebrate.playAnimation()

            }
        }
    }
}
