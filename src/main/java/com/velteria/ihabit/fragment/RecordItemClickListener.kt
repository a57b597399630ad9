/*
 * Handles taps on item children. With action 0 the host must be a HomeFragment. Tapping an already
 * complete habit opens a bottom-sheet prompt to delete that day's check-in. Otherwise the tap adds
 * a check-in entry, saves the record, vibrates briefly and animates the row's progress bar,
 * handing it a CheckInCompleteListener. With any other action the host must be a MyDayFragment:
 * the row's swipe menu closes and the check-in summary dialog opens, with SummaryCallback bound to
 * that position. A mismatched host makes the cast throw.
 */
package com.velteria.ihabit.fragment

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter4.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.DialogClickListener
import com.velteria.ihabit.activity.DialogDismissListener
import com.velteria.ihabit.custom.widget.HorizontalProgressBar
import com.velteria.ihabit.model.CheckInEntry
import com.velteria.ihabit.util.HabitUtils
import app.dialog.DialogUtil
import app.helpers.CommonHelpers

class RecordItemClickListener<T : Any>(private val host: BaseFragment, private val action: Int) : BaseQuickAdapter.OnItemChildClickListener<T> {
    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (action) {
            0 -> {
                (host as HomeFragment).apply {
                    // Each !! requires the row at position to carry both a habit and a check-in
                    // record.
                    val habit = habitAdapter!!.items[position].habit!!
                    val checkInRecord = habitAdapter!!.items[position].checkInRecord!!
                    val checkInTmArray = checkInRecord.checkInTmArray

                    // A complete record is never checked in again; the tap becomes a delete prompt
                    // instead.
                    if (HabitUtils.isRecordComplete(habit, checkInRecord)) {
                        // 如果任务已经完成，再次点击，删除打卡签到数据，恢复到未完成状态
                        val record = habitAdapter!!.items[position]
                        val recordDate = record.checkInRecord!!.recordDate

                        // The bottom sheet wraps its height to the dialog layout.
                        val materialDialog = MaterialDialog(
                            requireContext(), BottomSheet(
                                LayoutMode.WRAP_CONTENT
                            )
                        )
                        materialDialog.customView(R.layout.dialog_delete_checkin_record)
                        val customView = materialDialog.getCustomView()
                        // The prompt text is filled from the habit title and the record's date.
                        customView.findViewById<TextView>(R.id.tv_content).text =
                            requireContext().getString(R.string.are_you_sure_to_delete_all_day_record, record.habit!!.title, recordDate)
                        customView.findViewById<TextView>(R.id.tv_cancel)
                            .setOnClickListener(DialogDismissListener(materialDialog, 2))
                        // Confirming hands the dialog, this fragment and the row item to
                        // DialogClickListener.
                        customView.findViewById<TextView>(R.id.tv_confirmed)
                            .setOnClickListener(DialogClickListener(materialDialog, this, record))

                        //设置对话框整体圆角半径
                        materialDialog.cornerRadius(res = R.dimen.md_corner_radius)
                        materialDialog.show()

                        // The early return means no entry is added and no vibration plays while
                        // the prompt is open.
                        return
                    }

                    // Each tap appends one entry holding the current time, the habit's step count
                    // and its difficulty, so repeated taps in a day accumulate entries. punchMode
                    // must be non-null.
                    checkInTmArray.add(
                        CheckInEntry(System.currentTimeMillis(),habit.punchMode!!.stepCount,habit.diffRate)
                    )
                    // 记录打卡时间
                    checkInRecord.updateTm = System.currentTimeMillis()
                    // The record is saved before the vibration and animation, so trouble in those
                    // steps cannot lose the check-in.
                    CommonHelpers.saveCheckInRecord(checkInRecord)

                    // 点按震动
                    val context = requireContext()
                    // Any vibration error is caught and only printed, so the progress update below
                    // still runs.
                    try {
                        val vibrator: Vibrator
                        // From Android 12 (S) the vibrator comes from VibratorManager; earlier
                        // versions read VIBRATOR_SERVICE directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val manager =
                                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                            vibrator = manager.defaultVibrator
                        } else {
                            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        // From Q a 100 ms one-shot effect at default strength is used; earlier
                        // versions call the older vibrate(100), which also lasts 100 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    100L, VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        } else {
                            vibrator.vibrate(100)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The lookup uses layout position, and holder!! requires that row to be laid
                    // out at the moment of the tap.
                    val holder =
                            habitAdapter!!.recyclerView.findViewHolderForLayoutPosition(position)
                    // progressPair.second is scaled by 100 and truncated to an int: 0.755 gives
                    // 75, and 1.0 gives 100.
                    val progressPair = HabitUtils.getProgressPair(habit, checkInRecord)
                    holder!!.itemView.findViewById<HorizontalProgressBar>(R.id.pb_progress_total)
                        .setProgress((progressPair.second * 100).toInt(),true, CheckInCompleteListener(habit, checkInRecord, this))
                }
            }
            else -> {
                (host as MyDayFragment).apply {
                    // 关闭侧滑菜单
                    val holder = myDayAdapter.recyclerView.findViewHolderForLayoutPosition(position) as RecyclerView.ViewHolder
                    // The swipe menu is reset before the dialog opens, so the row does not stay
                    // slid open behind it.
                    holder.itemView.findViewById<EasySwipeMenuLayout>(R.id.swipe_check_in).resetStatus()

                    // 显示打卡总结
                    val context = requireContext()
                    // The item must be a MyDayRecordContainer with non-null checkInEntry.
                    val checkInEntry = myDayAdapter.items[position].checkInEntry!!
                    // A null summary is shown as empty text, and SummaryCallback keeps the
                    // fragment and row position for the dialog's result.
                    DialogUtil.showCheckInSummary(context,checkInEntry.summary ?: "",SummaryCallback(this, position))
                }
            }
        }
    }
}
