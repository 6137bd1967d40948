package top.aaas.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.FakeServer
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.push.PushNotifyListener

/**
 * Base of the job tests: the app (AaasApp from the manifest) runs under Robolectric against the
 * server replacement from stubs/, started on 127.0.0.1 for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: FakeServer
    val app: AaasApp get() = RuntimeEnvironment.getApplication() as AaasApp

    @Before
    fun startServer() {
        server = FakeServer().start()
        ApiClient.clearCookies()
    }

    @After
    fun stopServer() {
        WsClient.close()
        // Singletons outlive the test: a chat screen left open must not silence the next test's.
        PushNotifyListener.viewing = ""
        server.shutdown()
    }

    /** Runs the main looper, its clock moving on, until [cond] holds: the app's calls run on IO threads. */
    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Lets pending calls finish when there is nothing to wait for but time. */
    fun settle(ms: Long = 400) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Registers [username] on the server and signs in as LoginActivity does, without its screen. */
    fun signIn(username: String, password: String = "secret1"): String {
        val uid = server.register(username, password)
        val resp = runBlocking { ApiClient.post("/api/auth/login", mapOf("username" to username, "password" to password)) }
        SessionStore.loginSuccess = true
        SessionStore.userInfoJson = JsonParser.parseString(resp).asJsonObject.get("data").toString()
        return uid
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Taps the view [id] of [activity] and runs what the tap posted. */
    fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity that the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
