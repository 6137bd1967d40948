/*
 * Converts a possibly null Gson element to an Int, returning 0 for null, non-primitive, blank or
 * unparsable input.
 */
package top.aaas.app.util

import com.google.gson.JsonElement
import kotlin.math.roundToInt

/**
 * 将 JSON 元素安全地解析为整数：数字四舍五入，字符串去掉逗号后按数字解析，
 * 无法解析时返回 0。
 */
object JsonSafe {
    fun parseIntSafe(el: JsonElement?): Int {
        if (el == null || el.isJsonNull) return 0
        return try {
            when {
                !el.isJsonPrimitive -> 0
                // roundToInt sends ties toward positive infinity, so 2.5 gives 3.
                el.asJsonPrimitive.isNumber -> el.asDouble.roundToInt()
                else -> {
                    val s = el.asString
                        .replace(",", "")
                        .trim()
                    // "1,234.5" becomes "1234.5", which rounds to 1235; booleans yield null here,
                    // hence 0.
                    if (s.isEmpty()) 0 else (s.toDoubleOrNull()?.roundToInt() ?: 0)
                }
            }
        } catch (_: Exception) {
            // Catches the exception roundToInt throws on NaN, so NaN input gives 0.
            0
        }
    }
}
