/*
 * Holds the current user's profile, level counts, VIP fields and nullable rank and growth values,
 * with no logic of its own.
 */
package top.aaas.app.model

data class MeInfo(
    val nickname: String,
    val uid: String,
    val avatar: String? = null,
    val level: Int = 0,
    val levelStage: String = "star",
    val levelBirdCount: Int = 0,
    val levelSunCount: Int = 0,
    val levelMoonCount: Int = 0,
    val levelStarCount: Int = 0,
    val isVip: Int = 0,
    val vipLevel: Int = 0,
    val myRank: Int? = null,
    val myGrowth: Int? = null,
    val exp: Int = 0
)
