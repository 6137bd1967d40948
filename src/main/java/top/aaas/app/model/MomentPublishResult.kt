/*
 * Carries the id of a published moment, which defaults to zero.
 */
package top.aaas.app.model

data class MomentPublishResult(
    val id: Int = 0
)
