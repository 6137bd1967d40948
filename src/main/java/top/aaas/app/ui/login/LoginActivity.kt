/*
 * Handles account login: the button or the password field's editor action calls doLogin, which
 * checks input, locks the button and posts the credentials from a lifecycle-scoped coroutine. On
 * success the session flag and user JSON go to SessionStore, the foreground service and push
 * binding start, and the app restarts at SplashActivity in a cleared task. Failures show a toast,
 * and the button is restored in every case.
 */
package top.aaas.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.ApiResponse
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsForegroundService
import top.aaas.app.push.PushHelper
import top.aaas.app.ui.SplashActivity
import top.aaas.app.util.ToastUtils

class LoginActivity : AppCompatActivity() {

    private lateinit var etUsername: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnLogin: Button
    private lateinit var btnBack: Button   // 返回按钮

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_v2)

        etUsername = findViewById(R.id.etUsername)
        etPassword = findViewById(R.id.etPassword)
        btnLogin = findViewById(R.id.btnLogin)
        btnBack  = findViewById(R.id.btnBack)

        // 登录按钮点击
        btnLogin.setOnClickListener { doLogin() }

        // 返回按钮：直接关闭当前页
        btnBack.setOnClickListener { finish() }

        // 密码输入框触发编辑动作时尝试登录
        etPassword.setOnEditorActionListener { _, _, _ ->
            doLogin()
            // Returning true marks the action as consumed, so the keyboard does not run its
            // default handling as well.
            true
        }
    }

    private fun doLogin() {
        // The button is disabled while a login runs; the keyboard action must not start another.
        if (!btnLogin.isEnabled) return
        // Only the username is trimmed; the password is sent exactly as typed, spaces included.
        val username = etUsername.text.toString().trim()
        val password = etPassword.text.toString()

        if (username.isEmpty() || password.isEmpty()) {
            ToastUtils.show(this, "请输入账号和密码")
            return
        }

        btnLogin.isEnabled = false
        btnLogin.text = "登录中…"

        lifecycleScope.launch {
            try {
                val payload = mapOf("username" to username, "password" to password)
                val resp = ApiClient.post("/api/auth/login", payload)
                Log.i("LoginActivity", "login resp: $resp")

                // A missing code becomes 0, and a missing or JSON-null data becomes null; any
                // parse error becomes code -1 carrying the exception message.
                val parsed = runCatching {
                    val root = JsonParser.parseString(resp).asJsonObject
                    val code = root.get("code")?.asInt ?: 0
                    val msg  = root.get("msg")?.asString ?: ""
                    val dataEl = root.get("data")
                    val data = if (dataEl != null && !dataEl.isJsonNull)
                        ApiClient.gson.fromJson(dataEl, UserInfo::class.java) else null
                    ApiResponse(code, msg, data)
                }.getOrElse { e ->
                    ApiResponse(-1, "解析失败: ${e.message}")
                }

                // Both 0 and 200 count as success, so a reply like {"data":{...}} with no code at
                // all is accepted as long as data parsed.
                val ok = parsed.code == 200 || parsed.code == 0
                if (ok && parsed.data != null) {
                    SessionStore.loginSuccess = true
                    // The raw data object is stored as the server sent it; only if this re-parse
                    // fails is the UserInfo re-serialized, and that holds only the fields UserInfo
                    // maps.
                    val dataStr = runCatching {
                        val root = JsonParser.parseString(resp).asJsonObject
                        root.get("data")?.toString()
                    }.getOrNull()
                    SessionStore.userInfoJson = dataStr ?: SessionStore.gson.toJson(parsed.data)
                    // 登录成功：启动前台保活
                    runCatching { WsForegroundService.start(this@LoginActivity) }
                    // Each side step is wrapped in runCatching, so a failing service start or push
                    // binding cannot stop the toast and navigation that follow.
                    runCatching { PushHelper.bindUid(this@LoginActivity, parsed.data!!.uid) }
                    ToastUtils.show(this@LoginActivity, "登录成功")
                    startActivity(Intent(this@LoginActivity, SplashActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    finish()
                } else {
                    ToastUtils.show(this@LoginActivity, parsed.msg.ifBlank { "登录失败（code=${parsed.code}）" })
                }
            } catch (e: Exception) {
                Log.e("LoginActivity", "login failed", e)
                ToastUtils.show(this@LoginActivity, "登录失败：${e.message}")
            } finally {
                // Runs after success, failure and exceptions alike, undoing the lock set before
                // launch so another attempt can start.
                btnLogin.isEnabled = true
                btnLogin.text = "登录"
            }
        }
    }
}
