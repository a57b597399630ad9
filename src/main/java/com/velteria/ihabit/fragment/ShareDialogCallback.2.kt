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
import dialogs.queryMaxDialogWidth
import app.helpers.CommonHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the entitlement result before the yearly statistics are shared.
 */
class ShareDialogCallback(val fragment: PersonalStatisticsYearFragment): ResultCallback {
    override fun onEntitlementStatus(isPro: Boolean) {
        // Without pro, a toast is shown and offerings are fetched with the paywall launcher;
        // nothing is drawn.
        if (!isPro) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.pls_upgrade_to_pro_first),
                Toast.LENGTH_SHORT
            ).show()

            PurchasesUtil.fetchOfferings(fragment.requireContext(), fragment.paywallActivityLauncher)
            return
        }

        val habits = fragment.loadHabits()
        // An empty habit list stops here with a toast, before any bitmap is made.
        if (habits.isEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.no_check_in_habits_this_month),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The bitmap is drawn inside GlobalScope off the main thread; only the dialog work
        // switches to Dispatchers.Main.
        GlobalScope.launch {
            try {
                // The size comes from the first child, the full content of the scroll container. A
                // width or height of zero makes createBitmap throw.
                val bmHeight = fragment.svContainer.getChildAt(0).height
                val bmWidth = fragment.svContainer.getChildAt(0).width
                // render the whole scroll container into a bitmap
                val bm = fragment.svContainer.let {
                    val b = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
                    val c = Canvas(b)
                    it.run { draw(c.apply { drawColor(Color.TRANSPARENT) }) }
                    b
                }

                withContext(Dispatchers.Main) {
                    val dialog = MaterialDialog(fragment.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                    dialog.customView(R.layout.dialog_share_statistics_year_habits, noVerticalPadding = true)
                    val customView = dialog.getCustomView()
 
                    val dialogTime = customView.findViewById<TextView>(R.id.tv_year)
                    val sv_share = customView.findViewById<ScrollView>(R.id.sv_share)
                    val ivYear = customView.findViewById<ImageView>(R.id.iv_year)
 
                    // The year text uses the calendar, not yearState. The image ratio is
                    // bmWidth:bmHeight, so a 1080 by 3200 capture gives "1080:3200".
                    dialogTime.text = DateUtil.formatTime(fragment.calendar.timeInMillis, fragment.getString(R.string.format_yyyy)).toString()
 
                    (ivYear.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio =
                            "$bmWidth:$bmHeight"
                    ivYear.setImageBitmap(bm)
                    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
                    customView.findViewById<TextView>(R.id.tv_share)
                            .setOnClickListener {
                                // Sharing captures sv_share inside the dialog, not the fragment's
                                // container.
                                CommonHelpers.shareScrollViewAsImage(fragment.requireContext(), sv_share)
                                fragment.requireContext()
                                dialog.dismiss()
                            }

                    dialog.cornerRadius(res = R.dimen.md_corner_radius)
                    dialog.queryMaxDialogWidth(R.dimen.md_share_statistics_month_habits)
                    // Touches outside the sheet do not close it.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    dialog
                }
            } catch (e: Exception) {
                // Any failure while drawing or building the dialog is only printed, and no dialog
                // appears.
                e.printStackTrace()
            }
        }
    }
}
