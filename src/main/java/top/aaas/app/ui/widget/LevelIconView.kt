package top.aaas.app.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import top.aaas.app.R

/**
 * 等级图标行：按数量排出 鸟 / 太阳 / 月亮 / 星星 图标（高阶在前），满级 ("max") 只显示满级徽标。
 */
class LevelIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setLevel(stage: String, birdCount: Int, sunCount: Int, moonCount: Int, starCount: Int, sizeDp: Int) {
        removeAllViews()
        val size = (sizeDp * resources.displayMetrics.density).toInt()
        if (stage == "max") {
            addView(TextView(context).apply {
                text = "MAX"
                setTextColor(Color.WHITE)
                textSize = sizeDp * 0.45f
                gravity = Gravity.CENTER
                setPadding(size / 4, 0, size / 4, 0)
                background = shape(R.color.level_bird, GradientDrawable.RECTANGLE)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, size))
            return
        }
        for ((count, color) in listOf(birdCount to R.color.level_bird, sunCount to R.color.level_sun,
                moonCount to R.color.level_moon, starCount to R.color.level_star)) {
            repeat(count.coerceAtLeast(0)) {
                addView(View(context).apply { background = shape(color, GradientDrawable.OVAL) },
                    LayoutParams(size, size).apply { marginEnd = size / 8 })
            }
        }
    }

    private fun shape(colorRes: Int, kind: Int) = GradientDrawable().apply {
        shape = kind
        cornerRadius = 6 * resources.displayMetrics.density
        setColor(ContextCompat.getColor(context, colorRes))
    }
}
