package com.velteria.ihabit.fragment

import android.view.View

/**
 * Every mode value does the same thing: show celebrateAnimation and run the same call on it.
 */
class CelebrateRunnable(val fragment: HomeFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.celebrateAnimation.visibility = View.VISIBLE
                fragment.celebrateAnimation.playAnimation()
            }
            else -> {
                fragment.celebrateAnimation.visibility = View.VISIBLE
                fragment.celebrateAnimation.playAnimation()

            }
        }
    }
}
