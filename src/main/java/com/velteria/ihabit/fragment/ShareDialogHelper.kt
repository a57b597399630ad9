/*
 * Button handlers for the share preview dialog, each called with the dialog and the tapped view.
 */
package com.velteria.ihabit.fragment

import android.view.View
import android.widget.ScrollView
import app.helpers.CommonHelpers
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The share preview dialogs' buttons: cancel closes the dialog, share sends the preview's scroll
 * view as an image and then closes it.
 */
object ShareDialogHelper {
    fun onCancelClick(dialog: MaterialDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * The image share is started before the dialog is dismissed.
     */
    fun shareScreenshot(fragment: YearStatisticsFragment, scrollView: ScrollView, dialog: MaterialDialog, v: View) {
        CommonHelpers.shareScrollViewImage(fragment.requireContext(), scrollView)
        dialog.dismiss()
    }
}
