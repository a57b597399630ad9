/*
 * Gives every app activity a shared lifecycle. onCreate sets up the immersion status bar with dark
 * text, creates a CompositeDisposable for subscriptions and registers with the default EventBus.
 * onDestroy disposes that container and unregisters. onPause and onResume are final and only call
 * super. The empty EmptyEvent subscriber ensures the class has a @Subscribe method, which
 * EventBus.register requires.
 */
package com.velteria.ihabit.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.ImmersionBar
import com.velteria.ihabit.model.EmptyEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(){

    /**
     * This field is lateinit, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var compositeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.barParams.fits = true
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later()
        }
        immersionBar.init()

        compositeDisposable = CompositeDisposable()
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

    }

    /**
     * Declared final so subclasses cannot skip disposing subscriptions or the matching unregister call.
     */
    final override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels every subscription that subclasses added, and the container cannot
        // take new ones afterwards.
        compositeDisposable.dispose()
        EventBus.getDefault().unregister(this)
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEmptyEvent(event: EmptyEvent) {}
}
