package stub.server

// Moments: posts with images and visibility, likes, comments, feed paging and preview. The
// replies are the app's Gson models (MomentPost, MomentComment, MomentLikeUser…): camelCase,
// booleans, every list present.

private val VISIBILITIES = setOf("public", "friends", "private")

private fun FakeServer.canSee(p: Post, viewer: String) =
    p.uid == viewer || p.visibility == "public" || (p.visibility == "friends" && areFriends(viewer, p.uid))

internal fun FakeServer.commentJson(c: Comment): Map<String, Any?> {
    val u = users[c.uid]
    val to = c.replyToUid?.let { users[it] }
    return linkedMapOf(
        "id" to c.id, "postId" to c.postId, "uid" to c.uid, "nickname" to (u?.nickname ?: ""), "avatar" to u?.avatar,
        "replyToUid" to c.replyToUid, "replyToNickname" to to?.nickname, "content" to c.content, "createTime" to fmt(c.time),
        "isOfficial" to (u?.isOfficial == true), "isVip" to (u != null && isVip(u)),
        "vipLevel" to (u?.let { vipLevelShown(it) } ?: 0), "isNiceUid" to (u?.isNiceUid == true),
    )
}

internal fun FakeServer.postJson(p: Post, viewer: String): Map<String, Any?> {
    val u = users[p.uid]
    return linkedMapOf(
        "id" to p.id, "uid" to p.uid, "nickname" to (u?.nickname ?: ""), "avatar" to u?.avatar,
        "content" to p.content, "images" to p.images, "location" to p.location, "visibility" to p.visibility,
        "createTime" to fmt(p.time), "isOfficial" to (u?.isOfficial == true), "isVip" to (u != null && isVip(u)),
        "vipLevel" to (u?.let { vipLevelShown(it) } ?: 0), "isNiceUid" to (u?.isNiceUid == true),
        "liked" to p.likes.containsKey(viewer), "likeCount" to p.likes.size, "commentCount" to p.comments.size,
        "comments" to p.comments.map { commentJson(it) },
        "likeList" to p.likes.mapNotNull { (uid, t) ->
            val lu = users[uid] ?: return@mapNotNull null
            linkedMapOf("uid" to uid, "nickname" to lu.nickname, "avatar" to lu.avatar, "createTime" to fmt(t))
        },
    )
}

internal fun FakeServer.installMoments() {
    fun post(r: Req, key: String = "id"): Post {
        val id = r.int(key) ?: fail("缺少参数 $key")
        val p = posts[id] ?: fail("动态不存在", 404)
        if (!canSee(p, r.u.uid)) fail("动态不存在", 404)
        return p
    }
    route("GET", "/api/auth/moment/feed") { r ->
        val me = r.u.uid
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        val limit = (r.int("limit") ?: 20).coerceIn(1, 100)
        val only = r.s("uid")
        val all = posts.values.filter { p ->
            canSee(p, me) && if (only.isNotEmpty()) p.uid == only else (p.uid == me || areFriends(me, p.uid))
        }.sortedByDescending { it.id }
        val list = all.drop((page - 1) * limit).take(limit).map { postJson(it, me) }
        ok(linkedMapOf("list" to list, "page" to page, "limit" to limit, "total" to all.size))
    }
    route("GET", "/api/auth/moment/detail") { r -> ok(postJson(post(r), r.u.uid)) }
    route("POST", "/api/auth/moment/like") { r ->
        val p = post(r)
        p.likes.putIfAbsent(r.u.uid, now())
        ok(mapOf("liked" to true, "likeCount" to p.likes.size))
    }
    route("POST", "/api/auth/moment/unlike") { r ->
        val p = post(r)
        p.likes.remove(r.u.uid)
        ok(mapOf("liked" to false, "likeCount" to p.likes.size))
    }
    route("POST", "/api/auth/moment/delete") { r ->
        val p = post(r)
        if (p.uid != r.u.uid) fail("只能删除自己的动态", 403)
        posts.remove(p.id)
        ok(msg = "已删除")
    }
    route("POST", "/api/auth/moment/comment") { r ->
        val p = post(r, "postId")
        val content = r.s("content")
        if (content.isEmpty()) fail("评论内容不能为空")
        if (content.length > 500) fail("评论最多 500 个字")
        val replyTo = r.s("replyToUid").ifEmpty { null }?.also { user(it) }
        val c = Comment(nextId().toInt(), p.id, r.u.uid, replyTo, content, now())
        p.comments += c
        ok(commentJson(c))
    }
    route("POST", "/api/auth/moment/comment/delete") { r ->
        val p = post(r, "postId")
        val id = r.int("commentId") ?: fail("缺少参数 commentId")
        val c = p.comments.firstOrNull { it.id == id } ?: fail("评论不存在", 404)
        if (c.uid != r.u.uid && p.uid != r.u.uid) fail("无权删除该评论", 403)
        p.comments.remove(c)
        ok(msg = "已删除")
    }
    route("POST", "/api/auth/moment/upload") { r ->
        val files = r.files.filter { it.name == "files" }.ifEmpty { r.files }
        if (files.isEmpty()) fail("请选择图片")
        if (files.size > 9) fail("最多 9 张图片")
        ok(mapOf("urls" to files.map { store("moment", it) }))
    }
    route("POST", "/api/auth/moment/publish") { r ->
        val content = r.s("content")
        val images = r.arr("images")?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString?.trim()?.ifEmpty { null } }
            ?: r.s("images").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (content.isEmpty() && images.isEmpty()) fail("内容和图片不能都为空")
        if (images.size > 9) fail("最多 9 张图片")
        if (content.length > 2000) fail("内容最多 2000 个字")
        val vis = r.s("visibility").ifEmpty { "friends" }
        if (vis !in VISIBILITIES) fail("visibility 只能是 public/friends/private")
        val p = Post(nextId().toInt(), r.u.uid, content, images, r.s("location").ifEmpty { null }, vis, now())
        posts[p.id] = p
        ok(mapOf("id" to p.id), "发布成功")
    }
    route("GET", "/api/auth/moment/preview") { r ->
        val me = r.u.uid
        val uid = r.s("uid").ifEmpty { me }
        ok(mapOf("list" to posts.values.filter { it.uid == uid && canSee(it, me) }.sortedByDescending { it.id }.take(4).map { postJson(it, me) }))
    }
}
