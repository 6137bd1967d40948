/*
 * Checks PinyinUtil.getFirstLetter: Latin initials are uppercased, Chinese names give their pinyin
 * initial, a leading space is skipped, and digits, symbols or an empty string give "#".
 */
package top.aaas.app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class PinyinUtilTest {

    @Test
    fun givesTheIndexLetterOfAName() {
        assertEquals("B", PinyinUtil.getFirstLetter("bob"))
        assertEquals("Z", PinyinUtil.getFirstLetter("张三"))
        assertEquals("L", PinyinUtil.getFirstLetter(" 李四"))
        assertEquals("#", PinyinUtil.getFirstLetter("1024"))
        assertEquals("#", PinyinUtil.getFirstLetter("★"))
        assertEquals("#", PinyinUtil.getFirstLetter(""))
    }
}
