/*
 * Contact record whose derived name and index letter control how a contact is labelled and
 * grouped.
 */
package top.aaas.app.model

import top.aaas.app.util.PinyinUtil

data class Contact(
    val uid: String,
    val nickname: String,
    val username: String = "",
    val avatar: String? = null,
    val signature: String = "",
    val isVip: Boolean = false,
    val vipLevel: Int = 0,
    val isOfficial: Boolean = false,
    val isNiceUid: Boolean = false,
    val level: Int = 0,
    val remark: String? = null,
    val banned: Boolean = false,
    val banReason: String = ""
) {
    /**
     * Precedence is ban notice, remark as given, trimmed nickname, trimmed username, then "用户 "
     * plus uid; for example, a null remark, nickname "  " and username "bob" give "bob".
     */
    val displayName: String
        get() {
            if (banned) return "该账号已被封禁"
            if (!remark.isNullOrBlank()) return remark
            val nick = nickname.trim()
            if (nick.isNotBlank()) return nick
            val handle = username.trim()
            if (handle.isNotBlank()) return handle
            return "用户 $uid"
        }

    val firstChar: String
        get() = if (banned) {
            // 被封禁的用户固定显示"封"字
            "封"
        } else {
            // 使用PinyinUtil获取displayName的拼音首字母
            PinyinUtil.getFirstLetter(displayName)
        }
}
