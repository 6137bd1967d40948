package top.aaas.app.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.ui.SplashActivity
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.chat.Peer

/** The messages tab: conversations with unread counts, the tab badge, opening a chat. */
class MessagesTabTest : AppTest() {

    @Test
    fun conversationsShowUnreadCountsAndOpenTheChat() {
        val me = signIn("alice2024")
        val bob = Peer(server, server.register("bob2024", "secret1", nickname = "Bob"))
        server.makeFriends(me, bob.uid)
        bob.say(me, "one"); bob.say(me, "two")
        waitUntil { bob.frames.size == 2 }

        launch(SplashActivity::class.java)
        waitUntil { server.isOnline(me) }
        val main = launch(MainActivity::class.java, nextStarted()!!)
        val badge = main.findViewById<TextView>(R.id.badgeMsg)
        waitUntil { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())

        bob.say(me, "three") // arrives over the socket while the tab is open
        waitUntil { badge.text.toString() == "3" }
        val rv = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Bob", "three", "3"), listOf(text(R.id.name), text(R.id.lastMsg), text(R.id.unreadBadge)))

        row.performClick()
        val open = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, open.component!!.className)
        assertEquals(bob.uid to "Bob", open.getStringExtra("friendUid") to open.getStringExtra("friendName"))
    }
}
