package com.velteria.ihabit.activity;

import listener.OnReadyListener;

public final class ColorChangeIgnoringListener implements OnReadyListener {
    @Override
    public final void onReady() {
    }
}
