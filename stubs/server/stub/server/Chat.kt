package stub.server

import com.google.gson.JsonObject

// 1:1 chat over HTTP and the WebSocket, unread counts, the sessions list and chat uploads.

internal fun FakeServer.preview(m: Message): String = when {
    m.revoked -> "消息已撤回"
    !m.imgUrl.isNullOrBlank() -> "[图片]"
    !m.voiceUrl.isNullOrBlank() -> "[语音]"
    else -> m.content
}

internal fun FakeServer.bumpUnread(uid: String, key: String) {
    val m = unread.getOrPut(uid) { HashMap() }
    m[key] = (m[key] ?: 0) + 1
}
internal fun FakeServer.clearUnread(uid: String, key: String) { unread[uid]?.remove(key) }

/** A 1:1 message as history and the WebSocket send it. Revoked messages keep no content. */
internal fun FakeServer.chatJson(m: Message, forWs: Boolean): Map<String, Any?> {
    val from = users[m.from]; val to = users[m.to]
    return linkedMapOf(
        "id" to m.id, "from_uid" to m.from, "to_uid" to m.to,
        "content" to if (m.revoked) "" else m.content,
        "img_url" to m.imgUrl.takeUnless { m.revoked }, "voice_url" to m.voiceUrl.takeUnless { m.revoked },
        "duration" to if (m.revoked) 0 else m.duration, "is_revoked" to flag(m.revoked),
        (if (forWs) "send_time" else "create_time") to fmt(m.time),
        "from_nick" to (from?.nickname ?: ""), "from_avatar" to (from?.avatar ?: ""), "to_avatar" to (to?.avatar ?: ""),
    )
}

private fun pairOf(m: Message, a: String, b: String) = (m.from == a && m.to == b) || (m.from == b && m.to == a)

internal fun FakeServer.installChat() {
    route("GET", "/api/auth/chat/history") { r ->
        val me = r.u.uid
        val other = r.need("uid")
        val limit = (r.int("limit") ?: 50).coerceIn(1, 500)
        ok(chat.filter { pairOf(it, me, other) }.takeLast(limit).map { chatJson(it, forWs = false) })
    }
    route("POST", "/api/auth/clear-unread") { r ->
        clearUnread(r.u.uid, "f:" + r.need("friend_uid"))
        ok()
    }
    for ((path, field, kind) in listOf(Triple("/api/auth/chat/uploadImg", "img", "chat-img"), Triple("/api/auth/chat/uploadVoice", "voice", "chat-voice"))) {
        route("POST", path) { r ->
            val f = r.files.firstOrNull { it.name == field } ?: r.files.firstOrNull() ?: fail("请选择文件")
            if (f.bytes.isEmpty()) fail("文件为空")
            ok(mapOf("url" to store(kind, f)))
        }
    }
    route("POST", "/api/auth/chat/revoke") { r ->
        revokeChat(r.u.uid, r.long("msgId") ?: fail("缺少参数 msgId"))
        ok(msg = "已撤回")
    }
    route("POST", "/api/auth/chat/clearAll") { r ->
        val me = r.u.uid
        val other = r.need("friendUid")
        chat.removeAll { pairOf(it, me, other) }
        clearUnread(me, "f:$other"); clearUnread(other, "f:$me")
        ok(msg = "已清空")
    }
    route("GET", "/api/auth/sessions") { r -> ok(sessionsOf(r.u)) }
}

/** Marks a 1:1 message revoked (sender only) and tells both sides. */
internal fun FakeServer.revokeChat(by: String, msgId: Long) {
    val m = chat.firstOrNull { it.id == msgId } ?: fail("消息不存在", 404)
    if (m.from != by) fail("只能撤回自己的消息", 403)
    m.revoked = true
    pushTo(listOf(m.from, m.to), mapOf("type" to "revokeMsg", "msgId" to m.id))
}

internal fun FakeServer.sessionsOf(me: User): List<Map<String, Any?>> {
    val rows = mutableListOf<Pair<Long, Map<String, Any?>>>()
    val lastByPeer = LinkedHashMap<String, Message>()
    for (m in chat) {
        if (m.from == me.uid) lastByPeer[m.to] = m else if (m.to == me.uid) lastByPeer[m.from] = m
    }
    for ((peer, m) in lastByPeer) {
        val u = users[peer] ?: continue
        rows += m.time to linkedMapOf(
            "id" to "friend_$peer", "type" to "friend", "targetId" to peer, "name" to nameFor(u, me.uid),
            "avatar" to u.avatar, "lastMessage" to preview(m), "timestamp" to m.time,
            "unread" to (unread[me.uid]?.get("f:$peer") ?: 0), "vipLevel" to vipLevelShown(u), "isVip" to isVip(u),
            "isOfficial" to u.isOfficial, "isNiceUid" to u.isNiceUid, "remark" to remarkOf(me.uid, peer),
            "pinned" to false, "banned" to u.banned,
        )
    }
    for (g in groups.values) {
        if (!g.members.containsKey(me.uid)) continue
        val m = g.messages.lastOrNull() ?: continue
        rows += m.time to linkedMapOf(
            "id" to "group_${g.id}", "type" to "group", "targetId" to g.id.toString(), "name" to g.name,
            "avatar" to g.avatar, "lastMessage" to preview(m), "timestamp" to m.time,
            "unread" to (unread[me.uid]?.get("g:${g.id}") ?: 0), "vipLevel" to 0, "isVip" to false,
            "isOfficial" to false, "isNiceUid" to false, "pinned" to false, "banned" to false,
        )
    }
    return rows.sortedByDescending { it.first }.map { it.second }
}

// ── WebSocket frames ──

internal fun FakeServer.onFrame(c: FakeServer.Conn, o: JsonObject) {
    fun str(k: String) = o.get(k)?.takeIf { it.isJsonPrimitive }?.asString?.trim() ?: ""
    val type = str("type")
    if (type == "login") {
        val uid = str("uid")
        if (users.containsKey(uid)) { c.uid = uid; c.viewType = ""; c.viewId = "" }
        else send(c, mapOf("type" to "send_error", "msg" to "用户不存在"))
        return
    }
    if (type == "keepalive") return
    if (c.uid.isEmpty()) { send(c, mapOf("type" to "send_error", "msg" to "未登录")); return }
    val me = users[c.uid] ?: return
    when (type) {
        "viewing" -> {
            c.viewType = str("targetType"); c.viewId = str("targetId")
            if (c.viewType == "friend" && c.viewId.isNotEmpty()) clearUnread(me.uid, "f:${c.viewId}")
            if (c.viewType == "group" && c.viewId.isNotEmpty()) clearUnread(me.uid, "g:${c.viewId}")
        }
        "" -> sendChat(c, me, o)
        "revokeMsg" -> {
            val id = o.get("msgId")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
            try { revokeChat(me.uid, id) } catch (e: ApiError) { send(c, mapOf("type" to "send_error", "msg" to (e.message ?: "撤回失败"))) }
        }
        "clearChat" -> {
            val peer = str("toUid")
            if (peer.isNotEmpty()) pushTo(listOf(me.uid, peer), mapOf("type" to "clearChat", "fromUid" to me.uid, "toUid" to peer))
        }
        "groupMsg" -> sendGroupMsg(c, me, o)
        "groupClearChat" -> {
            val gid = o.get("group_id")?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull() ?: 0L
            try { clearGroup(me.uid, gid) } catch (e: ApiError) { send(c, mapOf("type" to "sendError", "msg" to (e.message ?: "清空失败"))) }
        }
        else -> send(c, mapOf("type" to "send_error", "msg" to "未知消息类型: $type"))
    }
}

private fun FakeServer.sendChat(c: FakeServer.Conn, me: User, o: JsonObject) {
    fun str(k: String) = o.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    fun err(msg: String) = send(c, mapOf("type" to "send_error", "msg" to msg))
    val to = str("toUid").trim()
    val peer = users[to] ?: return err("对方不存在")
    if (me.banned) return err("你的账号已被封禁")
    if (!areFriends(me.uid, to)) return err("对方不是你的好友，无法发送消息")
    val m = messageOf(o, me.uid, peer.uid, null, ::err) ?: return
    chat += m
    if (!isViewing(peer.uid, "friend", me.uid)) bumpUnread(peer.uid, "f:${me.uid}")
    pushTo(listOf(me.uid, peer.uid), chatJson(m, forWs = true))
}

/** The message that a 1:1 or group frame carries, or null after [err] when it is empty or too long. */
internal fun FakeServer.messageOf(o: JsonObject, from: String, to: String, groupId: Long?, err: (String) -> Unit): Message? {
    fun str(k: String) = o.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    val content = str("content")
    val img = str("img_url").trim().ifEmpty { null }
    val voice = str("voice_url").trim().ifEmpty { null }
    if (content.isBlank() && img == null && voice == null) return null.also { err("消息内容不能为空") }
    if (content.length > 5000) return null.also { err("消息过长") }
    val duration = o.get("duration")?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt() ?: 0
    return Message(nextId(), from, to, groupId, content, img, voice, if (voice != null) duration else 0, now())
}
