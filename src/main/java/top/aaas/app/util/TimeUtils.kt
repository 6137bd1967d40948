/*
 * Turns server timestamps into short display labels in the Asia/Shanghai zone. TimeUtils.parse
 * tries an ISO UTC pattern and then a plain Shanghai pattern. showTime uses a calendar day
 * difference to pick a full date, month-day with time, or clock time. formatShort takes epoch
 * milliseconds and checks minutes elapsed before using day-based labels.
 */
@file:JvmName("TimeUtilsKt")

package top.aaas.app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    private val fmtInput = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val fmtInput2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
    private val fmtDate = SimpleDateFormat("MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
    private val fmtTime = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }

    /**
     * Returns null for null or blank input or when neither pattern matches; an exception from the
     * first pattern is caught so the second is tried.
     */
    fun parse(str: String?): Date? {
        if (str.isNullOrBlank()) return null
        runCatching { return fmtInput.parse(str) }
        runCatching { return fmtInput2.parse(str) }
        return null
    }

    /**
     * Returns an empty string when parsing fails. For example, 3 days ago shows as MM-dd HH:mm and
     * 8 days ago as yyyy/MM/dd.
     */
    fun showTime(dt: String?): String {
        val d = parse(dt) ?: return ""
        val now = Date()
        val cn = TimeZone.getTimeZone("Asia/Shanghai")
        val c = Calendar.getInstance(cn).apply { time = d }
        val n = Calendar.getInstance(cn).apply { time = now }
        // 简化日历差比较
        fun dayDiff(): Int {
            val yc = c.get(Calendar.YEAR); val yn = n.get(Calendar.YEAR)
            // Across years the earlier year's own length counts, e.g. Dec 31 (365) to Jan 1
            // gives (1-365)+365 = 1.
            return if (yc == yn && c.get(Calendar.DAY_OF_YEAR) == n.get(Calendar.DAY_OF_YEAR)) 0
            else if (yc == yn) n.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)
            else (n.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)) + ((n.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * c.getActualMaximum(Calendar.DAY_OF_YEAR))
        }
        val diff = dayDiff()
        // Future dates give a negative diff and fall through to clock time.
        return when {
            diff >= 7 -> SimpleDateFormat("yyyy/MM/dd", Locale.US).apply { timeZone = cn }.format(d)
            diff >= 1 -> fmtDate.format(d)
            else -> fmtTime.format(d)
        }
    }
}

fun formatShort(ts: Long): String {
    if (ts <= 0L) return ""
    val d = Date(ts)
    val now = Date()
    // Whole minutes truncated toward zero, so this is negative for future timestamps.
    val min = (now.time - d.time) / 60000
    val cn = TimeZone.getTimeZone("Asia/Shanghai")
    val hhmm = SimpleDateFormat("HH:mm", Locale.CHINA).apply { timeZone = cn }
    val md = SimpleDateFormat("M-d", Locale.CHINA).apply { timeZone = cn }
    val ymd = SimpleDateFormat("yyyy/M/d", Locale.CHINA).apply { timeZone = cn }
    val c = Calendar.getInstance(cn); c.time = d
    val n = Calendar.getInstance(cn); n.time = now
    val yc = c.get(Calendar.YEAR); val yn = n.get(Calendar.YEAR)
    // Same day count as TimeUtils.showTime: across a year boundary the earlier year's own length.
    val diff = when {
        yc == yn && c.get(Calendar.DAY_OF_YEAR) == n.get(Calendar.DAY_OF_YEAR) -> 0
        yc == yn -> n.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)
        else -> (n.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)) + ((n.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * c.getActualMaximum(Calendar.DAY_OF_YEAR))
    }
    // Minute checks come first, so 30 minutes ago reads as minutes even across midnight. A future
    // time within the same day still shows as clock time.
    return when {
        min in 0..0 -> "刚刚"
        min in 1..59 -> "${min}分钟前"
        diff == 0 -> hhmm.format(d)
        diff == 1 -> "昨天"
        diff < 0 -> if (yc == yn) md.format(d) else ymd.format(d)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) picks index 3,
        // 周三.
        diff < 7 -> arrayOf("周日","周一","周二","周三","周四","周五","周六")[c.get(Calendar.DAY_OF_WEEK)-1]
        yc == yn -> md.format(d)
        else -> ymd.format(d)
    }
}
