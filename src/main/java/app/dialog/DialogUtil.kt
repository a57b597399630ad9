/*
 * Holds one helper that builds a bottom sheet from a custom layout, wires its two text buttons to
 * listener objects and shows it. Both listeners share the same dialog instance, so either one can
 * dismiss it.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R

object DialogUtil {

    /**
     * Shows a bottom sheet prefilled with text. Confirm sends the edited text to the callback;
     * cancel is handled by SheetCancelClickListener with mode 1.
     */
    @JvmStatic
    fun showCheckInSummary(
        context: Context,
        text: String,
        onClickListener: DialogCallback
    ) {

        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(R.layout.dialog_check_in_summary)

        // Works only after customView has set the layout. The lookups below depend on the ids
        // defined in dialog_check_in_summary.
        val view = dialog.getCustomView()
        val record: MaterialEditText = view.findViewById(R.id.met_record)
        // The prefilled text is what ConfirmClickListener reads back if the user confirms without
        // editing.
        record.setText(text)
        val cancelTv: TextView = view.findViewById(R.id.tv_cancel)
        cancelTv.setOnClickListener(
            SheetCancelClickListener(1, dialog)
        )
        val confirmedTv: TextView = view.findViewById(R.id.tv_confirmed)
        confirmedTv.setOnClickListener(
            ConfirmClickListener(dialog, onClickListener, record)
        )

        dialog.cornerRadius(res = R.dimen.md_corner_radius)

        dialog.maxWidth(res = R.dimen.md_share_statistics_month_habits)
        // Touches outside the sheet do not close it, which leaves the two buttons as the intended
        // exits.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

}
