/*
 * Holds integer resource identifiers for the tooltip description and tooltip label strings.
 */
package androidx.compose.foundation;

public final class R$string {
    public static int tooltip_description = 2131821000;
    public static int tooltip_label = 2131821001;

    private R$string() {}
}
