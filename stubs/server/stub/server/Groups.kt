package stub.server

import com.google.gson.JsonObject

// Groups: create, roles, info, members, join applications, settings, transfer, group chat.

internal fun FakeServer.groupRow(g: Group): Map<String, Any?> = linkedMapOf(
    "id" to g.id, "group_name" to g.name, "group_avatar" to g.avatar,
    "member_count" to g.members.size, "description" to g.description,
)

private fun FakeServer.group(r: Req): Group {
    val id = r.long("group_id") ?: r.long("groupId") ?: fail("缺少参数 group_id")
    return groups[id] ?: fail("群聊不存在", 404)
}
private fun Group.roleOf(uid: String) = members[uid] ?: -1
private fun Group.needMember(uid: String) { if (!members.containsKey(uid)) fail("你不是该群成员", 403) }
private fun Group.needManager(uid: String) { if (roleOf(uid) < 1) fail("仅群主或管理员可操作", 403) }

internal fun FakeServer.groupMsgJson(g: Group, m: Message, withType: Boolean): Map<String, Any?> {
    val u = users[m.from]
    val out = LinkedHashMap<String, Any?>()
    if (withType) out["type"] = "groupMsg"
    out["group_id"] = g.id
    out["id"] = m.id
    out["from_uid"] = m.from
    out["content"] = if (m.revoked) "" else m.content
    out["img_url"] = m.imgUrl.takeUnless { m.revoked }
    out["voice_url"] = m.voiceUrl.takeUnless { m.revoked }
    out["duration"] = if (m.revoked) 0 else m.duration
    out["is_revoked"] = flag(m.revoked)
    out["send_time"] = fmt(m.time)
    out["from_nick"] = u?.nickname ?: ""
    out["from_avatar"] = u?.avatar ?: ""
    out["is_official"] = flag(u?.isOfficial == true)
    out["is_nice_uid"] = flag(u?.isNiceUid == true)
    return out
}

internal fun FakeServer.clearGroup(by: String, gid: Long) {
    val g = groups[gid] ?: fail("群聊不存在", 404)
    g.needMember(by)
    g.messages.clear()
    g.members.keys.forEach { clearUnread(it, "g:${g.id}") }
    pushTo(g.members.keys, mapOf("type" to "clearChat", "group_id" to g.id))
}

private fun FakeServer.revokeGroup(by: String, g: Group, msgId: Long) {
    g.needMember(by)
    val m = g.messages.firstOrNull { it.id == msgId } ?: fail("消息不存在", 404)
    if (m.from != by && g.roleOf(by) < 1) fail("没有撤回权限", 403)
    if (m.from != by && g.roleOf(m.from) >= g.roleOf(by)) fail("不能撤回同级或更高身份成员的消息", 403)
    m.revoked = true
    pushTo(g.members.keys, mapOf("type" to "groupRevoke", "group_id" to g.id, "msg_id" to m.id))
}

internal fun FakeServer.installGroups() {
    route("GET", "/api/auth/group/my") { r ->
        val me = r.u.uid
        ok(groups.values.filter { it.members.containsKey(me) }.map { g ->
            LinkedHashMap(groupRow(g)).apply { put("role", g.roleOf(me)); put("is_owner", flag(g.roleOf(me) == 2)) }
        })
    }
    route("POST", "/api/auth/group/uploadAvatar") { r ->
        val f = r.files.firstOrNull { it.name == "avatar" } ?: r.files.firstOrNull() ?: fail("请选择图片")
        ok(mapOf("url" to store("group-avatar", f)))
    }
    route("POST", "/api/auth/group/create") { r ->
        val name = r.need("group_name")
        if (name.length > 30) fail("群名最多 30 个字")
        val g = Group(nextGroupId++, name, r.s("group_avatar"), now())
        g.members[r.u.uid] = 2
        groups[g.id] = g
        ok(mapOf("group_id" to g.id), "创建成功")
    }
    route("GET", "/api/auth/group/info") { r ->
        val g = group(r)
        val me = r.u.uid
        val role = g.roleOf(me)
        ok(linkedMapOf(
            "group_id" to g.id, "group_name" to g.name, "group_avatar" to g.avatar,
            "is_muted_all" to flag(g.mutedAll), "my_role" to role.coerceAtLeast(0), "is_owner" to flag(role == 2),
            "member_count" to g.members.size, "description" to g.description, "notice" to g.notice,
            "create_time" to fmt(g.createTime), "is_member" to flag(role >= 0),
            "applied" to flag(groupApplies.any { it.groupId == g.id && it.uid == me && it.status == "pending" }),
        ))
    }
    route("GET", "/api/auth/group/members") { r ->
        val g = group(r)
        ok(g.members.entries.sortedByDescending { it.value }.mapNotNull { (uid, role) ->
            val u = users[uid] ?: return@mapNotNull null
            linkedMapOf("uid" to uid, "nickname" to u.nickname, "username" to u.username, "role" to role,
                "is_owner" to flag(role == 2), "banned" to flag(u.banned), "avatar" to u.avatar,
                "is_vip" to flag(isVip(u)), "vip_level" to vipLevelShown(u),
                "is_official" to flag(u.isOfficial), "is_nice_uid" to flag(u.isNiceUid))
        })
    }
    route("POST", "/api/auth/group/join") { r ->
        val g = group(r)
        val me = r.u.uid
        if (g.members.containsKey(me)) fail("你已在该群中")
        val msg = r.s("verify_msg")
        val pending = groupApplies.firstOrNull { it.groupId == g.id && it.uid == me && it.status == "pending" }
        if (pending != null) { pending.verifyMsg = msg; pending.time = now() }
        else groupApplies += GroupApply(nextId(), g.id, me, msg, "pending", now())
        ok(msg = "已发送申请")
    }
    route("GET", "/api/auth/group/apply/list") { r ->
        val g = group(r)
        g.needManager(r.u.uid)
        ok0(groupApplies.filter { it.groupId == g.id && it.status == "pending" }.sortedByDescending { it.time }.mapNotNull { a ->
            val u = users[a.uid] ?: return@mapNotNull null
            linkedMapOf("id" to a.id, "apply_uid" to a.uid, "nickname" to u.nickname, "avatar" to u.avatar,
                "verify_msg" to a.verifyMsg, "create_time" to fmt(a.time))
        })
    }
    route("POST", "/api/auth/group/apply/handle") { r ->
        val g = group(r)
        g.needManager(r.u.uid)
        val id = r.long("apply_id") ?: fail("缺少参数 apply_id")
        val a = groupApplies.firstOrNull { it.id == id && it.groupId == g.id } ?: fail("申请不存在", 404)
        if (a.status != "pending") fail("该申请已处理")
        when (r.int("action")) {
            1 -> { a.status = "agreed"; g.members.putIfAbsent(a.uid, 0) }
            2 -> a.status = "refused"
            else -> fail("action 只能是 1 或 2")
        }
        a.time = now()
        ok0(msg = if (a.status == "agreed") "已同意" else "已拒绝")
    }
    route("POST", "/api/auth/group/updateDescription") { r ->
        val g = group(r)
        g.needManager(r.u.uid)
        val d = r.str("description") ?: fail("缺少参数 description")
        if (d.length > 200) fail("群简介最多 200 个字")
        g.description = d.trim()
        ok(msg = "已修改")
    }
    route("POST", "/api/auth/group/updateInfo") { r ->
        val g = group(r)
        g.needManager(r.u.uid)
        val name = r.str("group_name"); val notice = r.str("notice"); val avatar = r.str("group_avatar")
        if (name == null && notice == null && avatar == null) fail("没有要修改的内容")
        name?.trim()?.let { if (it.isEmpty()) fail("群名不能为空"); if (it.length > 30) fail("群名最多 30 个字"); g.name = it }
        notice?.let { if (it.length > 500) fail("群公告最多 500 个字"); g.notice = it.trim() }
        avatar?.let { g.avatar = it.trim() }
        ok(msg = "已修改")
    }
    route("POST", "/api/auth/group/toggleMuteAll") { r ->
        val g = group(r)
        g.needManager(r.u.uid)
        g.mutedAll = (r.int("is_muted") ?: fail("缺少参数 is_muted")) == 1
        pushTo(g.members.keys, mapOf("type" to "groupStateUpdate", "group_id" to g.id, "is_muted_all" to flag(g.mutedAll)))
        ok(msg = if (g.mutedAll) "已开启全员禁言" else "已关闭全员禁言")
    }
    route("POST", "/api/auth/group/transfer") { r ->
        val g = group(r)
        val me = r.u.uid
        if (g.roleOf(me) != 2) fail("仅群主可转让群", 403)
        val to = r.need("uid")
        if (to == me) fail("不能转让给自己")
        if (!g.members.containsKey(to)) fail("对方不是该群成员")
        g.members[me] = 0
        g.members[to] = 2
        ok(msg = "已转让")
    }
    route("GET", "/api/auth/group/history") { r ->
        val g = group(r)
        g.needMember(r.u.uid)
        val limit = (r.int("limit") ?: 50).coerceIn(1, 500)
        ok(g.messages.takeLast(limit).map { groupMsgJson(g, it, withType = false) })
    }
    route("POST", "/api/auth/group/clear-unread") { r ->
        clearUnread(r.u.uid, "g:" + (r.long("groupId") ?: r.long("group_id") ?: fail("缺少参数 groupId")))
        ok()
    }
    route("POST", "/api/auth/group/clearAll") { r ->
        clearGroup(r.u.uid, group(r).id)
        ok(msg = "已清空")
    }
    route("POST", "/api/auth/group/msg/revoke") { r ->
        revokeGroup(r.u.uid, group(r), r.long("msg_id") ?: fail("缺少参数 msg_id"))
        ok(msg = "已撤回")
    }
    route("POST", "/api/auth/group/revoke") { r ->
        revokeGroup(r.u.uid, group(r), r.long("msg_id") ?: fail("缺少参数 msg_id"))
        ok0(msg = "已撤回")
    }
}

internal fun FakeServer.sendGroupMsg(c: FakeServer.Conn, me: User, o: JsonObject) {
    fun str(k: String) = o.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    fun err(msg: String) = send(c, mapOf("type" to "sendError", "msg" to msg, "group_id" to str("group_id")))
    val g = groups[str("group_id").trim().toLongOrNull() ?: 0L] ?: return err("群聊不存在")
    if (!g.members.containsKey(me.uid)) return err("你不是该群成员")
    if (me.banned) return err("你的账号已被封禁")
    if (g.mutedAll && g.roleOf(me.uid) < 1) return err("全员禁言中，无法发言")
    val m = messageOf(o, me.uid, "", g.id, ::err) ?: return
    g.messages += m
    for (uid in g.members.keys) if (uid != me.uid && !isViewing(uid, "group", g.id.toString())) bumpUnread(uid, "g:${g.id}")
    pushTo(g.members.keys, groupMsgJson(g, m, withType = true))
}
