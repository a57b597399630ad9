package com.velteria.ihabit.fragment

class IntValueFormatter : w4.d_2() {
    override fun a(value: Float): String {
        // toInt truncates toward zero, e.g. 2.9 shows "2" and -1.5 shows "-1".
        return value.toInt().toString()
    }
}
