/*
 * Immutable record for one VIP privilege: an emoji, a title and desc text, all required.
 */
package top.aaas.app.model

data class VipPrivilege(
    val emoji: String,
    val title: String,
    val desc: String
)
