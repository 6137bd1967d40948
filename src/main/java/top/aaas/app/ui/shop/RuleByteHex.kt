/*
 * Formats one byte as two lowercase hex digits; negative bytes included.
 */
package top.aaas.app.ui.shop

// 把一个字节格式化成两位小写十六进制
internal object RuleByteHex : (@JvmSuppressWildcards Byte) -> CharSequence {
    override fun invoke(hex: Byte): CharSequence = "%02x".format(hex)
}
