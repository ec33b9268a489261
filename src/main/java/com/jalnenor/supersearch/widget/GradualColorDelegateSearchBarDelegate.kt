/*
 * A search bar whose background is a vertical linear gradient, built by setGradient from the given
 * colors and stop positions.
 */
package com.jalnenor.supersearch.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet

/**
 * 渐变背景的搜索栏：a top-to-bottom gradient behind the bar
 */
class GradualColorDelegateSearchBarDelegate(context: Context, attrs: AttributeSet? = null) : SearchBarDelegate(context, attrs) {

    fun setGradient(colors: IntArray, stops: FloatArray) {
        val drawable = PaintDrawable()
        // the shader factory is used only when a shape is set
        drawable.shape = RectShape()
        // The factory builds a new gradient for each size it is given, so it spans the view's
        // current height. LinearGradient needs stops to be null or as long as colors.
        drawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader =
                LinearGradient(0f, 0f, 0f, height.toFloat(), colors, stops, Shader.TileMode.CLAMP)
        }
        background = drawable
    }
}
