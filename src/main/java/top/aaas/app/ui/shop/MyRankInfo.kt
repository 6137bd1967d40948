package top.aaas.app.ui.shop

/**
 * Null fields mean the value is unknown. default_ has both unknown.
 */
data class MyRankInfo(val rank: Int?, val growth: Int?) {
    companion object { fun default_(): MyRankInfo = MyRankInfo(null, null) }
}
