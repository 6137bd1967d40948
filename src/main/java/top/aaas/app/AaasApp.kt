/*
 * Sets up process-wide state when the application starts: a crash handler is installed first, then
 * session storage is built and handed to SessionStore before the network client and push
 * components initialize. Storage prefers encrypted preferences and falls back to plain ones under
 * the same file name. The crash handler records the thread, the exception and its cause chain to
 * logcat, a cache file and private preferences, then forwards the exception to the handler that
 * was installed before it.
 */
package top.aaas.app

import android.app.Application
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.push.PushHelper
import top.aaas.app.push.PushNotifyListener

class AaasApp : Application() {

    // 进程级未捕获异常捕获：
    // 把堆栈写到 cacheDir/crash.log + SharedPreferences("aaas_crash")，
    // 然后交给原 handler。
    private fun installCrashHandler() {
        // Captured before replacing so the previous handler still runs; if none was set, nothing
        // runs after logging.
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            try {
                val sb = StringBuilder()
                sb.append("=== v3.34.14 Crash @ ")
                sb.append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
                sb.append(" ===\n")
                sb.append("Thread: ").append(t.name).append(" (id=").append(t.id).append(")\n")
                sb.append("Exception: ").append(e.javaClass.name).append(": ").append(e.message).append("\n")
                sb.append("Stack:\n")
                var cur: Throwable? = e
                var depth = 0
                // Walks the cause chain but stops after ten levels, keeping the report bounded
                // even for a very long chain.
                while (cur != null && depth < 10) {
                    sb.append("---- cause #").append(depth).append(" (").append(cur.javaClass.name).append(") ----\n")
                    for (frame in cur.stackTrace) {
                        sb.append("  at ").append(frame.toString()).append("\n")
                    }
                    cur = cur.cause
                    depth++
                }
                val text = sb.toString()
                Log.e("AaasCrash", text)
                // Each write is wrapped separately, so a failed file write does not prevent the
                // preferences write.
                runCatching {
                    File(cacheDir, "crash.log").writeText(text)
                }
                runCatching {
                    getSharedPreferences("aaas_crash", MODE_PRIVATE).edit()
                        .putString("last_crash", text)
                        .putLong("last_crash_time", System.currentTimeMillis())
                        .apply()
                }
            } catch (_: Throwable) {
                // 写日志失败也别再抛，原 handler 仍需调用
            }
            // Reached even when building the report fails, because the catch above swallows every
            // Throwable.
            prev?.uncaughtException(t, e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup so code running during the following init calls can
        // already reach it.
        instance = this
        // 安装崩溃捕获，放在其余初始化之前
        installCrashHandler()
        // 优先使用加密存储，失败则降级到普通 SP
        val prefs = runCatching {
            val masterKey = MasterKey.Builder(this)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                this,
                "aaas_session",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }.getOrElse { e ->
            Log.w("AaasApp", "EncryptedSharedPreferences 失败，回退普通 SP: ${e.message}")
            getSharedPreferences("aaas_session", MODE_PRIVATE)
        }
        // Either branch yields preferences named "aaas_session", so the store reads and writes one
        // file name whichever mode succeeded.
        SessionStore.init(prefs)
        ApiClient.init(this)
        PushHelper.init(this)
        PushNotifyListener.install()
    }

    companion object {
        lateinit var instance: AaasApp
            private set

        /**
         * Volatile makes a value written on one thread visible to reads on other threads.
         */
        @Volatile
        var pendingCrash: String? = null
    }
}
