/*
 * Draws a rotating badge whose label, bar colour and sizes follow kind, a two-value enum. Its
 * presets are larger than those of the other rotating badges. The kind setter swaps the label and
 * colour, then requests layout, because onMeasure's default size depends on kind. While the view
 * is attached, the animator pushes angles through setRotAngle, and onDraw paints eight rotated
 * rounded bars under the centred label.
 */
package top.aaas.app.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class UserRotatingBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    enum class Kind { OFFICIAL, NICE } // 官方=蓝/官，其他=红/靓

    /**
     * text and rectColor start at the OFFICIAL values, so a view that never sets kind still
     * matches the default kind.
     */
    var kind: Kind = Kind.OFFICIAL
        set(value) { field = value
            text = if (value == Kind.OFFICIAL) "官" else "靓"
            rectColor = if (value == Kind.OFFICIAL) 0xFF0094FF.toInt() else 0xFFFF3B30.toInt()
            requestLayout(); invalidate()
        }

    private var angle = 0f
    private var text = "官"
    private var rectColor = 0xFF0094FF.toInt()

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt(); textAlign = Paint.Align.CENTER; isFakeBoldText = true
    }

    /**
     * ObjectAnimator finds setRotAngle from "rotAngle". It makes one full turn every 8000 ms,
     * repeated forever at constant speed.
     */
    private val animator = ObjectAnimator.ofFloat(this, "rotAngle", 0f, 360f).apply {
        duration = 8000; interpolator = LinearInterpolator(); repeatCount = ObjectAnimator.INFINITE
    }
    fun setRotAngle(deg: Float) { angle = deg; invalidate() }

    /**
     * The animator starts on attach unless it is already running and is cancelled on detach. The
     * endless animation therefore runs only while the view is in a window.
     */
    override fun onAttachedToWindow() { super.onAttachedToWindow(); if (!animator.isRunning) animator.start() }
    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); animator.cancel() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // 默认尺寸随类型变化
        val defaultSize = ((if (kind == Kind.OFFICIAL) 38 else 28) * density).toInt()
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val w = if (wMode == MeasureSpec.EXACTLY) wSize else defaultSize
        val h = if (hMode == MeasureSpec.EXACTLY) hSize else defaultSize
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f; val cy = height / 2f
        val density = resources.displayMetrics.density

        val rectW = if (kind == Kind.OFFICIAL) 12f * density else 9f * density
        val rectH = if (kind == Kind.OFFICIAL) 24 * density else 18 * density
        // A radius of half the width rounds each bar end fully; at density 2, an OFFICIAL bar
        // measures 24 × 48 px.
        val rectR = rectW / 2f

        rectPaint.color = rectColor
        repeat(8) { i ->
            val deg = angle + i * 45f
            canvas.save(); canvas.rotate(deg, cx, cy)
            canvas.drawRoundRect(
                cx - rectW / 2, cy - rectH / 2,
                cx + rectW / 2, cy + rectH / 2, rectR, rectR, rectPaint
            )
            canvas.restore()
        }

        // Text size is scaled by density, not by the user's font-scale setting.
        textPaint.textSize = if (kind == Kind.OFFICIAL) 16f * density else 12f * density
        val fm = textPaint.fontMetrics
        val baseline = cy - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, cx, baseline, textPaint)
    }
}
