package top.aaas.app.ui.shop

/**
 * Null fields mean the value is unknown. default() has both unknown.
 */
data class MyRankInfo(val rank: Int?, val growth: Int?) {
    companion object { fun default(): MyRankInfo = MyRankInfo(null, null) }
}
