/*
 * A text view that sizes its compound drawables to a fixed width and/or height by setting their
 * bounds directly, not by scaling. The size comes from the drawableWidth/drawableHeight styled
 * attributes or the matching properties, and changing either one re-applies bounds to the current
 * drawables. Every path that sets drawables ends in setCompoundDrawables, which applies the size
 * whenever either dimension is above 0. With both at 0, the stock intrinsic-size behaviour is
 * kept.
 */
package com.fenteno.framework.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

import gps.speedometer.gpsspeedometer.odometer.R

/**
 * 限制drawable大小的TextView
 * 限制的方式，是在加载drawable的时候就进行修改，没有使用scale
 */
class CustomDrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {
    private var _drawableWidth: Int = 0
    private var _drawableHeight: Int = 0

    /**
     * Setting either size immediately resizes the drawables already shown.
     */
    var drawableWidth: Int
        get() = _drawableWidth
        set(value) {
            _drawableWidth = value
            refreshDrawableBounds()
        }

    var drawableHeight: Int
        get() = _drawableHeight
        set(value) {
            _drawableHeight = value
            refreshDrawableBounds()
        }

    init {
        // With no attributes both sizes stay 0 and drawables keep their intrinsic size. Drawables
        // set while the superclass constructor ran saw the fields as 0, so the refresh below
        // resizes them.
        attrs?.let {
            val a = getContext().obtainStyledAttributes(it, R.styleable.CustomDrawableTextView, 0, 0)
            try {
                _drawableWidth = a.getDimensionPixelSize(R.styleable.CustomDrawableTextView_drawableWidth, 0)
                _drawableHeight = a.getDimensionPixelSize(R.styleable.CustomDrawableTextView_drawableHeight, 0)
                if (drawableWidth > 0 || drawableHeight > 0) {
                    refreshDrawableBounds()
                }
            } finally {
                a.recycle()
            }
        }
    }

    private fun setDrawableBounds(drawable: Drawable) {
        // Each axis falls back on its own. A width of 24 px with height 0 on a 48x48 drawable
        // gives 24x48 bounds, so the aspect ratio is not kept.
        val width = if (drawableWidth <= 0) drawable.intrinsicWidth else drawableWidth
        val height = if (drawableHeight <= 0) drawable.intrinsicHeight else drawableHeight
        drawable.setBounds(0, 0, width, height)
    }

    fun refreshDrawableBounds() {
        val drawables = compoundDrawables
        val left = drawables[0]
        val top = drawables[1]
        val right = drawables[2]
        val bottom = drawables[3]

        if (left != null) {
            setDrawableBounds(left)
        }
        if (top != null) {
            setDrawableBounds(top)
        }
        if (right != null) {
            setDrawableBounds(right)
        }
        if (bottom != null) {
            setDrawableBounds(bottom)
        }

        // Passing the drawables back through setCompoundDrawables makes the TextView take up the
        // new bounds.
        setCompoundDrawables(left, top, right, bottom)
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        if (_drawableWidth > 0 || _drawableHeight > 0) {
            if (left != null) {
                setDrawableBounds(left)
            }
            if (top != null) {
                setDrawableBounds(top)
            }
            if (right != null) {
                setDrawableBounds(right)
            }
            if (bottom != null) {
                setDrawableBounds(bottom)
            }
        }
        super.setCompoundDrawables(left, top, right, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(@DrawableRes left: Int, @DrawableRes top: Int, @DrawableRes right: Int, @DrawableRes bottom: Int) {
        if (drawableWidth <= 0 && _drawableHeight <= 0) {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        } else {
            // A resource id of 0 means no drawable on that side. Loaded drawables go through
            // setCompoundDrawables, so the fixed size applies instead of intrinsic bounds.
            setCompoundDrawables(if (left != 0) context.getDrawable(left) else null,
                    if (top != 0) context.getDrawable(top) else null,
                    if (right != 0) context.getDrawable(right) else null,
                    if (bottom != 0) context.getDrawable(bottom) else null)
        }
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        if (_drawableWidth <= 0 && _drawableHeight <= 0) {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        } else {
            // Avoids the superclass call, which would reset bounds to the intrinsic size.
            setCompoundDrawables(left, top, right, bottom)
        }
    }
}
