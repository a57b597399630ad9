/*
 * Captures a transformed text field state and three collaborators, then passes them with the
 * editor info to a platform session helper that builds the input connection.
 */
package androidx.compose.foundation.text2.input.internal;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.compose.ui.platform.a1_2;

public final class b_2 implements a1_2 {
    public final TransformedTextFieldState a;
    public final androidx.compose.ui.text.input.p_2 b;
    public final f_2 c;
    public final function.UnaryFunction d;

    public b_2(TransformedTextFieldState a, androidx.compose.ui.text.input.p_2 b, f_2 c, function.UnaryFunction d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Each call forwards the same captured references plus the supplied editor info, so every
     * connection created here shares one text field state.
     */
    public final InputConnection a(EditorInfo info) {
        f_2 c = this.c;
        function.UnaryFunction d = this.d;
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$2.a(a, b, c, d, info);
    }
}
