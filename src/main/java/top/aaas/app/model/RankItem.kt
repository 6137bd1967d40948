/*
 * Holds one ranking entry: position, user id, nickname and level, an optional avatar, a level
 * stage with four stage counts, VIP fields and growth.
 */
package top.aaas.app.model

data class RankItem(
    val rank: Int,
    val uid: String,
    val nickname: String,
    val level: Int,
    val avatar: String? = null,
    val levelStage: String = "star",
    val levelBirdCount: Int = 0,
    val levelSunCount: Int = 0,
    val levelMoonCount: Int = 0,
    val levelStarCount: Int = 0,
    val isVip: Int = 0,
    val vipLevel: Int = 0,
    val growth: Int = 0
)
