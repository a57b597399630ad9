// Stand-in for emoji2-views' EmojiTextView (androidx.emoji2:emoji2-views, not served): a text view
// that shows its text (emoji included) with the platform's own emoji font.
package androidx.emoji2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
