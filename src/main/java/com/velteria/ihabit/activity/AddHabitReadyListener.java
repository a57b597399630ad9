package com.velteria.ihabit.activity;

import com.flask.colorpicker.OnColorChangedListener;

public final class AddHabitReadyListener implements OnColorChangedListener {
    @Override
    public final void onColorChanged(int selectedColor) {
        int i = AddHabitActivity.NO_VALUE;
    }
}
