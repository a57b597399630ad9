// Stand-in for SlantedTextView (com.haozhang.lib, not served here): a plain TextView showing its
// text (android:text) level, without the slanted band.
package com.haozhang.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class SlantedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
