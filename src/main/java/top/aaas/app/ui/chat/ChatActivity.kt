/*
 * Runs a one-to-one chat screen. It first fetches the friend's profile and the latest history over
 * HTTP, then keeps the list current from a WebSocket listener that is registered in onCreate and
 * removed in onDestroy. Text, uploaded image URLs and voice recordings go out to the friend.
 * Revoke and clear actions are confirmed in dialogs and then launched in lifecycleScope. The
 * messages list is shared by reference with ChatMessageAdapter, so every change is paired with a
 * matching notify call on the main thread. Lifecycle callbacks report which conversation is on
 * screen to the server and to PushNotifyListener.
 */
package top.aaas.app.ui.chat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.Message
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.push.PushNotifyListener
import top.aaas.app.ui.contact.FriendInfoActivity
import top.aaas.app.ui.profile.ProfileActivity
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.RotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView
import top.aaas.app.util.ToastUtils

class ChatActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var etMessage: EditText
    private lateinit var btnHoldVoice: TextView
    private lateinit var btnVoice: View
    private lateinit var btnAdd: View
    private lateinit var btnBack: TextView
    private lateinit var btnMore: TextView
    private lateinit var nicknameView: TextView
    private lateinit var uidView: TextView
    private lateinit var headerAvatar: CircleImageView
    private lateinit var vipBadgeHeader: VipBadgeView
    private lateinit var officialBadge: RotatingBadgeView
    private lateinit var niceBadgeSmall: RotatingBadgeView

    private lateinit var addOverlay: View
    private lateinit var popImg: TextView
    private lateinit var popClear: TextView
    private lateinit var recordingHint: TextView

    /**
     * Built in onCreate over the same messages list. Every later list change in this class is
     * followed by a notify call on this adapter.
     */
    internal lateinit var adapter: ChatMessageAdapter
    /**
     * Every change to this list in this class runs on the main thread, either inside runOnUiThread
     * or in lifecycleScope, which uses the main dispatcher. The adapter reads the list directly
     * and keeps no copy.
     */
    internal val messages = ArrayList<Message>()
    /**
     * Empty when the intent has no friendUid extra. Several methods test isBlank on it before they
     * send anything.
     */
    internal var friendUid = ""
    /**
     * Empty when SessionStore has no user JSON or the JSON fails to parse. onResume then skips
     * WsClient.ensureConnected.
     */
    internal var myUid = ""
    private var friendAvatar = ""
    private var friendName = ""
    private var myAvatar = ""  // 用于正确显示自己的头像

    /**
     * The recorder exists only between a successful startRecording and the matching stopRecording
     * or onDestroy. isRecording guards every stop, so stop is never called twice.
     */
    private var mediaRecorder: MediaRecorder? = null
    internal var voiceFile: File? = null
    private var isRecording = false
    /**
     * Wall-clock start in milliseconds. stopRecording uses it to work out the whole-second
     * duration, then resets it to 0.
     */
    private var recordingStart = 0L

    /**
     * Runs on the IO dispatcher and is not tied to the activity lifecycle, so the clear-unread
     * call made in onPause is not cancelled when the activity is destroyed right after.
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * GetContent returns null when the picker is dismissed, and nothing is uploaded in that case.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { uploadAndSendImage(it) }
    }

    /**
     * Only a denial is reported. A grant does not start recording, because startRecording has
     * already returned after launching the request, so the user must tap again.
     */
    private val requestMicPerm = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { ok ->
        if (!ok) {
            ToastUtils.show(this, "需要麦克风权限才能录音")
        }
    }

    private val requestNotifPerm = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* 结果无需处理 */ }

    /**
     * Takes every frame from WsClient. Control frames (clearChat, revokeMsg, send_error) are
     * handled and end the call; any other frame is treated as a chat message. All list and view
     * work is posted with runOnUiThread, so the listener does not depend on the thread WsClient
     * calls it from.
     */
    private val wsListener: (JsonObject) -> Unit = listener@{ obj ->
        // 优先拦截特殊事件类型
        when (obj["type"]?.asString) {
            "clearChat" -> {
                // 清空聊天：只清本会话（群的清空帧带 group_id，没有 fromUid/toUid）
                if (friendUid !in listOf("fromUid", "toUid").map { obj[it]?.takeIf { e -> !e.isJsonNull }?.asString }) return@listener
                runOnUiThread {
                    // The size is taken before clear, because after the clear it would be 0 and
                    // the range notification would remove nothing.
                    val size = messages.size
                    messages.clear()
                    adapter.notifyItemRangeRemoved(0, size)
                }
                return@listener
            }
            "revokeMsg" -> {
                // 撤回消息：更新对应消息为已撤回状态
                val msgId = obj["msgId"]?.asLong ?: 0L
                // A missing msgId becomes 0 and the frame is dropped. An id that is not in the
                // loaded list, such as one older than the loaded history, is skipped by the index
                // check below.
                if (msgId > 0) {
                    runOnUiThread {
                        val idx = messages.indexOfFirst { it.id == msgId }
                        if (idx >= 0) {
                            // The element is replaced with a copy, not changed in place, and the
                            // slot is then marked changed so the adapter rebinds it as revoked.
                            messages[idx] = messages[idx].copy(
                                content = "消息已撤回",
                                type = "revoked",
                                isRevoked = true
                            )
                            adapter.notifyItemChanged(idx)
                        }
                    }
                }
                return@listener
            }
            "send_error" -> {
                val msg = obj["msg"]?.asString ?: "发送失败"
                runOnUiThread {
                    ToastUtils.show(this, msg)
                }
                return@listener
            }
        }

        val fromUid = obj["from_uid"]?.asString
        val toUid = obj["to_uid"]?.asString
        // Only frames between exactly these two users pass, in either direction. A missing
        // from_uid or to_uid gives null, which fails both tests. The send methods never append
        // locally, so the user's own messages enter the list through this branch, when a frame
        // with from_uid equal to myUid arrives, or through history.
        if (!((fromUid == friendUid && toUid == myUid) || (fromUid == myUid && toUid == friendUid))) {
            Log.w("ChatActivity", "ws 消息不匹配当前会话：from=$fromUid to=$toUid my=$myUid friend=$friendUid obj=$obj")
            return@listener
        }
        // Parsing happens on the listener's own thread, before the UI post.
        val m = parseIncomingMsg(obj)
        runOnUiThread {
            // 去重：检查消息是否已存在（通过id判断）
            if (m.id > 0) {
                val existIdx = messages.indexOfFirst { it.id == m.id }
                if (existIdx >= 0) return@runOnUiThread
            }
            
            // 收到任何新消息时直接添加并滚动
            messages += m
            adapter.notifyItemInserted(messages.size - 1)
            recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_v3)

        recyclerView = findViewById(R.id.recyclerView)
        etMessage = findViewById(R.id.etMessage)
        btnHoldVoice = findViewById(R.id.btnHoldVoice)
        btnVoice = findViewById(R.id.btnVoice)
        btnAdd = findViewById(R.id.btnAdd)
        btnBack = findViewById(R.id.btnBack)
        btnMore = findViewById(R.id.btnMore)
        nicknameView = findViewById(R.id.nickname)
        uidView = findViewById(R.id.uidText)
        headerAvatar = findViewById(R.id.headerAvatar)
        vipBadgeHeader = findViewById(R.id.vipBadgeHeader)
        officialBadge = findViewById(R.id.officialBadge)
        niceBadgeSmall = findViewById(R.id.niceBadgeSmall)
        addOverlay = findViewById(R.id.addOverlay)
        popImg = findViewById(R.id.popImg)
        popClear = findViewById(R.id.popClear)
        recordingHint = findViewById(R.id.recordingHint)

        // Missing extras fall back to empty strings. loadFriendInfo later replaces friendName if
        // the friend is found.
        friendUid = intent.getStringExtra("friendUid") ?: ""
        friendName = intent.getStringExtra("friendName") ?: ""

        // A parse failure is swallowed and leaves myUid and myAvatar empty instead of crashing the
        // screen.
        val stored = SessionStore.userInfoJson
        val myInfo = stored?.let {
            try { SessionStore.gson.fromJson(it, UserInfo::class.java) } catch (_: Throwable) { null }
        }
        myUid = myInfo?.uid ?: ""
        myAvatar = myInfo?.avatar ?: ""  // 读取自己的头像

        nicknameView.text = if (friendName.isNotBlank()) friendName else "加载中..."
        uidView.text = "ID:$friendUid"
        if (friendName.isNotBlank()) headerAvatar.setFirstChar(friendName.trim().take(1))

        // The stored JSON is parsed a second time just for the nickname, with the same empty
        // fallback on any failure.
        val selfNick = stored?.let {
            try { SessionStore.gson.fromJson(it, UserInfo::class.java)?.nickname ?: "" } catch (_: Throwable) { "" }
        } ?: ""
        adapter = ChatMessageAdapter(
            messages,
            myUid = myUid,
            isGroup = false,
            friendFallbackName = friendName,
            myFallbackName = selfNick,
            myAvatar = myAvatar  // 传递自己的头像
        )
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input bar.
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recyclerView.adapter = adapter

        btnBack.setOnClickListener { finish() }

        btnMore.setOnClickListener {
            val intent = Intent(this, FriendInfoActivity::class.java)
            intent.putExtra("friendUid", friendUid)
            startActivity(intent)
        }

        btnVoice.setOnClickListener { toggleVoiceMode() }

        btnAdd.setOnClickListener { showAddPopup() }
        addOverlay.setOnClickListener { hideAddPopup() }
        popImg.setOnClickListener {
            hideAddPopup()
            pickImageLauncher.launch("image/*")
        }
        popClear.setOnClickListener {
            hideAddPopup()
            confirmClearChat()
        }

        // Recording is tap-to-toggle: the first tap starts it, and the second stops it and sends.
        btnHoldVoice.setOnClickListener {
            if (isRecording) {
                stopRecording(true)
            } else {
                startRecording()
            }
        }

        // Any editor action sends the text, and returning true consumes the event.
        etMessage.setOnEditorActionListener { _, _, _ -> sendTextMessage(); true }

        // A double-click on the user's own bubble and a long-click on any bubble both lead to
        // confirmRevoke, which rejects messages with no server id.
        adapter.onSelfBubbleDoubleClick = { msg -> confirmRevoke(msg) }
        adapter.onBubbleLongClick = { msg -> confirmRevoke(msg) }
        adapter.onOtherAvatarClick = { msg ->
            val intent = Intent(this, FriendInfoActivity::class.java)
            intent.putExtra("friendUid", msg.fromUid)
            startActivity(intent)
        }
        adapter.onSelfAvatarClick = { _ ->
        startActivity(Intent(this, ProfileActivity::class.java))
}

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the request is skipped
        // on older releases.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestNotifPerm.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        sendViewing(friendUid)
        // The listener is registered before loadHistory starts, so frames that arrive during the
        // request are already in the list when loadHistory merges its result.
        WsClient.addListener(wsListener)
        loadFriendInfo()
        loadHistory()
    }

    override fun onResume() {
        super.onResume()
        // 确保 WsClient 连接有效（后台恢复时可能断开）
        if (myUid.isNotEmpty()) WsClient.ensureConnected(myUid)
        sendViewing(friendUid)
        // 进入聊天时清空未读数
        clearUnreadOnEnter()
    }
    override fun onPause() {
        super.onPause()
        // 切到后台也算离开：该好友的新消息重新弹通知
        sendLeaving()
        // 退出聊天时，清空该好友的未读数
        appScope.launch {
            try {
                // Runs on appScope, unlike clearUnreadOnEnter, so the request outlives the
                // activity if it finishes after pausing. Failures are ignored.
                ApiClient.post("/api/auth/clear-unread", mapOf("friend_uid" to friendUid))
            } catch (_: Exception) {}
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops WsClient from calling into a destroyed activity and touching
        // its views.
        WsClient.removeListener(wsListener)
        sendLeaving()
        // A recording still in progress is discarded: stop and release errors are ignored, the
        // file is deleted, and nothing is sent.
        if (isRecording) {
            try { mediaRecorder?.stop() } catch (_: Exception) {}
            try { mediaRecorder?.release() } catch (_: Exception) {}
            voiceFile?.delete()
            isRecording = false
        }
    }

    /**
     * With a blank target, both targetType and targetId are added as JSON null. The push key is
     * "friend:<uid>", or empty when there is no target. Errors from sendViewingTarget are
     * swallowed.
     */
    private fun sendViewing(targetId: String) {
        WsClient.send(JsonObject().apply {
            addProperty("type", "viewing")
            addProperty("targetType", if (targetId.isNotBlank()) "friend" else null)
            addProperty("targetId", if (targetId.isNotBlank()) targetId else null)
        }.toString())
        PushNotifyListener.viewing = if (targetId.isNotBlank()) "friend:$targetId" else ""
        if (targetId.isNotBlank()) {
            lifecycleScope.launch { try { sendViewingTarget(targetId) } catch (_: Throwable) {} }
        }
    }

    private fun clearUnreadOnEnter() {
        if (friendUid.isBlank()) return
        lifecycleScope.launch {
            try { ApiClient.post("/api/auth/clear-unread", mapOf("friend_uid" to friendUid)) } catch (_: Exception) {}
        }
    }

    /**
     * The WebSocket frame uses empty strings where sendViewing would use nulls.
     */
    private fun sendLeaving() {
        WsClient.send(JsonObject().apply {
            addProperty("type", "viewing")
            addProperty("targetType", "")
            addProperty("targetId", "")
        }.toString())
        // onDestroy can run after the next screen has resumed and set its own key. The equality
        // check clears the key only when it still names this friend.
        if (PushNotifyListener.viewing == "friend:$friendUid") PushNotifyListener.viewing = ""
    }

    private fun loadFriendInfo() {
        lifecycleScope.launch {
            try {
                // The whole friend list is fetched and searched for this uid. Entries that fail to
                // parse count as non-matches. With no match, the header keeps the values from the
                // intent.
                val resp = ApiClient.get("/api/auth/friends")
                val root = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val friend = root?.getAsJsonArray("data")?.firstOrNull {
                    runCatching { it.asJsonObject["uid"].asString == friendUid }.getOrDefault(false)
                }?.asJsonObject ?: return@launch

                val isBanned = (friend["banned"]?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
                // A banned account shows a fixed label. Otherwise the name is the remark, then the
                // nickname, then the name from the intent, then a default.
                val name = if (isBanned) "该账号已被封禁"
                           else friend["remark"]?.takeIf { !it.isJsonNull }?.asString
                               ?: friend["nickname"]?.takeIf { !it.isJsonNull }?.asString
                               ?: friendName.ifBlank { "好友" }
                val av = friend["avatar"]?.takeIf { !it.isJsonNull }?.asString ?: ""
                friendName = name
                friendAvatar = av
                // lifecycleScope runs on the main thread, so runOnUiThread runs this block at
                // once, not later.
                runOnUiThread {
                    // 名字中可能含 \n \r \t 等空白字符，压缩为单个空格后再显示
                    nicknameView.text = name.trim().replace(Regex("\\s+"), " ")
                    if (isBanned) {
                        Glide.with(this@ChatActivity).clear(headerAvatar)
                        headerAvatar.setImageDrawable(null)
                        // setImageDrawable(null) 不会清除原背景，需要同时清除 background
                        headerAvatar.setBackgroundResource(0)
                        headerAvatar.setBanned(true)
                    } else {
                        headerAvatar.setBanned(false)
                        // 先设置灰色背景兜底
                        if (av.isNotBlank()) {
                            headerAvatar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                            // Relative paths go through ApiClient.absUrl, and a null result
                            // becomes an empty URL. The "http" prefix test also matches https.
                            val fullUrl = if (av.startsWith("http")) av else ApiClient.absUrl(av) ?: ""
                            Glide.with(this@ChatActivity).load(fullUrl).placeholder(R.drawable.avatar_placeholder).into(headerAvatar)
                            // The initial-letter fallback is cleared whenever an image URL is
                            // loaded.
                            headerAvatar.setFirstChar(null)
                        } else {
                            headerAvatar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                            headerAvatar.setFirstChar(name.trim().take(1))
                        }
                    }
                    uidView.text = "ID:$friendUid"

                    // 同步官方、靓号、VIP badge
                    val showBadges = !isBanned
                    val isOfficial = friend["is_official"]?.takeIf { !it.isJsonNull }?.asInt == 1
                    // The official badge gets isOfficial true and the nice-number badge gets
                    // false, before visibility is decided from the friend's flags.
                    officialBadge.isOfficial = true
                    officialBadge.visibility = if (showBadges && isOfficial) View.VISIBLE else View.GONE

                    val isNice = friend["is_nice_uid"]?.takeIf { !it.isJsonNull }?.asInt == 1
                    niceBadgeSmall.isOfficial = false
                    niceBadgeSmall.visibility = if (showBadges && isNice) View.VISIBLE else View.GONE

                    // is_vip may be a boolean or a number: true or 1 counts as VIP. The badge is
                    // shown only if vip_level is also at least 1 and the account is not banned.
                    val isVip = friend["is_vip"]?.takeIf { !it.isJsonNull }?.asJsonPrimitive
                        ?.let { if (it.isBoolean) it.asBoolean else it.asInt == 1 } == true
                    val vipLevel = friend["vip_level"]?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    if (showBadges && isVip && vipLevel >= 1) {
                        vipBadgeHeader.setVip(vipLevel, VipBadgeView.VipSize.SM)
                        vipBadgeHeader.visibility = View.VISIBLE
                    } else {
                        vipBadgeHeader.visibility = View.GONE
                    }

                    // The adapter gets the same name, avatar and ban state so the friend's bubbles
                    // match the header.
                    adapter.updateFriendInfo(name, av, isBanned)

                }
            } catch (_: Exception) {}
        }
    }

    private fun loadHistory() {
        lifecycleScope.launch {
            try {
                // Only the latest 50 messages are loaded. On success the list is replaced, but a
                // message that the socket added after the newest history row is kept at the end;
                // a non-200 code leaves it unchanged.
                val resp = ApiClient.get("/api/auth/chat/history?uid=$friendUid&limit=50")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // A response without a code field throws here. That exception is caught below and
                // ends in the failure toast.
                if (obj != null && obj["code"].asInt == 200) {
                    val arr = obj.getAsJsonArray("data")
                    val live = messages.toList()
                    messages.clear()
                    arr?.forEach { messages += parseHistoryMsg(it.asJsonObject) }
                    // Worked example: history ids 1 to 50 and live ids 49, 51 and 0 give lastId
                    // 50, so only 51 is appended. Id 0 is dropped because 0 > 50 is false.
                    val lastId = messages.maxOfOrNull { it.id } ?: 0L
                    messages += live.filter { it.id > lastId }
                    adapter.notifyDataSetChanged()
                    if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
                }
            } catch (e: Exception) {
                ToastUtils.show(this@ChatActivity, "加载历史失败：${e.message}")
            }
        }
    }

    private fun parseHistoryMsg(s: JsonObject): Message {
        val isRevoked = s["is_revoked"]?.takeIf{!it.isJsonNull}?.asInt == 1
        val content = s["content"]?.takeIf{!it.isJsonNull}?.asString ?: ""
        val imgUrl = s["img_url"]?.takeIf{!it.isJsonNull}?.asString
        val voiceUrl = s["voice_url"]?.takeIf{!it.isJsonNull}?.asString
        val duration = s["duration"]?.takeIf{!it.isJsonNull}?.asInt ?: 0
        // The checks run in order, so a revoked flag wins over media, and an image URL wins over a
        // voice URL.
        val type = when {
            isRevoked -> "revoked"
            !imgUrl.isNullOrBlank() -> "image"
            !voiceUrl.isNullOrBlank() -> "voice"
            else -> "text"
        }
        // History prefers create_time and falls back to send_time. parseIncomingMsg checks the
        // same two keys in the opposite order.
        val createTime = s["create_time"]?.takeIf{!it.isJsonNull}?.asString ?: s["send_time"]?.takeIf{!it.isJsonNull}?.asString ?: ""
        return Message(
            id = s["id"]?.asLong ?: 0L,   // 保存历史消息的 id，供撤回使用
            fromUid = s["from_uid"]?.asString ?: "",
            toUid = s["to_uid"]?.asString ?: "",
            content = content,
            time = createTime,
            type = type,
            imgUrl = imgUrl,
            voiceUrl = voiceUrl,
            duration = duration,
            isRevoked = isRevoked,
            timestamp = parseTimestamp(createTime),
            fromNick = s["from_nick"]?.takeIf{!it.isJsonNull}?.asString ?: "",
            fromAvatar = s["from_avatar"]?.takeIf{!it.isJsonNull}?.asString ?: "",
            toAvatar = s["to_avatar"]?.takeIf{!it.isJsonNull}?.asString ?: ""  // 保存对方头像
        )
    }

    /**
     * Socket frames never set isRevoked or fromNick, so those keep the Message defaults.
     * Revocation arrives later as a separate revokeMsg frame.
     */
    private fun parseIncomingMsg(obj: JsonObject): Message {
        val msgId = obj["id"]?.asLong ?: 0L
        val fromUid = obj["from_uid"]?.asString ?: ""
        val toUid = obj["to_uid"]?.asString ?: ""
        val content = obj["content"]?.takeIf{!it.isJsonNull}?.asString ?: ""
        val imgUrl = obj["img_url"]?.takeIf{!it.isJsonNull}?.asString
        val voiceUrl = obj["voice_url"]?.takeIf{!it.isJsonNull}?.asString
        val duration = obj["duration"]?.takeIf{!it.isJsonNull}?.asInt ?: 0
        val time = obj["send_time"]?.takeIf{!it.isJsonNull}?.asString ?: obj["create_time"]?.takeIf{!it.isJsonNull}?.asString ?: ""
        val type = when {
            !imgUrl.isNullOrBlank() -> "image"
            !voiceUrl.isNullOrBlank() -> "voice"
            else -> "text"
        }
        return Message(
            id = msgId,  // 保存服务端消息ID，供撤回和去重使用
            fromUid = fromUid,
            toUid = toUid,
            content = content,
            time = time,
            type = type,
            imgUrl = imgUrl,
            voiceUrl = voiceUrl,
            duration = duration,
            timestamp = parseTimestamp(time),
            fromAvatar = obj["from_avatar"]?.takeIf{!it.isJsonNull}?.asString ?: "",
            toAvatar = obj["to_avatar"]?.takeIf{!it.isJsonNull}?.asString ?: ""  // 保存对方头像
        )
    }

    private fun sendTextMessage() {
        val text = etMessage.text.toString().trim()
        if (text.isEmpty()) return
        // The box is cleared before sending and refilled with the same text when WsClient.send
        // returns false, so the text is not lost while the socket reconnects.
        etMessage.setText("")
        // The frame carries only toUid and content. Nothing is added to messages here.
        val ok = WsClient.send(JsonObject().apply {
            addProperty("toUid", friendUid)
            addProperty("content", text)
        }.toString())
        if (!ok) {
            etMessage.setText(text)
            ToastUtils.show(this, "连接中，请稍后发送")
        }
    }

    private fun uploadAndSendImage(uri: Uri) {
        lifecycleScope.launch {
            // The picked content URI is copied into a cache file because ApiClient.upload takes a
            // File. The upload is always labelled image/jpeg, whatever the source format.
            val tmp = File(cacheDir, "img_${System.currentTimeMillis()}.jpg")
            try {
                // If the resolver returns a null stream, copyTo is skipped and the cache file
                // stays empty.
                contentResolver.openInputStream(uri).use { ins ->
                    FileOutputStream(tmp).use { out -> ins?.copyTo(out) }
                }
            } catch (e: Exception) {
                ToastUtils.show(this@ChatActivity, "读取图片失败")
                return@launch
            }
            try {
                val resp = ApiClient.upload("/api/auth/chat/uploadImg", tmp, "image/jpeg", "img")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // Only the relative URL from the upload response is forwarded. The image bubble
                // appears when the matching frame comes back through wsListener.
                if (obj != null && obj["code"].asInt == 200) {
                    val relUrl = obj.getAsJsonObject("data")["url"]?.asString ?: ""
                    if (relUrl.isBlank()) {
                        ToastUtils.show(this@ChatActivity, "上传失败")
                        return@launch
                    }
                    WsClient.send(JsonObject().apply {
                        addProperty("toUid", friendUid)
                        addProperty("img_url", relUrl)
                    }.toString())
                } else {
                    val msg = obj?.get("msg")?.asString ?: "上传失败"
                    ToastUtils.show(this@ChatActivity, msg)
                }
            } catch (e: Exception) {
                ToastUtils.show(this@ChatActivity, "上传失败：${e.message}")
            } finally {
                // The cache copy is deleted whether the upload succeeds, fails or throws.
                tmp.delete()
            }
        }
    }

    private fun toggleVoiceMode() {
        // The visibility of etMessage is the only record of the input mode. Switching back to text
        // also resets the record button's label.
        val wasText = etMessage.visibility == View.VISIBLE
        if (wasText) {
            etMessage.visibility = View.GONE
            btnHoldVoice.visibility = View.VISIBLE
        } else {
            etMessage.visibility = View.VISIBLE
            btnHoldVoice.visibility = View.GONE
            btnHoldVoice.text = "点击开始录音说话"
        }
    }

    private fun startRecording() {
        // Without the microphone permission, this only requests it and returns. The user has to
        // tap again after granting it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestMicPerm.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        try {
            voiceFile = File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION") MediaRecorder()
            }.apply {
                mediaRecorder = this // released by the catch below when prepare or start throws
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // voiceFile was assigned a few lines above, so the non-null assertion holds.
                setOutputFile(voiceFile!!.absolutePath)
                prepare()
                start()
            }
            isRecording = true
            recordingStart = System.currentTimeMillis()
            btnHoldVoice.text = "录音中，点击结束"
            recordingHint.visibility = View.VISIBLE
        } catch (e: Exception) {
            ToastUtils.show(this, "录音启动失败：${e.message}")
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
            recordingStart = 0L
        }
    }

    private fun stopRecording(send: Boolean) {
        if (!isRecording) return
        // Whole seconds rounded down, with a floor of 1. For example, 2700 ms gives 2 and 400 ms
        // gives 1.
        val realDuration = ((System.currentTimeMillis() - recordingStart) / 1000).toInt().coerceAtLeast(1)
        isRecording = false
        recordingHint.visibility = View.GONE
        btnHoldVoice.text = "点击开始录音说话"
        // stop can throw, for example after a very short take. The error is ignored and release
        // still runs.
        try { mediaRecorder?.stop() } catch (_: Exception) {}
        try { mediaRecorder?.release() } catch (_: Exception) {}
        mediaRecorder = null
        val file = voiceFile
        recordingStart = 0L
        // On the send path, voiceFile keeps pointing at the recording and the file is handed to
        // sendVoiceMessage with the computed duration. Otherwise the file is deleted and the field
        // cleared.
        if (send && file != null) {
            toggleVoiceMode()
            lifecycleScope.launch { sendVoiceMessage(file, realDuration) }
        } else {
            file?.delete()
            voiceFile = null
        }
    }

    private fun showAddPopup() {
        addOverlay.visibility = View.VISIBLE
        // The fade-in plays only on show. hideAddPopup hides the overlay at once.
        val anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        addOverlay.startAnimation(anim)
    }

    private fun hideAddPopup() {
        addOverlay.visibility = View.GONE
    }

    /**
     * The chat is cleared only after the positive button; cancelling the dialog does nothing.
     */
    private fun confirmClearChat() {
        AlertDialog.Builder(this)
            .setTitle("清空聊天记录")
            .setMessage("确定清空所有聊天记录？不可恢复！")
            .setPositiveButton("确定") { _, _ ->
                lifecycleScope.launch { clearChatMessages() }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun confirmRevoke(msg: Message) {
        // An id of 0 or less means the message has no server id yet, so there is nothing to
        // revoke.
        if (msg.id <= 0) { ToastUtils.show(this, "消息尚未发送完成"); return }
        AlertDialog.Builder(this)
            .setTitle("撤回消息")
            .setMessage("确定撤回本条消息？")
            .setPositiveButton("确定") { _, _ ->
                lifecycleScope.launch { revokeMessage(msg) }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun parseTimestamp(s: String): Long {
        if (s.isBlank()) return 0
        return runCatching {
            // The regex accepts a trailing Z or an offset such as +08:00 or -0530. A value with no
            // zone, shaped like yyyy-MM-dd HH:mm:ss, gets its space replaced with T and +08:00
            // appended.
            val cleaned = if (!s.matches(Regex(".*[zZ]$|.*[+\\-]\\d{2}:?\\d{2}$"))) {
                s.replace(' ', 'T') + "+08:00"
            } else s
            OffsetDateTime.parse(cleaned).toInstant().toEpochMilli()
        }.getOrElse {
            runCatching {
                // The fallback reads the text as a local date-time at UTC+8. If that also fails,
                // the result is 0, the same as for a blank string.
                LocalDateTime.parse(s.replace(' ', 'T')).toEpochSecond(ZoneOffset.ofHours(8)) * 1000
            }.getOrElse { 0 }
        }
    }
}
