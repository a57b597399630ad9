/*
 * Builds a shareable preview for either the month or the year statistics fragment, depending on a
 * boolean result. A false result shows an upgrade toast and calls PurchasesUtil.fetchOfferings
 * with the fragment's paywallLauncher. A true result with no habits shows a toast instead.
 * Otherwise the fragment's scrollContainer is drawn into a bitmap and shown in a bottom sheet
 * dialog, whose share button passes the dialog's own scroll view to
 * CommonHelpers.shareScrollViewImage. The month and year paths repeat the same steps, each with
 * its own layout, view ids and date format.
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

/**
 * The private constructor is reached only through the two public ones, so exactly one of
 * monthFragment and yearFragment is non-null.
 */
class ShareDialogCallback private constructor(private val monthFragment: PersonalStatisticsMonthFragment?, private val yearFragment: YearStatisticsFragment?) : ResultCallback {
    constructor(fragment: PersonalStatisticsMonthFragment) : this(fragment, null)
    constructor(fragment: YearStatisticsFragment) : this(null, fragment)
    /**
     * This getter throws if monthFragment is null. onResult reads it only after returning early
     * for a non-null yearFragment, so it is used only on the month path.
     */
    private val fragment get() = monthFragment!!
    override fun onResult(result: Boolean) {
        // A year fragment takes every case through shareYear, with result passed as isPro, so the
        // code below handles only the month fragment.
        if (yearFragment != null) return shareYear(yearFragment, result)
        if (!result) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.pls_upgrade_to_pro_first), Toast.LENGTH_SHORT).show()
            val context = fragment.requireContext()
            val paywallLauncher = fragment.paywallLauncher
            PurchasesUtil.fetchOfferings(context, paywallLauncher)
        } else {
            // Month habits come from fragment.getHabits(), while the year path calls loadHabits().
            // On either path an empty list ends with the toast and no capture.
            if (fragment.getHabits().isEmpty()) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.no_check_in_habits_this_month),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The launch runs on Main, since views are drawn only there. Any exception is
                // printed, and the preview then never appears.
                GlobalScope.launch(Dispatchers.Main) {
                    // Any failure in the capture or the dialog setup lands in the catch. This
                    // includes a null first child when scrollContainer has none, since
                    // ViewGroup.getChildAt returns null for an index out of range.
                    try {
                        // The size comes from the first child of scrollContainer, so the bitmap covers
                        // the whole scroll content rather than just the visible part.
                        // Bitmap.createBitmap throws if either size is zero, and the catch below
                        // absorbs that.
                        val height = fragment.scrollContainer.getChildAt(0).height
                        val width = fragment.scrollContainer.getChildAt(0).width
                        val view = fragment.scrollContainer
                        // Render the statistics content into a bitmap for the share preview
                        val bitmap = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        canvas.drawColor(Color.TRANSPARENT)
                        view.draw(canvas)
                        withContext(Dispatchers.Main) {
                            // The month dialog sets scrollable and horizontalPadding to false,
                            // while the year dialog sets only noVerticalPadding and leaves the
                            // others at the library defaults.
                            val shareDialog = MaterialDialog(
                                fragment.requireContext(),
                                BottomSheet(LayoutMode.WRAP_CONTENT)
                            )
                            shareDialog.customView(
                                R.layout.dialog_share_statistics_month_habits,
                                scrollable = false,
                                noVerticalPadding = true,
                                horizontalPadding = false
                            )
                            val shareContent = shareDialog.getCustomView()
                            val tvMonth = shareContent.findViewById<TextView>(R.id.tv_month)
                            val svShare = shareContent.findViewById<ScrollView>(R.id.sv_share)
                            val ivMonth = shareContent.findViewById<ImageView>(R.id.iv_month)
                            // tv_month formats fragment.calendar with format_yyyy_mm, the same
                            // pattern the month listeners use for the title, so the dialog names
                            // the month currently shown.
                            tvMonth.text = DateUtil.formatTime(
                                fragment.calendar.timeInMillis,
                                fragment.getString(R.string.format_yyyy_mm)
                            )
                            val layoutParams = ivMonth.layoutParams as ConstraintLayout.LayoutParams
                            // The image keeps the capture's proportions: a 720 by 2000 capture
                            // sets the ratio to "720:2000".
                            layoutParams.dimensionRatio = "$width:$height"
                            ivMonth.setImageBitmap(bitmap)
                            shareContent.findViewById<TextView>(R.id.tv_cancel)
                                .setOnClickListener {
                                    shareDialog.dismiss()
                                }
                            shareContent.findViewById<TextView>(R.id.tv_share)
                                .setOnClickListener {
                                    // The context is fetched when the button is clicked, so
                                    // requireContext throws if the fragment is no longer attached
                                    // by then.
                                    val context = fragment.requireContext()
                                    CommonHelpers.shareScrollViewImage(context, svShare)
                                    shareDialog.dismiss()
                                }
                            shareDialog.cornerRadius(res = R.dimen.md_corner_radius)
                            shareDialog.maxWidth(res = R.dimen.md_share_statistics_month_habits)
                            // Touching outside the sheet does not close it, while tv_cancel and
                            // tv_share both call dismiss.
                            shareDialog.setCanceledOnTouchOutside(false)
                            shareDialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as the month path on the year fragment, but returns early at each
     * check instead of nesting branches.
     */
    private fun shareYear(fragment: YearStatisticsFragment, isPro: Boolean) {
        if (!isPro) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.pls_upgrade_to_pro_first),
                Toast.LENGTH_SHORT
            ).show()

            // As on the month path, the upgrade toast is followed by PurchasesUtil.fetchOfferings
            // with this fragment's paywallLauncher, and nothing is captured.
            PurchasesUtil.fetchOfferings(fragment.requireContext(), fragment.paywallLauncher)
            return
        }

        // loadHabits() runs synchronously inside onResult, before any coroutine starts, so an
        // empty list returns without launching one.
        val habits = fragment.loadHabits()
        if (habits.isEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.no_check_in_habits_this_month),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The bitmap is drawn inside GlobalScope on the main thread, where views are drawn.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // A missing first child or a zero size throws here or in createBitmap, and the
                // catch below prints it, so no dialog appears.
                val bmHeight = fragment.scrollContainer.getChildAt(0).height
                val bmWidth = fragment.scrollContainer.getChildAt(0).width
                // render the whole scroll container into a bitmap
                val bitmap = fragment.scrollContainer.let {
                    val capture = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(capture)
                    it.run { draw(canvas.apply { drawColor(Color.TRANSPARENT) }) }
                    capture
                }

                withContext(Dispatchers.Main) {
                    val dialog = MaterialDialog(fragment.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                    dialog.customView(R.layout.dialog_share_statistics_year_habits, noVerticalPadding = true)
                    val customView = dialog.getCustomView()
 
                    val tvYear = customView.findViewById<TextView>(R.id.tv_year)
                    val svShare = customView.findViewById<ScrollView>(R.id.sv_share)
                    val ivYear = customView.findViewById<ImageView>(R.id.iv_year)
 
                    // The year text uses the calendar, not year. The image ratio is
                    // bmWidth:bmHeight, so a 1080 by 3200 capture gives "1080:3200".
                    tvYear.text = DateUtil.formatTime(fragment.calendar.timeInMillis, fragment.getString(R.string.format_yyyy))
 
                    (ivYear.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                            "$bmWidth:$bmHeight"
                    ivYear.setImageBitmap(bitmap)
                    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
                    customView.findViewById<TextView>(R.id.tv_share)
                            .setOnClickListener {
                                // Sharing captures svShare inside the dialog, not the fragment's
                                // container.
                                CommonHelpers.shareScrollViewImage(fragment.requireContext(), svShare)
                                dialog.dismiss()
                            }

                    dialog.cornerRadius(res = R.dimen.md_corner_radius)
                    // maxWidth uses the same md_share_statistics_month_habits dimen as the month
                    // dialog, so both sheets share one width limit.
                    dialog.maxWidth(res = R.dimen.md_share_statistics_month_habits)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
