/*
 * Holds one moment post: its author details, text, images, visibility, flags and the comments and
 * likes shown with it.
 */
package top.aaas.app.model

/**
 * Only liked, likeCount and commentCount are var, so they can be changed on an existing instance;
 * every other field is fixed once built.
 */
data class MomentPost(
    val id: Int,
    val uid: String,
    val nickname: String? = "",
    val avatar: String? = null,
    val content: String? = null,
    val images: List<String> = emptyList(),
    val location: String? = null,
    val visibility: String = "friends",
    val createTime: String,
    val isOfficial: Boolean = false,
    val isVip: Boolean = false,
    val vipLevel: Int = 0,
    val isNiceUid: Boolean = false,
    var liked: Boolean = false,
    var likeCount: Int = 0,
    var commentCount: Int = 0,
    val comments: List<MomentComment> = emptyList(),
    val likeList: List<MomentLikeUser> = emptyList()
)
