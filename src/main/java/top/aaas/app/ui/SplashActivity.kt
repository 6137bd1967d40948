/*
 * Startup screen: on creation it hands any crash log left by the previous run to
 * AaasApp.pendingCrash and clears both stores, gates the register and login buttons behind the
 * agreement checkbox, and after a 300 ms pause skips straight to MainActivity when a cookie exists
 * and SessionStore records a successful login, connecting the WebSocket and starting the
 * foreground service first.
 */
package top.aaas.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.aaas.app.AaasApp
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.net.WsForegroundService
import top.aaas.app.ui.login.LoginActivity
import top.aaas.app.ui.login.RegisterActivity
import top.aaas.app.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 把上次的崩溃日志交给 AaasApp
        loadPendingCrash()

        val agreeCb = findViewById<CheckBox>(R.id.agree)
        // Passing false keeps this screen on the back stack, so Back from register or login
        // returns here.
        findViewById<View>(R.id.btnRegister).setOnClickListener { clickWithGuard(agreeCb, this, RegisterActivity::class.java, false) }
        findViewById<View>(R.id.btnLogin).setOnClickListener { clickWithGuard(agreeCb, this, LoginActivity::class.java, false) }
        findViewById<View>(R.id.agreement).setOnClickListener {
            Toast.makeText(this, "协议页待实现", Toast.LENGTH_SHORT).show()
        }

        // 稍等片刻后，若已有缓存的 cookie 且登录成功过，直接进入主页
        lifecycleScope.launch {
            delay(300)
            val token = ApiClient.cookieHeader()
            // Both conditions must hold; a blank cookie or an unset login flag leaves the user
            // here to choose.
            if (token.isNotBlank() && SessionStore.loginSuccess) {
                // 已登录：连 WS 并启动前台保活（同 LoginActivity 登录成功后）
                WsClient.connect(SessionStore.getUserInfo<UserInfo>()?.uid.orEmpty())
                // runCatching keeps a failure to start the service from blocking entry to the main
                // screen.
                runCatching { WsForegroundService.start(this@SplashActivity) }
                go(MainActivity::class.java)
            }
        }
    }

    /** 读取上次崩溃日志交给 AaasApp，然后清理 */
    private fun loadPendingCrash() {
        try {
            val f = java.io.File(cacheDir, "crash.log")
            val sp = getSharedPreferences("aaas_crash", MODE_PRIVATE)
            // The file wins when it exists and is non-empty; otherwise the stored preference is
            // used, and a failed file read yields null without falling back.
            val newStr: String? = when {
                f.exists() && f.length() > 0 -> runCatching { f.readText() }.getOrNull()
                else -> sp.getString("last_crash", null)
            }
            if (!newStr.isNullOrBlank()) {
                AaasApp.pendingCrash = newStr
                android.util.Log.i("SplashCrash", "loaded pending crash (${newStr.length} chars)")
            }
            // Both stores are cleared whether or not a log was found.
            runCatching { f.delete() }
            sp.edit().remove("last_crash").remove("last_crash_time").apply()
        } catch (e: Throwable) {
            android.util.Log.e("SplashCrash", "loadPendingCrash failed", e)
        }
    }

    private fun clickWithGuard(agreeCb: CheckBox, activity: SplashActivity, cls: Class<*>, finishSelf: Boolean = true) {
        if (!agreeCb.isChecked) {
            Toast.makeText(activity, "请先勾选用户协议", Toast.LENGTH_SHORT).show()
            return
        }
        activity.go(cls, finishSelf)
    }
    /**
     * With the default true, finish() drops this screen so Back from the target does not return to
     * it.
     */
    private fun go(cls: Class<*>, finishSelf: Boolean = true) { startActivity(Intent(this, cls)); if (finishSelf) finish() }
}
