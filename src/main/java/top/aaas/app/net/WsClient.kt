/*
 * Keeps one OkHttp WebSocket per uid. On open it sends a login frame, then flushes JSON queued
 * while offline, then starts a keepalive loop on the main looper. Text frames are parsed into JSON
 * objects and handed to listeners on the main thread. When the current socket fails or the server
 * closes it, state is reset and connect is retried after 3 s with whatever currentUid holds then.
 * markSend and dumpStatus record the outcome of the last send for diagnostics.
 */
package top.aaas.app.net

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener

object WsClient {

    // 后端 WebSocket 地址（3000 端口）
    // The system property aaas.ws.url points the app at another server (tests, the start).
    private val WS_URL: String get() = System.getProperty("aaas.ws.url") ?: "ws://chat-backend.example:3000/api/ws/chat"

    /**
     * A read timeout of 0 disables it, so an idle long-lived socket is never timed out locally;
     * OkHttp pings cover liveness.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS) // 长连接保持
        .pingInterval(30, TimeUnit.SECONDS)    // OkHttp 心跳
        .build()

    // 应用层 keepalive：与 OkHttpClient.pingInterval 一起，定期发消息防止
    // NAT/防火墙因空闲而断开连接。
    private const val KEEPALIVE_INTERVAL_MS = 25_000L
    /**
     * Read by send to choose between queueing and sending directly. It is true only between onOpen
     * and failure, closing, close or reconnectAs.
     */
    @Volatile var connected = false
        private set
    /**
     * Non-null while a socket is connecting or open; connect returns early while it is set, which
     * prevents a second socket.
     */
    private var ws: okhttp3.WebSocket? = null
    /**
     * Delayed reconnects read this when they fire; close() empties it so a pending retry hits
     * connect's blank check and does nothing.
     */
    private var currentUid = ""
    /**
     * Cleared by close and reconnectAs so frames queued under one uid are not flushed after
     * another uid's login.
     */
    private val pendingQueue = ConcurrentLinkedQueue<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<(JsonObject) -> Unit>()
    private val gson = Gson()
    private var keepaliveRunnable: Runnable? = null

    /**
     * Written only by markSend and read only by dumpStatus.
     */
    @Volatile private var lastSendJson: String = "(none)"
    @Volatile private var lastSendAt: Long = 0L
    @Volatile private var lastSendOk: Boolean = false
    @Volatile private var lastSendError: String = ""

    fun markSend(json: String, ok: Boolean, err: String = "") {
        lastSendJson = json
        lastSendAt = System.currentTimeMillis()
        lastSendOk = ok
        lastSendError = err
        Log.i("WsClient", "[SEND] ok=$ok err='$err' json=$json")
    }

    fun dumpStatus(): String {
        val pending = pendingQueue.size
        val lastSendStr = if (lastSendAt == 0L) "(none)"
            else "${java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.US).format(java.util.Date(lastSendAt))} ok=$lastSendOk"
        return """
[ws] connected=$connected currentUid='$currentUid' ws!=null=${ws != null} pending=$pending
[lastSend] $lastSendStr
[lastSend payload] $lastSendJson
[lastSend error] ${lastSendError.takeIf { it.isNotBlank() } ?: "(none)"}
        """.trimIndent()
    }

    /**
     * Stopping first ensures a repeated onOpen never leaves two loops posting.
     */
    private fun startKeepalive() {
        stopKeepalive()
        val r = object : Runnable {
            override fun run() {
                val w = ws
                if (w != null && connected) {
                    val payload = gson.toJson(mapOf("type" to "keepalive", "ts" to System.currentTimeMillis()))
                    runCatching { w.send(payload) }
                }
                // Reposts even while disconnected, so the loop only ends through stopKeepalive.
                mainHandler.postDelayed(this, KEEPALIVE_INTERVAL_MS)
            }
        }
        keepaliveRunnable = r
        mainHandler.postDelayed(r, KEEPALIVE_INTERVAL_MS)
    }

    private fun stopKeepalive() {
        keepaliveRunnable?.let { mainHandler.removeCallbacks(it) }
        keepaliveRunnable = null
    }

    /**
     * Stores uid even when a socket already exists, so later retries use it, but only reconnectAs
     * replaces a live socket. The login frame uses the uid captured here.
     */
    fun connect(uid: String) {
        if (uid.isBlank()) return
        currentUid = uid
        if (ws != null) return
        val req = Request.Builder().url(WS_URL).build()
        ws = client.newWebSocket(req, object : WebSocketListener() {
            override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
                connected = true
                val payload = gson.toJson(mapOf("type" to "login", "uid" to uid))
                webSocket.send(payload)
                // 冲刷队列
                while (true) {
                    val msg = pendingQueue.poll() ?: break
                    runCatching { webSocket.send(msg) }
                }
                startKeepalive()
            }

            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
                try {
                    // asJsonObject throws for non-object JSON such as an array, which lands in the
                    // catch below.
                    val obj = JsonParser.parseString(text).asJsonObject
                    mainHandler.post {
                        // Iterates a copy so a listener can remove itself during dispatch.
                        listeners.toList().forEach { it(obj) }
                    }
                } catch (e: Exception) {
                    // 解析失败：打印异常并把原始消息（前 120 字符）落日志。
                    Log.w("WsClient", "ws frame parse fail: ${e.javaClass.simpleName}: ${e.message} | raw=${text.take(120)}")
                }
            }

            override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
                if (webSocket !== ws) return // a socket already closed or replaced (close / reconnectAs)
                Log.w("WsClient", "ws onFailure: ${t.message}")
                stopKeepalive()
                ws = null
                connected = false
                mainHandler.postDelayed({ connect(currentUid) }, 3000)
            }

            override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
                // Answers the close handshake before the identity check, so stale sockets are
                // closed too.
                webSocket.close(1000, null)
                if (webSocket !== ws) return
                ws = null
                connected = false
                stopKeepalive()
                Log.w("WsClient", "ws onClosing code=$code reason=$reason → 3s 后重连")
                mainHandler.postDelayed({ connect(currentUid) }, 3000)
            }
        })
    }

    /**
     * Returns true whenever the frame is queued. For example, with connected false, ws null and
     * currentUid "u1", the frame is queued, connect("u1") starts a socket, and onOpen flushes it
     * after login. If a socket is still connecting, the frame is only queued.
     */
    fun send(json: String): Boolean {
        if (!connected) {
            pendingQueue.offer(json)
            markSend(json, ok = false, err = "not_connected_queued")
            // 没连上且 ws 不存在时立即触发一次重连兜底
            if (ws == null && currentUid.isNotEmpty()) connect(currentUid)
            return true
        }
        // 任何路径下都必须落 markSend，dumpStatus 才能反映真实结果。
        val w = ws
        if (w == null) {
            // ws 为空：放进队列等 onOpen 冲刷。
            pendingQueue.offer(json)
            markSend(json, ok = false, err = "ws_null_queued")
            return true
        }
        // OkHttp's send returns false when it does not enqueue the frame; getOrDefault(false) also
        // turns a thrown exception into false.
        val r = runCatching { w.send(json) }
        val ok = r.getOrDefault(false)
        markSend(json, ok = ok, err = if (ok) "" else (r.exceptionOrNull()?.message ?: "send_false"))
        return ok
    }

    /**
     * 入口兜底：保证 currentUid 设上，且 ws 不存在时发起连接。
     */
    fun ensureConnected(uid: String) {
        if (uid.isBlank()) return
        currentUid = uid
        // connect performs the same ws check, so this only skips a redundant call.
        if (ws == null) connect(uid)
    }

    /**
     * Listeners run on the main thread with the parsed object.
     */
    fun addListener(l: (JsonObject) -> Unit) { listeners += l }
    fun removeListener(l: (JsonObject) -> Unit) { listeners -= l }

    fun close() {
        ws?.close(1000, "logout")
        // Nulling ws makes the old socket's later onClosing/onFailure fail the identity check, so
        // they schedule no reconnect.
        ws = null
        connected = false
        stopKeepalive()
        pendingQueue.clear()
        currentUid = ""
    }

    /**
     * 用新 uid 强制重连：先把旧 socket 关掉并清空待发队列，
     * 再用新 uid 建一条全新的 socket。
     */
    fun reconnectAs(uid: String) {
        if (uid.isBlank()) return
        Log.i("WsClient", "reconnectAs: old=$currentUid -> new=$uid")
        ws?.close(1000, "uid_change")
        // Must be null before connect, or its guard would return without opening the new socket.
        ws = null
        connected = false
        pendingQueue.clear()
        currentUid = uid
        connect(uid)
    }
}
