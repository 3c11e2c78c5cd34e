/*
 * Draws a circular gauge in two layers. drawDial renders the static parts once per size or color
 * change into backgroundBitmap: background circle, gradient arc, alternating long and short marks,
 * and either per-tick labels or just min and max labels. onDraw paints the moving parts on each
 * frame: an inner track whose part from the current degree to endDegree is covered in a solid rim
 * color, and an icon pointer rotated to degree. onSizeChanged derives every dimension as a
 * fraction of size, sets both arc rectangles, then rebuilds the glow shader and the dial. Sweep
 * gradients are cached and recreated only while shadersDirty is set; resetShaders clears that
 * flag.
 */
package gps.speedometer.gpsspeedometer.odometer.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import gauge.BaseSpeedometer
import gauge.MarkStyle
import gauge.PointerIndicator
import app.ui.StyleableIds
import app.support.DigitBitmapLoader

open class DroPointerSpeedometer(context: Context, attrs: AttributeSet?) :
    BaseSpeedometer(context, attrs, 0) {
    private val arcPaint: Paint
    private val outerPaint: Paint
    private val innerPaint: Paint
    private val pointerPaint: Paint
    private val glowPaint: Paint
    private val centerCirclePaint: Paint
    private val arcRect = RectF()
    private val innerArcRect = RectF()
    /**
     * Feeds both the speed gradient and the rim gradient, so the setter marks the shaders dirty
     * and re-renders the dial.
     */
    var speedometerColor = -0x111112
        set(value) {
            field = value
            shadersDirty = true
            if (isReady) {
                drawDial()
                invalidate()
            }
        }
    /**
     * These colors have no setter, so a change reaches the cached gradients only at the next
     * rebuild, e.g. after a size change or a speedometerColor assignment.
     */
    var speedometerAccentColor = -0x111112
    var speedometerEndColor = -0x111112
    var pointerStartColor = -0x111112
    var pointerMidColor = -0x111112
    var pointerEndColor = -0x111112
    /**
     * Also rebuilds glowPaint's radial shader, whose two stops are tinted with this color.
     */
    var pointerColor = -0x1
        set(value) {
            field = value
            pointerPaint.color = value
            buildGlowShader()
            if (isReady) {
                invalidate()
            }
        }
    var withPointer = true
        set(value) {
            field = value
            if (isReady) {
                invalidate()
            }
        }
    /**
     * Start with dp defaults from init, then onSizeChanged replaces them with fractions of size.
     */
    private var radiusOffset = 0f
    private var pointerWidth = 0f
    private var pointerHeight = 0f
    private var innerPadding = 0f
    private var innerStrokeWidth = 0f
    var activeIcon: Drawable? = null
    var inactiveIcon: Drawable? = null
    /**
     * True while the cached sweep gradients no longer match size or colors; resetShaders sets it
     * back to false only if all three paints were updated.
     */
    private var shadersDirty = false
    private var pointerGradient: SweepGradient? = null
    private var rimGradient: SweepGradient? = null
    private var speedGradient: SweepGradient? = null
    /**
     * Reused on every gradient build, so nothing is allocated per frame.
     */
    private val tickMatrix = Matrix()
    private val rimMatrix = Matrix()
    private val speedMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Pointer rectangle, filled again on each onDraw before the icon is drawn into it.
     */
    private val pointerBounds = Rect()
    private val tickTextBounds = Rect()
    var centerCircleColor: Int
        get() = centerCirclePaint.color
        set(centerCircleColor) {
            centerCirclePaint.color = centerCircleColor
            if (isReady) {
                invalidate()
            }
        }
    var centerCircleRadius = dp(12f)
        set(centerCircleRadius) {
            field = centerCircleRadius
            if (isReady) {
                invalidate()
            }
        }

    final override fun applyDefaultText() {
        // onSizeChanged later replaces this width with size × 0.018.
        super.speedometerWidth = dp(10f)
        textColor = Color.WHITE
        speedTextColor = Color.WHITE
        unitTextColor = Color.WHITE
        speedTextSize = dp(24f)
        unitTextSize = dp(11f)
        speedTextTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    final override fun drawDial() {
        val bitmapCanvas: Canvas
        // With size 0, drawing goes to a Canvas with no bitmap, and backgroundBitmap is left as it
        // was.
        bitmapCanvas = if (size == 0) {
            Canvas()
        } else {
            backgroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            Canvas(backgroundBitmap).apply {
                drawCircle(
                    size * 0.5f,
                    size * 0.5f,
                    size * 0.5f - padding,
                    backgroundPaint
                )
                // Keeps the drawing of marks and labels inside the square bitmap.
                clipRect(0, 0, size, size)
            }
        }
        // Gives arcPaint its current stroke width and speed gradient before the arc is drawn.
        resetShaders()
        // Draw arc
        bitmapCanvas.drawArc(
            arcRect,
            startDegree.toFloat() + 0,
            endDegree - startDegree - 0f,
            false,
            arcPaint
        )

        // Draw parent mark and short mark
        parentMarkPath.reset()
        // Builds a vertical mark at the top center, markHeight long, ending on the arc's center
        // line; arcRect.left serves as a y value because the rect has equal insets on all sides.
        parentMarkPath.moveTo(
            size * 0.5f,
            arcRect.left + speedometerWidth * 0.5f - markHeight
        )
        parentMarkPath.lineTo(
            size * 0.5f,
            arcRect.left + speedometerWidth * 0.5f
        )
        parentShortMarkPath.reset()
        // Builds the short mark at 0.84 of markHeight, lifted a further 0.2 × speedometerWidth
        // outward from the long mark.
        parentShortMarkPath.moveTo(
            size * 0.5f,
            arcRect.left + speedometerWidth * 0.5f - speedometerWidth * 0.2f - markHeight * 0.84f
        )
        parentShortMarkPath.lineTo(
            size * 0.5f,
            arcRect.left + speedometerWidth * 0.5f - speedometerWidth * 0.2f
        )
        bitmapCanvas.save()
        // Both paths sit at the top, which is canvas angle -90°, so rotating by startDegree + 90
        // moves them to startDegree.
        bitmapCanvas.rotate(
            (startDegree + 90).toFloat(),
            size * 0.5f,
            size * 0.5f
        )
        // Spreads marksNumber marks so that the first and last fall on both ends. For example,
        // 135→405 with 8 marks gives 270 / 7 ≈ 38.57° per step. A finite step needs marksNumber of
        // at least 2.
        val unitDegrees =
            (endDegree - startDegree) / (marksNumber - 1).toFloat()
        val w = orignalMarkWidth
        // Odd counts draw long marks at full width and even counts draw short ones at half width.
        // With 8 marks the sequence is long, short, …, short.
        for (i in 1..marksNumber) {
            if (i % 2 == 1) {
                markPaint.strokeWidth = w
                bitmapCanvas.drawPath(parentMarkPath, markPaint)
            } else {
                markShortPaint.strokeWidth = w / 2
                bitmapCanvas.drawPath(parentShortMarkPath, markShortPaint)
            }
            bitmapCanvas.rotate(
                unitDegrees,
                size * 0.5f,
                size * 0.5f
            )
        }
        bitmapCanvas.restore()

        // Draw number labels
        if (tickNumber > 0) {
            if (ticks.isNotEmpty()) {
                textPaint.textAlign = Paint.Align.LEFT
                val tickRange = parentEendDegree - parentStartDegree
                for (tick in ticks.withIndex()) {
                    // A tick is a fraction along parentStartDegree…parentEendDegree. For example,
                    // 0.5 on 135…405 gives 270°.
                    val degree: Float = tickRange * tick.value + parentStartDegree
                    bitmapCanvas.save()
                    // Rotates to the tick's angle, moves inward along that radius, then rotates
                    // back about the text anchor so the label stays upright.
                    bitmapCanvas.rotate(
                        degree + 90,
                        size * 0.5f,
                        size * 0.5f
                    )
                    // onPrintTickLabel receives the tick index and the value at that angle.
                    // Without it, the value is printed with no decimals.
                    val text = onPrintTickLabel?.invoke(tick.index, valueAt(degree))
                        ?: String.format(locale, "%.0f", valueAt(degree))
                    textPaint.getTextBounds(text.toString(), 0, text.length, tickTextBounds)
                    bitmapCanvas.translate(
                        0f,
                        tickPadding + padding + tickTextBounds.centerY()
                    )
                    bitmapCanvas.rotate(
                        -degree - 90,
                        size * 0.5f,
                        tickPadding + tickTextBounds.centerY()
                    )
                    // Only odd-indexed ticks get a label. The StaticLayout is size wide and
                    // centered, so the text is centered on the gauge's vertical axis.
                    if (tick.index % 2 != 0) {
                        StaticLayout.Builder
                            .obtain(
                                text,
                                0,
                                text.length,
                                textPaint,
                                size
                            )
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .build()
                            .draw(bitmapCanvas)
                    }
                    bitmapCanvas.restore()
                }
            }
        } else {
            // Text alignment depends on the label angle mod 360. For example, 135 gives LEFT and
            // 225 gives CENTER. A negative remainder falls into the first branch.
            val start = startLabelAngle % 360
            textPaint.textAlign = when {
                start <= 90 -> Paint.Align.RIGHT
                start <= 180 -> Paint.Align.LEFT
                start <= 270 -> Paint.Align.CENTER
                start <= 360 -> Paint.Align.RIGHT
                else -> Paint.Align.RIGHT
            }
            val sMin =
                labelFormatter?.invoke(0, minSpeed) ?: String.format(
                    locale,
                    "%.0f",
                    minSpeed
                )
            bitmapCanvas.save()
            // These two opposite rotations about different pivots combine into a pure shift, so
            // the text stays upright while its anchor moves with startLabelAngle.
            bitmapCanvas.rotate(
                (startLabelAngle + 90).toFloat(),
                size * 0.5f,
                size * 0.5f
            )
            bitmapCanvas.rotate(
                -(startLabelAngle + 90).toFloat(),
                sizePa * 0.5f - textPaint.textSize + padding,
                textPaint.textSize + padding
            )
            bitmapCanvas.drawText(
                sMin.toString(),
                sizePa * 0.5f - textPaint.textSize + padding,
                textPaint.textSize + padding,
                textPaint
            )
            bitmapCanvas.restore()
            // Same placement as the min label, with the anchor shifted right by the text size
            // instead of left.
            val end = endLabelAngle % 360
            textPaint.textAlign = when {
                end <= 90 -> Paint.Align.RIGHT
                end <= 180 -> Paint.Align.LEFT
                end <= 270 -> Paint.Align.CENTER
                end <= 360 -> Paint.Align.RIGHT
                else -> Paint.Align.RIGHT
            }
            val sMax =
                labelFormatter?.invoke(1, maxSpeed) ?: String.format(
                    locale,
                    "%.0f",
                    maxSpeed
                )
            bitmapCanvas.save()
            bitmapCanvas.rotate(
                (endLabelAngle + 90).toFloat(),
                size * 0.5f,
                size * 0.5f
            )
            bitmapCanvas.rotate(
                -(endLabelAngle + 90).toFloat(),
                sizePa * 0.5f + textPaint.textSize + padding,
                textPaint.textSize + padding
            )
            bitmapCanvas.drawText(
                sMax.toString(),
                sizePa * 0.5f + textPaint.textSize + padding,
                textPaint.textSize + padding,
                textPaint
            )
            bitmapCanvas.restore()
        }
    }

    final override fun setupIndicator() {
        // onSizeChanged overwrites marksPadding, tickPadding, markHeight and markWidth with
        // fractions of size.
        marksNumber = 8
        marksPadding = dp(12f) + speedometerWidth
        tickPadding = dp(10f) + speedometerWidth
        markStyle = MarkStyle.ROUND
        markHeight = dp(5f)
        markWidth = dp(2f)
        indicator = PointerIndicator(context)
        indicator.size = indicator.size * 16f
        indicator.color = Color.WHITE
        backgroundCircleColor = -0xb73317
    }

    /**
     * Drops the shaders and nulls the cached gradients, so the next build recreates them even if
     * shadersDirty is false.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        arcPaint.shader = null
        outerPaint.shader = null
        innerPaint.shader = null
        pointerGradient = null
        rimGradient = null
        speedGradient = null
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs on every frame, but the gradients are recreated only when dirty; the rotation
        // matrices are applied again each time.
        resetShaders()
        // Draw inner arcs
        canvas.drawArc(
            innerArcRect,
            startDegree.toFloat() + 0,
            endDegree - startDegree - 0f,
            false,
            outerPaint
        )
        canvas.save()
        canvas.drawArc(
            innerArcRect,
            degree,
            endDegree - degree - 0,
            false,
            innerPaint
        )
        canvas.restore()
        // Tick entries are not drawn by this dial

        // Draw pointer
        if (withPointer) {
            // The pointer box is pointerWidth × pointerHeight, centered on the vertical axis near
            // the top. The canvas is then rotated by degree + 90, the same way the marks are
            // placed.
            val indicatorHeight = pointerHeight
            val left = size * 0.5f - pointerWidth * 0.5f
            val right = size * 0.5f + pointerWidth * 0.5f
            val top =
                speedometerWidth + radiusOffset - markHeight - 0.136f * indicatorHeight + padding
            val bottom = top + indicatorHeight
            pointerBounds[left.toInt(), top.toInt(), right.toInt()] = bottom.toInt()
            canvas.rotate(
                (degree + 90).toFloat(),
                size * 0.5f,
                size * 0.5f
            )
            val paint = bitmapPaint
            // The active icon shows once degree has moved past startDegree, and the inactive icon
            // shows at rest. If the loader returns no bitmap, nothing is drawn.
            if (degree > startDegree) {
                val bitmap = DigitBitmapLoader.loadBitmap(activeIcon)
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, pointerBounds, paint)
                }
            } else {
                val bitmap = DigitBitmapLoader.loadBitmap(inactiveIcon)
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, pointerBounds, paint)
                }
            }
        }
    }


    final override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Set before anything else, so every gradient built from here on uses the new center.
        shadersDirty = true
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Example with size 1000 and padding 0: speedometerWidth 18, radiusOffset 99, arcInset 9 +
        // 99 = 108.
        speedometerWidth = size * 0.018f
        radiusOffset = size * 0.099f
        innerPadding = size * 0.039f
        innerStrokeWidth = size * 0.03f
        pointerHeight = size * 0.149f
        pointerWidth = size * 0.149f
        markWidth = size * 0.006f
        markHeight = size * 0.03f
        marksPadding = size * 0.09f
        tickPadding = size * 0.036f
        textPaint.textSize = size * 0.033f
        val arcInset = speedometerWidth * 0.5f + radiusOffset + padding
        arcRect.set(
            arcInset,
            arcInset,
            size - arcInset,
            size - arcInset
        )
        // Insets the inner track past the outer stroke's inner edge by innerPadding plus half its
        // own stroke. For size 1000 that is 108 + 9 + 39 + 15 = 171.
        innerArcRect.set(
            arcRect.left + speedometerWidth * 0.5f + innerPadding + innerStrokeWidth / 2.0f,
            arcRect.left + speedometerWidth * 0.5f + innerPadding + innerStrokeWidth / 2.0f,
            size - (arcRect.left + speedometerWidth * 0.5f + innerPadding + innerStrokeWidth / 2.0f),
            size - (arcRect.left + speedometerWidth * 0.5f + innerPadding + innerStrokeWidth / 2.0f)
        )
        // The glow and the dial both depend on size, so they are rebuilt after every dimension
        // above is set.
        buildGlowShader()
        drawDial()
    }

    private fun resetShaders() {
        // Any throw is swallowed. The paints may then be only partly updated, and shadersDirty
        // stays true, so the next call tries again.
        try {
            arcPaint.strokeWidth = speedometerWidth
            arcPaint.shader = buildSpeedGradient()
            outerPaint.strokeWidth = innerStrokeWidth
            outerPaint.shader = buildTickGradient()
            innerPaint.strokeWidth = innerStrokeWidth
            innerPaint.shader = buildRimGradient()
            shadersDirty = false
        } catch (_: Throwable) {
        }
    }

    private fun buildTickGradient(): SweepGradient {
        // 0.784 × 360 ≈ 282°, so the end color is reached about 282° past startDegree; 0.392 × 360
        // ≈ 141° for the mid color.
        val stops = floatArrayOf(0f, 0.392f, 0.784f)
        val colors =
            intArrayOf(pointerStartColor, pointerMidColor, pointerEndColor)

        // Regenerate shader only if dimensions changed or not yet created
        if (pointerGradient == null || shadersDirty) {
            pointerGradient = SweepGradient(size * 0.5f, size * 0.5f, colors, stops)
        }

        tickMatrix.reset()
        // Rotates stop 0 of the sweep, which sits at canvas angle 0, onto startDegree.
        tickMatrix.postRotate(
            startDegree.toFloat(),
            size * 0.5f,
            size * 0.5f
        )
        pointerGradient?.setLocalMatrix(tickMatrix)
        return pointerGradient!!
    }

    private fun buildRimGradient(): SweepGradient {
        if (rimGradient == null || shadersDirty) {
            // Two equal colors with null positions give an even, solid speedometerColor.
            rimGradient = SweepGradient(
                size * 0.5f,
                size * 0.5f,
                intArrayOf(speedometerColor, speedometerColor),
                null
            )
        }

        rimMatrix.reset()
        rimMatrix.postRotate(
            startDegree.toFloat(),
            size * 0.5f,
            size * 0.5f
        )
        rimGradient?.setLocalMatrix(rimMatrix)
        return rimGradient!!
    }

    private fun buildGlowShader() {
        val colors = intArrayOf(
            Color.argb(
                160,
                Color.red(pointerColor),
                Color.green(pointerColor),
                Color.blue(pointerColor)
            ),
            Color.argb(
                10,
                Color.red(pointerColor),
                Color.green(pointerColor),
                Color.blue(pointerColor)
            )
        )
        // Centered at the top of the arc. Alpha fades from 160 to 10 between 40% and 100% of a
        // radius of half the arc width plus 8 dp.
        glowPaint.shader = RadialGradient(
            size * 0.5f, dp(8f) + speedometerWidth * 0.5f + padding,
            speedometerWidth * 0.5f + dp(8f),
            colors, floatArrayOf(0.4f, 1.0f), Shader.TileMode.CLAMP
        )
    }

    private fun buildSpeedGradient(): SweepGradient {
        // Solid speedometerColor up to 0.392, then blending to the accent color at 0.616 and to
        // the end color at 0.784.
        val stops = floatArrayOf(0f, 0.392f, 0.616f, 0.784f)
        val colors = intArrayOf(
            speedometerColor,
            speedometerColor,
            speedometerAccentColor,
            speedometerEndColor
        )

        // Regenerate shader only if dimensions changed or not yet created
        if (speedGradient == null || shadersDirty) {
            speedGradient = SweepGradient(size * 0.5f, size * 0.5f, colors, stops)
        }

        speedMatrix.reset()
        speedMatrix.postRotate(
            startDegree.toFloat(),
            size * 0.5f,
            size * 0.5f
        )
        speedGradient?.setLocalMatrix(speedMatrix)
        return speedGradient!!
    }

    init {
        radiusOffset = dp(33f)
        pointerWidth = dp(33f)
        pointerHeight = dp(33f)
        innerPadding = dp(13f)
        innerStrokeWidth = dp(10f)
        // The paints are created before the attribute reads below, because the color setters use
        // pointerPaint and glowPaint.
        centerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        centerCirclePaint.color = Color.WHITE
        pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = pointerColor
        }
        glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, StyleableIds.progressIds, 0, 0
            )
            // Attributes missing from the XML keep the defaults set above.
            speedometerColor = typedArray.getColor(13, speedometerColor)
            speedometerAccentColor = typedArray.getColor(14, speedometerAccentColor)
            speedometerEndColor = typedArray.getColor(15, speedometerEndColor)
            pointerStartColor = typedArray.getColor(2, pointerStartColor)
            pointerMidColor = typedArray.getColor(3, pointerMidColor)
            pointerEndColor = typedArray.getColor(4, pointerEndColor)
            pointerColor = typedArray.getColor(10, pointerColor)
            centerCirclePaint.color = typedArray.getColor(0, centerCirclePaint.color)
            centerCircleRadius = typedArray.getDimension(1, centerCircleRadius)
            withPointer = typedArray.getBoolean(16, withPointer)
            // When absent these are null, and onDraw then draws no pointer bitmap.
            activeIcon = typedArray.getDrawable(8)
            inactiveIcon = typedArray.getDrawable(9)
            typedArray.recycle()
            pointerPaint.color = pointerColor
        }
    }
}
