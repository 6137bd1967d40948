/*
 * Carries a list of URL strings, which is empty when none is given.
 */
package top.aaas.app.model

data class MomentUploadResult(
    val urls: List<String> = emptyList()
)
