/*
 * Draws a rank badge for the top three places: a hexagon filled with a gold, silver or bronze
 * gradient from colour resources, with the rank number centred in white with a soft shadow. Any
 * other rank draws nothing, and the view is always square. onSizeChanged builds the hexagon and
 * the shader for the current size and medal. setMedal rebuilds the shader at once only if the view
 * already has a size and otherwise leaves that to onSizeChanged, so it may be called before or
 * after layout.
 */
package top.aaas.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import top.aaas.app.R

class MedalHexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    enum class Medal { NONE, GOLD, SILVER, BRONZE }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    private val hexPath = Path()

    private var medal = Medal.NONE
    private var rankText: String = ""
    /**
     * Side length in pixels, used when the width is not fixed exactly; setSizeDp changes it and
     * requests a new layout.
     */
    private var sizePx = dp(26f)
    private var textSizePx = dp(13f)

    /**
     * Picks the (start, end) gradient stops for the medal background from
     * the colour resources.
     */
    private fun gradientFor(m: Medal, w: Float, h: Float): LinearGradient {
        val (startColor, endColor) = when (m) {
            Medal.GOLD   -> ContextCompat.getColor(context, R.color.rank_medal_gold_start)   to ContextCompat.getColor(context, R.color.rank_medal_gold_end)
            Medal.SILVER -> ContextCompat.getColor(context, R.color.rank_medal_silver_start) to ContextCompat.getColor(context, R.color.rank_medal_silver_end)
            Medal.BRONZE -> ContextCompat.getColor(context, R.color.rank_medal_bronze_start) to ContextCompat.getColor(context, R.color.rank_medal_bronze_end)
            // These stops are transparent, but onDraw returns before drawing for NONE, so this
            // shader never shows.
            Medal.NONE   -> 0 to 0
        }
        return LinearGradient(0f, 0f, w, h, startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored and the height equals the width. Any mode other than EXACTLY
        // uses sizePx, even when the parent's limit is smaller.
        val resolvedW = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) w else sizePx.toInt()
        setMeasuredDimension(resolvedW, resolvedW)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildHexPath(w.toFloat(), h.toFloat())
        fillPaint.shader = gradientFor(medal, w.toFloat(), h.toFloat())
        textPaint.textSize = textSizePx
        // Blur of 2 dp, shifted 1 dp down, black at alpha 41 of 255.
        textPaint.setShadowLayer(dp(2f), 0f, dp(1f), Color.argb(41, 0, 0, 0))
    }

    /** Pointy-top hexagon spanning the view bounds. */
    private fun rebuildHexPath(w: Float, h: Float) {
        // Points are fractions of the bounds. At 52×52 px, the top vertex is (26, 0), the right
        // side runs at x≈47.3 from y≈11.4 to 37.4, and the bottom vertex is (26, 52).
        val pts = listOf(
            0.50f * w to 0.00f * h,
            0.91f * w to 0.22f * h,
            0.91f * w to 0.72f * h,
            0.50f * w to 1.00f * h,
            0.09f * w to 0.72f * h,
            0.09f * w to 0.22f * h
        )
        hexPath.reset()
        hexPath.moveTo(pts[0].first, pts[0].second)
        for (i in 1 until pts.size) hexPath.lineTo(pts[i].first, pts[i].second)
        hexPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ranks outside 1–3 draw nothing, even though rankText may still hold their number.
        if (medal == Medal.NONE) return
        canvas.drawPath(hexPath, fillPaint)
        val fm = textPaint.fontMetrics
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down by half the glyph height and centres the number.
        val baseline = height / 2f - (fm.ascent + fm.descent) / 2f
        canvas.drawText(rankText, width / 2f, baseline, textPaint)
    }

    fun setMedal(rank: Int?) {
        medal = when (rank) {
            1 -> Medal.GOLD
            2 -> Medal.SILVER
            3 -> Medal.BRONZE
            else -> Medal.NONE
        }
        // A null rank leaves the text empty.
        rankText = rank?.toString() ?: ""
        if (width > 0 && height > 0) {
            fillPaint.shader = gradientFor(medal, width.toFloat(), height.toFloat())
        }
        invalidate()
    }

    fun setSizeDp(dpValue: Float) { sizePx = dp(dpValue); requestLayout() }

    /**
     * Text size does not affect the measured size, so a redraw is enough and no new layout is
     * requested.
     */
    fun setTextSizeDp(dpValue: Float) { textSizePx = dp(dpValue); textPaint.textSize = textSizePx; invalidate() }

    private fun dp(v: Float): Float = v * resources.displayMetrics.density
}
