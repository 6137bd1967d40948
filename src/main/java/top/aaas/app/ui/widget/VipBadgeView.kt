/*
 * Draws a pill-shaped level badge with "VIP" and the level number centred on it. setVip clamps the
 * level, stores a size preset, and sets the background paint to either a gradient shader (levels 7
 * to 10) or a solid colour. onSizeChanged rebuilds the gradient because it spans the view's width.
 * Height comes only from the preset; width comes from the preset or from the parent's spec. At
 * level 0 the view still takes its measured space but draws nothing.
 */
package top.aaas.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

class VipBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * heightDp and minWidthDp are scaled by density in onMeasure, and fontSp by scaledDensity in
     * onDraw.
     */
    enum class VipSize(
        val heightDp: Int,
        val minWidthDp: Int,
        val fontSp: Float,
        val padH: Int
    ) {
        SM(16, 32, 10f, 5),
        MD(20, 40, 12f, 6),
        LG(26, 56, 15f, 7),
        XL(34, 76, 18f, 9)
    }

    private var vipLevel: Int = 0

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF888888.toInt()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.LEFT
        isFakeBoldText = true
        typeface = Typeface.DEFAULT_BOLD
    }
    private val prefixPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.LEFT
        typeface = Typeface.DEFAULT_BOLD
    }

    private val bgRect = RectF()

    private var size: VipSize = VipSize.SM

    /**
     * 设置等级（限制在 0~10）与尺寸，尺寸默认 SM
     */
    fun setVip(level: Int, s: VipSize = VipSize.SM) {
        // For example, 15 becomes 10 and -3 becomes 0, so buildShader and bgColor only ever see 0
        // to 10.
        vipLevel = level.coerceIn(0, 10)
        // A new size preset changes the measured height and width, so layout runs again.
        if (s != size) requestLayout()
        size = s
        // The gradient is built from the current width and height, which are 0 before layout;
        // onSizeChanged builds it again once the view has its size.
        bgPaint.shader = buildShader()
        // When buildShader returns a shader, the shader replaces this colour for the fill. The
        // colour only shows for levels that have no gradient.
        bgPaint.color = bgColor()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        // heightMeasureSpec is never read, so the height is always the preset; MD at density 3
        // gives 60 px.
        val targetH = (size.heightDp * d).toInt()

        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val targetW = when (wMode) {
            MeasureSpec.UNSPECIFIED ->
                (size.minWidthDp * d).toInt()                   // 未限制时取默认宽度
            MeasureSpec.AT_MOST ->
                minOf((size.minWidthDp * d).toInt(), wSize)     // 默认宽度，不超过父可用宽
            else ->
                wSize                                           // EXACTLY：父给多宽用多宽
        }
        setMeasuredDimension(targetW, targetH)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgPaint.shader = buildShader()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (vipLevel < 1) return

        val w = width.toFloat()
        val h = height.toFloat()
        // A radius of half the height turns both short ends into semicircles.
        val radius = h / 2f // pill
        val d = resources.displayMetrics.density
        val sp = resources.displayMetrics.scaledDensity

        // 背景（按等级取纯色或渐变）
        bgRect.set(0f, 0f, w, h)
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint)

        // 文本
        val fg = if (vipLevel == 3) 0xFF3A2800.toInt() else 0xFFFFFFFF.toInt()
        textPaint.color = fg
        prefixPaint.color = fg

        val totalFontPx = size.fontSp * sp
        prefixPaint.textSize = totalFontPx * 0.7f   // “VIP”=70%
        // SM at scaledDensity 2 gives 20 px, so "VIP" is drawn at 14 px and the number at 21 px.
        textPaint.textSize = totalFontPx * 1.05f   // “1..10”=105%

        val prefix = "VIP"
        val num = vipLevel.toString()

        val prefixW = prefixPaint.measureText(prefix)
        val numW = textPaint.measureText(num)
        val textW = prefixW + numW

        // The prefix and number are centred together as one run, and the number starts where the
        // prefix's measured width ends.
        val startX = (w - textW) / 2f
        val fm = textPaint.fontMetrics
        val baseline = h / 2f - (fm.ascent + fm.descent) / 2f
        val fmPrefix = prefixPaint.fontMetrics
        // Each part gets its own baseline, so each glyph box is centred on h/2 separately and the
        // two parts do not share a baseline.
        val baselineP = h / 2f - (fmPrefix.ascent + fmPrefix.descent) / 2f

        canvas.drawText(prefix, startX, baselineP, prefixPaint)
        canvas.drawText(num, startX + prefixW, baseline, textPaint)
    }

    // —— 渐变 —— //
    private fun buildShader(): Shader? {
        val w = width.toFloat()
        val h = height.toFloat()
        // With null positions the colours are spaced evenly. Levels 8 to 10 run left to right
        // across the width, level 7 runs diagonally from the top-left corner to the bottom-right,
        // and CLAMP extends the end colours past the line.
        return when (vipLevel) {
            10 -> LinearGradient(
                0f, 0f, w, 0f,
                intArrayOf(
                    0xFFFF2D55.toInt(),
                    0xFFFF9500.toInt(),
                    0xFFFFCC00.toInt(),
                    0xFF34C759.toInt(),
                    0xFF00C7BE.toInt(),
                    0xFF007AFF.toInt(),
                    0xFFAF52DE.toInt()
                ), null, Shader.TileMode.CLAMP
            )

            9 -> LinearGradient(
                0f, 0f, w, 0f,
                intArrayOf(0xFFFF2D55.toInt(), 0xFFFF9500.toInt(), 0xFFFFCC00.toInt(), 0xFF34C759.toInt(), 0xFF007AFF.toInt()),
                null, Shader.TileMode.CLAMP
            )

            8 -> LinearGradient(
                0f, 0f, w, 0f,
                intArrayOf(0xFFFF2D55.toInt(), 0xFFAF52DE.toInt(), 0xFF007AFF.toInt()),
                null, Shader.TileMode.CLAMP
            )

            7 -> LinearGradient(
                0f, 0f, w, h,
                intArrayOf(0xFFFF3B30.toInt(), 0xFFFF9500.toInt(), 0xFFFFCC00.toInt()),
                null, Shader.TileMode.CLAMP
            )

            else -> null
        }
    }

    /**
     * Levels 1 to 6 are filled with these solid colours. For 7 to 10 the shader covers the fill,
     * and else only matches 0, which onDraw never paints.
     */
    private fun bgColor(): Int = when (vipLevel) {
        6 -> 0xFF1EAA55L.toInt()
        5 -> 0xFF2B8FD9L.toInt()
        4 -> 0xFF8A7FA8L.toInt()
        3 -> 0xFFD4A52AL.toInt()
        2 -> 0xFFB0B6BEL.toInt()
        1 -> 0xFFB88762L.toInt()
        7 -> 0xFFFF3B30.toInt()
        8,9,10 -> 0xFFFF2D55.toInt()
        else -> 0xFF999999.toInt()
    }
}
