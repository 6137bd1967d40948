package top.aaas.app.ui.moment

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.net.MomentRepository

/** The moments feed, a post's detail and publishing, through the app's screens. */
class MomentJobsTest : AppTest() {

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun feed(a: MomentsActivity) = a.findViewById<RecyclerView>(R.id.recyclerFeed)

    /** The first card of the feed, after a layout pass. */
    private fun card(a: MomentsActivity): View {
        val rv = feed(a)
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 320, 480)
        return rv.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    private fun publish(content: String, vis: String = "friends") =
        runBlocking { MomentRepository.publish(content, emptyList(), vis) }.data!!.id

    private fun post(id: Int) = synchronized(server.lock) { server.posts[id] }

    /** Bob has 24 posts, I have one (newest) with a comment of mine. */
    private fun feedOfFriends(): Int {
        val bob = signIn("bob2024")
        repeat(24) { publish("bob $it") }
        val me = signIn("alice2024")
        server.makeFriends(me, bob)
        return publish("mine").also { runBlocking { MomentRepository.comment(it, "first!") } }
    }

    @Test
    fun feedPagesOnScrollAndOpensTheDetail() {
        val mine = feedOfFriends()
        val a = launch(MomentsActivity::class.java)
        waitUntil { feed(a).adapter!!.itemCount == 20 }
        card(a)
        feed(a).scrollBy(0, 10_000)
        waitUntil { feed(a).adapter!!.itemCount == 25 }

        feed(a).scrollToPosition(0)
        card(a).findViewById<View>(R.id.postCard).performClick()
        val detail = nextStarted()!!
        assertEquals(MomentDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(mine, detail.getIntExtra(MomentDetailActivity.EXTRA_POST_ID, 0))
    }

    @Test
    fun feedLikesUnlikesAndDeletesMyCommentAndPost() {
        val mine = feedOfFriends()
        val me = server.uidOf("alice2024")!!
        val a = launch(MomentsActivity::class.java)
        waitUntil { feed(a).adapter!!.itemCount == 20 && texts(card(a)).any { it.text == "删除" } }
        texts(card(a)).first { it.text.startsWith("♡") }.performClick()
        waitUntil { post(mine)!!.likes.containsKey(me) && texts(card(a)).any { it.text == "♥ 1" } }
        texts(card(a)).first { it.text.startsWith("♥ 1") }.performClick()
        waitUntil { post(mine)!!.likes.isEmpty() && texts(card(a)).any { it.text == "♡ 赞" } }

        // The card's first 删除 is the post's, the second my comment's.
        texts(card(a)).filter { it.text == "删除" }[1].performClick()
        confirm()
        waitUntil { post(mine)!!.comments.isEmpty() && texts(card(a)).none { it.text.endsWith("first!") } }
        texts(card(a)).single { it.text == "删除" }.performClick()
        confirm()
        waitUntil { post(mine) == null && feed(a).adapter!!.itemCount == 19 }
        assertEquals("已删除", lastToast())
    }

    @Test
    fun detailCommentsLikesAndDeletesMyComment() {
        val bob = signIn("bob2024")
        val id = publish("hello")
        val me = signIn("alice2024")
        server.makeFriends(me, bob)
        val d = launch(MomentDetailActivity::class.java,
            Intent(app, MomentDetailActivity::class.java).putExtra(MomentDetailActivity.EXTRA_POST_ID, id))
        val card = d.findViewById<View>(R.id.detailContainer)
        waitUntil { texts(card).any { it.text == "hello" } }

        click(d, R.id.commentSend)
        assertEquals("请输入评论内容", lastToast())
        d.findViewById<EditText>(R.id.commentInput).setText("nice one")
        click(d, R.id.commentSend)
        waitUntil { texts(card).any { it.text.endsWith("nice one") } }
        assertEquals(me, post(id)!!.comments.single().uid)

        click(d, R.id.likeBtnBar)
        waitUntil { post(id)!!.likes.containsKey(me) && d.findViewById<TextView>(R.id.likeBtnIcon).text == "♥" }

        texts(card).single { it.text == "删除" }.performClick()
        confirm()
        waitUntil { post(id)!!.comments.isEmpty() && texts(card).none { it.text.endsWith("nice one") } }
    }

    @Test
    fun publishWithImagesAndVisibilityThenSeeItInMyMoments() {
        val bob = signIn("bob2024")
        publish("bob's")
        val me = signIn("alice2024")
        server.makeFriends(me, bob)
        val pics = (1..2).map { File(app.cacheDir, "pic$it.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, it.toByte())) } }

        val p = launch(MomentPublishActivity::class.java)
        texts(p.findViewById(R.id.imgGrid)).single { it.text == "+" }.performClick()
        val pick = shadowOf(p).nextStartedActivityForResult
        val clip = ClipData.newRawUri("", Uri.fromFile(pics[0])).apply { addItem(ClipData.Item(Uri.fromFile(pics[1]))) }
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        p.findViewById<EditText>(R.id.etContent).setText("two pictures")
        click(p, R.id.rbPublic)
        click(p, R.id.btnSubmit)
        waitUntil { p.isFinishing }
        val posted = synchronized(server.lock) { server.posts.values.last() }
        assertEquals(listOf(me, "two pictures", "public", 2), listOf(posted.uid, posted.content, posted.visibility, posted.images.size))

        val all = launch(MomentsActivity::class.java)
        waitUntil { feed(all).adapter!!.itemCount == 2 }
        click(all, R.id.headerMe)
        val mineOnly = launch(MomentsActivity::class.java, nextStarted()!!)
        assertEquals(me, mineOnly.intent.getStringExtra(MomentsActivity.EXTRA_FILTER_UID))
        waitUntil { feed(mineOnly).adapter!!.itemCount == 1 && texts(card(mineOnly)).any { it.text == "two pictures" } }
    }
}
