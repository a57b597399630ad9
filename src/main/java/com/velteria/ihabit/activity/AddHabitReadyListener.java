package com.velteria.ihabit.activity;

import listener.OnReadyListener;

public final class AddHabitReadyListener implements OnReadyListener {
    @Override
    public final void onReady() {
        int i = AddHabitActivity.NO_VALUE;
    }
}
