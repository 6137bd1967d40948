/*
 * Shows a pill-shaped badge holding the text "VIP" followed by a level number, styled by level and
 * by one of several size presets. Calling setVip does all the work. It clamps the level, sizes the
 * view through its layout params and padding, swaps in a new background from buildBg, and restyles
 * the two text views that init placed side by side in a centered horizontal row. Each call fully
 * restyles the badge, so calling it again switches level or size in place.
 */
package top.aaas.app.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * VipIconView
 *
 * Renders "VIP" text + level number with tiered gradient/solid backgrounds.
 *
 * Usage:
 *   VipIconView(context).apply { setVip(7) }                         // default MD
 *   VipIconView(context).apply { setVip(8, VipSize.LG) }             // large
 *   VipIconView(context).apply { setVip(5, VipSize.SM) }             // small
 */
class VipIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // ── Size presets ───────────────────────────────────────────────

    enum class VipSize(val dpHeight: Int, val dpMinWidth: Int, val fontSizeSp: Float, val padH: Int) {
        /**
         * Heights, minimum widths and padding are in dp and font sizes are in sp. For every
         * preset, 2.6 × dpHeight is already larger than dpMinWidth, for example MD gives 52
         * against 40.
         */
        SM(16, 32, 10f, 5),
        MD(20, 40, 12f, 6),
        LG(26, 56, 15f, 7),
        XL(34, 76, 18f, 9),
        XXL(44, 100, 24f, 10),
        XXXL(58, 140, 32f, 12)
    }

    // ── Internal views ─────────────────────────────────────────────

    private val textContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }
    private val prefixView = TextView(context).apply { setTextColor(Color.WHITE) }
    private val numView = TextView(context).apply { setTextColor(Color.WHITE) }

    /**
     * setVip keeps this in 0..10.
     */
    private var currentLevel = 0
    private var currentSize = VipSize.MD

    // Shine animation state
    private var shineAnim: ValueAnimator? = null
    private var shineOffset = 0f

    // ── Public API ─────────────────────────────────────────────────

    fun setVip(level: Int, size: VipSize = VipSize.MD) {
        // For example, 12 becomes 10 and -3 becomes 0, so the else branch in buildBg is not
        // reached from here.
        currentLevel = level.coerceIn(0, 10)
        currentSize = size

        val h = dp(size.dpHeight)
        // Example: MD at density 2 gives h = 40px and 40 × 2.6 = 104px, which is above dp(40) =
        // 80px, so w = 104.
        val w = (h * 2.6f).toInt().coerceAtLeast(dp(size.dpMinWidth))

        // Update layout params
        val lp = when (val oldLp = layoutParams) {
            // Existing params, possibly of the parent's own type, are resized in place. New
            // FrameLayout params are made only when the view has none yet.
            null -> FrameLayout.LayoutParams(w, h)  // fallback
            else -> oldLp.apply { width = w; height = h }
        }
        layoutParams = lp
        // For FrameLayout specifically, use its LayoutParams if needed
        if (layoutParams == null) {
            layoutParams = FrameLayout.LayoutParams(w, h)
        }
        // Only horizontal padding is set, so the text stays vertically centered by the container's
        // gravity.
        setPadding(dp(size.padH), 0, dp(size.padH), 0)

        // Rebuild background
        background = buildBg(currentLevel)

        // Text content
        prefixView.text = "VIP"
        // Level 0 shows "VIP" with no number.
        numView.text = if (currentLevel > 0) currentLevel.toString() else ""

        // Font sizing: prefix ~0.7x fontSize, number ~1.05x fontSize
        val baseSizeSp = size.fontSizeSp
        // Example: MD's 12sp gives 8.4sp for "VIP" and 12.6sp for the number.
        prefixView.textSize = baseSizeSp * 0.7f
        numView.textSize = baseSizeSp * 1.05f

        // Bold text
        prefixView.setTypeface(prefixView.typeface, Typeface.BOLD)
        numView.setTypeface(numView.typeface, Typeface.BOLD)

        // Text color based on level: dark text on level 3, white otherwise
        val txtColor = if (currentLevel == 3) 0xFF3A2800.toInt() else Color.WHITE
        prefixView.setTextColor(txtColor)
        numView.setTextColor(txtColor)

        // Stop shine from previous level
        shineAnim?.cancel()
        shineAnim = null

        // Level 10: white text with subtle drop shadow
        if (currentLevel == 10) {
            numView.setShadowLayer(2f, 0f, 1f, 0x66000000.toInt())
            prefixView.setShadowLayer(2f, 0f, 1f, 0x66000000.toInt())
        } else {
            numView.setShadowLayer(0f, 0f, 0f, 0)
            prefixView.setShadowLayer(0f, 0f, 0f, 0)
        }
    }

    /**
     * Cancelling here stops any animator from running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shineAnim?.cancel()
        shineAnim = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    // ── Init ───────────────────────────────────────────────────────

    init {
        // Adding the prefix first puts "VIP" to the left of the number, and Gravity.CENTER centers
        // the row inside the frame.
        textContainer.addView(prefixView)
        textContainer.addView(numView)
        addView(textContainer, LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
    }

    // ── Background builder ─────────────────────────────────────────

    private fun buildBg(level: Int): GradientDrawable {
        // Levels 0 to 6 pass the same color twice, which yields a solid fill. Level 7 runs three
        // stops diagonally from top-left to bottom-right. Levels 8 to 10 run 3, 5 and 7 stops from
        // left to right. Any other value falls back to level 0's gray.
        val colors: IntArray
        val angle: GradientDrawable.Orientation
        when (level) {
            0 -> { colors = intArrayOf(0xFF999999.toInt(), 0xFF999999.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            1 -> { colors = intArrayOf(0xFFB88762.toInt(), 0xFFB88762.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            2 -> { colors = intArrayOf(0xFFB0B6BE.toInt(), 0xFFB0B6BE.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            3 -> { colors = intArrayOf(0xFFD4A52A.toInt(), 0xFFD4A52A.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            4 -> { colors = intArrayOf(0xFF8A7FA8.toInt(), 0xFF8A7FA8.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            5 -> { colors = intArrayOf(0xFF2B8FD9.toInt(), 0xFF2B8FD9.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            6 -> { colors = intArrayOf(0xFF1EAA55.toInt(), 0xFF1EAA55.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            7 -> { colors = intArrayOf(0xFFFF3B30.toInt(), 0xFFFF9500.toInt(), 0xFFFFCC00.toInt()); angle = GradientDrawable.Orientation.TL_BR }
            8 -> { colors = intArrayOf(0xFFFF2D55.toInt(), 0xFFAF52DE.toInt(), 0xFF007AFF.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
            9 -> {
                colors = intArrayOf(0xFFFF2D55.toInt(), 0xFFFF9500.toInt(),
                    0xFFFFCC00.toInt(), 0xFF34C759.toInt(), 0xFF007AFF.toInt())
                angle = GradientDrawable.Orientation.LEFT_RIGHT
            }
            10 -> { // 7层 彩虹渐变
                colors = intArrayOf(
                    0xFFFF2D55.toInt(), 0xFFFF9500.toInt(), 0xFFFFCC00.toInt(),
                    0xFF34C759.toInt(), 0xFF00C7BE.toInt(), 0xFF007AFF.toInt(),
                    0xFFAF52DE.toInt()
                )
                angle = GradientDrawable.Orientation.LEFT_RIGHT
            }
            else -> { colors = intArrayOf(0xFF999999.toInt(), 0xFF999999.toInt()); angle = GradientDrawable.Orientation.LEFT_RIGHT }
        }
        val gd = GradientDrawable(angle, colors).apply {
            // At density 2 this radius is 2000px, far above half the tallest preset's height (58dp
            // is 116px). The rounded corners of the shape are therefore bounded by the view's
            // height, not by this radius.
            cornerRadius = resources.displayMetrics.density * 1000f // fully rounded
        }
        return gd
    }

    // ── Helpers ────────────────────────────────────────────────────

    private fun dp(v: Int): Int =
        (v * resources.displayMetrics.density).toInt()
}
