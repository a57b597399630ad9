/*
 * Serves as one of two callbacks through untyped fields: call() removes the source strings from
 * the presenter's store, and the item click sets the emoji view's text to d[pos].
 */
package app.habit

import android.view.View
import androidx.emoji2.widget.EmojiTextView
import app.habit.adapter.EmojiAdapter
import app.sync.SyncGuard
import com.chad.library.adapter4.BaseQuickAdapter

class EmojiTextBinder(val target: Any, val source: Any) :
    SyncGuard.Callable, BaseQuickAdapter.c<Any> {
    /**
     * Each cast throws ClassCastException unless target and source match this callback's types.
     */
    override fun call(): Any? {
        (target as HabitPresenter).store.removeAll(source as Iterable<String>)
        return null
    }

    override fun b(adapter: BaseQuickAdapter<Any, *>, view: View, pos: Int) {
        (target as EmojiTextView).text =
            (source as EmojiAdapter).d[pos]
    }
}
