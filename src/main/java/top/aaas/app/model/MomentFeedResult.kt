/*
 * One page of moment posts: empty list, page 1, limit 20 by default.
 */
package top.aaas.app.model

data class MomentFeedResult(
    val list: List<MomentPost> = emptyList(),
    val page: Int = 1,
    val limit: Int = 20,
    val total: Int = 0
)
