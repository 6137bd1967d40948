/*
 * Draws a circular avatar: either the image clipped to a circle, or, when a non-empty first
 * character is set, a gradient-filled circle with that character centred in it, with an optional
 * white ring on top in both cases. onSizeChanged builds the clip path and caches a gradient
 * shader. The setters change state, drop that cached shader and invalidate, so onDraw builds a
 * gradient from the fallback colours on each draw until the next size change.
 */
package top.aaas.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val path = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xD9FFFFFF.toInt()
        style = Paint.Style.STROKE
    }
    /**
     * Assigning this property directly does not redraw, while setBorderWidthDp does; the JVM
     * setter name is changed so it does not clash with that method. A value of zero or less draws
     * no ring.
     */
    @set:JvmName("assignBorderWidthDp") var borderWidthDp = 2f
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    private var firstChar: String? = null
    private var banned = false

    /**
     * Size the clip path was last built for; an unchanged size keeps the existing path.
     */
    private var lastW = 0; private var lastH = 0
    /**
     * Gradient for the character background; null makes onDraw build one from the fallback
     * colours.
     */
    private var charShader: Shader? = null

    private var fallbackStart = 0xFFE5E5EA.toInt()
    private var fallbackEnd = 0xFFD1D1D6.toInt()

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    fun setBorderWidthDp(dp: Float) { borderWidthDp = dp; invalidate() }
    fun resetBorderWidth() { borderWidthDp = 2f; invalidate() }

    fun setBanned(isBanned: Boolean) {
        banned = isBanned
        if (isBanned) {
            // Both stops are the same grey, so the background is flat, and the dark text keeps the
            // glyph readable on it.
            firstChar = "\u5c01"; fallbackStart = 0xFFD0D0D0.toInt(); fallbackEnd = 0xFFD0D0D0.toInt()
            textPaint.color = 0xFF222222.toInt()
        } else {
            // The ban glyph goes with the ban; a first character that a caller set stays.
            if (firstChar == "\u5c01") firstChar = null
            fallbackStart = 0xFFE5E5EA.toInt(); fallbackEnd = 0xFFD1D1D6.toInt()
            textPaint.color = 0xFFFFFFFF.toInt()
        }
        charShader = null; invalidate()
    }

    fun setFallbackGradient(start: Int, end: Int) { charShader = null; fallbackStart = start; fallbackEnd = end; invalidate() }
    fun setFirstChar(ch: String?) { firstChar = ch; charShader = null; invalidate() }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != lastW || h != lastH) {
            path.reset()
            // The radius comes from the shorter side, so a non-square view still gets a centred
            // circle: 120×80 gives radius 40 at (60, 40).
            path.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
            path.close()
            lastW = w; lastH = h
        }

        val shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            if (banned) intArrayOf(0xFFD0D0D0.toInt(), 0xFFD0D0D0.toInt())
            else intArrayOf(fallbackStart, fallbackEnd),
            null, Shader.TileMode.CLAMP
        )
        charShader = shader
    }

    override fun onDraw(canvas: Canvas) {
        // With no size yet, the image is drawn unclipped and no ring is drawn.
        if (width <= 0 || height <= 0) { super.onDraw(canvas); return }
        val ch = firstChar
        if (ch != null && ch.isNotEmpty()) {
            canvas.save()
            canvas.clipPath(path)
            bgPaint.shader = charShader ?: LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                fallbackStart, fallbackEnd, Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
            // Text scales with width: a 100 px view gets 42 px text.
            textPaint.textSize = width * 0.42f
            val fm = textPaint.fontMetrics
            // Ascent is negative, so subtracting the mean of ascent and descent centres the glyph
            // box: ascent −40 and descent 10 put the baseline at h/2 + 15.
            val baseline = height / 2f - (fm.ascent + fm.descent) / 2f
            canvas.drawText(ch, width / 2f, baseline, textPaint)
            canvas.restore()
        } else {
            canvas.save()
            canvas.clipPath(path)
            super.onDraw(canvas)
            canvas.restore()
        }
        if (borderWidthDp > 0f) {
            val bwPx = borderWidthDp * resources.displayMetrics.density
            borderPaint.strokeWidth = bwPx
            // A stroke is centred on its path, so pulling the radius in by half its width keeps
            // the ring inside the view: 2 dp at density 3 gives 6 px and a radius of min/2 − 3.
            val r = minOf(width, height) / 2f - bwPx / 2f
            canvas.drawCircle(width / 2f, height / 2f, r, borderPaint)
        }
    }
}
