// Stands in for androidx.emoji2.widget.EmojiTextView (emoji2-views, not served): a plain text view
// that shows the text it is given (the platform draws the emoji).
package androidx.emoji2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
