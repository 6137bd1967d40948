/*
 * Keeps the login flag and user info JSON in the SharedPreferences passed to init, which must be
 * called before any property access or the lateinit field throws. Setters and clear use commit(),
 * so writes reach disk before returning. getUserInfo parses the stored JSON with a lenient Gson
 * into any requested type.
 */
package top.aaas.app.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object SessionStore {
    private lateinit var prefs: SharedPreferences

    val gson: Gson = GsonBuilder().setLenient().create()

    fun init(p: SharedPreferences) {
        prefs = p
    }

    // ---------- 登录成功标记 ----------
    var loginSuccess: Boolean
        get() = prefs.getBoolean("login_success", false)
        set(v) {
            prefs.edit().putBoolean("login_success", v).commit()
        }


    // ---------- 用户信息 ----------
    var userInfoJson: String?
        get() = prefs.getString("user_info", null)
        set(v) {
            prefs.edit().putString("user_info", v).commit()
        }

    inline fun <reified T> getUserInfo(): T? {
        val json = userInfoJson ?: return null
        // A parse failure returns null, just like missing JSON.
        return runCatching { gson.fromJson(json, T::class.java) }.getOrNull()
    }

    fun saveUserInfoJson(json: String) {
        userInfoJson = json
    }

    // ---------- 清空所有会话 ----------
    // commit() 同步写盘
    fun clear() {
        prefs.edit().clear().commit()
    }
}
