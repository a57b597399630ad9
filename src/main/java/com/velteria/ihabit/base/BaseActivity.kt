package com.velteria.ihabit.base

import aa.b_2
import aa.h_2
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.f_2
import com.velteria.ihabit.model.EmptyEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(){

    /**
     * This is assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var compositeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val immersionBar = f_2.l(this)
        immersionBar.d(true)
        immersionBar.h.e = true
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later()
        }
        immersionBar.f()

        compositeDisposable = CompositeDisposable()
        // Paired with the k call in onDestroy.
        b_2.b().i(this)

    }

    /**
     * Declared final so subclasses cannot skip disposing subscriptions or the matching b_2 call.
     */
    final override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), so subscriptions stay live through the parent's teardown.
        compositeDisposable.dispose()
        b_2.b().k(this)
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
    }

    @h_2(threadMode = ThreadMode.MAIN)
    fun onReceiveEmptyEvent(event: EmptyEvent) {}
}
