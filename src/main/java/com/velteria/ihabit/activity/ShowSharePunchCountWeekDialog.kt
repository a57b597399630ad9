/*
 * Snapshots the clPunchCountWeek view into a bitmap, then on the main dispatcher opens a
 * bottom-sheet dialog that shows the snapshot with the habit's color, title, optional description
 * and icon. The bitmap is drawn in the caller's coroutine context, before the switch to Main. The
 * share button passes the dialog's scroll view, not the bare bitmap, to
 * CommonHelpers.shareScrollViewImage, so the shared image includes the habit header. Any
 * exception, including ones rethrown from inside withContext, is caught and printed, so a failure
 * simply shows no dialog.
 */
package com.velteria.ihabit.activity

import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.createBitmap
import androidx.emoji2.widget.EmojiTextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import app.helpers.CommonHelpers
import de.hdodenhof.circleimageview.CircleImageView
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Show share punch count week dialog
 * 展示分享周内打卡次数弹框
 */
internal suspend fun HabitStatisticsActivity.showSharePunchCountWeekDialog() {
    try {
        // 视图截图
        val bitmap = createBitmap(clPunchCountWeek.width, clPunchCountWeek.height)
        Canvas(bitmap).let {
            it.drawColor(Color.TRANSPARENT)
            // 将view画到Canvas上
            clPunchCountWeek.draw(it)
        }
        withContext(Dispatchers.Main) {
            // The arrows are shown only after the bitmap was drawn, so the snapshot keeps whatever
            // visibility they had during capture.
            sivPunchCountPreWeek.visibility = View.VISIBLE
            sivPunchCountNextWeek.visibility = View.VISIBLE
            val shareDialog = MaterialDialog(this@showSharePunchCountWeekDialog, BottomSheet(
                LayoutMode.WRAP_CONTENT
            )).apply {
                customView(R.layout.dialog_share_statistics_punch_count_week,
                    scrollable = false,
                    horizontalPadding = true)
                val customView = getCustomView()
                // 截图显示的scrollview
                val svShare = customView.findViewById<ScrollView>(R.id.sv_share)
                val ivPunchCountWeek = customView.findViewById<ImageView>(R.id.iv_punch_count_week)
                (ivPunchCountWeek.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "${clPunchCountWeek.width}:${clPunchCountWeek.height}"
                ivPunchCountWeek.setImageBitmap(bitmap)
                val ivColor = customView.findViewById<CircleImageView>(R.id.iv_color)
                // habit and its color must be non-null, and parseColor throws on a malformed color
                // string; either failure escapes withContext and lands in the catch.
                ivColor.setColorFilter(Color.parseColor(habit!!.color!!))
                val tvHabitTitle = customView.findViewById<TextView>(R.id.tv_habit_title)
                tvHabitTitle.text = habit!!.title
                val tvHabitDesc = customView.findViewById<TextView>(R.id.tv_habit_desc)
                // Both a null and an empty description hide the line, so the layout closes the
                // gap.
                if(TextUtils.isEmpty(habit!!.desc)){
                    tvHabitDesc.visibility = View.GONE
                }else{
                    tvHabitDesc.visibility = View.VISIBLE
                    tvHabitDesc.text = habit!!.desc
                }
                val etvIcon = customView.findViewById<EmojiTextView>(R.id.etv_icon)
                etvIcon.text = habit!!.icon
                //取消
                customView.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener {
                        dismiss()
                    }
                //分享
                customView.findViewById<TextView>(R.id.tv_share)
                    .setOnClickListener {
                        // The scroll view holds the snapshot plus the habit header, so the whole
                        // card is shared; the dialog is then dismissed.
                        CommonHelpers.shareScrollViewImage(
this@showSharePunchCountWeekDialog, svShare)
                        dismiss()
                    }
                //底部弹出弹框背景圆角
                cornerRadius(res = R.dimen.md_corner_radius)
                //底部距离屏幕底部一定高度
                setPeekHeight(res = R.dimen.md_share_statistics_month_habits)
                // 禁止点击空白处退出弹框
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    } catch (e: Exception) {
        // Errors are only printed; the caller gets no signal that the dialog failed to appear.
        e.printStackTrace()
    }
}
