/*
 * Renders the month statistics view into a bitmap, then shows a bottom sheet that previews that
 * image next to the habit's colour, title, description and icon. The drawing runs on whatever
 * dispatcher the caller uses, and the dialog is built and shown inside withContext on the main
 * thread. The dialog's share button shares its scroll content as an image and then dismisses the
 * sheet, and its cancel button only dismisses. Any exception, from capture through showing, is
 * printed and swallowed, so on failure no dialog appears and the caller gets no signal.
 */
package com.velteria.ihabit.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R

import app.helpers.CommonHelpers

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HabitStatisticsActivity.captureShareMonthDialog() {
    try {
        // createBitmap throws for a zero width or height, such as when slMonth has not been laid
        // out yet, and the catch below swallows that.
        val bmp = Bitmap.createBitmap(slMonth.width, slMonth.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Whatever slMonth does not paint stays transparent in the image.
        canvas.drawColor(Color.TRANSPARENT)
        slMonth.draw(canvas)
        withContext(Dispatchers.Main) {
            // These controls are only made visible after the capture above, so the bitmap shows
            // them with the visibility they had when it was drawn.
            sivShareMonth.visibility = View.VISIBLE
            sivPreMonth.visibility = View.VISIBLE
            sivNextMonth.visibility = View.VISIBLE
            val shareStatisticsDialog = MaterialDialog(this@captureShareMonthDialog, BottomSheet(LayoutMode.WRAP_CONTENT))
                .customView(R.layout.dialog_share_statistics_month_habit, noVerticalPadding = true)
            val tv_share: View = shareStatisticsDialog.getCustomView()
            val sv_share: ScrollView = tv_share.findViewById(R.id.sv_share)
            val iv_month: ImageView = tv_share.findViewById(R.id.iv_month)
            val layoutParams = iv_month.layoutParams as ConstraintLayout.LayoutParams
            // The ratio keeps the preview in the captured view's proportions; a 1080x720 view
            // gives "1080:720".
            layoutParams.dimensionRatio = "" + slMonth.width + ":" + slMonth.height
            iv_month.setImageBitmap(bmp)
            val iv_color: CircleImageView = tv_share.findViewById(R.id.iv_color)
            // A null habit or colour, or a colour string parseColor cannot read, throws here and
            // ends in the catch below, before the dialog is shown.
            iv_color.setColorFilter(Color.parseColor(habit!!.color!!))
            val tv_habit_title: TextView = tv_share.findViewById(R.id.tv_habit_title)
            tv_habit_title.text = habit!!.title
            val tv_habit_desc: TextView = tv_share.findViewById(R.id.tv_habit_desc)
            tv_habit_desc.text = habit!!.desc
            val etv_icon: EmojiTextView = tv_share.findViewById(R.id.etv_icon)
            etv_icon.text = habit!!.icon
            tv_share.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog(shareStatisticsDialog,it) }
            // Shares the dialog's scroll content, which holds the preview plus the habit header,
            // not the raw bitmap.
            tv_share.findViewById<View>(R.id.tv_share).setOnClickListener { shareMonthView(this@captureShareMonthDialog,sv_share,shareStatisticsDialog,it) }
            shareStatisticsDialog.cornerRadius(res = R.dimen.md_corner_radius)
            shareStatisticsDialog.setPeekHeight(res = R.dimen.md_share_statistics_month_habits)
            shareStatisticsDialog.setCanceledOnTouchOutside(false)
            shareStatisticsDialog.show()
            shareStatisticsDialog
        }
    }catch (e: Exception){
        // Errors are only logged, with no retry and no message to the user.
        e.printStackTrace()
    }
}

private fun dismissDialog(shareStatisticsDialog: MaterialDialog, it: View?) {
    shareStatisticsDialog.dismiss()
}

/**
 * Shares first and dismisses afterwards, so the scroll view is still part of the open dialog while
 * CommonHelpers handles it.
 */
private fun shareMonthView(
    activity: HabitStatisticsActivity,
    sv_share: ScrollView,
    shareStatisticsDialog: MaterialDialog,
    it: View?
) {
    CommonHelpers.shareScrollViewImage(activity, sv_share)

    shareStatisticsDialog.dismiss()
}
