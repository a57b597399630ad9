/*
 * A colour-picker listener that drops every live colour change.
 */
package com.velteria.ihabit.activity;

import com.flask.colorpicker.OnColorChangedListener;

public final class ColorChangeIgnoringListener implements OnColorChangedListener {
    @Override
    public final void onColorChanged(int selectedColor) {
    }
}
