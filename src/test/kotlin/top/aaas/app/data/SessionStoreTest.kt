package top.aaas.app.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.aaas.app.model.UserInfo

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {

    @Test
    fun keepsTheSessionUntilCleared() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session_test", Context.MODE_PRIVATE)
        SessionStore.init(prefs)
        assertFalse(SessionStore.loginSuccess)
        assertNull(SessionStore.getUserInfo<UserInfo>())

        SessionStore.loginSuccess = true
        SessionStore.saveUserInfoJson("""{"uid":"9","username":"bob","nickname":"Bob"}""")
        assertEquals("bob", SessionStore.getUserInfo<UserInfo>()!!.username)
        assertTrue(prefs.getBoolean("login_success", false))

        // JSON that does not parse reads as no user rather than throwing.
        SessionStore.userInfoJson = "{broken"
        assertNull(SessionStore.getUserInfo<UserInfo>())

        SessionStore.clear()
        assertFalse(SessionStore.loginSuccess)
        assertNull(SessionStore.userInfoJson)
    }
}
