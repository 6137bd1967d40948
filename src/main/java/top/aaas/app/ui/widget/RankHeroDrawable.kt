package top.aaas.app.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * 排位英雄数据卡背景：
 *  - 渐变：左上 #ff8a00 → 右下 #ffb13b
 *  - 两处径向高光：中心 (0.2w, 0.2h) 与 (0.82w, 0.28h)
 *  - 水印：右下大圆，半径 50（以 64 高度为基准等比缩放）
 *  - 细描边：rgba(255,255,255,0.28)，线宽随高度缩放
 */
class RankHeroDrawable : Drawable() {

    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(71, 255, 255, 255) // rgba(255,255,255,0.28)
    }
    override fun draw(canvas: Canvas) {
        val b = bounds
        // Empty bounds draw nothing. The scale factors below would be zero.
        if (b.isEmpty) return
        val w = b.width().toFloat()
        val h = b.height().toFloat()

        // 1) 渐变底
        basePaint.shader = LinearGradient(
            0f, 0f, w, h,
            Color.parseColor("#ff8a00"),
            Color.parseColor("#ffb13b"),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, w, h, basePaint)
        basePaint.shader = null

        // 2) 径向高光
        val r1 = w * 0.28f
        val r2 = w * 0.24f
        // Each highlight fades from semi-opaque white to transparent exactly at the circle's
        // radius, so it has no hard edge. The paint is made opaque first: its alpha scales the
        // shader, and the watermark below leaves it at 41.
        circlePaint.color = Color.WHITE
        circlePaint.shader = RadialGradient(
            w * 0.2f, h * 0.2f, r1,
            Color.argb(87, 255, 255, 255), 0,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(w * 0.2f, h * 0.2f, r1, circlePaint)
        circlePaint.shader = RadialGradient(
            w * 0.82f, h * 0.28f, r2,
            Color.argb(71, 255, 255, 255), 0,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(w * 0.82f, h * 0.28f, r2, circlePaint)

        // 3) 水印（基于 64 高度等比缩放）
        val density = b.height() / 64f
        // Scale comes from the bounds height over 64, not screen density. A height of 128 gives 2,
        // so the radius is 100.
        val bigR = 50f * density

        // 右下大圆
        val bigCx = w + 28f * density - bigR
        // At height 64 the centre sits 22 left of the right edge and 18 above the bottom, so the
        // circle runs past both edges.
        val bigCy = h + 32f * density - bigR
        // Without clearing, the last radial gradient would replace the flat colour.
        circlePaint.shader = null
        circlePaint.color = Color.argb(41, 255, 255, 255) // 0.16
        canvas.drawCircle(bigCx, bigCy, bigR, circlePaint)

        // 4) 内描边（内缩半个线宽）
        borderPaint.strokeWidth = 1f * density
        canvas.drawRect(
            borderPaint.strokeWidth / 2f,
            borderPaint.strokeWidth / 2f,
            w - borderPaint.strokeWidth / 2f,
            h - borderPaint.strokeWidth / 2f,
            borderPaint
        )
    }

    override fun setAlpha(alpha: Int) {
        // Only the base fill and the border take this alpha. The circles keep their own.
        basePaint.alpha = alpha
        borderPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        basePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
