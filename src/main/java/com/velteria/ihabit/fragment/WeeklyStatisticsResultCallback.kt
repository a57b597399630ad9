/*
 * Reacts to onResult(onPro) when the user shares weekly statistics. Without pro, it shows an
 * upgrade toast and starts fetching offerings through the fragment's paywall launcher. With pro
 * and at least one habit, it captures the fragment's scroll view into a bitmap and shows a
 * bottom-sheet dialog with that image, a year/week title and the week's date range. The dialog's
 * share button passes the dialog's own scroll view to CommonHelpers.shareScrollViewImage and then
 * closes the sheet.
 */
package com.velteria.ihabit.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.PurchasesUtil
import com.velteria.ihabit.util.ResultCallback
import app.helpers.CommonHelpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar

class WeeklyStatisticsResultCallback(val fragment: PersonalStatisticsWeekFragment) : ResultCallback {

    override fun onResult(onPro: Boolean) {
        if (!onPro) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.pls_upgrade_to_pro_first), Toast.LENGTH_SHORT).show()
            // Both the toast and the offerings fetch run only on the non-pro path, and no capture
            // happens.
            PurchasesUtil.fetchOfferings(fragment.requireContext(), fragment.paywallLauncher)

        } else {
            if (fragment.habits.isEmpty()) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_check_in_habits_this_week), Toast.LENGTH_SHORT).show()
                // With no habits, the method returns before any bitmap or dialog is created.
                return
            }

            // The coroutine runs on the main thread because it reads view sizes and draws views,
            // so the withContext(Dispatchers.Main) below stays on the same dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                val scrollView = fragment.scrollView
                // The bitmap size comes from the scroll view's single child, its full content
                // size. If that child has zero width or height, createBitmap throws
                // IllegalArgumentException before the try below.
                val height = scrollView.getChildAt(0).height
                val width = scrollView.getChildAt(0).width
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The canvas is cleared to transparent, so any area the view does not paint stays
                // see-through in the image.
                canvas.drawColor(Color.TRANSPARENT)
                scrollView.draw(canvas)

                // Any exception while building or showing the dialog ends the flow with no sheet
                // shown.
                try {
                    withContext(Dispatchers.Main) {
                        val materialDialog = MaterialDialog(fragment.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                                .customView(R.layout.dialog_share_statistics_weekly_habits, scrollable = false, noVerticalPadding = true)

                        materialDialog.apply {
                            val view = getCustomView()
                            val tvWeek = view.findViewById<TextView>(R.id.tv_week)
                            val tvWeekOfYear = view.findViewById<TextView>(R.id.tv_week_of_year)

                            // Year and week come from the same weekCalendar, so the header text
                            // and getWeekRange describe the same week. The year is the week's own,
                            // so a late-December week 1 belongs to the next year.
                            val weekOfYear = fragment.weekCalendar.get(Calendar.WEEK_OF_YEAR)
                            val year = fragment.weekCalendar.weekYear
                            // format_year_week takes the year first and the week number second,
                            // both as strings.
                            tvWeekOfYear.text = fragment.requireActivity().getString(R.string.format_year_week, year.toString(), weekOfYear.toString())

                            // The range is recomputed from year and week rather than read from
                            // weekRangeText. Both ends are formatted with the same format_mm_dd
                            // pattern.
                            val weekRange = DateUtil.getWeekRange(year, weekOfYear)
                            tvWeek.text = DateUtil.formatTime(weekRange.first.time, fragment.getString(R.string.format_mm_dd)) +
                                    " - " + DateUtil.formatTime(weekRange.second.time, fragment.getString(R.string.format_mm_dd))

                            val svShare = view.findViewById<ScrollView>(R.id.sv_share)

                            val ivMonth = view.findViewById<ImageView>(R.id.iv_month)
                            val params = ivMonth.layoutParams as ConstraintLayout.LayoutParams
                            // The ratio is built as "width:height" from composeViewBottom, e.g.
                            // 1080:2400, and ConstraintLayout uses it to size the image view.
                            params.dimensionRatio = "${fragment.composeViewBottom.width}:${fragment.composeViewBottom.height}"
                            ivMonth.setImageBitmap(bitmap)

                            val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                            tvCancel.setOnClickListener {
                                // Cancel only dismisses the sheet, and nothing is shared.
                                materialDialog.dismiss()
                            }

                            val tvShare = view.findViewById<TextView>(R.id.tv_share)
                            tvShare.setOnClickListener {
                                // The dialog's scroll view is shared here, not the fragment's. The
                                // sheet closes after the share call returns.
                                CommonHelpers.shareScrollViewImage(fragment.requireContext(), svShare!!)

                                materialDialog.dismiss()
                            }

                            cornerRadius(res = R.dimen.md_corner_radius)
                            // Touches outside the sheet do not dismiss it, so the cancel and share
                            // buttons are the visible ways to close it.
                            setCanceledOnTouchOutside(false)
                            // The sheet's maximum width is capped by the
                            // md_share_statistics_month_habits dimension.
                            maxWidth(res = R.dimen.md_share_statistics_month_habits)
                            show()
                        }
                    }
                } catch (e: Exception) {
                    // 分享对话框出错时忽略
                }
            }
        }
    }
}
