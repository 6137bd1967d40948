/*
 * Tests the contacts tab and the add-friend search against data placed on the fake server. rows
 * lays a RecyclerView out at a fixed, very tall size and flattens the visible texts of the chosen
 * child ids in row order. Each assertion can then compare a whole list of section letters, titles
 * and names at once. group writes a Group straight into the server's map under its lock, so the
 * test sets each member's role exactly without going through the HTTP API.
 */
package top.aaas.app.ui.contact

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.ui.group.GroupInfoActivity
import top.aaas.app.ui.main.MainActivity

/** The contacts tab: friends by initial, the search box, groups in their sections. */
class ContactsJobsTest : AppTest() {

    /** Lays [rv] out tall enough for every row and returns its rows' texts, top to bottom. */
    private fun rows(rv: RecyclerView, vararg ids: Int = intArrayOf(R.id.letter, R.id.sectionTitle, R.id.name, R.id.emptyText)): List<String> {
        // At 20000 px every row of these short lists is laid out at once, so childCount covers
        // every adapter item. Texts from views that are not VISIBLE are dropped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.flatMap { v -> ids.toList().mapNotNull { v.findViewById<TextView>(it) } }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    /** A group made on the server with these members and roles (0 member, 1 admin, 2 owner). */
    private fun group(name: String, vararg members: Pair<String, Int>): Long = synchronized(server.lock) {
        // nextGroupId++ takes the id and advances the counter inside the same lock that guards
        // groups.
        val g = stub.server.Group(server.nextGroupId++, name, "", 0L)
        members.forEach { g.members[it.first] = it.second }
        server.groups[g.id] = g
        g.id
    }

    @Test
    fun friendsByInitialSearchAndGroupSections() {
        val me = signIn("alice2024")
        // The nicknames mix a Latin name, Chinese names and one that starts with a digit, so that
        // grouping by initial is exercised.
        for ((user, nick) in listOf("bob" to "Bob", "ben" to "本杰明", "chen" to "陈晨", "num" to "8号")) {
            server.makeFriends(me, server.register(user, "secret1", nick))
        }
        val bob = server.uidOf("bob")!!
        group("Zoo", me to 2); group("Art", bob to 2, me to 1); group("Book", bob to 2, me to 0)
        val main = launch(MainActivity::class.java)
        click(main, R.id.tabContact)
        val rv = main.findViewById<RecyclerView>(R.id.contentList)
        waitUntil { "Bob" in rows(rv) }
        // The expected order puts Bob and 本杰明 (ben) under B, 陈晨 (chen) under C, and 8号 under #.
        // dropWhile skips any rows above the first B.
        assertEquals(listOf("B", "Bob", "本杰明", "C", "陈晨", "#", "8号"), rows(rv).dropWhile { it != "B" })
        (0 until rv.childCount).map(rv::getChildAt).first { it.findViewById<TextView>(R.id.name)?.text == "Bob" }.performClick()
        assertEquals(bob, nextStarted()!!.getStringExtra("friendUid"))

        val search = rv.findViewById<EditText>(R.id.searchInput)
        "bo".forEach { search.append(it.toString()); rows(rv) }
        assertEquals("bo", search.text.toString())
        assertEquals(listOf("B", "Bob"), rows(rv).dropWhile { it != "B" })

        // The groups tab sorts groups by role: created for role 2, managed for role 1 and joined
        // for role 0. Each section lists its groups under their initial.
        rv.findViewById<View>(R.id.tabGroups).performClick()
        assertEquals(listOf("⭐ 我创建的群聊", "Z", "Zoo", "⭐ 我管理的群聊", "A", "Art", "⭐ 我加入的群聊", "B", "Book"),
            rows(rv).dropWhile { !it.startsWith("⭐") })
    }

    @Test
    fun searchUsersAndGroupsThenOpenThem() {
        signIn("alice2024")
        val bob = server.register("bob", "secret1", "Bob")
        val gid = group("bob fans", bob to 2)
        val add = launch(AddFriendActivity::class.java)
        add.findViewById<EditText>(R.id.etQuery).setText("nobody")
        // A query with no match shows the empty views for both users and groups.
        waitUntil { add.findViewById<View>(R.id.userEmpty).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.groupEmpty).visibility)

        add.findViewById<EditText>(R.id.etQuery).setText("bob")
        val users = add.findViewById<RecyclerView>(R.id.userList)
        val groups = add.findViewById<RecyclerView>(R.id.groupList)
        waitUntil { users.visibility == View.VISIBLE && groups.visibility == View.VISIBLE }
        assertEquals(listOf("Bob", "ID:$bob"), rows(users, R.id.userNickname, R.id.userId))
        assertEquals(listOf("bob fans"), rows(groups, R.id.groupName))

        users.getChildAt(0).performClick()
        // The started intents are launched by hand to open the profile and the group info.
        val profile = launch(FriendInfoActivity::class.java, nextStarted()!!)
        waitUntil { profile.findViewById<TextView>(R.id.mainActionBtn).text == "添加好友" }
        // The profile of a user who is not a friend offers to add him and shows his uid.
        assertEquals("ID: $bob", profile.findViewById<TextView>(R.id.uid).text.toString())
        groups.getChildAt(0).performClick()
        val info = launch(GroupInfoActivity::class.java, nextStarted()!!)
        assertEquals("群号：$gid", info.findViewById<TextView>(R.id.groupId).text.toString())
    }
}
