/*
 * Holds one chat message between fromUid and toUid; only those and content must be given, with
 * type defaulting to "text" and both media URLs to null.
 */
package top.aaas.app.model

/**
 * Data-class equality compares all eighteen fields, id and timestamp included.
 */
data class Message(
    val id: Long = 0,
    val fromUid: String,
    val toUid: String,
    val content: String,
    val time: String = "",
    val type: String = "text",
    val imgUrl: String? = null,
    val voiceUrl: String? = null,
    val duration: Int = 0,
    val isRevoked: Boolean = false,
    val timestamp: Long = 0,
    val fromNick: String = "",
    val fromAvatar: String = "",
    val toAvatar: String = "",
    val isOfficial: Int = 0,
    val isVip: Int = 0,
    val vipLevel: Int = 0,
    val isNiceUid: Int = 0
)
