package stub.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * A replacement of the app's server for tests and the start, in-memory: it serves the HTTP calls
 * and the chat WebSocket that the app makes on 127.0.0.1 with okhttp's MockWebServer, keeping
 * users, friends, messages, groups, moments and the shop in plain maps. Nothing persists; every
 * FakeServer starts empty.
 *
 * start() picks a free port and sets the system properties `aaas.api.url` and `aaas.ws.url` that
 * ApiClient and WsClient read. Verification codes go to the log (stdout) and to [lastCode]; the
 * server knows no redeem code and gives nobody money unless a test calls [addRedeemCode] or
 * [creditBalance].
 *
 * Areas are split over files as extension functions: Accounts.kt (users, friends, search, push),
 * Chat.kt (1:1 chat, sessions, the WebSocket), Groups.kt, Moments.kt, Shop.kt (shop, rank, VIP,
 * wallet). Every handler runs under [lock].
 */
class FakeServer {
    internal val lock = Any()
    internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val server = MockWebServer()
    private var started = false

    /** The clock the server reads (codes expire after 5 min, VIP expiry, day/week growth). */
    @Volatile var clock: () -> Long = { System.currentTimeMillis() }
    /** Seconds before a second code may be sent to the same email (code 429 with retryAfter). */
    @Volatile var codeCooldownSeconds = 60

    // ── state (guarded by lock) ──
    internal val users = LinkedHashMap<String, User>()
    internal val sessions = HashMap<String, String>()               // session token -> uid
    internal val codes = HashMap<String, Triple<String, String, Long>>() // email -> (code, purpose, sent at)
    internal val friends = HashMap<String, LinkedHashMap<String, String?>>() // uid -> (friend uid -> my remark)
    internal val friendRequests = mutableListOf<FriendRequest>()
    internal val reports = mutableListOf<Report>()
    internal val chat = mutableListOf<Message>()
    internal val unread = HashMap<String, HashMap<String, Int>>()   // uid -> ("f:uid" | "g:id") -> count
    internal val groups = LinkedHashMap<Long, Group>()
    internal val groupApplies = mutableListOf<GroupApply>()
    internal val posts = LinkedHashMap<Int, Post>()
    internal val uploads = HashMap<String, Upload>()
    internal val redeemCodes = HashMap<String, Int>()
    internal val usedRedeemCodes = HashSet<String>()
    internal val conns = mutableListOf<Conn>()
    private var seq = 0L
    internal fun nextId(): Long = ++seq
    internal var nextUid = 100001L
    internal var nextGroupId = 10001L

    // ── routing ──
    internal class Route(val public: Boolean, val handler: (Req) -> Reply)
    internal val routes = HashMap<String, Route>()
    internal fun route(method: String, path: String, public: Boolean = false, h: (Req) -> Reply) {
        routes["$method $path"] = Route(public, h)
    }

    init {
        installAccounts()
        installChat()
        installGroups()
        installMoments()
        installShop()
    }

    val port: Int get() = server.port
    val baseUrl: String get() = "http://127.0.0.1:$port"
    val wsUrl: String get() = "ws://127.0.0.1:$port/api/ws/chat"

    /** Starts on 127.0.0.1 and a free port, and points the app at it through system properties. */
    fun start(): FakeServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        started = true
        System.setProperty("aaas.api.url", baseUrl)
        System.setProperty("aaas.ws.url", wsUrl)
        log("listening on $baseUrl")
        return this
    }

    fun shutdown() {
        synchronized(lock) {
            conns.toList().forEach { runCatching { it.ws.close(1001, "server shutdown") } }
            conns.clear()
        }
        if (started) runCatching { server.shutdown() }
        started = false
    }

    // ── test hooks ──

    /** The last verification code made for this email (sendCode / send_verification_code), or null. */
    fun lastCode(email: String): String? = synchronized(lock) { codes[email.trim().lowercase()]?.first }

    /** Creates a user directly (no code needed) and returns its uid. */
    fun register(username: String, password: String, nickname: String = username, email: String = ""): String =
        synchronized(lock) {
            require(users.values.none { it.username == username }) { "username taken: $username" }
            val u = createUser(username, password)
            u.nickname = nickname
            u.email = email.trim().lowercase()
            u.uid
        }

    fun uidOf(username: String): String? = synchronized(lock) { users.values.firstOrNull { it.username == username }?.uid }

    /** Adds money to a user's balance (logged in the wallet as "充值") and returns the new balance. */
    fun creditBalance(uid: String, amount: Int): Int = synchronized(lock) {
        val u = users[uid] ?: error("no user $uid")
        changeBalance(u, amount, "充值")
        u.balance
    }

    fun balanceOf(uid: String): Int = synchronized(lock) { users[uid]?.balance ?: error("no user $uid") }

    /** Makes a redeem code worth [amount] usable once by anyone. */
    fun addRedeemCode(code: String, amount: Int) = synchronized(lock) {
        redeemCodes[code] = amount
        usedRedeemCodes.remove(code)
        Unit
    }

    /** Makes two users friends at once, as an agreed request would. */
    fun makeFriends(a: String, b: String) = synchronized(lock) {
        require(users.containsKey(a) && users.containsKey(b)) { "no such user" }
        linkFriends(a, b)
    }

    /** Sets a member's role in a group (0 member, 1 admin, 2 owner; 2 demotes the old owner to 0). */
    fun setGroupRole(groupId: Long, uid: String, role: Int) = synchronized(lock) {
        val g = groups[groupId] ?: error("no group $groupId")
        require(g.members.containsKey(uid)) { "$uid is not in group $groupId" }
        if (role == 2) g.owner?.let { g.members[it] = 0 }
        g.members[uid] = role
    }

    /** Runs [block] on a user's record under the server's lock (e.g. to set isOfficial or banned). */
    fun <T> editUser(uid: String, block: User.() -> T): T = synchronized(lock) { (users[uid] ?: error("no user $uid")).block() }

    fun reports(): List<Report> = synchronized(lock) { reports.toList() }
    fun pushToken(uid: String): String? = synchronized(lock) { users[uid]?.pushToken }
    /** True while some WebSocket has sent {type:"login", uid} for this uid and is open. */
    fun isOnline(uid: String): Boolean = synchronized(lock) { conns.any { it.uid == uid } }

    // ── plumbing ──

    internal fun log(s: String) = println("[FakeServer] $s")

    private fun handle(rr: RecordedRequest): MockResponse {
        val url = rr.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        val method = rr.method ?: "GET"
        if (path == "/api/ws/chat") return MockResponse().withWebSocketUpgrade(socketListener())
        synchronized(lock) {
            if (method == "GET") uploads[path]?.let { f ->
                return MockResponse().setHeader("Content-Type", f.contentType).setBody(Buffer().write(f.bytes))
            }
            val route = routes["$method $path"]
                ?: return envelope(Reply(404, "接口不存在: $method $path")).also { log("no route: $method $path") }
            val req = try { parseRequest(rr, method, path) } catch (e: Exception) {
                return envelope(Reply(400, "请求格式错误: ${e.message}"))
            }
            if (!route.public && req.me == null) return envelope(Reply(401, "未登录"))
            val reply = try { route.handler(req) } catch (e: ApiError) { Reply(e.code, e.message ?: "error") } catch (e: Exception) {
                log("handler error on $method $path: $e"); e.printStackTrace(); Reply(500, "服务器错误: ${e.message}")
            }
            return envelope(reply)
        }
    }

    private fun parseRequest(rr: RecordedRequest, method: String, path: String): Req {
        val url = rr.requestUrl!!
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        val bytes = rr.body.readByteArray()
        val type = rr.getHeader("Content-Type") ?: ""
        var body = JsonObject()
        val files = mutableListOf<FilePart>()
        if (type.startsWith("multipart/")) {
            val boundary = type.toMediaTypeOrNull()?.parameter("boundary") ?: error("no boundary")
            MultipartReader(Buffer().write(bytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disp = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: ""
                    val filename = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
                    val data = part.body.readByteArray()
                    if (filename != null) files += FilePart(name, filename, part.headers["Content-Type"] ?: "application/octet-stream", data)
                    else body.addProperty(name, String(data, Charsets.UTF_8))
                }
            }
        } else if (bytes.isNotEmpty()) {
            val el = JsonParser.parseString(String(bytes, Charsets.UTF_8))
            if (el.isJsonObject) body = el.asJsonObject
        }
        val sid = (rr.getHeader("Cookie") ?: "").split(";").map { it.trim() }
            .firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")
        val me = sid?.let { sessions[it] }?.let { users[it] }
        return Req(method, path, query, body, files, me)
    }

    private fun envelope(r: Reply): MockResponse {
        val m = LinkedHashMap<String, Any?>()
        m["code"] = r.code
        m["msg"] = r.msg
        if (r.data != null) m["data"] = r.data
        m.putAll(r.extra)
        val resp = MockResponse().setResponseCode(if (r.code in 400..599) r.code else 200)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(m))
        r.cookie?.let { resp.addHeader("Set-Cookie", it) }
        return resp
    }

    internal fun newSession(uid: String): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = uid
        return "sid=$token; Path=/; HttpOnly"
    }

    /** Keeps an uploaded file and returns the relative url that GET serves it back at. */
    internal fun store(kind: String, f: FilePart): String {
        val ext = f.filename.substringAfterLast('.', "").takeIf { it.isNotBlank() && it.length <= 5 && it.all(Char::isLetterOrDigit) }
        val url = "/uploads/$kind/${nextId()}" + (ext?.let { ".$it" } ?: "")
        uploads[url] = Upload(f.contentType, f.bytes)
        return url
    }

    // ── WebSocket plumbing (frames are handled in Chat.kt / Groups.kt) ──

    internal inner class Conn(val ws: WebSocket) {
        var uid = ""
        var viewType = ""
        var viewId = ""
    }

    private fun socketListener() = object : WebSocketListener() {
        var conn: Conn? = null
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) { conn = Conn(webSocket).also { conns += it } }
        }
        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(lock) {
                val c = conn ?: Conn(webSocket).also { conn = it; conns += it }
                val obj = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
                if (obj == null) { send(c, mapOf("type" to "send_error", "msg" to "消息格式错误")); return }
                try { onFrame(c, obj) } catch (e: Exception) { log("ws frame error: $e"); e.printStackTrace() }
            }
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            synchronized(lock) { conns.remove(conn) }
        }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { synchronized(lock) { conns.remove(conn) } }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { synchronized(lock) { conns.remove(conn) } }
    }

    internal fun send(c: Conn, frame: Map<String, Any?>) { c.ws.send(gson.toJson(frame)) }
    /** Sends a frame to every open socket logged in as one of [uids]. */
    internal fun pushTo(uids: Collection<String>, frame: Map<String, Any?>) {
        val text = gson.toJson(frame)
        val set = uids.toSet()
        conns.filter { it.uid.isNotEmpty() && it.uid in set }.forEach { it.ws.send(text) }
    }
    internal fun isViewing(uid: String, type: String, id: String) =
        conns.any { it.uid == uid && it.viewType == type && it.viewId == id }

    // ── shared helpers ──

    internal fun now() = clock()
    internal fun fmt(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))

    internal fun createUser(username: String, password: String): User {
        while (users.containsKey(nextUid.toString())) nextUid++
        val u = User((nextUid++).toString(), username, password, now())
        users[u.uid] = u
        return u
    }

    internal fun changeBalance(u: User, amount: Int, title: String) {
        u.balance += amount
        u.wallet += WalletLog(title, amount, u.balance, now())
    }

    internal fun linkFriends(a: String, b: String) {
        friends.getOrPut(a) { LinkedHashMap() }.putIfAbsent(b, null)
        friends.getOrPut(b) { LinkedHashMap() }.putIfAbsent(a, null)
    }
    internal fun areFriends(a: String, b: String) = friends[a]?.containsKey(b) == true
    internal fun remarkOf(me: String, other: String): String? = friends[me]?.get(other)?.takeIf { it.isNotBlank() }

    internal fun isVip(u: User) = u.vipExpire > now()

    /** Levels: 100 exp a level; 4 stars make a moon, 4 moons a sun, 4 suns a bird. */
    internal fun levelOf(u: User) = u.exp / 100
    internal fun levelFields(u: User): Map<String, Any?> {
        val lv = levelOf(u)
        val bird = lv / 64; val sun = lv % 64 / 16; val moon = lv % 16 / 4; val star = lv % 4
        val stage = when { bird > 0 -> "bird"; sun > 0 -> "sun"; moon > 0 -> "moon"; else -> "star" }
        return linkedMapOf("level" to lv, "level_stage" to stage, "level_bird_count" to bird,
            "level_sun_count" to sun, "level_moon_count" to moon, "level_star_count" to star)
    }

    /** The start of today and of this week (Monday), local time. */
    internal fun dayStart(): Long = Calendar.getInstance().apply {
        timeInMillis = now(); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    internal fun weekStart(): Long = Calendar.getInstance().apply {
        timeInMillis = dayStart()
        val back = (get(Calendar.DAY_OF_WEEK) + 5) % 7 // Monday 0 … Sunday 6
        add(Calendar.DAY_OF_MONTH, -back)
    }.timeInMillis

    internal fun user(uid: String): User = users[uid] ?: fail("用户不存在", 404)
}

// ── request / reply ──

internal class FilePart(val name: String, val filename: String, val contentType: String, val bytes: ByteArray)

/** One HTTP call: values are read from the JSON (or multipart) body first, then the query. */
internal class Req(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
          val files: List<FilePart>, val me: User?) {
    val u: User get() = me ?: fail("未登录", 401)
    fun raw(k: String): JsonElement? = body.get(k)?.takeIf { !it.isJsonNull }
    fun str(k: String): String? {
        val e = raw(k)
        if (e != null && e.isJsonPrimitive) return e.asString
        return query[k]
    }
    fun s(k: String): String = str(k)?.trim() ?: ""
    fun int(k: String): Int? = str(k)?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }
    fun long(k: String): Long? = str(k)?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
    fun arr(k: String): JsonArray? = raw(k)?.takeIf { it.isJsonArray }?.asJsonArray
    fun need(k: String): String = s(k).ifEmpty { fail("缺少参数 $k") }
}

internal class Reply(val code: Int, val msg: String, val data: Any? = null, val extra: Map<String, Any?> = emptyMap(), val cookie: String? = null)

internal class ApiError(val code: Int, msg: String) : RuntimeException(msg)
internal fun fail(msg: String, code: Int = 400): Nothing = throw ApiError(code, msg)
internal fun ok(data: Any? = null, msg: String = "ok") = Reply(200, msg, data)
/** Success for the endpoints whose callers expect code 0. */
internal fun ok0(data: Any? = null, msg: String = "ok") = Reply(0, msg, data)
internal fun flag(b: Boolean) = if (b) 1 else 0
