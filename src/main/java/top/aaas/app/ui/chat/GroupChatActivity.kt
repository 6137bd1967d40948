/*
 * Runs the chat screen for one group. It takes the group id from the launching Intent, fills a
 * RecyclerView from the HTTP history endpoint, and keeps that list current from WsClient frames
 * that handleWs receives. Text, voice and image messages all go out as WebSocket "groupMsg"
 * frames. They differ only in msg_type and the url field, and sending never adds to the list:
 * entries come only from loadHistory or from incoming groupMsg frames. The shared messages list is
 * changed by loadHistory and by handleWs's UI-thread blocks. myMemberRow, which revoke and
 * mute-all checks read, is filled either by loadGroupInfo (only while still null) or by
 * loadMyMemberRow (whenever the caller's row is found). onResume and onPause report the viewing
 * state, and onDestroy removes the listener that onCreate registered.
 */
package top.aaas.app.ui.chat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.util.TimeUtils
import top.aaas.app.util.ToastUtils

/**
 * 群聊界面
 *
 * 数据流：
 *   1. loadHistory → GET /api/auth/group/history
 *   2. 发送消息 → ws.send({type:"groupMsg"})
 *   3. 清空 → POST /api/auth/group/clearAll → ws.send({type:"groupClearChat"})
 *   4. 收 WS → 根据 type 处理
 */
class GroupChatActivity : AppCompatActivity() {

    /**
     * Stays 0 when no extra could be parsed. Incoming frames are matched by comparing their
     * group_id text with groupId.toString(), so a 0 here only matches frames whose group_id is 0.
     */
    var groupId = 0L
    /**
     * Always assigned in onCreate before any read. Its fallback "群聊" is also the source of the
     * avatar's first character when the info call gives no name.
     */
    private lateinit var groupName: String
    /**
     * The same list object is handed to the adapter as items, so every change here must be
     * followed by a notify call on the main thread for the RecyclerView to stay consistent.
     */
    private val messages = mutableListOf<Message>()
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * Filled once in onCreate from the stored user info and handed to the adapter. It stays empty
     * when no user info is stored or it fails to parse.
     */
    private var myFallbackName = ""
    private var myAvatar = ""

    /**
     * Parses SessionStore.userInfoJson again on every call. It returns "" when nothing is stored,
     * when parsing fails or when uid is null, so callers comparing against it then match only
     * empty uids.
     */
    private fun getMyUid(): String {
        val raw = SessionStore.userInfoJson ?: return ""
        return kotlin.runCatching { SessionStore.gson.fromJson(raw, UserInfo::class.java) }.getOrNull()?.uid ?: ""
    }
    /**
     * 自身的群内身份（从 /group/info 或 /group/members 拿到）
     */
    private var myMemberRow: JsonObject? = null

    /**
     * One stored lambda instance, so that the object passed to WsClient.addListener in onCreate is
     * the same one passed to removeListener in onDestroy. A new lambda written there would be a
     * different object.
     */
    private val wsListenerRef: (JsonObject) -> Unit = { handleWs(it) }

    /**
     * The group id is tried in order: Long extra "groupId", Long extra "group_id", then a String
     * extra under either key parsed as a number. For example, a Long "groupId" of 0 and a String
     * "group_id" of "15" give 15. Views are wired first, then the WS listener is added before the
     * three loads start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_v3)

        // ---- 接收 extras（兼容多种 key）----
        groupId = intent.getLongExtra("groupId", 0L).takeIf { it > 0 }
            ?: intent.getLongExtra("group_id", 0L).takeIf { it > 0 }
            ?: (intent.getStringExtra("group_id") ?: intent.getStringExtra("groupId"))?.toLongOrNull()
            ?: 0L
        groupName = intent.getStringExtra("groupName") ?: "群聊"

        // ---- 本人昵称/头像（来自 SessionStore）----
        val me = SessionStore.userInfoJson?.let {
            // runCatching turns malformed stored JSON into null, so the nickname and avatar below
            // fall back to empty strings instead of crashing onCreate.
            runCatching { SessionStore.gson.fromJson(it, UserInfo::class.java) }.getOrNull()
        }
        myFallbackName = me?.nickname.orEmpty()
        myAvatar = me?.avatar.orEmpty()

        // ---- header ----
        val btnBack = findViewById<View>(R.id.btnBack)
        val nicknameView = findViewById<TextView>(R.id.nickname)
        val uidText = findViewById<TextView>(R.id.uidText)
        val headerAvatarView = findViewById<CircleImageView>(R.id.headerAvatar)
        val btnGroupMore = findViewById<TextView>(R.id.btnMore)

        nicknameView.text = groupName
        // Placeholder only; loadGroupInfo overwrites it with the id the server returns.
        uidText.text = "群ID：---"

        // ---- 跳转群详情 ----
        btnGroupMore.setOnClickListener {
            // Passes the current groupId as a Long extra; if resolution failed, the detail screen
            // receives 0.
            val intent = Intent(this, top.aaas.app.ui.group.GroupInfoActivity::class.java).apply {
                putExtra("groupId", groupId)
            }
            startActivity(intent)
        }

        btnBack.setOnClickListener { finish() }

        // ---- 输入栏 ----
        recyclerView = findViewById(R.id.recyclerView)
        val etMessage = findViewById<EditText>(R.id.etMessage)
        val btnVoice = findViewById<ImageView>(R.id.btnVoice)
        val btnAdd = findViewById<ImageView>(R.id.btnAdd)
        val btnHoldVoice = findViewById<TextView>(R.id.btnHoldVoice)

        // ---- RecyclerView / Adapter ----
        adapter = ChatMessageAdapter(
            items = messages,
            myUid = getMyUid(),
            isGroup = true,
            friendFallbackName = "",
            myFallbackName = myFallbackName,
            myAvatar = myAvatar
        )
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }  // 聊天列表要从底部开始显示
        recyclerView.adapter = adapter
        // All three gestures lead to confirmRevoke, which itself decides from myMemberRow whether
        // the user may revoke someone else's message.
        adapter.onSelfBubbleDoubleClick = { msg -> confirmRevoke(msg) }
        adapter.onOtherBubbleDoubleClick = { msg -> confirmRevoke(msg) }
        adapter.onBubbleLongClick = { msg -> confirmRevoke(msg) }
        // 点击他人头像 → 跳转群成员个人主页
        adapter.onOtherAvatarClick = { msg ->
            startActivity(Intent(this, top.aaas.app.ui.contact.FriendInfoActivity::class.java).apply {
                // The tapped message's sender uid identifies the member profile to open.
                putExtra("friendUid", msg.fromUid)
            })
        }
        // 点击自己头像 → 跳转自己主页
        adapter.onSelfAvatarClick = {
            startActivity(Intent(this, top.aaas.app.ui.profile.ProfileActivity::class.java))
        }

        // ---- 发送文本：Enter 键触发（键盘"发送"按钮）----
        etMessage.setOnEditorActionListener { _, _, _ ->
            val text = etMessage.text.toString().trim()
            // Whitespace-only input is ignored, yet the listener still returns true below.
            if (text.isNotEmpty()) {
                // sendTextMessage shows its own toast when the socket send returns false, before
                // this branch runs.
                val ok = sendTextMessage(text)
                if (ok) {
                    etMessage.setText("")
                } else {
                    // 发送失败 → 保留文字
                    etMessage.setText(text)
                    ToastUtils.show(this, "连接中，请稍后发送")
                }
            }
            // Returning true consumes every editor action, including those with empty input.
            true
        }

        // ---- 语音按钮 ----
        btnVoice.setOnClickListener {
            // Any visibility other than GONE counts as text mode, so INVISIBLE input would still
            // switch to voice mode.
            val isText = etMessage.visibility != View.GONE
            if (isText) { etMessage.visibility = View.GONE; btnHoldVoice.visibility = View.VISIBLE }
            else { etMessage.visibility = View.VISIBLE; btnHoldVoice.visibility = View.GONE }
        }
        // ---- 录音（点击开始 → 点击停止）----
        btnHoldVoice.setOnClickListener {
            // A single button both starts and stops recording. isRecording only turns true after
            // startRecording reports success, so a failed start leaves the label unchanged.
            if (isRecording) {
                isRecording = false
                btnHoldVoice.text = "点击开始录音说话"
                stopRecording()
            } else if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // The result callback only reports a denial; after a grant the user must tap again
                // to start.
                requestMicPerm.launch(android.Manifest.permission.RECORD_AUDIO)
            } else {
                if (startRecording()) {
                    isRecording = true
                    btnHoldVoice.text = "录音中，点击结束"
                }
            }
        }

        // ---- "+"弹窗 ----
        val overlay = findViewById<View>(R.id.addOverlay)
        btnAdd.setOnClickListener { overlay.visibility = View.VISIBLE }
        // Tapping the dimmed overlay itself closes the "+" menu.
        overlay.setOnClickListener { overlay.visibility = View.GONE }
        findViewById<View>(R.id.popImg).setOnClickListener {
            overlay.visibility = View.GONE
            pickImageLauncher.launch("image/*")
        }
        findViewById<View>(R.id.popClear).setOnClickListener {
            overlay.visibility = View.GONE
            // Clearing cannot be undone on the server, so it needs an explicit confirmation before
            // doClearGroupChat runs.
            AlertDialog.Builder(this)
                .setTitle("清空聊天记录")
                .setMessage("确定清空群聊天记录？不可恢复！")
                .setPositiveButton("清空") { _, _ -> doClearGroupChat() }
                .setNegativeButton("取消", null)
                .show()
        }

        // ---- WS + 历史 ----
        WsClient.addListener(wsListenerRef)
        // History, group info and the member row load concurrently in lifecycleScope, and their
        // finishing order is not fixed. Because the listener is already added, groupMsg frames
        // that arrive during the history fetch are kept by loadHistory's merge.
        loadHistory()
        // my_role / is_muted_all 真实来源是群信息接口
        loadGroupInfo()
        // 也拿一下成员表（备用：拿到自己在群中的 is_owner）
        loadMyMemberRow()

        // 进入群聊自动清未读
        clearUnreadOnEnter()
    }

    /** 进群聊自动清未读 */
    private fun clearUnreadOnEnter() {
        // Fire-and-forget. Any Throwable is swallowed, so a failed unread reset has no visible
        // effect; onPause repeats the same request.
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/group/clear-unread", mapOf("groupId" to groupId))
                Log.d("GroupChat", "clear-unread resp=$resp")
            } catch (_: Throwable) { }
        }
    }

    // ==================== 真实发送 ====================
    private fun sendTextMessage(text: String): Boolean {
        // Blank text yields false, which the editor listener treats as a failed send and keeps the
        // input.
        if (text.isBlank()) return false
        return try {
            val json = JsonObject().apply {
                addProperty("type", "groupMsg")
                addProperty("group_id", groupId)
                addProperty("content", text)
                // In this file's senders, msg_type 1 is text, 2 is image and 3 is voice. The
                // content field carries a fixed label for the latter two.
                addProperty("msg_type", 1)
            }.toString()
            Log.d("GroupChat", "sendText → ws.connected=${WsClient.connected}, json=$json")
            // The result of WsClient.send is returned as is. If the server later replies with a
            // sendError frame, handleWs shows its msg as a toast.
            val ok = WsClient.send(json)
            if (!ok) {
                ToastUtils.show(this, "ws 未连接，发送失败")
            }
            ok
        } catch (e: Exception) {
            Log.e("GroupChat", "sendText threw: ${e.message}", e)
            false
        }
    }

    // ==================== 调试 history 拉取过程 ====================
    /** history 拉取日志对话框内的 TextView（动态创建）*/
    private var histTextView: TextView? = null
    private var histDialog: AlertDialog? = null

    /** 弹一个对话框显示 history 拉取过程日志 */
    private fun openHistoryLogDialog() {
        // Builds a selectable monospace TextView that already holds the first log line and the
        // request URL; later lines are appended by appendHistoryLog.
        val tv = TextView(this).apply {
            text = "[1] 拉取 history 中...\n" +
                "URL: /api/auth/group/history?group_id=$groupId&limit=50"
            setTextIsSelectable(true)
            setPadding(30, 25, 30, 25)
            textSize = 11f
            setTextColor(0xFF1D1D1F.toInt())
            typeface = android.graphics.Typeface.MONOSPACE
        }
        val scroll = android.widget.ScrollView(this).apply { addView(tv) }
        histTextView = tv
        // The dialog reference is kept so appendHistoryLog can find its scroll view to scroll to
        // the bottom.
        histDialog = AlertDialog.Builder(this)
            .setTitle("群聊 history 拉取日志")
            .setView(scroll)
            .setPositiveButton("关闭", null)
            .setCancelable(true)
            .show()
    }

    /** 把日志追加到对话框里（线程安全）*/
    private fun appendHistoryLog(line: String) {
        // runOnUiThread lets the history coroutine call this from any thread. Each call rebuilds
        // the whole text from the current text plus one new line.
        runOnUiThread {
            val current = histTextView?.text?.toString() ?: ""
            histTextView?.text = if (current.isEmpty()) line else "$current\n$line"
            // 滚到底
            histDialog?.let { d ->
                val sv = d.window?.decorView?.let { findScrollViewRecursive(it) }
                // Posting delays the scroll until the new text has been laid out, so FOCUS_DOWN
                // reaches the real bottom.
                sv?.post { sv.fullScroll(View.FOCUS_DOWN) }
            }
        }
    }

    /**
     * Depth-first search that returns the first ScrollView met in child order, or null when there
     * is none.
     */
    private fun findScrollViewRecursive(v: View?): android.widget.ScrollView? {
        if (v == null) return null
        if (v is android.widget.ScrollView) return v
        if (v is android.view.ViewGroup) {
            for (i in 0 until v.childCount) {
                findScrollViewRecursive(v.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    // ==================== 撤回弹窗确认 ====================
    private fun confirmRevoke(msg: Message) {
        // An id of 0 or less has no server row to revoke. Live frames whose id is missing or
        // unreadable are stored with id 0, so they can never be revoked.
        if (msg.id <= 0) return
        // 自己发的 → 直接撤回；别人的 → 先校验角色权限
        if (msg.fromUid != getMyUid()) {
            // 别人的消息：检查 myRole >= 1 (管理员) OR is_owner
            val me = myMemberRow
            // When myMemberRow is still null, both role and owner default to 0, so only one's own
            // messages pass.
            val myRole = me?.get("role")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            val isOwner = (me?.get("is_owner")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
            // For example, role 0 and is_owner 0 shows "没有撤回权限", while role 1 or is_owner 1
            // continues to the dialog.
            if (!isOwner && myRole < 1) {
                ToastUtils.show(this, "没有撤回权限")
                return
            }
        }
        // On success nothing changes locally; the bubble changes only when a groupRevoke frame for
        // this message reaches handleWs.
        AlertDialog.Builder(this)
            .setMessage("撤回本条消息？")
            .setPositiveButton("撤回") { _, _ ->
                lifecycleScope.launch {
                    try {
                        val resp = ApiClient.post(
                            "/api/auth/group/msg/revoke",
                            mapOf("group_id" to groupId, "msg_id" to msg.id)
                        )
                        // A response that is not a JSON object gives null, so the code check below
                        // fails and the fallback "撤回失败" is shown.
                        val obj = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                        // Any code other than 200, including a missing one, is treated as failure
                        // and shows the server's msg when present.
                        if (obj?.get("code")?.asInt != 200) {
                            ToastUtils.show(this@GroupChatActivity, obj?.get("msg")?.asString ?: "撤回失败")
                        }
                    } catch (e: Exception) {
                        ToastUtils.show(this@GroupChatActivity, "撤回失败：${e.message}")
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ==================== 清空聊天 ====================
    private fun doClearGroupChat() {
        // The server clears first. Only after it answers code 200 is the WS notice sent, and the
        // local list is emptied only when handleWs receives a clearChat frame for this group.
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post(
                    "/api/auth/group/clearAll",
                    mapOf("group_id" to groupId)
                )
                val obj = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val ok = obj?.get("code")?.asInt == 200
                if (ok) {
                    // 通过 WS 发出 groupClearChat 通知
                    WsClient.send(JsonObject().apply {
                        // The group id is sent under three key names: group_id, groupId and
                        // targetId.
                        addProperty("type", "groupClearChat")
                        addProperty("group_id", groupId)
                        addProperty("groupId", groupId)
                        addProperty("targetId", groupId)
                    }.toString())
                } else {
                    ToastUtils.show(this@GroupChatActivity, obj?.get("msg")?.asString ?: "清空失败")
                }
            } catch (e: Exception) {
                ToastUtils.show(this@GroupChatActivity, "清空失败：${e.message}")
            }
        }
    }

    // ==================== 录音 ====================
    private var recorder: android.media.MediaRecorder? = null
    /**
     * Cache file of the current or most recent recording. It is deleted when the recording is too
     * short or is dropped on destroy.
     */
    private var recordFile: java.io.File? = null
    /**
     * Start time in milliseconds, set only after start() succeeds and used by stopRecording to
     * compute the duration.
     */
    private var recordStart = 0L
    /**
     * Toggled only by the record button handler, not by startRecording or stopRecording
     * themselves.
     */
    private var isRecording = false

    // ==================== 图片选择 ====================
    private val pickImageLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.GetContent()
    ) { uri: android.net.Uri? ->
        uri ?: return@registerForActivityResult
        // A null uri, as when the picker is cancelled, is ignored.
        uploadAndSendImage(uri)
    }

    /**
     * Both launchers are property initializers, so they are registered during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val requestMicPerm = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { ok ->
        // 权限被拒时提示；授权后需再次点击开始录音
        if (!ok) ToastUtils.show(this, "需要麦克风权限才能录音")
    }

    /**
     * Not tied to the activity lifecycle, so the clear-unread request launched in onPause can
     * finish after the screen is gone.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Calls run in the order MediaRecorder needs: source, output format, encoder, output file,
     * prepare, start. Any exception releases the recorder, shows a toast and returns false, so the
     * caller does not enter recording mode.
     */
    private fun startRecording(): Boolean {
        return try {
            // The file name comes from the current time in milliseconds, so each recording gets
            // its own cache file.
            recordFile = java.io.File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
            // API 31 and later use the constructor that takes a Context; older versions use the
            // deprecated no-argument one.
            val r = if (android.os.Build.VERSION.SDK_INT >= 31) android.media.MediaRecorder(this)
                    else @Suppress("DEPRECATION") (android.media.MediaRecorder())
            recorder = r // released by the catch below when a call throws
            r.setAudioSource(android.media.MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(recordFile!!.absolutePath)
            r.prepare()
            r.start()
            // Set only once start() has returned, so duration counts from the moment recording
            // actually began.
            recordStart = System.currentTimeMillis()
            // The safe call lets a layout without recordingHint work without error.
            findViewById<TextView>(R.id.recordingHint)?.visibility = View.VISIBLE
            true
        } catch (e: Exception) {
            recorder?.release(); recorder = null
            ToastUtils.show(this, "录音失败：${e.message}"); false
        }
    }

    private fun stopRecording() {
        try {
            // stop() can throw when almost no audio was captured. The exception is swallowed so
            // that recorder is still released and cleared and the hint hidden below.
            recorder?.stop()
        } catch (_: Exception) { }
        recorder?.release()
        recorder = null
        findViewById<TextView>(R.id.recordingHint)?.visibility = View.GONE
        // Whole seconds, truncated. For example, 1999 ms gives 1 and the clip is sent, while 999
        // ms gives 0 and the file is deleted without sending.
        val duration = ((System.currentTimeMillis() - recordStart) / 1000).toInt()
        if (duration < 1) { recordFile?.delete(); return }
        // Without a file there is nothing to upload, so the method stops after releasing the
        // recorder.
        val f = recordFile ?: return
        // 上传录音文件后发送语音消息
        lifecycleScope.launch { sendRecordedVoice(f, duration) }
    }

    /**
     * Builds a msg_type 3 frame with voice_url and the duration in seconds; the result of
     * WsClient.send is not checked.
     */
    fun sendVoiceMessage(url: String, duration: Int) {
        val json = JsonObject().apply {
            addProperty("type", "groupMsg")
            addProperty("group_id", groupId)
            addProperty("content", "[语音消息]")
            addProperty("voice_url", url)
            addProperty("duration", duration)
            addProperty("msg_type", 3)
        }.toString()
        WsClient.send(json)
    }

    // ==================== 上传图片 ====================
    private fun uploadAndSendImage(uri: android.net.Uri) {
        // The picked content is copied into a cache file because the upload takes a File. The .jpg
        // name is fixed whatever the source type.
        val file = java.io.File(cacheDir, "img_${System.currentTimeMillis()}.jpg")
        // Copies the picked content to the cache file. Both streams are closed by use even when
        // the copy throws.
        try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { out -> input.copyTo(out) }
            }
        } catch (e: Exception) {
            // Any read or copy error stops before the upload starts.
            ToastUtils.show(this, "读图失败：${e.message}"); return
        }
        // 上传图片文件后发送图片消息
        lifecycleScope.launch { uploadAndSendImage(file) }
    }

    /**
     * Builds a msg_type 2 frame carrying img_url; as with voice, the send result is ignored.
     */
    fun sendImageMessage(url: String) {
        val json = JsonObject().apply {
            addProperty("type", "groupMsg")
            addProperty("group_id", groupId)
            addProperty("content", "[图片]")
            addProperty("img_url", url)
            addProperty("msg_type", 2)
        }.toString()
        WsClient.send(json)
    }

    // ==================== 接收 WebSocket 消息 ====================
    fun handleWs(obj: JsonObject) {
        // Parsing happens on the calling thread, and every list or view change is posted with
        // runOnUiThread. The outer catch logs and drops any frame whose fields have unexpected
        // types.
        try {
            // A frame without "type" returns early. A non-string type is handled by asString or,
            // if that throws, by the outer catch.
            val type = obj.get("type")?.asString
            Log.d("GroupChat", "ws recv type=$type obj=$obj")
            if (type == null) return

            when (type) {
                "groupMsg" -> {
                    // Gson's asString also returns the text of a JSON number, so group_id 15 and
                    // "15" both become "15"; a missing or null id becomes "".
                    val gid = obj.get("group_id")?.takeIf { !it.isJsonNull }?.asString
                        ?: obj.get("group_id")?.takeIf { !it.isJsonNull }?.asLong?.toString()
                        ?: ""
                    // Frames for other groups are dropped here, before any UI work is posted.
                    if (gid != groupId.toString()) return
                    // A missing or non-numeric id becomes 0; such messages are neither
                    // deduplicated nor revocable.
                    val msgId = kotlin.runCatching { obj.get("id")?.asLong ?: 0L }.getOrDefault(0L)
                    val fromUid = obj.get("from_uid")?.asString.orEmpty()
                    val content = obj.get("content")?.asString.orEmpty()
                    val imgUrl = obj.get("img_url")?.takeIf { !it.isJsonNull }?.asString
                    val voiceUrl = obj.get("voice_url")?.takeIf { !it.isJsonNull }?.asString
                    val duration = kotlin.runCatching { obj.get("duration")?.asInt ?: 0 }.getOrDefault(0)
                    val sendTime = obj.get("send_time")?.asString.orEmpty()
                    val isRevoked = (kotlin.runCatching { obj.get("is_revoked")?.asInt ?: 0 }.getOrDefault(0)) == 1
                    val fromNick = obj.get("from_nick")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                    val fromAvatar = obj.get("from_avatar")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                    val isOfficial = kotlin.runCatching { obj.get("is_official")?.asInt ?: 0 }.getOrDefault(0)
                    val isNiceUid = kotlin.runCatching { obj.get("is_nice_uid")?.asInt ?: 0 }.getOrDefault(0)
                    // An image url takes precedence: a frame carrying both img_url and voice_url
                    // is shown as an image.
                    val msgType = when {
                        !imgUrl.isNullOrBlank() -> "image"
                        !voiceUrl.isNullOrBlank() -> "voice"
                        else -> "text"
                    }
                    runOnUiThread {
                        // The runnable may run after the activity has begun finishing, so it
                        // touches no views then.
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        // 兜底：所有字段再安全包一层，防止任何 null/类型转换问题导致整个 UI 线程异常
                        try {
                            // Drops a frame whose positive id is already in the list, such as one
                            // already delivered by history; id 0 is never treated as a duplicate.
                            if (msgId > 0 && messages.any { it.id == msgId }) return@runOnUiThread
                            // An unparsable send_time gives timestamp 0 while the raw string is
                            // still kept in time.
                            val tsMillis = TimeUtils.parse(sendTime)?.time ?: 0L
                            val msg = Message(
                                id = msgId,
                                fromUid = fromUid,
                                toUid = groupId.toString(),
                                content = content,
                                time = sendTime,
                                type = msgType,
                                imgUrl = imgUrl,
                                voiceUrl = voiceUrl,
                                duration = duration,
                                isRevoked = isRevoked,
                                timestamp = tsMillis,
                                fromNick = fromNick,
                                fromAvatar = fromAvatar,
                                isOfficial = isOfficial,
                                isNiceUid = isNiceUid
                            )
                            messages.add(msg)
                            // Appends at the end and notifies just that position, then scrolls so
                            // the new message is visible.
                            adapter.notifyItemInserted(messages.size - 1)
                            if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
                        } catch (e: Exception) {
                            Log.e("GroupChat", "runOnUiThread groupMsg NPE: ${e.message}", e)
                        }
                    }
                }
                "groupRevoke" -> {
                    // Same group_id normalization as for groupMsg, so numeric and string ids
                    // compare equally.
                    val gid = obj.get("group_id")?.takeIf { !it.isJsonNull }?.asString
                        ?: obj.get("group_id")?.takeIf { !it.isJsonNull }?.asLong?.toString()
                        ?: ""
                    if (gid != groupId.toString()) return
                    // A missing msg_id becomes 0, which applyRevokedById ignores.
                    val msgId = obj.get("msg_id")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        applyRevokedById(msgId)
                    }
                }
                "clearChat" -> {
                    // Only this group's clear empties the list (a 1:1 clearChat has no group_id).
                    if (obj.get("group_id")?.takeIf { !it.isJsonNull }?.asString != groupId.toString()) return
                    // Empties the whole list and rebinds everything; history is not reloaded.
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        messages.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                "groupStateUpdate" -> {
                    val gid = obj.get("group_id")?.takeIf { !it.isJsonNull }?.asString
                        ?: obj.get("group_id")?.takeIf { !it.isJsonNull }?.asLong?.toString()
                        ?: ""
                    if (gid != groupId.toString()) return
                    // A missing or null flag counts as 0, which lifts the mute.
                    val mutedValue = obj.get("is_muted_all")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        applyMuteAllState(mutedValue == 1)
                    }
                }
                "sendError" -> {
                    // This branch does not check group_id, so any sendError frame is shown while
                    // this screen is open.
                    val msg = obj.get("msg")?.asString ?: "发送失败"
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        ToastUtils.show(this, msg)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("GroupChat", "wsListener 异常: ${e.message}", e)
        }
    }

    /** 把 msgId 对应的本地消息标记为已撤回（局部刷新）*/
    private fun applyRevokedById(msgId: Long) {
        // Does nothing for ids of 0 or less, or for ids not in the loaded list, such as messages
        // older than the fetched history.
        if (msgId <= 0) return
        val idx = messages.indexOfFirst { it.id == msgId }
        if (idx < 0) return
        val old = messages[idx]
        // copy keeps the sender, time and position, so only the bubble's content and type change
        // in place.
        messages[idx] = old.copy(
            content = "消息已撤回",
            type = "revoked",
            isRevoked = true
        )
        adapter.notifyItemChanged(idx)
    }

    /** 应用/取消全群禁言 */
    private fun applyMuteAllState(isMutedAll: Boolean) {
        // Returns silently when the layout has no banner or input view.
        val tv = findViewById<TextView>(R.id.muteAllBanner) ?: return
        val input = findViewById<EditText>(R.id.etMessage) ?: return
        val me = myMemberRow
        val isOwner = (me?.get("is_owner")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
        val myRole = me?.get("role")?.takeIf { !it.isJsonNull }?.asInt ?: 0
        // Same rule as confirmRevoke: is_owner 1 or role 1 and above counts as admin, and a null
        // myMemberRow counts as neither.
        val isAdmin = isOwner || myRole >= 1
        // Only non-admins are blocked. For example, a muted group with role 0 disables the input,
        // and role 1 leaves it enabled.
        if (isMutedAll && !isAdmin) {
            tv.visibility = View.VISIBLE
            input.isEnabled = false
            input.hint = "全群禁言中，管理员和群主可发信息"
        } else {
            tv.visibility = View.GONE
            input.isEnabled = true
            input.hint = "输入消息"
        }
    }

    /** 拉群成员表，拿到自己的 is_owner / role */
    private fun loadMyMemberRow() {
        // Captures the id once so the request uses the value held when it was launched.
        val gid = groupId
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/group/members?group_id=$gid")
                val obj = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull() ?: return@launch
                val arr = obj.getAsJsonArray("data")
                // getMyUid is parsed again for each member row. When no row matches, the previous
                // myMemberRow is left as it was.
                val me = arr?.firstOrNull {
                    it.asJsonObject.get("uid")?.asString == getMyUid()
                }?.asJsonObject ?: return@launch
                // Overwrites any stub made by loadGroupInfo, since the member row comes straight
                // from the group's member data.
                myMemberRow = me
            } catch (_: Throwable) { }
        }
    }

    // ==================== 加载历史消息 ====================
    private fun loadHistory() {
        // Fetches the latest 50 messages for this group. Each step is written to the history log
        // dialog, which drops the lines while that dialog is not open.
        val gid = groupId
        lifecycleScope.launch {
            try {
                appendHistoryLog("[2] 调 GET /api/auth/group/history?group_id=$gid&limit=50")
                val resp = ApiClient.get("/api/auth/group/history?group_id=$gid&limit=50")
                appendHistoryLog("[3] HTTP 响应: ${resp.take(150)}")
                val obj = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                if (obj == null) {
                    appendHistoryLog("[FAIL] JSON 解析失败")
                    return@launch
                }
                // A missing code becomes -1 and fails. Both 200 and 0 are accepted as success.
                val code = obj.get("code")?.asInt ?: -1
                appendHistoryLog("[4] code=$code")
                if (code != 200 && code != 0) {
                    appendHistoryLog("[FAIL] code != 200, data 跳过")
                    return@launch
                }
                val data = obj.getAsJsonArray("data")
                if (data == null) {
                    appendHistoryLog("[FAIL] data 数组不存在")
                    return@launch
                }
                appendHistoryLog("[5] data[] 长度 = ${data.size()}")
                // Replaces the whole list. A groupMsg that WS added after the newest history row is
                // kept at the end.
                val live = messages.toList()
                // Rows are added in the order the server returns them; no sorting is done here.
                messages.clear()
                for ((i, el) in data.withIndex()) {
                    val o = el.asJsonObject
                    val content = o.get("content")?.asString.orEmpty()
                    val imgUrl = o.get("img_url")?.takeIf { !it.isJsonNull }?.asString
                    val voiceUrl = o.get("voice_url")?.takeIf { !it.isJsonNull }?.asString
                    val duration = o.get("duration")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    val isRevoked = (o.get("is_revoked")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
                    // send_time is preferred, with create_time as the fallback and "" when neither
                    // exists.
                    val sendTime = o.get("send_time")?.takeIf { !it.isJsonNull }?.asString
                        ?: o.get("create_time")?.takeIf { !it.isJsonNull }?.asString
                        ?: ""
                    val msgType = when {
                        !imgUrl.isNullOrBlank() -> "image"
                        !voiceUrl.isNullOrBlank() -> "voice"
                        else -> "text"
                    }
                    val id = o.get("id")?.asLong ?: 0L
                    val fromUid = o.get("from_uid")?.asString.orEmpty()
                    val fromNick = o.get("from_nick")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                    val fromAvatar = o.get("from_avatar")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                    val isOfficial = o.get("is_official")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    val isNiceUid = o.get("is_nice_uid")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    // Used only in the log line below; the stored time stays the raw string.
                    val showT = TimeUtils.showTime(sendTime)
                    appendHistoryLog("  [$i] id=$id from=$fromUid($fromNick) type=$msgType revoked=$isRevoked t=$showT($sendTime) c='${content.take(20)}'")
                    messages.add(Message(
                        id = id,
                        fromUid = fromUid,
                        toUid = groupId.toString(),
                        content = content,
                        time = sendTime,
                        type = msgType,
                        imgUrl = imgUrl,
                        voiceUrl = voiceUrl,
                        duration = duration,
                        isRevoked = isRevoked,
                        timestamp = TimeUtils.parse(sendTime)?.time ?: 0L,
                        fromNick = fromNick,
                        fromAvatar = fromAvatar,
                        isOfficial = isOfficial,
                        isNiceUid = isNiceUid
                    ))
                }
                // For example, if the history's highest id is 120 and the earlier list held 118,
                // 121 and 0, only 121 is appended: 118 is already in history and id 0 is never
                // greater than lastId.
                val lastId = messages.maxOfOrNull { it.id } ?: 0L
                messages += live.filter { it.id > lastId }
                appendHistoryLog("[6] 添加到 RecyclerView，notify 变 ${messages.size} 条")
                // The list was rebuilt entirely, so a full rebind is needed rather than item
                // notifications.
                adapter.notifyDataSetChanged()
                if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
            } catch (e: Exception) {
                appendHistoryLog("[EXC] ${e.javaClass.simpleName}: ${e.message}")
                // Only thrown exceptions show a toast; parse and code failures above end with a
                // log line only.
                ToastUtils.show(this@GroupChatActivity, "历史加载失败")
            }
        }
    }

    // ==================== 加载群信息 ====================
    /** 拉群信息 → 设标题 / 头像 / 群ID */
    private fun loadGroupInfo() {
        // Sets the header title, avatar and id from the server, seeds myMemberRow when it is still
        // null, and then applies the mute state.
        val gid = groupId
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/group/info?group_id=$gid")
                val obj = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull() ?: return@launch
                val data = obj.getAsJsonObject("data") ?: return@launch
                // Falls back to the id this screen already holds when the server omits group_id.
                val newGid = data.get("group_id")?.takeIf { !it.isJsonNull }?.asLong ?: gid
                val newName = data.get("group_name")?.takeIf { !it.isJsonNull }?.asString
                val newAvatar = data.get("group_avatar")?.takeIf { !it.isJsonNull }?.asString
                val isMutedAll = (data.get("is_muted_all")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
                // my_role and is_owner here are the values from this endpoint, used only to seed
                // myMemberRow below.
                val myRole = data.get("my_role")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                val isOwner = (data.get("is_owner")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
                runOnUiThread {
                    // 标题用真实群名
                    findViewById<TextView>(R.id.nickname).text = newName ?: groupName
                    findViewById<TextView>(R.id.uidText).text = "群ID：$newGid"
                    // 头像：有图片则加载，否则显示群名首字
                    val av = findViewById<CircleImageView>(R.id.headerAvatar)
                    // The first character of the server name, or of the Intent name, for the
                    // letter avatar.
                    val ch = (newName ?: groupName).take(1)
                    if (!newAvatar.isNullOrBlank()) {
                        // Values starting with "http", which includes "https", are used as is;
                        // others go through ApiClient.absUrl, and a blank result falls back to the
                        // letter.
                        val url = if (newAvatar.startsWith("http")) newAvatar else ApiClient.absUrl(newAvatar)
                        if (!url.isNullOrBlank()) {
                            // Clears the letter before Glide loads, so the image is not drawn with
                            // a character on top.
                            av.setFirstChar(null)
                            com.bumptech.glide.Glide.with(this@GroupChatActivity)
                                .load(url)
                                .placeholder(R.drawable.bg_msg_avatar_circle)
                                .into(av)
                        } else {
                            av.setFirstChar(ch)
                        }
                    } else {
                        av.setFirstChar(ch)
                    }
                    // 同步到 myMemberRow（如果还没有）
                    if (myMemberRow == null) {
                        myMemberRow = JsonObject().apply {
                            addProperty("role", myRole)
                            addProperty("is_owner", if (isOwner) 1 else 0)
                        }
                    }
                    // Runs after myMemberRow is seeded so the admin check sees this response's
                    // role and owner flag.
                    applyMuteAllState(isMutedAll)
                }
            } catch (_: Exception) { }
        }
    }

    // ==================== 房间生命周期 ====================
    override fun onResume() {
        super.onResume()
        val me = getMyUid()
        // Reconnecting needs the user's uid, so nothing is attempted while no user info is stored.
        if (me.isNotBlank()) WsClient.ensureConnected(me)
        // 上报正在查看本群
        val json = JsonObject().apply {
            // Reports this group as the one being viewed each time the screen resumes, after the
            // reconnect request.
            addProperty("type", "viewing")
            addProperty("targetType", "group")
            addProperty("targetId", groupId)
        }.toString()
        WsClient.send(json)
        // For example, group 15 sets "group:15".
        PushNotifyListener.viewing = "group:$groupId"
    }

    override fun onPause() {
        super.onPause()
        // 上报离开群聊
        val json = JsonObject().apply { addProperty("type", "viewing") }.toString()
        WsClient.send(json)
        // Cleared only when the value is still this group's key, so a value set by another screen
        // in the meantime is kept.
        if (PushNotifyListener.viewing == "group:$groupId") PushNotifyListener.viewing = ""
        // 离开群聊清未读
        appScope.launch {
            try {
                val resp = ApiClient.post(
                    "/api/auth/group/clear-unread",
                    mapOf("groupId" to groupId)
                )
                Log.d("GroupChat", "onPause clear-unread resp=$resp")
            } catch (_: Exception) { }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same wsListenerRef instance that onCreate added.
        WsClient.removeListener(wsListenerRef)
        // A recording still running when the screen closes is discarded and the microphone freed.
        recorder?.let { runCatching { it.stop() }; it.release(); recordFile?.delete() }
        // Cleared even when no recording was running, so later code sees no recorder.
        recorder = null
    }
}
