/*
 * Immutable record for one user's profile; only uid, username, nickname and a nullable avatar must
 * be given, the other fields default to false, zero or an empty signature.
 */
package top.aaas.app.model

data class UserInfo(
    val uid: String,
    val username: String,
    val nickname: String,
    val avatar: String?,
    val isVip: Boolean = false,
    val vipLevel: Int = 0,
    val isNiceUid: Boolean = false,
    val level: Int = 0,
    val exp: Int = 0,
    val signature: String = "",
    val balance: Int = 0
)
