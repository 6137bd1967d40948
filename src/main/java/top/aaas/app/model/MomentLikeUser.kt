package top.aaas.app.model

/** 点赞用户（用户 + 点赞时间） */
data class MomentLikeUser(
    val uid: String,
    val nickname: String? = "",
    val avatar: String? = null,
    val createTime: String? = null
)
