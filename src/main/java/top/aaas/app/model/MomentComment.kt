package top.aaas.app.model

/** 朋友圈评论 */
data class MomentComment(
    val id: Int,
    val postId: Int = 0,
    val uid: String,
    val nickname: String? = "",
    val avatar: String? = null,
    val replyToUid: String? = null,
    val replyToNickname: String? = null,
    val content: String,
    val createTime: String,
    val isOfficial: Boolean = false,
    val isVip: Boolean = false,
    val vipLevel: Int = 0,
    val isNiceUid: Boolean = false
)
