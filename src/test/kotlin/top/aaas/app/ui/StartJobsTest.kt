/*
 * Drives the start, register, login, logout and home screens through Robolectric, and checks each
 * step against the fake server, the session store and the activities that get started. Each test
 * begins in one of two ways: from an account that signIn prepares, or from a registration or login
 * done through the form. It then launches a screen and clicks views by id. It reads the result
 * from nextStarted (the next Intent an activity started), from lastToast, or from queries on the
 * server. Network replies come back asynchronously, so a test waits for them with waitUntil or
 * settle before it asserts.
 */
package top.aaas.app.ui

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.net.WsClient
import top.aaas.app.ui.contact.AddFriendActivity
import top.aaas.app.ui.group.CreateGroupActivity
import top.aaas.app.ui.login.LoginActivity
import top.aaas.app.ui.login.RegisterActivity
import top.aaas.app.ui.main.MainActivity

/** The start, register, login, logout and the home screen, through the app's screens. */
class StartJobsTest : AppTest() {

    @Test
    fun agreementMustBeTickedBeforeRegisterOrLogin() {
        val splash = launch(SplashActivity::class.java)
        // With the agreement unticked, both buttons are refused. No activity starts, so
        // nextStarted returns null, and the toast asks the user to tick the agreement first.
        click(splash, R.id.btnRegister)
        click(splash, R.id.btnLogin)
        assertNull(nextStarted())
        assertEquals("请先勾选用户协议", lastToast())

        // Once the box is ticked, each button starts its own screen. Each nextStarted call takes
        // one started intent, so the asserts follow the click order: register, then login.
        splash.findViewById<CheckBox>(R.id.agree).isChecked = true
        click(splash, R.id.btnRegister)
        assertEquals(RegisterActivity::class.java.name, nextStarted()!!.component!!.className)
        click(splash, R.id.btnLogin)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun savedSessionGoesOnToHome() {
        val uid = signIn("alice2024")
        launch(SplashActivity::class.java)
        // The test waits until the server counts this uid online before it reads nextStarted, so
        // the start of MainActivity is checked only after the socket has logged in.
        waitUntil { server.isOnline(uid) }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun registerWithTheEmailCode() {
        val reg = launch(RegisterActivity::class.java)
        fun field(id: Int, text: String) = reg.findViewById<EditText>(id).setText(text)
        field(R.id.etUsername, "alice2024")
        field(R.id.etPassword, "secret1")
        field(R.id.etConfirm, "secret1")
        field(R.id.etEmail, "alice@example.com")
        reg.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        // Sending the code makes the fake server record a code for that address. lastCode is
        // polled until the code is there.
        click(reg, R.id.btnSendCode)
        waitUntil { server.lastCode("alice@example.com") != null }
        val code = server.lastCode("alice@example.com")!!

        // The wrong code is chosen so that it can never equal the real one: 000000, or 111111 if
        // the real code happens to be 000000. Registering with it must show the wrong-code toast
        // and create no uid.
        field(R.id.etCode, if (code == "000000") "111111" else "000000")
        click(reg, R.id.btnRegister)
        waitUntil { lastToast() == "验证码错误" }
        assertNull(server.uidOf("alice2024"))

        // With the real code the screen finishes itself, the success toast shows and the username
        // now maps to a uid.
        field(R.id.etCode, code)
        click(reg, R.id.btnRegister)
        waitUntil { reg.isFinishing }
        assertEquals("注册成功，请登录", lastToast())
        assertNotEquals(null, server.uidOf("alice2024"))
    }

    @Test
    fun loginLandsOnHomeWithTheSocketAndPushToken() {
        // The account exists only on the server and there is no saved session, so the login has to
        // go through the form.
        val uid = server.register("alice2024", "secret1")
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etUsername).setText("alice2024")
        login.findViewById<EditText>(R.id.etPassword).setText("wrong-pass")
        click(login, R.id.btnLogin)
        // The login button is enabled again once the failed request has ended. At that point the
        // screen must still be open and loginSuccess must still be false.
        waitUntil { login.findViewById<TextView>(R.id.btnLogin).isEnabled }
        assertFalse(login.isFinishing)
        assertFalse(SessionStore.loginSuccess)

        login.findViewById<EditText>(R.id.etPassword).setText("secret1")
        click(login, R.id.btnLogin)
        waitUntil { login.isFinishing }
        // A successful login goes back to SplashActivity, not straight to home. The push token for
        // this uid must reach the server.
        val back = nextStarted()!!
        assertEquals(SplashActivity::class.java.name, back.component!!.className)
        waitUntil { server.pushToken(uid) != null }

        // Relaunching the splash screen with the returned intent must connect the socket for this
        // uid and then start MainActivity.
        launch(SplashActivity::class.java, back)
        waitUntil { server.isOnline(uid) && WsClient.connected }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun logoutFromTheMeTabGoesBackToLogin() {
        signIn("alice2024")
        val main = launch(MainActivity::class.java)
        click(main, R.id.tabMe)
        // settle lets the Me tab attach its fragment before its logout button is clicked.
        settle()
        click(main, R.id.logoutBtn)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming the dialog must start LoginActivity, finish home and clear both loginSuccess
        // and userInfoJson.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(main.isFinishing)
        assertFalse(SessionStore.loginSuccess)
        assertNull(SessionStore.userInfoJson)
    }

    @Test
    fun homeTabsAndThePlusMenu() {
        signIn("alice2024")
        val main = launch(MainActivity::class.java)
        settle()
        val menu = main.findViewById<View>(R.id.menuBox)
        // Before the contacts tab opens: it has a menuBox and overlay of its own.
        val plus = main.findViewById<View>(R.id.btnRight)
        // The plus button shows the menu, a tap on the overlay hides it, and each menu item starts
        // its own screen. The menu is reopened before each item is picked.
        plus.performClick()
        assertEquals(View.VISIBLE, menu.visibility)
        click(main, R.id.overlay)
        assertEquals(View.GONE, menu.visibility)
        plus.performClick()
        click(main, R.id.menuAddFriend)
        assertEquals(AddFriendActivity::class.java.name, nextStarted()!!.component!!.className)
        plus.performClick()
        click(main, R.id.menuCreateGroup)
        assertEquals(CreateGroupActivity::class.java.name, nextStarted()!!.component!!.className)

        val header = main.findViewById<View>(R.id.mainHeaderBar)
        val title = main.findViewById<TextView>(R.id.headerTitle)
        // The contacts tab hides the shared header. The discover tab shows it again, with the
        // title set to that tab's label.
        click(main, R.id.tabContact)
        assertEquals(View.GONE, header.visibility)
        click(main, R.id.tabDiscover)
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals(main.findViewById<TextView>(R.id.tabLabel2).text, title.text)
        // All three tab fragments stay attached, but only the selected one is visible.
        val frags = main.supportFragmentManager.fragments
        assertEquals(3, frags.size)
        assertEquals(1, frags.count { it.isVisible })
    }
}
