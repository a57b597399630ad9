package com.velteria.ihabit.fragment

class IntLabelFormatter : w4.d_2() {
    override fun a(value: Float): String {
        // Truncates toward zero like IntValueFormatter: 4.99 shows "4".
        return value.toInt().toString()
    }
}
