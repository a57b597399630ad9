/*
 * Posts a FinishedCheckInRecordEvent on the default EventBus whenever an animation it listens to
 * ends. Start, cancel and repeat notifications are ignored.
 */
package com.velteria.ihabit.fragment

import org.greenrobot.eventbus.EventBus
import com.velteria.ihabit.model.FinishedCheckInRecordEvent

class FinishedAnimatorListener : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {
        /*do nothing*/
    }

    override fun onAnimationEnd(animation: android.animation.Animator) {
        EventBus.getDefault().post(FinishedCheckInRecordEvent())
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so the event is posted then
     * too.
     */
    override fun onAnimationCancel(animation: android.animation.Animator) {
        /*do nothing*/
    }

    override fun onAnimationRepeat(animation: android.animation.Animator) {
        /*do nothing*/
    }
}
