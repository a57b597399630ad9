/*
 * Saves the tapped display mode and announces it. onClick indexes valueList by the adapter
 * position, so the list must line up row for row with the adapter. It then writes the config row,
 * posts the event and closes the dialog.
 */
package androidx.fragment.app

import android.view.View
import app.habit.adapter.ShowModeAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.fragment.SettingFragment
import com.velteria.ihabit.model.ShowModeEvent
import org.greenrobot.eventbus.EventBus
import session.UserSession

/**
 * Display-mode picker of the settings page: the chosen row's value (日视图 / 周视图 / 年视图) is saved
 * as AppConfig.showMode and posted as ShowModeEvent, then the sheet closes.
 */
class ShowModeItemClickListener(
    val fragment: SettingFragment,
    val adapter: ShowModeAdapter,
    val valueList: List<String?>,
    val dialog: MaterialDialog
) : BaseQuickAdapter.OnItemClickListener<String> {
    override fun onClick(adapter: BaseQuickAdapter<String, *>, view: View, position: Int) {
        val config = UserSession.getAppConfig()
        // A null entry at the tapped position throws here, before anything is saved or posted.
        config.showMode = valueList[position]!!
        DatabaseHelper.getDatabase().appConfigDao().saveAppConfig(config)
        EventBus.getDefault().post(ShowModeEvent(config.showMode))
        dialog.dismiss()
    }
}
