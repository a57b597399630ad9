/*
 * A click listener whose onClick ignores the clicked view and does nothing.
 */
package com.velteria.ihabit.activity;

import android.view.View;

public final class AboutUsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
