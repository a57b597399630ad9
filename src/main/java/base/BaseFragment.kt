/*
 * Registration with the default EventBus is tied to onCreate and onDestroy, so subclasses also get
 * events while they are off screen.
 */
package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velteria.ihabit.model.EmptyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the tab fragments: registers them with the event bus while they exist, as BaseActivity
 * does for activities, so that their @Subscribe handlers receive events.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEmptyEvent(event: EmptyEvent) {}
}
