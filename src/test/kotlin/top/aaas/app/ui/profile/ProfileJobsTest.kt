package top.aaas.app.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.ui.discover.DiscoverFragment
import top.aaas.app.ui.main.MainActivity
import top.aaas.app.ui.moment.MomentsActivity
import top.aaas.app.ui.shop.MemberActivity
import top.aaas.app.ui.shop.RankActivity
import top.aaas.app.ui.shop.ShopActivity

/** The Me tab, my profile page, editing it, binding an email and the discover rows. */
class ProfileJobsTest : AppTest() {

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun MainActivity.tab(tabId: Int, cls: Class<*>): View {
        click(this, tabId)
        settle(100)
        return supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
    }

    @Test
    fun meTabAndProfilePageShowWhatMeHolds() {
        val uid = signIn("alice2024")
        server.editUser(uid) { nickname = "Alice W"; exp = 250; vipExp = 60; vipExpire = System.currentTimeMillis() + 86_400_000; isOfficial = true }
        server.creditBalance(uid, 12)
        val me = launch(MainActivity::class.java).tab(R.id.tabMe, ProfileFragment::class.java)
        fun text(id: Int) = me.findViewById<TextView>(id).text.toString()
        waitUntil { text(R.id.nicknameText) == "Alice W" }
        assertEquals(listOf(uid, "12.00"), listOf(text(R.id.uidText), text(R.id.walletBalanceText)))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.officialBadge, R.id.vipBadge, R.id.niceBadgeSmall).map { me.findViewById<View>(it).visibility })

        me.findViewById<View>(R.id.myInfoBtn).performClick()
        val page = launch(ProfileActivity::class.java, nextStarted()!!)
        fun pageText(id: Int) = page.findViewById<TextView>(id).text.toString()
        waitUntil { pageText(R.id.nickname) == "Alice W" }
        assertEquals(listOf(uid, "alice2024", "Lv.3"), listOf(R.id.uidText, R.id.usernameText, R.id.levelText).map { pageText(it) })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vipBadge).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.vipText).visibility)
    }

    @Test
    fun editAvatarNicknameAndBio() {
        val uid = signIn("alice2024")
        // The picker hands a content Uri; Robolectric opens it from the bytes given here.
        val png = ByteArrayOutputStream().apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }.toByteArray()
        val picked = Uri.parse("content://top.aaas.test.picker/face.png")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        val e = launch(EditProfileActivity::class.java)
        val nick = e.findViewById<EditText>(R.id.nicknameInput)
        waitUntil { nick.text.toString() == "alice2024" }
        click(e, R.id.avatarWrap)
        shadowOf(e).receiveResult(shadowOf(e).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitUntil { e.findViewById<View>(R.id.avatarHint).visibility == View.GONE }

        nick.setText("A")
        click(e, R.id.btnDone)
        assertEquals("昵称至少 2 个字", lastToast())
        nick.setText("Alice W")
        e.findViewById<EditText>(R.id.bioInput).setText("hello there")
        click(e, R.id.btnDone)
        waitUntil { e.isFinishing }
        assertEquals("保存成功", lastToast())
        val saved = server.editUser(uid) { listOf(nickname, bio, avatar.startsWith("/uploads/avatar/")) }
        assertEquals(listOf("Alice W", "hello there", true), saved)
        // The other screens read the cached user: it holds the new avatar too.
        val cached = com.google.gson.JsonParser.parseString(top.aaas.app.data.SessionStore.userInfoJson).asJsonObject
        assertEquals(server.editUser(uid) { avatar }, cached["avatar"].asString)
    }

    @Test
    fun bindEmailWithItsCodeAndRefuseAWrongOne() {
        val uid = signIn("alice2024")
        val e = launch(EditProfileActivity::class.java)
        val emailText = e.findViewById<TextView>(R.id.emailText)
        waitUntil { e.findViewById<EditText>(R.id.nicknameInput).text.isNotEmpty() }
        click(e, R.id.emailBtn)
        val dialog = ShadowDialog.getLatestDialog()
        val all = views(dialog.window!!.decorView)
        val (email, code) = all.filterIsInstance<EditText>()
        fun button(label: String) = all.filterIsInstance<Button>().single { it.text == label }
        email.setText("alice@example.com")
        button("获取验证码").performClick()
        waitUntil { server.lastCode("alice@example.com") != null }
        val right = server.lastCode("alice@example.com")!!

        code.setText(if (right == "000000") "111111" else "000000")
        button("绑定").performClick()
        waitUntil { lastToast() == "验证码错误" }
        assertEquals("未绑定邮箱", emailText.text.toString())
        assertEquals("", server.editUser(uid) { this.email })

        code.setText(right)
        button("绑定").performClick()
        waitUntil { emailText.text.toString() == "alice@example.com" }
        assertEquals("alice@example.com", server.editUser(uid) { this.email })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun discoverRowsOpenTheirScreens() {
        signIn("alice2024")
        val discover = launch(MainActivity::class.java).tab(R.id.tabDiscover, DiscoverFragment::class.java)
        mapOf(R.id.rowMoments to MomentsActivity::class.java, R.id.rowShop to ShopActivity::class.java,
            R.id.rowLevel to MemberActivity::class.java, R.id.rowRank to RankActivity::class.java).forEach { (row, cls) ->
            discover.findViewById<View>(row).performClick()
            assertEquals(cls.name, nextStarted()?.component?.className)
        }
    }
}
