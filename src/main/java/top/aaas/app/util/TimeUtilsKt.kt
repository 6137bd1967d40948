@file:JvmName("TimeUtilsKt")

package top.aaas.app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun formatShort(ts: Long): String {
    // Zero or negative timestamps give an empty string.
    if (ts <= 0L) return ""
    val d = Date(ts)
    val now = Date()
    // Whole minutes elapsed, truncated; negative for future timestamps, which then skip both
    // minute rules.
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
    return when {
        min in 0..0 -> "刚刚"
        min in 1..59 -> "${min}分钟前"
        diff == 0 -> hhmm.format(d)
        diff == 1 -> "昨天"
        diff < 0 -> if (yc == yn) md.format(d) else ymd.format(d)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one.
        diff < 7 -> arrayOf("周日","周一","周二","周三","周四","周五","周六")[c.get(Calendar.DAY_OF_WEEK)-1]
        yc == yn -> md.format(d)
        else -> ymd.format(d)
    }
}
