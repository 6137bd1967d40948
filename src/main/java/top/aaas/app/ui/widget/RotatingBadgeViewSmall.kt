/*
 * Draws a fixed small badge with one label and one bar colour that never change: eight rotating
 * bars and a default size of 22dp. While the view is attached, the animator feeds angles to
 * setRotAngle, which stores each one and invalidates. onDraw then turns every bar by that angle
 * plus its 45° slot.
 */
package top.aaas.app.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** 小尺寸“官”徽标 */
class RotatingBadgeViewSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var angle = 0f
    private val rectColor = 0xFF0094FF.toInt() // 蓝色（官）
    private val text = "官"

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    /**
     * "rotAngle" must keep matching setRotAngle. At 8_000 ms per 360° with a linear interpolator,
     * the bars move a steady 45° per second with no easing at each repeat.
     */
    private val animator: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "rotAngle", 0f, 360f).apply {
            duration = 8_000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }

    // 暴露 setter 供 ObjectAnimator 调用
    fun setRotAngle(deg: Float) {
        angle = deg
        invalidate()
    }

    // 随附着状态启停动画
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRunning guard avoids restarting an animation that is already going. The cancel in
        // onDetachedFromWindow ends the infinite repeat, so invalidation stops off screen.
        if (!animator.isRunning) animator.start()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val defaultSize = (22 * density).toInt() // 角标整体尺寸（px）
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        // Any spec other than EXACTLY falls back to the default, for example 66 px at density 3,
        // even when an AT_MOST parent allows less.
        val w = if (wMode == MeasureSpec.EXACTLY) wSize else defaultSize
        val h = if (hMode == MeasureSpec.EXACTLY) hSize else defaultSize
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val density = resources.displayMetrics.density

        // 旋转的 8 个“长条”
        val rectW = 8 * density
        // Bar sizes are fixed in dp and ignore the view size, so an exact size below 16dp clips
        // the bar ends.
        val rectH = 16 * density
        val rectR = rectW / 2f
        rectPaint.color = rectColor

        repeat(8) { i ->
            val deg = angle + i * 45f
            canvas.save()
            canvas.rotate(deg, cx, cy)
            canvas.drawRoundRect(
                cx - rectW / 2, cy - rectH / 2,
                cx + rectW / 2, cy + rectH / 2,
                rectR, rectR, rectPaint
            )
            canvas.restore()
        }

        // 中心文字（“官”）
        textPaint.textSize = 10 * density
        val fm = textPaint.fontMetrics
        // Subtracting half of ascent plus descent centres the text's glyph box on cy rather than
        // standing the text on it.
        val baseline = cy - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, cx, baseline, textPaint)
    }
}
