// Part of the colour picker stand-in (com.flask.colorpicker, not served): the listener that
// ColorPickerView calls with the colour picked when the finger lifts.
package com.flask.colorpicker

interface OnColorSelectedListener {
    fun onColorSelected(color: Int)
}
