/*
 * Shows a bottom sheet that previews a weekly punch count bitmap, already captured by the caller,
 * together with the habit's colour, title, optional description and icon. show() builds and
 * displays the sheet and returns it, so it has to be called from the main thread like any view
 * work. The dialog's share button shares its scroll content as an image and then dismisses the
 * sheet, and its cancel button only dismisses. Nothing here catches exceptions, so a null habit or
 * a bad colour string throws out of show().
 */
package com.velteria.ihabit.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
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

class SharePunchCountWeekDialog(private val activity: HabitStatisticsActivity, private val bitmap: Bitmap) {
    fun show():MaterialDialog {
        // The bitmap already exists when show() runs, so making these controls visible has no
        // effect on it.
        activity.sivPunchCountPreWeek.visibility = View.VISIBLE
        activity.sivPunchCountNextWeek.visibility = View.VISIBLE
        val sharePunchCountWeekDialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
            .customView(R.layout.dialog_share_statistics_punch_count_week, noVerticalPadding = true)
        val tv_share: View = sharePunchCountWeekDialog.getCustomView()
        val sv_share: ScrollView = tv_share.findViewById(R.id.sv_share)
        val iv_month: ImageView = tv_share.findViewById(R.id.iv_punch_count_week)
        val layoutParams = iv_month.layoutParams as ConstraintLayout.LayoutParams
        // The ratio comes from clPunchCountWeek's current size, e.g. 1000x400 gives "1000:400". It
        // matches the bitmap only if the bitmap was captured from that view at this size.
        layoutParams.dimensionRatio = "" + activity.clPunchCountWeek.width + ":" + activity.clPunchCountWeek.height
        iv_month.setImageBitmap(bitmap)
        val iv_color: CircleImageView = tv_share.findViewById(R.id.iv_color)
        // Throws for a null habit or colour, or for a string parseColor rejects, and the exception
        // reaches the caller of show().
        iv_color.setColorFilter(Color.parseColor(activity.habit!!.color!!))
        val tv_habit_title: TextView = tv_share.findViewById(R.id.tv_habit_title)
        tv_habit_title.text = activity.habit!!.title
        val tv_habit_desc: TextView = tv_share.findViewById(R.id.tv_habit_desc)
        // isEmpty is true for both null and "", and in either case the description row is hidden
        // rather than left blank.
        if(TextUtils.isEmpty(activity.habit!!.desc))
            tv_habit_desc.visibility= View.GONE
        else {
            tv_habit_desc.visibility = View.VISIBLE
            tv_habit_desc.text = activity.habit!!.desc
        }
        val etv_icon: EmojiTextView = tv_share.findViewById(R.id.etv_icon)
        etv_icon.text = activity.habit!!.icon
        tv_share.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog(sharePunchCountWeekDialog,it) }
        tv_share.findViewById<View>(R.id.tv_share).setOnClickListener { sharePunchCountWeekView(activity,sv_share,sharePunchCountWeekDialog,it) }
        sharePunchCountWeekDialog.cornerRadius(res = R.dimen.md_corner_radius)
        // Reuses the month dialog's peek height dimension.
        sharePunchCountWeekDialog.setPeekHeight(res = R.dimen.md_share_statistics_month_habits)
        // Taps outside the sheet do not close it; the cancel and share buttons both call dismiss.
        sharePunchCountWeekDialog.setCanceledOnTouchOutside(false)
        sharePunchCountWeekDialog.show()
        // Returned so the caller can keep a handle to the shown dialog.
        return sharePunchCountWeekDialog
    }

    private fun dismissDialog(dialog: MaterialDialog, it: View?) {
        dialog.dismiss()
    }

    private fun sharePunchCountWeekView(
        activity: HabitStatisticsActivity,
        sv_share: ScrollView,
        shareStatisticsDialog: MaterialDialog,
        it: View?
    ) {
        // Shares the dialog's rendered scroll content, with the habit header, rather than the
        // bitmap field alone, and dismisses only after that call returns.
        CommonHelpers.shareScrollViewImage(activity, sv_share)
        shareStatisticsDialog.dismiss()
    }
}
