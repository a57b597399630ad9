// Stand-in for ShadowLayout (com.lihang, not served here): a plain FrameLayout that holds its
// children. It draws no shadow and reads none of the library's attributes.
package com.lihang

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
