/*
 * Tests one-to-one chat end to end. ChatActivity sits on one side, and Peer, a raw OkHttp
 * WebSocket client logged in as the other user, sits on the other side of the fake server. Peer
 * stores every JSON frame it receives, and got answers the test's questions about them. The
 * helpers sign in, make the two users friends, open the chat with a friendUid extra, and wait for
 * both the client's connected flag and the server's presence before typing. A message is sent by
 * filling the input and firing IME_ACTION_SEND. Rows are read after forcing a layout pass.
 */
package top.aaas.app.ui.chat

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.FakeServer
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.net.WsClient
import top.aaas.app.ui.SplashActivity
import top.aaas.app.ui.main.MainActivity

/** The other user of a 1:1 chat, over a raw WebSocket to the server replacement. */
internal class Peer(private val server: FakeServer, val uid: String) {
    /**
     * OkHttp's reader thread adds frames while the test thread reads them, so the list is a
     * CopyOnWriteArrayList.
     */
    val frames = CopyOnWriteArrayList<JsonObject>()
    private val ws: WebSocket = OkHttpClient().newWebSocket(Request.Builder().url(server.wsUrl).build(),
        object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames += JsonParser.parseString(text).asJsonObject }
        })
    /**
     * The login frame is sent at construction, so the socket has named its uid before say is
     * called. OkHttp queues the frame until the socket opens.
     */
    init { ws.send("""{"type":"login","uid":"$uid"}""") }
    /**
     * A chat frame carries only toUid and content, with no type field.
     */
    fun say(to: String, text: String) = ws.send(JsonObject().apply { addProperty("toUid", to); addProperty("content", text) }.toString())
    /**
     * A type of null matches frames that have no type field. When value is given, the string at
     * key must equal it, and a JSON null there counts as no match. For example, got("revokeMsg",
     * "msgId", "5") matches {"type":"revokeMsg","msgId":5}, because asString turns the number 5
     * into "5".
     */
    fun got(type: String?, key: String = "content", value: String? = null) = frames.any {
        it["type"]?.asString == type && (value == null || it[key]?.takeIf { e -> !e.isJsonNull }?.asString == value)
    }
    /**
     * Downloads an uploaded file by its relative url, so the test can compare its bytes. The !!
     * throws if the response has no body.
     */
    fun bytes(rel: String): ByteArray = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + rel).build()).execute().body!!.bytes()
}

/** 1:1 chat: history, text, image, voice, revoke and clear, through ChatActivity. */
class ChatJobsTest : AppTest() {
    /**
     * friends or the test itself sets these before openChat reads them.
     */
    private lateinit var me: String
    private lateinit var bob: Peer

    private fun friends(): Peer {
        me = signIn("alice2024")
        bob = Peer(server, server.register("bob2024", "secret1", nickname = "Bob"))
        server.makeFriends(me, bob.uid)
        // Granted up front so that no permission prompt stands between the clicks and the
        // notification or recording.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        return bob
    }

    private fun openChat(): ChatActivity {
        val chat = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java)
            .putExtra("friendUid", bob.uid).putExtra("friendName", "Bob"))
        // The test waits for both the client flag and the server's presence, so anything typed
        // next goes out over a socket that is already logged in.
        waitUntil { WsClient.connected && server.isOnline(me) }
        return chat
    }

    private fun type(chat: ChatActivity, text: String) {
        // The editor action is what sends. The test checks that the input is empty right after it.
        chat.findViewById<EditText>(R.id.etMessage).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEND) }
    }

    /** The row views of the chat list after a layout pass. */
    private fun row(chat: ChatActivity, i: Int): View {
        val rv = chat.findViewById<RecyclerView>(R.id.recyclerView)
        // A forced measure and layout at 1080x1920 creates the view holders. Without it,
        // findViewHolderForAdapterPosition can return null and the !! throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun longPress(v: View) {
        val t = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is dispatched. Moving the main looper one second ahead passes the
        // long-press timeout, so the long click fires and opens a dialog, and its positive button
        // is then pressed.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    @Test
    fun historyShowsAndATextGoesToTheOtherUserAndBack() {
        // bob speaks before the chat opens, so the message reaches the screen as history. Waiting
        // until bob sees a frame with that content confirms that the server has taken it.
        friends().say(me, "hello alice")
        waitUntil { bob.got(null, value = "hello alice") }
        val chat = openChat()
        waitUntil { chat.messages.size == 1 }
        assertEquals("hello alice", row(chat, 0).findViewById<TextView>(R.id.bubbleTextContent).text.toString())

        type(chat, "hi bob")
        // The input clears at once. The second list entry appears only when the message comes back
        // from the server.
        assertEquals("", chat.findViewById<EditText>(R.id.etMessage).text.toString())
        waitUntil { chat.messages.size == 2 }
        // bob's copy carries from_uid set to the signed-in uid.
        assertTrue(bob.frames.any { it["from_uid"]?.asString == me && it["content"]?.asString == "hi bob" })
        assertEquals("hi bob", row(chat, 1).findViewById<TextView>(R.id.bubbleTextContent).text.toString())
    }

    @Test
    fun afterLogoutTheSocketStaysClosedAndTheNextUserChatsAsHimself() {
        // Here alice is the Peer and bob2024 is the app user, so me holds bob2024's uid.
        val alice = Peer(server, server.register("alice2024", "secret1"))
        me = signIn("bob2024")
        server.makeFriends(me, alice.uid)
        launch(SplashActivity::class.java)
        waitUntil { server.isOnline(me) }
        val main = launch(MainActivity::class.java)
        click(main, R.id.tabMe)
        click(main, R.id.logoutBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(4000) // past the socket's 3 s reconnect delay
        // Past the reconnect delay, the server must not count the logged-out uid online again.
        assertFalse(server.isOnline(me))

        // A second account signs in on the same app. Its text must reach alice, and alice must get
        // no frame whose from_uid is the logged-out uid.
        val carol = signIn("carol2024")
        server.makeFriends(carol, alice.uid)
        val chat = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("friendUid", alice.uid))
        waitUntil { server.isOnline(carol) }
        type(chat, "from carol")
        waitUntil { alice.got(null, value = "from carol") }
        assertTrue(alice.frames.none { it["from_uid"]?.asString == me })
    }

    @Test
    fun aTextToSomeoneNotAFriendShowsTheServersRefusal() {
        me = signIn("alice2024")
        // bob is registered but never made a friend, so the server refuses the text and the
        // message list stays empty.
        bob = Peer(server, server.register("bob2024", "secret1"))
        val chat = openChat()
        type(chat, "hi stranger")
        waitUntil { lastToast() == "对方不是你的好友，无法发送消息" }
        assertTrue(chat.messages.isEmpty())
    }

    @Test
    fun aPickedImageAndARecordedVoiceAreUploadedAndSent() {
        friends()
        val chat = openChat()
        click(chat, R.id.btnAdd)
        click(chat, R.id.popImg)
        // The image button starts a GET_CONTENT picker for a result. The test answers it with a
        // file uri that points to a four-byte file in the cache dir.
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val img = File(chat.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img)))
        waitUntil { chat.messages.size == 1 }
        assertEquals("image", chat.messages[0].type)
        // The upload, fetched back through the message's imgUrl, must hold exactly the picked
        // bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), bob.bytes(chat.messages[0].imgUrl!!))

        // Robolectric's MediaRecorder writes nothing: the test puts the bytes the recorder would have written.
        click(chat, R.id.btnVoice)
        // The first click starts recording and creates voiceFile. The second click stops recording
        // and sends.
        click(chat, R.id.btnHoldVoice)
        chat.voiceFile!!.writeBytes(byteArrayOf(9, 8, 7))
        click(chat, R.id.btnHoldVoice)
        waitUntil { chat.messages.size == 2 }
        val voice = chat.messages[1]
        // The voice message must report a duration of 1, and its url must serve the three written
        // bytes. bob's frame carries the same voice_url, and the text input is visible again
        // afterwards.
        assertEquals("voice" to 1, voice.type to voice.duration)
        assertArrayEquals(byteArrayOf(9, 8, 7), bob.bytes(voice.voiceUrl!!))
        assertTrue(bob.got(null, "voice_url", voice.voiceUrl))
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.etMessage).visibility)
    }

    @Test
    fun revokeOwnMessageOnlyAndClearTheHistory() {
        // bob's message goes in as history before the chat opens.
        friends().say(me, "from bob")
        waitUntil { bob.got(null, value = "from bob") }
        val chat = openChat()
        waitUntil { chat.messages.size == 1 } // the history replaces the list when it comes
        type(chat, "mine")
        waitUntil { chat.messages.size == 2 }

        // Row 1 is the user's own message. Revoking it sends bob a revokeMsg frame whose msgId is
        // the message id as a string, and the bubble then shows the revoked text.
        longPress(row(chat, 1).findViewById(R.id.bubbleText))
        waitUntil { chat.messages[1].isRevoked }
        assertTrue(bob.got("revokeMsg", "msgId", chat.messages[1].id.toString()))
        assertEquals("消息已撤回", row(chat, 1).findViewById<TextView>(R.id.bubbleTextContent).text.toString())

        // Row 0 came from bob, so the revoke is refused with a toast and the message is not marked
        // revoked.
        longPress(row(chat, 0).findViewById(R.id.bubbleText))
        waitUntil { lastToast() == "只能撤回自己的消息" }
        assertFalse(chat.messages[0].isRevoked)

        click(chat, R.id.btnAdd)
        click(chat, R.id.popClear)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The clear must show the cleared toast and send bob a clearChat frame. Reopening the chat
        // must then load an empty history, which shows that the server cleared it too.
        waitUntil { lastToast() == "已清空" && bob.got("clearChat") }
        assertTrue(chat.messages.isEmpty())
        val again = openChat()
        settle()
        assertTrue(again.messages.isEmpty())
    }
}
