// Part of the colour picker stand-in (com.flask.colorpicker, not served): the listener that
// ColorPickerView calls with the colour picked when the finger lifts.
package colorpicker

interface ColorSelectedCallback {
    fun onColorSelected(color: Int)
}
