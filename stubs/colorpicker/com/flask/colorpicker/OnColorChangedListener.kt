// Part of the colour picker stand-in (com.flask.colorpicker, not served): the listener that
// ColorPickerView calls while the colour under the finger changes.
package com.flask.colorpicker

interface OnColorChangedListener {
    fun onColorChanged(selectedColor: Int)
}
