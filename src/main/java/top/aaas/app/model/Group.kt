/*
 * Holds a group's profile and role flags, deriving display text from the name and id.
 */
package top.aaas.app.model

import top.aaas.app.util.PinyinUtil

data class Group(
    val id: Long,
    val name: String,
    val avatar: String? = null,
    val memberCount: Int = 0,
    val description: String = "",
    val isOwner: Boolean = false,
    val isManager: Boolean = false,
    val role: Int = 0
) {
    /**
     * A trimmed name, or for a blank name with id 42, "群 42"; firstChar is derived from this
     * result.
     */
    val displayName: String get() = name.trim().ifBlank { "群 $id" }
    val firstChar: String get() = PinyinUtil.getFirstLetter(displayName)
}
