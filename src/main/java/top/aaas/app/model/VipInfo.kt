/*
 * Immutable record of VIP status and experience progress; every field must be given except the
 * four badge levels, which default to zero.
 */
package top.aaas.app.model

data class VipInfo(
    val isVip: Boolean,
    val vipLevel: Int,
    val vipExp: Int,
    val exp: Int,
    val level: Int,
    val expNext: Int,
    // 勋章等级
    val levelBird: Int = 0,
    val levelSun: Int = 0,
    val levelMoon: Int = 0,
    val levelStar: Int = 0
)
