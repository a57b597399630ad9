/*
 * Gives Glance widgets rounded backgrounds on every API level. From API 31 the modifier gets a
 * solid background plus Glance's cornerRadius. Below that, a rounded rectangle is drawn into a
 * bitmap and used as an image background. The shorter overloads all call cornerRadiusCompat with
 * wrapWidth false and convert a Dp or Int radius to float dp. Below API 31 the shape is drawn at
 * exactly widthDp × heightDp, so callers pass the element's own dp size.
 */
package com.velteria.ihabit.glance

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider

/**
 * 圆角兼容工具扩展函数
 * 
 * Android 12+ 系统原生支持 cornerRadius 修饰符。
 * Android 12 以下（API < 31）使用 drawable 渲染圆角背景。
 * 
 * @param context Context，用于访问资源
 * @param radiusDp 圆角半径（dp）
 * @param bgColor 背景颜色（ARGB int，如 0xFFF5F5F5.toInt()）
 * @param widthDp 目标宽度（dp）
 * @param heightDp 目标高度（dp）
 * @param wrapWidth Android 12+ 上是否同时设置宽度和高度
 */
fun GlanceModifier.cornerRadiusCompat(
    context: Context,
    radiusDp: Float,
    bgColor: Int,
    widthDp: Int,
    heightDp: Int,
    wrapWidth: Boolean
): GlanceModifier {
    // API 31 and up draw the rounded corners natively, with no bitmap.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Android 12+：直接使用系统 cornerRadius
        if (wrapWidth) {
            // Only this path sets the size. Otherwise the caller must size the element.
            this
                .width(widthDp.dp)
                .height(heightDp.dp)
                .background(ColorProvider(Color(bgColor)))
                .cornerRadius(radiusDp.dp)
        } else {
            this
                .background(ColorProvider(Color(bgColor)))
                .cornerRadius(radiusDp.dp)
        }
    } else {
        // Android 12 以下：使用 drawable 渲染圆角矩形，再转为位图作为背景
        val radiusPx = (context.resources.displayMetrics.density * radiusDp + 0.5f).toInt().toFloat()
        // Each of the four corners takes an x and a y radius, all set to the same value.
        val radii = FloatArray(8) { radiusPx }

        // The radius is rounded to whole pixels like the sizes below but kept as a float. For
        // example, 20dp at density 3 gives 60.5, so every corner gets 60f.
        val shapeDrawable = ShapeDrawable(
            RoundRectShape(radii, null, null)
        ).apply {
            this.paint.color = bgColor
            this.paint.style = Paint.Style.FILL
            this.paint.isAntiAlias = true
            // Assigning flags replaces the whole flag set with just anti-aliasing, which matches
            // isAntiAlias above.
            this.paint.flags = Paint.ANTI_ALIAS_FLAG
        }

        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 100dp at density
        // 2.75 gives 275.5, which becomes 275px.
        val width = (widthDp * context.resources.displayMetrics.density + 0.5f).toInt()
        // Height rounds the same way as width, so the bitmap is the element's dp size in device
        // pixels.
        val height = (heightDp * context.resources.displayMetrics.density + 0.5f).toInt()
        // The width and height must be at least 1px, or bitmap creation throws.
        val bitmap = shapeDrawable.toBitmap(width, height)

        // 以位图作为背景
        this.background(ImageProvider(bitmap))
    }
}

/**
 * 简化版本：wrapWidth 固定为 false
 */
fun GlanceModifier.cornerRadiusCompatSimple(
    context: Context,
    radiusDp: Float,
    bgColor: Int,
    containerWidthDp: Int,
    containerHeightDp: Int
): GlanceModifier {
    // With wrapWidth false, the sizes matter only below API 31.
    return cornerRadiusCompat(context, radiusDp, bgColor, containerWidthDp, containerHeightDp, false)
}

/**
 * The forms the widgets also call: the radius as a Dp, and the month widget's named form.
 */
fun GlanceModifier.cornerRadiusCompatSimple(context: Context, radius: Dp, bgColor: Int, widthDp: Int, heightDp: Int) =
    cornerRadiusCompat(context, radius.value, bgColor, widthDp, heightDp, false)

/**
 * Dp form with wrapWidth false. radius.value is the plain dp number, so 20.dp becomes 20f and the
 * result equals the float form.
 */
fun GlanceModifier.cornerRadiusCompat(context: Context, radius: Dp, bgColor: Int, widthDp: Int, heightDp: Int) =
    cornerRadiusCompat(context, radius.value, bgColor, widthDp, heightDp, false)

/**
 * Plain-function form that takes the modifier as an argument and an Int radius, converted with
 * toFloat before the same call.
 */
fun cornerRadiusCompatSimple(modifier: GlanceModifier, context: Context, cornerRadius: Int, bgColor: Int, width: Int, height: Int) =
    modifier.cornerRadiusCompat(context, cornerRadius.toFloat(), bgColor, width, height, false)
