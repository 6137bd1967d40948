package stub.server

// Accounts (codes, register, login, profile, email, push tokens), friends, search and reports.

private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

/** The /me object. */
internal fun FakeServer.meJson(u: User): Map<String, Any?> = linkedMapOf<String, Any?>(
    "uid" to u.uid, "username" to u.username, "nickname" to u.nickname, "avatar" to u.avatar,
    "bio" to u.bio, "email" to u.email,
).apply {
    putAll(levelFields(u))
    put("exp", u.exp)
    put("is_vip", flag(isVip(u)))
    put("vip_level", vipLevelShown(u))
    put("is_official", flag(u.isOfficial))
    put("is_nice_uid", flag(u.isNiceUid))
    put("balance", u.balance)
}

/** A user as friends and search list them; remark is the viewer's remark, absent when none. */
internal fun FakeServer.userRow(u: User, viewer: String): Map<String, Any?> = linkedMapOf(
    "uid" to u.uid, "nickname" to u.nickname, "username" to u.username, "avatar" to u.avatar,
    "signature" to u.bio, "is_vip" to flag(isVip(u)), "vip_level" to vipLevelShown(u),
    "is_official" to flag(u.isOfficial), "is_nice_uid" to flag(u.isNiceUid), "level" to levelOf(u),
    "remark" to remarkOf(viewer, u.uid), "banned" to flag(u.banned), "ban_reason" to u.banReason,
)

/** A display name for [u] as [viewer] sees it: remark, nickname, username. */
internal fun FakeServer.nameFor(u: User, viewer: String): String =
    remarkOf(viewer, u.uid) ?: u.nickname.trim().ifBlank { u.username }

internal fun FakeServer.installAccounts() {
    fun makeCode(email: String, purpose: String): Reply {
        val key = email.trim().lowercase()
        if (!EMAIL.matches(key)) fail("邮箱格式不正确")
        val last = codes[key]
        val wait = last?.let { codeCooldownSeconds - ((now() - it.third) / 1000).toInt() } ?: 0
        if (wait > 0) return Reply(429, "发送过于频繁，请 $wait 秒后再试", extra = mapOf("retryAfter" to wait))
        val code = String.format("%06d", java.util.Random().nextInt(1_000_000))
        codes[key] = Triple(code, purpose, now())
        log("verification code for $key ($purpose): $code")
        return ok(msg = "验证码已发送")
    }
    /** Checks and uses up the code for [email]. */
    fun useCode(email: String, code: String) {
        val key = email.trim().lowercase()
        val c = codes[key] ?: fail("请先获取验证码")
        if (now() - c.third > 5 * 60_000) fail("验证码已过期")
        if (c.first != code.trim()) fail("验证码错误")
        codes.remove(key)
    }
    fun emailOwner(email: String) = users.values.firstOrNull { it.email.isNotEmpty() && it.email == email.trim().lowercase() }

    route("POST", "/api/auth/sendCode", public = true) { r ->
        val email = r.need("email")
        val purpose = r.s("purpose").ifEmpty { "register" }
        if (purpose == "register" && emailOwner(email) != null) fail("该邮箱已被注册")
        if (purpose != "register") {
            val me = r.me ?: fail("未登录", 401)
            emailOwner(email)?.let { if (it.uid != me.uid) fail("该邮箱已被其他账号绑定") }
        }
        makeCode(email, purpose)
    }
    route("POST", "/api/auth/send_verification_code") { r ->
        val email = r.need("email")
        emailOwner(email)?.let { if (it.uid != r.u.uid) fail("该邮箱已被其他账号绑定") }
        makeCode(email, "bind_email")
    }
    route("POST", "/api/auth/register", public = true) { r ->
        val username = r.need("username")
        val password = r.str("password") ?: ""
        val email = r.need("email").lowercase()
        if (username.length > 32 || username.any { it.isWhitespace() }) fail("用户名格式不正确")
        if (password.length !in 6..32) fail("密码长度需 6-32 位")
        if (!EMAIL.matches(email)) fail("邮箱格式不正确")
        if (users.values.any { it.username.equals(username, ignoreCase = true) }) fail("用户名已存在")
        if (emailOwner(email) != null) fail("该邮箱已被注册")
        useCode(email, r.need("code"))
        val u = createUser(username, password)
        u.email = email
        ok(mapOf("uid" to u.uid), "注册成功")
    }
    route("POST", "/api/auth/login", public = true) { r ->
        val name = r.need("username")
        val u = users.values.firstOrNull { it.username == name }
            ?: users[name] ?: users.values.firstOrNull { it.email.isNotEmpty() && it.email == name.lowercase() }
        if (u == null || u.password != (r.str("password") ?: "")) fail("账号或密码错误")
        if (u.banned) fail("该账号已被封禁" + (u.banReason.takeIf { it.isNotBlank() }?.let { "：$it" } ?: ""), 403)
        Reply(200, "登录成功", meJson(u), cookie = newSession(u.uid))
    }
    route("GET", "/api/auth/me") { r -> ok(meJson(r.u)) }
    route("POST", "/api/auth/uploadAvatar") { r ->
        val f = r.files.firstOrNull { it.name == "avatar" } ?: r.files.firstOrNull() ?: fail("请选择图片")
        val url = store("avatar", f)
        r.u.avatar = url
        ok(mapOf("url" to url))
    }
    route("POST", "/api/auth/updateProfile") { r ->
        val u = r.u
        r.str("nickname")?.let {
            val n = it.trim()
            if (n.isEmpty()) fail("昵称不能为空")
            if (n.length > 20) fail("昵称最多 20 个字")
            u.nickname = n
        }
        r.str("bio")?.let { if (it.length > 100) fail("简介最多 100 个字"); u.bio = it }
        r.str("avatar")?.let { u.avatar = it.trim() }
        ok(meJson(u), "保存成功")
    }
    val bind = { r: Req ->
        val email = r.need("email").lowercase()
        emailOwner(email)?.let { if (it.uid != r.u.uid) fail("该邮箱已被其他账号绑定") }
        useCode(email, r.need("code"))
        r.u.email = email
        ok(mapOf("email" to email), "绑定成功")
    }
    route("POST", "/api/auth/bind_email", h = bind)
    route("POST", "/api/auth/bindEmail", h = bind)
    route("POST", "/api/push/register", public = true) { r ->
        val uid = r.need("uid")
        val u = users[uid] ?: fail("用户不存在", 404)
        u.pushToken = r.need("token")
        ok()
    }

    // ── friends ──
    route("GET", "/api/auth/friends") { r ->
        ok(friends[r.u.uid].orEmpty().keys.mapNotNull { users[it] }.map { userRow(it, r.u.uid) })
    }
    route("GET", "/api/auth/search/all") { r ->
        val q = r.s("q")
        if (q.isEmpty()) return@route ok(mapOf("user" to emptyList<Any>(), "group" to emptyList<Any>()))
        val ql = q.lowercase()
        val us = users.values.filter { it.uid == q || it.username.lowercase().contains(ql) || it.nickname.lowercase().contains(ql) }
        val gs = groups.values.filter { it.id.toString() == q || it.name.lowercase().contains(ql) }
        ok(mapOf("user" to us.map { userRow(it, r.u.uid) }, "group" to gs.map { groupRow(it) }))
    }
    route("GET", "/api/auth/user/info") { r ->
        val me = r.u
        val u = user(r.need("uid"))
        val m = LinkedHashMap(meJson(u))
        m.remove("balance"); m.remove("email")
        m["ban_time"] = u.banTime
        m["banned"] = flag(u.banned)
        m["ban_reason"] = u.banReason
        m["signature"] = u.bio
        m["is_friend"] = flag(areFriends(me.uid, u.uid))
        m["remark"] = remarkOf(me.uid, u.uid)
        ok(m)
    }
    route("POST", "/api/auth/friend/apply") { r ->
        val me = r.u
        val other = user(r.need("uid"))
        if (other.uid == me.uid) fail("不能添加自己为好友")
        if (areFriends(me.uid, other.uid)) fail("你们已经是好友了")
        val msg = r.s("verify_msg")
        val pending = friendRequests.firstOrNull { it.from == me.uid && it.to == other.uid && it.status == "pending" }
        if (pending != null) { pending.verifyMsg = msg; pending.time = now() }
        else friendRequests += FriendRequest(nextId(), me.uid, other.uid, msg, "pending", now())
        ok(msg = "已发送好友申请")
    }
    fun applyRows(list: List<FriendRequest>, otherOf: (FriendRequest) -> String) =
        list.sortedByDescending { it.time }.mapNotNull { fr ->
            val o = users[otherOf(fr)] ?: return@mapNotNull null
            linkedMapOf("id" to fr.id, "uid" to o.uid, "nickname" to o.nickname, "avatar" to o.avatar,
                "is_official" to flag(o.isOfficial), "is_nice_uid" to flag(o.isNiceUid),
                "verify_msg" to fr.verifyMsg, "status" to fr.status, "create_time" to fmt(fr.time))
        }
    route("GET", "/api/auth/friend/received") { r -> ok(applyRows(friendRequests.filter { it.to == r.u.uid }) { it.from }) }
    route("GET", "/api/auth/friend/sent") { r -> ok(applyRows(friendRequests.filter { it.from == r.u.uid }) { it.to }) }
    fun answer(r: Req, agree: Boolean): Reply {
        val me = r.u
        val from = r.need("uid")
        val pending = friendRequests.filter { it.from == from && it.to == me.uid && it.status == "pending" }
        if (pending.isEmpty()) fail("没有待处理的好友申请", 404)
        pending.forEach { it.status = if (agree) "agreed" else "refused"; it.time = now() }
        if (agree) {
            linkFriends(me.uid, from)
            // A request the other way is settled too.
            friendRequests.filter { it.from == me.uid && it.to == from && it.status == "pending" }.forEach { it.status = "agreed" }
        }
        return ok(msg = if (agree) "已同意" else "已拒绝")
    }
    route("GET", "/api/auth/friend/agree") { r -> answer(r, true) }
    route("GET", "/api/auth/friend/refuse") { r -> answer(r, false) }
    route("POST", "/api/auth/friend/remark") { r ->
        val uid = r.need("uid")
        if (!areFriends(r.u.uid, uid)) fail("对方不是你的好友")
        val remark = r.s("remark")
        if (remark.length > 20) fail("备注最多 20 个字")
        friends[r.u.uid]!![uid] = remark.ifEmpty { null }
        ok(msg = "已修改备注")
    }
    route("POST", "/api/auth/friend/clearRemark") { r ->
        val uid = r.need("uid")
        if (!areFriends(r.u.uid, uid)) fail("对方不是你的好友")
        friends[r.u.uid]!![uid] = null
        ok(msg = "已清除备注")
    }
    route("POST", "/api/auth/friend/delete") { r ->
        val uid = r.need("uid")
        if (!areFriends(r.u.uid, uid)) fail("对方不是你的好友")
        friends[r.u.uid]?.remove(uid)
        friends[uid]?.remove(r.u.uid)
        ok(msg = "已删除好友")
    }
    route("POST", "/api/auth/report") { r ->
        val target = r.need("reportedUid")
        val category = r.s("category")
        if (category.isEmpty() && r.s("reason").isEmpty()) fail("请填写举报原因")
        reports += Report(r.u.uid, target, category, r.s("reason"), now())
        ok(msg = "举报已提交")
    }
}
