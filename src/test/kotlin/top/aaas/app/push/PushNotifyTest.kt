package top.aaas.app.push

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import top.aaas.app.AppTest
import top.aaas.app.ui.SplashActivity
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.chat.Peer

/** A message from someone else posts a notification, unless that chat is open. */
class PushNotifyTest : AppTest() {

    @Test
    fun incomingMessageNotifiesButNotInsideThatChat() {
        val me = signIn("alice2024")
        val bob = Peer(server, server.register("bob2024", "secret1", nickname = "Bob"))
        server.makeFriends(me, bob.uid)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushNotifyListener.viewing = "" // a chat screen an earlier test left open (same uids) would still count
        launch(SplashActivity::class.java)
        waitUntil { server.isOnline(me) }
        val manager = app.getSystemService(NotificationManager::class.java)
        val nm = shadowOf(manager)

        bob.say(me, "ping")
        waitUntil { nm.allNotifications.isNotEmpty() }
        val n = nm.allNotifications.single()
        assertEquals("Bob" to "ping", n.extras.getString("android.title") to n.extras.getCharSequence("android.text").toString())
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name to bob.uid, tap.component!!.className to tap.getStringExtra("friendUid"))

        manager.cancelAll()
        val screen = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("friendUid", bob.uid)).setup()
        waitUntil { screen.get().messages.any { it.content == "ping" } } // the history replaces the list when it comes
        bob.say(me, "again")
        waitUntil { screen.get().messages.any { it.content == "again" } }
        assertTrue(nm.allNotifications.isEmpty())

        // The chat left in the background (Home) no longer silences that friend.
        screen.pause()
        bob.say(me, "later")
        waitUntil { nm.allNotifications.isNotEmpty() }
    }
}
