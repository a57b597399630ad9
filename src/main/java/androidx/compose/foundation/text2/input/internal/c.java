/*
 * Forwards a pair of text input values, together with two captured collaborators, to a platform
 * session helper.
 */
package androidx.compose.foundation.text2.input.internal;

public final class c implements androidx.compose.foundation.text2.input.l_2.a_2 {
    public final f_2 a;
    public final androidx.compose.ui.text.input.p_2 b;

    public c(f_2 a, androidx.compose.ui.text.input.p_2 b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Holds no state beyond the two constructor references, which are passed through unchanged on
     * each call.
     */
    @Override
    public final void a(androidx.compose.foundation.text2.input.i_2 first, androidx.compose.foundation.text2.input.j_2 second) {
        AndroidTextInputSession_androidKt$platformSpecificTextInputSession$2$1.a(a, b, first, second);
    }
}
