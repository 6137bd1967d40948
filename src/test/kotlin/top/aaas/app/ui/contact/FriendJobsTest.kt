/*
 * Tests friend requests and a friend's profile screen. loginAs switches the app's own ApiClient
 * session between accounts by dropping its cookies and logging in again. The same client can
 * therefore file a request as one user and then load the inbox as another, and screens opened
 * afterwards load that account's data. inbox opens the new-friend screen and lays out its list
 * once the expected number of rows has arrived. pick and confirm drive the AlertDialogs that the
 * profile menu opens.
 */
package top.aaas.app.ui.contact

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stub.server.Post
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.moment.MomentsActivity

/** A friend request from a profile, answered on the other side; a friend's profile and its menu. */
class FriendJobsTest : AppTest() {

    private fun loginAs(username: String) {
        // The cookies are cleared first, so the new login's session replaces the old one.
        ApiClient.clearCookies()
        runBlocking { ApiClient.post("/api/auth/login", mapOf("username" to username, "password" to "secret1")) }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The new-friend screen's list once it holds [items] rows, laid out whole. */
    private fun inbox(items: Int): RecyclerView {
        val rv = launch(NewFriendActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == items }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return rv
    }

    /** Picks [item] in the latest dialog's list. */
    private fun pick(item: String) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val lv = d.listView
        // first throws if no item has exactly this text.
        val i = (0 until lv.adapter.count).first { lv.adapter.getItem(it).toString() == item }
        // The item click runs with a null view, and settle lets the work the listener posts run.
        lv.performItemClick(null, i, i.toLong())
        settle(100)
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    @Test
    fun requestFromProfileIsSeenAgreedOrRefused() {
        val alice = signIn("alice2024")
        val bob = server.register("bob", "secret1", "Bob")
        val carol = server.register("carol", "secret1", "Carol")
        val profile = launch(FriendInfoActivity::class.java, Intent(app, FriendInfoActivity::class.java).putExtra("uid", bob))
        // A stranger's profile offers to add him. Sending a request with a message turns the
        // button into the waiting state.
        waitUntil { text(profile, R.id.mainActionBtn) == "添加好友" }
        click(profile, R.id.mainActionBtn)
        profile.findViewById<EditText>(R.id.verifyMsg).setText("hi bob")
        click(profile, R.id.verifyOk)
        waitUntil { text(profile, R.id.mainActionBtn) == "等待验证" }
        loginAs("carol")
        // carol applies over the API with an empty message, so bob's inbox must reach three rows.
        runBlocking { ApiClient.post("/api/auth/friend/apply", mapOf("uid" to bob, "verify_msg" to "")) }

        loginAs("bob")
        val rv = inbox(3)
        // The lookup starts at child 1, so the first child is never matched by name.
        val row = { name: String -> (1 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name).text == name } }
        assertEquals("hi bob", row("alice2024").findViewById<TextView>(R.id.msg).text.toString())
        row("alice2024").findViewById<View>(R.id.btnAgree).performClick()
        row("Carol").findViewById<View>(R.id.btnRefuse).performClick()
        // The refuse and agree answers each update their own row's status. The server then has bob
        // friends with alice only.
        waitUntil { row("Carol").findViewById<TextView>(R.id.status).text == "已拒绝" }
        waitUntil { row("alice2024").findViewById<TextView>(R.id.status).text == "已同意" }
        assertTrue(synchronized(server.lock) { server.areFriends(bob, alice) })
        assertFalse(synchronized(server.lock) { server.areFriends(bob, carol) })
    }

    @Test
    fun anAnswerThatFailsGivesTheButtonsBack() {
        val bob = signIn("bob")
        val carol = server.register("carol", "secret1", "Carol")
        loginAs("carol")
        runBlocking { ApiClient.post("/api/auth/friend/apply", mapOf("uid" to bob, "verify_msg" to "")) }
        loginAs("bob")
        val rv = inbox(2)
        // The request is agreed over the API before the button is tapped, so the app's own answer
        // fails.
        runBlocking { ApiClient.get("/api/auth/friend/agree?uid=$carol") } // answered on another device first
        rv.getChildAt(1).findViewById<View>(R.id.btnAgree).performClick()
        waitUntil { lastToast() == "操作失败：没有待处理的好友申请" }
        // After the failure, the agree button is visible again so the user can retry.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById<View>(R.id.btnAgree).visibility)
    }

    @Test
    fun friendProfileMessageRemarkReportDeleteAndMoments() {
        val me = signIn("alice2024")
        val bob = server.register("bob", "secret1", "Bob")
        server.makeFriends(me, bob)
        // A post by bob with friends visibility is put straight into the server, so the profile's
        // moments preview has one item.
        synchronized(server.lock) { server.posts[1] = Post(1, bob, "hello world", emptyList(), null, "friends", 0L) }
        val p = launch(FriendInfoActivity::class.java, Intent(app, FriendInfoActivity::class.java).putExtra("friendUid", bob))
        val preview = p.findViewById<ViewGroup>(R.id.momentsPreview)
        waitUntil { preview.childCount > 0 }
        assertEquals("hello world", (preview.getChildAt(0) as TextView).text.toString())
        click(p, R.id.momentsCard)
        // The moments card opens the moments screen filtered to bob's uid. The main button opens a
        // chat carrying his uid and nickname.
        assertEquals(bob, nextStarted()!!.getStringExtra(MomentsActivity.EXTRA_FILTER_UID))
        click(p, R.id.mainActionBtn)
        val chat = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bob to "Bob", chat.getStringExtra("friendUid") to chat.getStringExtra("friendName"))

        click(p, R.id.menuBox); pick("设置备注")
        p.findViewById<EditText>(R.id.remarkInput).setText("Bobby")
        click(p, R.id.remarkOk)
        waitUntil { text(p, R.id.nickname) == "Bobby" }
        click(p, R.id.menuBox); pick("清除备注")
        waitUntil { text(p, R.id.nickname) == "Bob" }
        // Clearing the remark must remove it on the server, not only restore the shown name.
        assertEquals(null, synchronized(server.lock) { server.remarkOf(me, bob) })

        // The report is stored with category ad for the picked label. Deleting the friend finishes
        // the profile and ends the friendship on the server.
        click(p, R.id.menuBox); pick("举报"); pick("广告骚扰"); confirm()
        waitUntil { server.reports().isNotEmpty() }
        assertEquals(bob to "ad", server.reports()[0].reportedUid to server.reports()[0].category)
        click(p, R.id.menuBox); pick("删除好友"); confirm()
        waitUntil { p.isFinishing }
        assertFalse(synchronized(server.lock) { server.areFriends(me, bob) })
    }
}
