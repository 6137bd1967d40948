package top.aaas.app.util

import net.sourceforge.pinyin4j.PinyinHelper

object PinyinUtil {

    /**
     * The index letter of a name: "A" to "Z" for a Latin letter or the pinyin initial of a Chinese
     * character, "#" for anything else (digits, symbols, an empty name).
     */
    fun getFirstLetter(text: String?): String {
        val c = text?.trim()?.firstOrNull() ?: return "#"
        val letter = if (c in 'a'..'z' || c in 'A'..'Z') c
            else PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull()?.firstOrNull()
        return letter?.uppercaseChar()?.takeIf { it in 'A'..'Z' }?.toString() ?: "#"
    }
}
