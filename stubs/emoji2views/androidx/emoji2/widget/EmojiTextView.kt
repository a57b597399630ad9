// Stand-in for androidx.emoji2:emoji2-views' EmojiTextView (not served here): a plain TextView.
// The platform font draws the emoji; EmojiCompat is not applied.
package androidx.emoji2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
