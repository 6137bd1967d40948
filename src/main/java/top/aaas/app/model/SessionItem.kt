/*
 * Describes one conversation row for a user or group, with display fields derived from the
 * constructor arguments.
 */
package top.aaas.app.model

/**
 * firstChar and showId default from earlier parameters: an empty name gives "—"; type "group" with
 * targetId 123 gives "群号:123", any other type gives "ID:123".
 */
data class SessionItem(
    val id: String = "",
    val type: String,
    val targetId: String,
    val name: String,
    val avatar: String?,
    val lastMessage: String,
    val timestamp: Long,
    val unread: Int = 0,
    val vipLevel: Int = 0,      // VIP等级
    val isVip: Boolean = false,
    val isOfficial: Boolean = false,
    val isNiceUid: Boolean = false,
    val remark: String? = null,
    val pinned: Boolean = false,
    val banned: Boolean = false,
    val firstChar: String = name.firstOrNull()?.toString() ?: "—",
    val showId: String = if (type == "group") "群号:$targetId" else "ID:$targetId"
)
