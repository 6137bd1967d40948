/*
 * Wraps a list of moment posts, which is empty when none is given.
 */
package top.aaas.app.model

data class MomentPreviewResult(
    val list: List<MomentPost> = emptyList()
)
