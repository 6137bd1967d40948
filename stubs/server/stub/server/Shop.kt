package stub.server

// Shop (exp packs, nice numbers), rank by growth, VIP and the wallet. Every purchase pays from the
// balance the server holds; the goods below are the shop's stock.

internal val EXP_PACKS = listOf(ExpPack(1, 100, 1), ExpPack(2, 500, 5), ExpPack(3, 1000, 9), ExpPack(4, 5000, 40))
internal val VIP_PLANS = listOf(
    VipPlan("month", "月度会员", "30 天 VIP 特权", 30, 30),
    VipPlan("quarter", "季度会员", "90 天 VIP 特权", 90, 80),
    VipPlan("year", "年度会员", "365 天 VIP 特权", 365, 288),
)
/** VIP levels 1…10 as the app names them, with the vip_exp each needs (vip_exp grows by what is paid for VIP). */
private val VIP_LEVELS = listOf("青铜" to 10, "白银" to 30, "黄金" to 60, "铂金" to 100, "钻石" to 200,
    "翡翠" to 350, "红宝石" to 550, "蓝宝石" to 800, "紫水晶" to 1200, "至尊" to 2000)

/** A running VIP is Lv.1 at least, as the app shows it. */
internal fun vipLevelOf(vipExp: Int) = VIP_LEVELS.count { vipExp >= it.second }.coerceAtLeast(1)
/** The level users see: 0 unless the VIP is running. */
internal fun FakeServer.vipLevelShown(u: User) = if (isVip(u)) vipLevelOf(u.vipExp) else 0

private fun FakeServer.pay(u: User, price: Int, title: String) {
    if (price < 0) fail("价格错误")
    if (u.balance < price) fail("余额不足", 402)
    changeBalance(u, -price, title)
}

internal fun FakeServer.installShop() {
    val nice = listOf(
        NiceNumber(1, "888888", "supreme", 888, "豹子号 888888"),
        NiceNumber(2, "666666", "supreme", 666, "豹子号 666666"),
        NiceNumber(3, "520520", "advanced", 199, "520 重复号"),
        NiceNumber(4, "123456", "advanced", 168, "顺子号"),
        NiceNumber(5, "100100", "normal", 66, "ABAB 号"),
        NiceNumber(6, "168168", "normal", 88, "一路发"),
    )

    route("GET", "/api/auth/shop/exp/list") { _ -> ok(EXP_PACKS.map { linkedMapOf("id" to it.id, "amount" to it.amount, "price" to it.price) }) }
    route("POST", "/api/auth/shop/exp/buy") { r ->
        val u = r.u
        val pack = EXP_PACKS.firstOrNull { it.id.toString() == r.s("id") } ?: fail("商品不存在", 404)
        pay(u, pack.price, "购买经验包 +${pack.amount}")
        u.exp += pack.amount
        u.growth += Growth(now(), pack.amount)
        ok(linkedMapOf("exp" to u.exp, "level" to levelOf(u), "balance" to u.balance), "购买成功，经验值 +${pack.amount}")
    }
    route("GET", "/api/auth/rank") { r ->
        val type = r.s("type").ifEmpty { "day" }
        val since = when (type) { "day" -> dayStart(); "week" -> weekStart(); "total" -> Long.MIN_VALUE; else -> fail("type 只能是 day/week/total") }
        fun growthOf(u: User) = if (type == "total") u.exp else u.growth.filter { it.time >= since }.sumOf { it.amount }
        val ranked = users.values.filter { !it.banned }.map { it to growthOf(it) }.filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<User, Int>> { it.second }.thenBy { it.first.uid.toLongOrNull() ?: Long.MAX_VALUE })
        val rows = ranked.take(100).mapIndexed { i, (u, g) ->
            linkedMapOf<String, Any?>("rank" to i + 1, "uid" to u.uid, "nickname" to u.nickname, "avatar" to u.avatar).apply {
                putAll(levelFields(u)); put("is_vip", flag(isVip(u))); put("vip_level", vipLevelShown(u)); put("growth", g)
            }
        }
        val me = r.u
        val myIndex = ranked.indexOfFirst { it.first.uid == me.uid }
        Reply(200, "ok", rows, extra = linkedMapOf("myRank" to (if (myIndex >= 0) myIndex + 1 else null), "myGrowth" to growthOf(me)))
    }
    route("GET", "/api/auth/vip/info") { r ->
        val u = r.u
        val out = linkedMapOf<String, Any?>(
            "is_vip" to flag(isVip(u)), "vip_level" to vipLevelShown(u), "vip_exp" to u.vipExp,
            "vip_expire" to (if (u.vipExpire > 0) fmt(u.vipExpire) else ""),
        )
        if (u.vipExpire > 0) {
            val lv = vipLevelOf(u.vipExp)
            val (name, cur) = VIP_LEVELS[lv - 1]
            val next = VIP_LEVELS.getOrNull(lv)
            out["vip_level_info"] = linkedMapOf(
                "level" to lv, "name" to name, "nextLevel" to next?.let { lv + 1 },
                "nextLevelName" to next?.first, "nextLevelNeed" to next?.second,
                "expToNext" to (next?.let { it.second - u.vipExp } ?: 0),
                "progress" to (next?.let { (u.vipExp - cur) * 100 / (it.second - cur) } ?: 100), "isMax" to (next == null),
            )
        }
        ok(out)
    }
    route("GET", "/api/auth/vip/plans") { _ ->
        ok(VIP_PLANS.map { linkedMapOf("id" to it.id, "name" to it.name, "desc" to it.desc, "days" to it.days, "price" to it.price) })
    }
    route("POST", "/api/auth/vip/buy") { r ->
        val u = r.u
        val key = r.s("plan")
        val days = r.int("days")
        val plan = (if (key.isNotEmpty()) VIP_PLANS.firstOrNull { it.id == key || it.name == key || it.days.toString() == key }
                    else VIP_PLANS.firstOrNull { it.days == days }) ?: fail("套餐不存在", 404)
        pay(u, plan.price, "开通${plan.name}（${plan.days}天）")
        u.vipExp += plan.price
        u.vipExpire = maxOf(u.vipExpire, now()) + plan.days * 86_400_000L
        ok(linkedMapOf("is_vip" to 1, "vip_level" to vipLevelShown(u), "vip_expire" to fmt(u.vipExpire), "balance" to u.balance),
            "开通成功，VIP 有效期至 ${fmt(u.vipExpire)}")
    }
    route("GET", "/api/auth/shop/nice/list") { _ ->
        ok(nice.filter { it.owner == null }.map { linkedMapOf("id" to it.id, "uid" to it.uid, "type" to it.type, "price" to it.price, "desc" to it.desc) })
    }
    route("POST", "/api/auth/shop/nice/buy") { r ->
        val u = r.u
        val n = nice.firstOrNull { it.id.toString() == r.s("id") } ?: fail("靓号不存在", 404)
        if (n.owner != null) fail("该靓号已售出")
        pay(u, n.price, "购买靓号 ${n.uid}")
        n.owner = u.uid
        u.bag += n
        ok(linkedMapOf("id" to n.id, "uid" to n.uid, "type" to n.type, "balance" to u.balance), "购买成功")
    }
    route("GET", "/api/auth/shop/nice/bag") { r -> ok(r.u.bag.map { linkedMapOf("id" to it.id, "uid" to it.uid, "type" to it.type) }) }
    route("GET", "/api/auth/wallet/logs") { r ->
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        val limit = (r.int("limit") ?: 20).coerceIn(1, 100)
        val all = r.u.wallet.asReversed()
        ok(linkedMapOf("list" to all.drop((page - 1) * limit).take(limit).map {
            linkedMapOf("title" to it.title, "amount" to it.amount, "balance" to it.balance, "create_time" to fmt(it.time))
        }, "total" to all.size))
    }
    route("POST", "/api/auth/wallet/redeem") { r ->
        val u = r.u
        val code = r.need("code")
        if (code in usedRedeemCodes) fail("兑换码已被使用")
        val amount = redeemCodes[code] ?: fail("兑换码无效")
        redeemCodes.remove(code)
        usedRedeemCodes += code
        changeBalance(u, amount, "兑换码充值")
        ok(linkedMapOf("amount" to amount, "balance" to u.balance), "兑换成功")
    }
}
