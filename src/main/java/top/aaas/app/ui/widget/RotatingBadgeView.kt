/*
 * Draws a round badge made of eight rotating rounded bars with a short label in the middle, turned
 * by an animator only while the view is attached. isOfficial picks the label, bar colour and every
 * size preset, so both measuring and drawing read it. Each animation frame stores a new angle, and
 * onDraw turns every bar by that angle plus its own 45° slot.
 */
package top.aaas.app.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * 带“旋转 8 色块”的认证徽标：
 * - 通过 [isOfficial] 切换 “官 / 靓”，颜色自动匹配
 * - 动画通过 setRotAngle 驱动旋转角度
 */
class RotatingBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    var isOfficial: Boolean = true
        set(value) {
            field = value
            // 切换底色与文案
            text = if (value) "官" else "靓"
            rectColor = if (value) 0xFF0094FF.toInt() else 0xFFFF3B30.toInt()
            // The layout request is needed because onMeasure's default size depends on isOfficial
            // (28dp versus 24dp). Invalidating alone would keep the old bounds.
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
     * The name "rotAngle" is matched to setRotAngle by reflection, so renaming that method stops
     * the spin. One turn takes 8000 ms at constant speed, and since the bars repeat every 45°, the
     * pattern looks the same once per second.
     */
    private val animator = ObjectAnimator.ofFloat(this, "rotAngle", 0f, 360f).apply {
        duration = 8000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
    }
    fun setRotAngle(deg: Float) { angle = deg; invalidate() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The running check keeps a re-attach from restarting the turn at 0°. Cancelling on detach
        // ends the infinite repeat.
        if (!animator.isRunning) animator.start()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val defaultSize = ((if (isOfficial) 28 else 24) * density).toInt()
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only an EXACTLY spec is honoured. AT_MOST and UNSPECIFIED both take the default, even
        // above an AT_MOST limit: at density 2 that is 56 px official and 48 px otherwise.
        val w = if (wMode == MeasureSpec.EXACTLY) wSize else defaultSize
        val h = if (hMode == MeasureSpec.EXACTLY) hSize else defaultSize
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) * 0.92f
        val density = resources.displayMetrics.density

        // 画布中心旋转的 8 个“长条”
        val rectW = (if (isOfficial) 9f else 8f) * density
        val rectH = (if (isOfficial) 18 else 16) * density
        val rectR = rectW / 2f
        rectPaint.color = rectColor
        repeat(8) { i ->
            val deg = angle + i * 45f
            // save and restore stop each rotation from adding onto the next bar's. Bars i and i+4
            // are 180° apart, so they cover the same spot.
            canvas.save()
            canvas.rotate(deg, cx, cy)
            canvas.drawRoundRect(cx - rectW / 2, cy - rectH / 2, cx + rectW / 2, cy + rectH / 2, rectR, rectR, rectPaint)
            canvas.restore()
        }

        // 中心文字
        textPaint.textSize = (if (isOfficial) 12 else 10) * density
        val fm = textPaint.fontMetrics
        // ascent is negative, so this centres the glyph box on cy. With ascent -22 and descent 6,
        // the baseline lands at cy + 8.
        val baseline = cy - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, cx, baseline, textPaint)
    }
}
