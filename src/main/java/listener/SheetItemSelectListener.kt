/*
 * Item-click listener for the bottom-sheet lists. The picked row is handled according to kind, and
 * the sheet is always dismissed afterwards.
 */
package listener

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import org.greenrobot.eventbus.EventBus
import session.UserSession
import java.util.Calendar

/**
 * Row picker of a bottom sheet. Kind 1: the habit chosen for a widget is shown on the widget
 * configuration screen. Kind 2: the week start chosen in settings (row 0 Sunday, 1
 * Monday) is saved as AppConfig.weekStart, applied to DateUtil and posted as ChangeWeekStartEvent.
 */
class SheetItemSelectListener<T : Any>(val kind: Int, val host: Any, val items: Any, val dialog: MaterialDialog) :
    BaseQuickAdapter.OnItemClickListener<T> {
    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (kind) {
            1 -> {
                val activity = host as ConfigurationWidgetActivity
                // items must be a List of Habit indexed like the adapter's rows.
                activity.habit = (items as List<*>)[position] as Habit
                activity.renderHabit()
            }
            2 -> {
                val config = UserSession.getAppConfig()
                // The raw row position is stored, so the row order 0 = Sunday, 1 = Monday is also
                // the stored format.
                config.weekStart = position
                DatabaseHelper.getDatabase().appConfigDao().saveAppConfig(config)
                DateUtil.weekStart = if (position == 0) Calendar.SUNDAY else Calendar.MONDAY
                // Posted last, after the config is saved and DateUtil is updated, so handlers such
                // as the settings screen's refresh run with the new week start in place.
                EventBus.getDefault().post(ChangeWeekStartEvent())
            }
        }
        dialog.dismiss()
    }
}
