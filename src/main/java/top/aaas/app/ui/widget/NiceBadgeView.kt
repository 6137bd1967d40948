/*
 * Draws a spinning gear-shaped badge: eight rounded bars fanned around the centre in the badge
 * colour, all turned together by gearRotation, with upright white bold text over them. An
 * ObjectAnimator drives gearRotation from 0 to 360 without end. Each set invalidates the view, so
 * every animation frame redraws it.
 */
package top.aaas.app.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class NiceBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    badgeColor: Int = Color.parseColor("#ff3b30"),
    var badgeText: String = "\u9753"
) : View(context, attrs, defStyle) {

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = badgeColor
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    /**
     * The setter only updates the paint; the new colour shows on the next redraw.
     */
    var badgeColor: Int = badgeColor
        set(value) {
            field = value
            rectPaint.color = value
        }

    // 齿轮旋转角度
    var gearRotation = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The animator reaches the setter through the name "gearRotation", so renaming the property
     * stops the spin. It turns once every 8 s from construction, stops when the view leaves its
     * window and starts again when it is attached.
     */
    private val spin = ObjectAnimator.ofFloat(this, "gearRotation", 0f, 360f)

    init {
        // 持续旋转动画
        spin.apply {
            duration = 8000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!spin.isRunning) spin.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spin.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // Radius from the shorter side; every size below scales with it.
        val r = minOf(width, height) / 2f

        // --- 1. 绘制 8 个长矩形构成的齿轮 ---
        canvas.save()
        canvas.rotate(gearRotation, cx, cy)

        val numTeeth = 8
        // Each bar is a stadium, because a corner radius of half its width rounds both ends fully.
        // With r=50, bars are 31.8 wide and 81.8 long and reach 40.9 px from the centre.
        val rectW = 0.6363636f * r
        val rectH = 1.6363636f * r

        for (i in 0 until numTeeth) {
            canvas.save()
            // Steps of 45° around the centre, added on top of the outer gearRotation.
            val angle = (360f / numTeeth) * i
            canvas.rotate(angle, cx, cy)

            val left = cx - rectW / 2f
            val top = cy - rectH / 2f
            val right = cx + rectW / 2f
            val bottom = cy + rectH / 2f

            canvas.drawRoundRect(
                RectF(left, top, right, bottom),
                rectW / 2f,
                rectW / 2f,
                rectPaint
            )

            canvas.restore()
        }

        // Drops the outer rotation so the text is drawn upright.
        canvas.restore()

        // --- 2. 绘制居中文字 ---
        textPaint.textSize = 1.09f * r
        val fontMetrics = textPaint.descent() + textPaint.ascent()
        // descent plus ascent is negative for normal fonts, so subtracting half of it puts the
        // baseline below cy and centres the glyphs vertically.
        val baseline = cy - fontMetrics / 2f
        canvas.drawText(badgeText, cx, baseline, textPaint)
    }
}
