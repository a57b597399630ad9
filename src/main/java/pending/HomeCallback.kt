// Temporary (see README.md here): the home area's callback, as far as DialogClickListener names it.
package androidx.compose.ui.platform

class r_2(val item: Any, val mode: Int, val target: Any) : Runnable {
    override fun run() {}
}
