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
import com.afollestad.materialdialogs.customview.a_2
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.PurchasesUtil
import com.velteria.ihabit.util.ResultCallback
import dialog.DialogSizing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.ShareUtil

/**
 * Sharing is gated by entitlement. Without it, a toast is shown and the paywall offerings are
 * fetched. With it, the statistics are captured into a bitmap and shown in a bottom-sheet preview.
 */
class ShareDialogCallback(private val fragment: PersonalStatisticsMonthFragment) : ResultCallback {
    override fun onEntitlementStatus(result: Boolean) {
        if (!result) {
            Toast.makeText(fragment.G(), fragment.j(R.string.pls_upgrade_to_pro_first), Toast.LENGTH_SHORT).show()
            val context = fragment.G()
            val paywallActivityLauncher = fragment.paywallActivityLauncher
            PurchasesUtil.fetchOfferings(context, paywallActivityLauncher)
        } else {
            // When the month has no habits, nothing is rendered and only a toast is shown.
            if (fragment.getHabits().isEmpty()) {
                Toast.makeText(
                    fragment.G(),
                    fragment.j(R.string.no_check_in_habits_this_month),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The launch uses GlobalScope's default dispatcher, and only the dialog work
                // switches to Main. Any exception is printed, and the preview then never appears.
                GlobalScope.launch {
                    try {
                        // The size comes from the first child of svContainer, so the bitmap covers
                        // the whole scroll content rather than just the visible part.
                        // Bitmap.createBitmap throws if either size is zero, and the catch below
                        // absorbs that.
                        val height = fragment.svContainer.getChildAt(0).height
                        val width = fragment.svContainer.getChildAt(0).width
                        val view = fragment.svContainer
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
                            val shareDialog = MaterialDialog(
                                fragment.G(),
                                BottomSheet(LayoutMode.WRAP_CONTENT)
                            )
                            a_2.a(
                                shareDialog,
                                R.layout.dialog_share_statistics_month_habits,
                                false,
                                true,
                                false,
                                54
                            )
                            val shareContent = a_2.b(shareDialog)
                            val tvMonth = shareContent.findViewById<TextView>(R.id.tv_month)
                            val svShare = shareContent.findViewById<ScrollView>(R.id.sv_share)
                            val ivMonth = shareContent.findViewById<ImageView>(R.id.iv_month)
                            tvMonth.text = DateUtil.formatTime(
                                fragment.calendar.timeInMillis,
                                fragment.j(R.string.format_yyyy_mm)
                            )
                            val layoutParams = ivMonth.layoutParams as ConstraintLayout.b_2
                            // The string is the capture's width:height, for example a 1080 by 2400
                            // capture gives "1080:2400".
                            layoutParams.B = "$width:$height"
                            ivMonth.setImageBitmap(bitmap)
                            shareContent.findViewById<TextView>(R.id.tv_cancel)
                                .setOnClickListener {
                                    shareDialog.dismiss()
                                }
                            shareContent.findViewById<TextView>(R.id.tv_share)
                                .setOnClickListener {
                                    val context = fragment.G()
                                    // This shares the svShare view from the dialog layout, not the
                                    // bitmap object itself.
                                    ShareUtil.shareView(context, svShare)
                                    fragment.G()
                                    shareDialog.dismiss()
                                }
                            MaterialDialog.a(shareDialog, R.dimen.md_corner_radius)
                            DialogSizing.setMaxWidth(shareDialog, R.dimen.md_share_statistics_month_habits)
                            // Tapping outside the sheet does not dismiss the preview.
                            shareDialog.setCanceledOnTouchOutside(false)
                            shareDialog.show()
                            shareDialog
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
