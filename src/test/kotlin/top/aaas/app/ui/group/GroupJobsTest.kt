/*
 * Tests group features through the group chat, create, info and verify screens. Two kinds of actor
 * share the Caller interface. me is the app's own ApiClient session. Peer is a second user with
 * its own OkHttp client, its own cookie and an optional WebSocket, whose frames collect in a
 * queue. makeGroup uses Callers to create a group, file join requests and approve each one, so
 * every test starts with known members before it touches the UI. Some private screen state is read
 * by reflection, and file pickers are answered with content uris that the shadow content resolver
 * serves.
 */
package top.aaas.app.ui.group

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.Message
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.chat.GroupChatActivity
import top.aaas.app.ui.contact.GroupVerifyActivity

/** Group chat, creating a group, group info and join verification, through the app's screens. */
class GroupJobsTest : AppTest() {

    // ── a second user over raw HTTP / WebSocket, and the app user through ApiClient ──

    private fun interface Caller { fun call(path: String, body: Map<String, Any?>?): JsonObject }

    /**
     * A null body means a GET and any map means a POST. runBlocking waits for the reply, which is
     * then parsed as a JSON object.
     */
    private val me = Caller { p, b -> JsonParser.parseString(runBlocking { if (b == null) ApiClient.get(p) else ApiClient.post(p, b) }).asJsonObject }

    /**
     * Construction registers the user and logs him in, so uid and cookie are set before any other
     * call. The class is inner so that it can use server and waitUntil.
     */
    private inner class Peer(name: String) : Caller {
        val uid = server.register(name, "secret1")
        val frames = ConcurrentLinkedQueue<JsonObject>()
        private val http = OkHttpClient()
        /**
         * Holds the part before the first semicolon of the latest Set-Cookie, and sends it back on
         * every call.
         */
        private var cookie = ""
        private var ws: WebSocket? = null
        init { call("/api/auth/login", mapOf("username" to name, "password" to "secret1")) }

        override fun call(path: String, body: Map<String, Any?>?): JsonObject {
            val rb = Request.Builder().url(server.baseUrl + path).header("Cookie", cookie)
            // With a body, the request is a JSON POST. Without one, it is a GET.
            if (body != null) rb.post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
            http.newCall(rb.build()).execute().use { r ->
                r.header("Set-Cookie")?.let { cookie = it.substringBefore(";") }
                return JsonParser.parseString(r.body!!.string()).asJsonObject
            }
        }

        fun connect() {
            // Opens the socket, sends the login frame and waits until the server counts this uid
            // online, so later sends act as this user.
            ws = http.newWebSocket(Request.Builder().url(server.wsUrl).build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { frames += JsonParser.parseString(text).asJsonObject }
            })
            send("type" to "login", "uid" to uid)
            waitUntil { server.isOnline(uid) }
        }

        /**
         * The pairs become one JSON object. ws!! throws if connect has not run.
         */
        fun send(vararg kv: Pair<String, Any?>) { ws!!.send(Gson().toJson(mapOf(*kv))) }
        /**
         * Checks every frame received so far for the type and, optionally, a predicate.
         */
        fun got(type: String, cond: (JsonObject) -> Boolean = { true }) = frames.any { it["type"]?.asString == type && cond(it) }
    }

    /** A group that [owner] creates over HTTP and lets [joiners] into. */
    private fun makeGroup(owner: Caller, vararg joiners: Caller): Long {
        // The steps are create, then join for each joiner, then list the pending applications and
        // handle each one with action 1. For example, makeGroup(me, bob) leaves me as owner and
        // bob as an approved member. With no joiners, the list step finds nothing to handle.
        val gid = owner.call("/api/auth/group/create", mapOf("group_name" to "Hikers")).getAsJsonObject("data")["group_id"].asLong
        for (j in joiners) j.call("/api/auth/group/join", mapOf("group_id" to gid, "verify_msg" to "hi"))
        for (a in owner.call("/api/auth/group/apply/list?group_id=$gid", null).getAsJsonArray("data"))
            owner.call("/api/auth/group/apply/handle", mapOf("group_id" to gid, "apply_id" to a.asJsonObject["id"].asLong, "action" to 1))
        return gid
    }

    /**
     * A test sets this from signIn before openChat waits on it.
     */
    private var signedInUid = ""

    private fun openChat(gid: Long): GroupChatActivity {
        val chat = launch(GroupChatActivity::class.java, Intent(app, GroupChatActivity::class.java).putExtra("groupId", gid))
        // Waiting for both the client flag and the server's presence makes sure no frame is typed
        // before the socket has logged in.
        waitUntil { WsClient.connected && server.isOnline(signedInUid) }
        return chat
    }

    /** The chat's own list, which its RecyclerView shows. */
    @Suppress("UNCHECKED_CAST")
    private fun messagesOf(chat: GroupChatActivity): List<Message> =
        GroupChatActivity::class.java.getDeclaredField("messages").apply { isAccessible = true }.get(chat) as List<Message>

    private fun pickFile(activity: Activity, file: File) {
        val req = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.action)
        // A content uri as a picker gives: a file uri in an ImageView needs java.io opened to Robolectric.
        val uri = Uri.parse("content://picker.test/${file.name}")
        // The shadow resolver serves the file's bytes for this uri, with a fresh stream for each
        // open.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun pngIn(activity: Activity): File = File(activity.cacheDir, "pick.png").apply {
        // An 8x8 PNG written to the cache dir gives the app real image data to decode and upload.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    private fun doubleTap(v: View) {
        val t = SystemClock.uptimeMillis()
        // The events are a down at t, an up at t+10 and a second down at t+100. The second down
        // falls inside Android's default 300 ms double-tap timeout. Every event shares downTime t.
        for ((at, action) in listOf(t to MotionEvent.ACTION_DOWN, t + 10 to MotionEvent.ACTION_UP, t + 100 to MotionEvent.ACTION_DOWN))
            v.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 1f, 1f, 0))
    }

    private fun logIn(username: String) {
        val resp = runBlocking { ApiClient.post("/api/auth/login", mapOf("username" to username, "password" to "secret1")) }
        // Besides logging in, this stores the reply's data as userInfoJson, so screens that read
        // the session see this user.
        SessionStore.userInfoJson = JsonParser.parseString(resp).asJsonObject["data"].toString()
    }

    private fun openInfo(gid: Long): GroupInfoActivity {
        val info = launch(GroupInfoActivity::class.java, Intent(app, GroupInfoActivity::class.java).putExtra("groupId", gid))
        // At least one member row is the sign that the group info has loaded.
        waitUntil { info.findViewById<RecyclerView>(R.id.memberList).adapter!!.itemCount > 0 }
        return info
    }

    /** Opens the group info menu and taps [item], or with no item gives the items shown. */
    private fun menu(info: Activity, item: String? = null): List<String> {
        click(info, R.id.menuBox)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        // With no item the dialog is only dismissed, so reading the items changes nothing.
        if (item == null) dialog.dismiss() else pickItem(item)
        return items
    }

    private fun pickItem(item: String) {
        val lv = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val idx = (0 until lv.adapter.count).first { lv.adapter.getItem(it).toString() == item }
        lv.performItemClick(null, idx, idx.toLong())
        // idle runs what the click posted to the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rowsOf(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun bubbleOf(chat: GroupChatActivity, pos: Int): View = rowsOf(chat.findViewById(R.id.recyclerView))[pos].findViewById(R.id.bubbleText)

    /**
     * A depth-first search for the first EditText. The report dialog's reason box is found this
     * way, without knowing its id.
     */
    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }

    // ── group chat ──

    @Test
    fun groupChatHistorySendReceiveImageAndVoice() {
        signedInUid = signIn("alice2024")
        val bob = Peer("bob2024")
        // alice owns the group and bob is a member. bob speaks before the chat opens, so "earlier"
        // arrives as history.
        val gid = makeGroup(me, bob)
        bob.connect()
        bob.send("type" to "groupMsg", "group_id" to gid, "content" to "earlier")
        waitUntil { bob.got("groupMsg") }

        val chat = openChat(gid)
        waitUntil { messagesOf(chat).map { it.content } == listOf("earlier") }
        val input = chat.findViewById<EditText>(R.id.etMessage)
        input.setText("hello all")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil { bob.got("groupMsg") { it["content"].asString == "hello all" } }
        bob.send("type" to "groupMsg", "group_id" to gid, "content" to "hi alice")
        // The list must hold the history, then the user's own text, then bob's live reply, in that
        // order.
        waitUntil { messagesOf(chat).map { it.content } == listOf("earlier", "hello all", "hi alice") }

        click(chat, R.id.btnAdd)
        click(chat, R.id.popImg)
        // A picked PNG is uploaded, and an image message is appended.
        pickFile(chat, pngIn(chat))
        waitUntil { messagesOf(chat).lastOrNull()?.type == "image" }

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(chat, R.id.btnVoice)
        click(chat, R.id.btnHoldVoice)
        // The shadow recorder writes nothing: the test gives the file that the recorder would leave.
        val out = GroupChatActivity::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(chat) as File
        // 64 bytes stand in for the recording. settle(1100) lets more than a second pass, so bob's
        // frame can carry a duration of at least 1.
        out.writeBytes(ByteArray(64) { 1 })
        settle(1100)
        click(chat, R.id.btnHoldVoice)
        waitUntil { messagesOf(chat).lastOrNull()?.type == "voice" }
        // bob's voice frame must carry an /uploads/ url and a duration of at least 1. A JSON null
        // voice_url counts as no match.
        assertTrue(bob.got("groupMsg") { it["voice_url"]?.takeIf { v -> !v.isJsonNull }?.asString?.startsWith("/uploads/") == true && it["duration"].asInt >= 1 })
    }

    @Test
    fun ownerRevokesAMembersMessageAndClearsTheChat() {
        signedInUid = signIn("alice2024")
        val bob = Peer("bob2024")
        val gid = makeGroup(me, bob)
        bob.connect()
        bob.send("type" to "groupMsg", "group_id" to gid, "content" to "oops")
        waitUntil { bob.got("groupMsg") }
        val chat = openChat(gid)
        // The header showing the group id is also awaited, so the group's data has reached the
        // screen before the double tap.
        waitUntil { messagesOf(chat).size == 1 && chat.findViewById<TextView>(R.id.uidText).text == "群ID：$gid" }

        // The owner double-taps bob's message and confirms. It becomes revoked, the bubble shows
        // the revoked text, and bob receives groupRevoke.
        doubleTap(bubbleOf(chat, 0))
        positive()
        waitUntil { messagesOf(chat).single().isRevoked }
        assertEquals("消息已撤回", bubbleOf(chat, 0).findViewById<TextView>(R.id.bubbleTextContent).text.toString())
        assertTrue(bob.got("groupRevoke"))

        // A 1:1 clear between the same two users leaves the group's screen alone.
        server.makeFriends(signedInUid, bob.uid)
        // A 1:1 clearChat frame from bob to the app user, sent while the group chat is open.
        bob.send("type" to "clearChat", "fromUid" to bob.uid, "toUid" to signedInUid)
        waitUntil { bob.got("clearChat") }
        settle(200)
        assertEquals(1, messagesOf(chat).size)
        // ...and the group's clear leaves an open 1:1 chat alone.
        bob.send("toUid" to signedInUid, "content" to "hi")
        // bob's direct "hi" is awaited as an echo, so the 1:1 chat opened next has one message of
        // history.
        waitUntil { bob.frames.any { it["content"]?.asString == "hi" } }
        val direct = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("friendUid", bob.uid))
        waitUntil { direct.messages.size == 1 }

        click(chat, R.id.btnAdd)
        click(chat, R.id.popClear)
        positive()
        // The group's clearChat frame carries group_id. Afterwards the group list is empty, the
        // open 1:1 chat keeps its one message, and the server's group history is empty.
        waitUntil { messagesOf(chat).isEmpty() && bob.got("clearChat") { it.has("group_id") } }
        settle(200)
        assertEquals(1, direct.messages.size)
        assertEquals(0, me.call("/api/auth/group/history?group_id=$gid", null).getAsJsonArray("data").size())
    }

    @Test
    fun muteAllStopsAMembersInputAndTheirRevokeOfOthers() {
        val bob = Peer("bob2024")
        signedInUid = signIn("alice2024")
        // Here bob owns the group and alice is a member.
        val gid = makeGroup(bob, me)
        bob.connect()
        bob.send("type" to "groupMsg", "group_id" to gid, "content" to "rules")
        waitUntil { bob.got("groupMsg") }
        // Mute-all is turned on over HTTP before the chat opens. The member's input must then be
        // disabled with the banner shown, and her double tap on the owner's message is refused
        // with the no-permission toast.
        bob.call("/api/auth/group/toggleMuteAll", mapOf("group_id" to gid, "is_muted" to 1))
        val chat = openChat(gid)
        waitUntil { messagesOf(chat).size == 1 && chat.findViewById<TextView>(R.id.uidText).text == "群ID：$gid" }
        settle(300)
        val input = chat.findViewById<EditText>(R.id.etMessage)
        val banner = chat.findViewById<View>(R.id.muteAllBanner)
        assertEquals(false to View.VISIBLE, input.isEnabled to banner.visibility)
        doubleTap(bubbleOf(chat, 0))
        assertEquals("没有撤回权限", lastToast())

        // Turning mute-all off and then on again while the chat stays open must update the input
        // each time.
        bob.call("/api/auth/group/toggleMuteAll", mapOf("group_id" to gid, "is_muted" to 0))
        waitUntil { input.isEnabled }
        assertEquals(View.GONE, banner.visibility)
        bob.call("/api/auth/group/toggleMuteAll", mapOf("group_id" to gid, "is_muted" to 1))
        waitUntil { !input.isEnabled }
    }

    // ── create, join, group info ──

    @Test
    fun createAGroupWithAnAvatar() {
        signIn("alice2024")
        val create = launch(CreateGroupActivity::class.java)
        // Done without a name is refused with a toast.
        click(create, R.id.btnDone)
        assertEquals("请输入群聊名称", lastToast())
        click(create, R.id.avatarWrap)
        pickFile(create, pngIn(create))
        // The avatar hint hides once the picked image is shown.
        waitUntil { create.findViewById<View>(R.id.avatarHint).visibility == View.GONE }
        create.findViewById<EditText>(R.id.groupNameInput).setText("Hikers")
        click(create, R.id.btnDone)
        waitUntil { create.isFinishing }
        assertEquals("群聊创建成功", lastToast())

        // More than one activity may have been started. generateSequence keeps taking nextStarted
        // until it finds GroupInfoActivity, and first throws if the queue runs out first.
        val next = generateSequence { nextStarted() }.first { it.component?.className == GroupInfoActivity::class.java.name }
        val info = launch(GroupInfoActivity::class.java, next)
        waitUntil { info.findViewById<TextView>(R.id.groupName).text == "Hikers" }
        // With an avatar, the letter placeholder is hidden. The server row holds an avatar path
        // under /uploads/group-avatar/ and role 2 for the creator.
        assertEquals(View.GONE, info.findViewById<View>(R.id.groupAvatarChar).visibility)
        val row = me.call("/api/auth/group/my", null).getAsJsonArray("data").single().asJsonObject
        assertTrue(row["group_avatar"].asString.startsWith("/uploads/group-avatar/"))
        assertEquals(2, row["role"].asInt)
    }

    @Test
    fun applyToJoinThenTheOwnerAgreesOrRefuses() {
        val bob = Peer("bob2024")
        val carol = Peer("carol2024")
        val alice = signIn("alice2024")
        // bob owns a group with no other members, and alice opens its info as a non-member, so the
        // button offers to apply.
        val gid = makeGroup(bob)
        val info = openInfo(gid)
        val btn = info.findViewById<TextView>(R.id.mainActionBtn)
        assertEquals("申请加入", btn.text)
        click(info, R.id.mainActionBtn)
        info.findViewById<EditText>(R.id.applyMsg).setText("let me in")
        click(info, R.id.applyOk)
        waitUntil { btn.text == "等待审核" }
        // carol also applies over HTTP, so the verify list must reach two rows.
        carol.call("/api/auth/group/join", mapOf("group_id" to gid, "verify_msg" to "me too"))

        // logIn switches the app session to bob, the owner, who answers both applications.
        logIn("bob2024")
        val verify = launch(GroupVerifyActivity::class.java)
        val rv = verify.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        // A row's name text starts with the username and may carry more after it, so it is matched
        // with startsWith.
        fun row(who: String) = rowsOf(rv).first { it.findViewById<TextView>(R.id.name).text.startsWith(who) }
        assertEquals("let me in", row("alice2024").findViewById<TextView>(R.id.msg).text)
        row("alice2024").findViewById<View>(R.id.btnAgree).performClick()
        row("carol2024").findViewById<View>(R.id.btnRefuse).performClick()
        waitUntil { listOf("alice2024", "carol2024").map { row(it).findViewById<TextView>(R.id.status).text } == listOf("✓ 已同意", "已拒绝") }
        val uids = bob.call("/api/auth/group/members?group_id=$gid", null).getAsJsonArray("data").map { it.asJsonObject["uid"].asString }
        // The member list must be bob then alice. carol, who was refused, is not in it.
        assertEquals(listOf(bob.uid, alice), uids)
    }

    @Test
    fun aHandledApplicationKeepsItsStatusWhenItsRowScrollsAway() {
        signIn("bob2024")
        val gid = makeGroup(me)
        // Ten applications fill a list of only 300 px height, so rows scroll out of view and their
        // holders get reused.
        repeat(10) { Peer("user$it").call("/api/auth/group/join", mapOf("group_id" to gid, "verify_msg" to "hi")) }
        val verify = launch(GroupVerifyActivity::class.java)
        val rv = verify.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 10 }
        // A short list, so that rows scroll away and their holders show other applications.
        fun rows(scrollTo: Int): List<View> {
            rv.scrollToPosition(scrollTo)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 300)
            return (0 until rv.childCount).map { rv.getChildAt(it) }
        }
        // The username is the part of the name text before the first space.
        fun nameOf(row: View) = row.findViewById<TextView>(R.id.name).text.toString().substringBefore(" ")
        val top = rows(0).first()
        val who = nameOf(top)
        // Agree is tapped on the top row, and the list is scrolled to the end before the answer
        // returns.
        top.findViewById<View>(R.id.btnAgree).performClick()
        rows(9) // scrolled away before the answer comes
        val uid = server.uidOf(who)!!
        waitUntil { me.call("/api/auth/group/members?group_id=$gid", null).getAsJsonArray("data").any { it.asJsonObject["uid"].asString == uid } }
        settle()
        // Back at the top, only the handled application shows its status. The status of every
        // other row is GONE, so the status follows the application and not the reused view.
        val shown = rows(0).associate { nameOf(it) to it.findViewById<TextView>(R.id.status) }
        assertEquals("✓ 已同意", shown.getValue(who).text)
        assertTrue(shown.filterKeys { it != who }.values.all { it.visibility == View.GONE })
    }

    @Test
    fun ownerEditsDescriptionNameAndNotice() {
        signIn("alice2024")
        val gid = makeGroup(me)
        val info = openInfo(gid)
        // Each menu item opens its own edit box. In the end the server's group info holds all
        // three new values.
        menu(info, "修改群简介")
        info.findViewById<EditText>(R.id.newDesc).setText("Weekend hikes")
        click(info, R.id.descOk)
        waitUntil { info.findViewById<TextView>(R.id.groupDescText).text == "Weekend hikes" }
        menu(info, "修改群名称")
        info.findViewById<EditText>(R.id.newGroupName).setText("Trail Club")
        click(info, R.id.renameOk)
        waitUntil { info.findViewById<TextView>(R.id.groupName).text == "Trail Club" }
        menu(info, "修改群公告")
        info.findViewById<EditText>(R.id.newNotice).setText("Meet at 8")
        click(info, R.id.noticeOk)
        waitUntil { lastToast() == "已修改群公告" }
        val d = me.call("/api/auth/group/info?group_id=$gid", null).getAsJsonObject("data")
        assertEquals(listOf("Weekend hikes", "Trail Club", "Meet at 8"), listOf("description", "group_name", "notice").map { d[it].asString })
    }

    @Test
    fun ownerMutesAllThenTransfersTheGroup() {
        signIn("alice2024")
        val bob = Peer("bob2024")
        val gid = makeGroup(me, bob)
        bob.connect()
        val info = openInfo(gid)
        menu(info, "开启全群禁言")
        // bob receives the new mute state. The owner's menu then offers to turn it off, and the
        // menu is reopened until it does.
        waitUntil { bob.got("groupStateUpdate") { it["is_muted_all"].asInt == 1 } }
        waitUntil { "关闭全群禁言" in menu(info) }

        menu(info, "转让群主")
        val box = info.findViewById<LinearLayout>(R.id.transferMemberBox)
        // The transfer box lists one member, bob.
        waitUntil { box.childCount == 1 }
        box.getChildAt(0).performClick()
        positive()
        waitUntil { lastToast() == "已转让群主" }
        val roles = bob.call("/api/auth/group/members?group_id=$gid", null).getAsJsonArray("data").associate { it.asJsonObject["uid"].asString to it.asJsonObject["role"].asInt }
        assertEquals(2, roles[bob.uid])
        // After the transfer, alice's menu holds only the report item.
        waitUntil { menu(info) == listOf("举报") }
    }

    @Test
    fun reportTheGroupAndAMemberFromTheMemberList() {
        val alice = signIn("alice2024")
        val bob = Peer("bob2024")
        val gid = makeGroup(me, bob)
        val info = openInfo(gid)
        menu(info, "举报")
        pickItem("广告骚扰")
        // The reason is typed into the report dialog's text box, which findEdit locates.
        findEdit(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText("spam links")
        positive()
        waitUntil { server.reports().size == 1 }

        click(info, R.id.memberCount)
        val rows = rowsOf(info.findViewById(R.id.memberList))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.viewMemberList).visibility)
        // Row 0 is the owner, alice, shown with her role label and uid. Her own row hides the
        // report button, and bob's row shows it.
        assertEquals("群主 ID: $alice", rows[0].findViewById<TextView>(R.id.mRole).text.toString() + " " + rows[0].findViewById<TextView>(R.id.mId).text)
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.mReport).visibility })
        rows[1].findViewById<View>(R.id.mReport).performClick()
        pickItem("其他违规")
        positive()
        waitUntil { server.reports().size == 2 }
        // The group report is stored with the group id as its reportedUid and category ad. The
        // member report is stored with bob's uid and category other.
        assertEquals(listOf(gid.toString() to "ad", bob.uid to "other"), server.reports().map { it.reportedUid to it.category })
        assertEquals("spam links", server.reports()[0].reason)
    }
}
