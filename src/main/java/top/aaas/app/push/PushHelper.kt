/*
 * Wraps the push SDK so the device token reaches the app server under the logged-in uid. init
 * registers the device once and caches the returned token; bindUid sets the uid alias and uploads
 * the token if one is already cached. If registration succeeds after bindUid, the register
 * callback uploads for the stored boundUid, so whichever of the two finishes second triggers the
 * upload. Every outcome is kept in volatile fields that diagInfo reads, and retryRegister re-runs
 * registration by hand.
 */
package top.aaas.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushAliasCallback
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.common.UPLog
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import top.aaas.app.net.ApiClient

/**
 * 友盟推送封装：
 * - 初始化 register, 拿设备 token
 * - 登录后: 设置别名(uid), 上传 token 到服务端
 * - 登出时: 删除别名
 */
object PushHelper {
    private const val TAG = "PushHelper"
    private const val CHANNEL_ID = "aaas_msg"
    private const val CHANNEL_NAME = "夜莺消息"

    /**
     * Null until a register callback succeeds; both init and retryRegister overwrite it with the
     * newest token.
     */
    @Volatile private var deviceToken: String? = null
    @Volatile private var inited: Boolean = false
    @Volatile private var lastUploadErr: String? = null
    @Volatile private var lastUploadResp: String? = null
    @Volatile private var lastUploadUid: String? = null
    @Volatile private var lastUploadAt: Long = 0

    /** 幂等: 重复调用只第一次生效 */
    fun init(ctx: Context) {
        // The flag is set before registration runs, so a failed registration does not let init run
        // again; retryRegister is the only way to register again.
        if (inited) return
        inited = true
        // 关闭友盟 debug 日志
        try { UPLog.setEnable(false) } catch (_: Throwable) {}
        createNotificationChannel(ctx)
        val agent = PushAgent.getInstance(ctx)
        agent.register(object : UPushRegisterCallback {
            override fun onSuccess(token: String) {
                Log.i(TAG, "Umeng register success")
                deviceToken = token
                lastRegisterOk = true
                lastRegisterAt = System.currentTimeMillis()
                // bindUid 早于此回调时，由这里补传 token
                boundUid?.let { uploadToken(it, token) }
            }
            override fun onFailure(errCode: String, errMsg: String) {
                Log.e(TAG, "Umeng register failed: $errCode $errMsg")
                lastRegisterOk = false
                lastRegisterErr = "$errCode $errMsg"
                lastRegisterAt = System.currentTimeMillis()
            }
        })
    }

    @Volatile private var lastRegisterOk: Boolean = false
    @Volatile private var lastRegisterErr: String? = null
    @Volatile private var lastRegisterAt: Long = 0
    /**
     * Holds the uid from the latest bindUid. unbindUid clears it only when the uids match.
     */
    @Volatile private var boundUid: String? = null

    /** 设置别名(uid), token 已就绪时上报服务端 */
    fun bindUid(ctx: Context, uid: String) {
        if (uid.isBlank()) return
        boundUid = uid
        val agent = PushAgent.getInstance(ctx)
        agent.setAlias(uid, "uid", object : UPushAliasCallback {
            override fun onMessage(isSuccess: Boolean, message: String) {
                if (isSuccess) Log.i(TAG, "Umeng alias[$uid] set ok")
                else Log.e(TAG, "Umeng alias[$uid] set failed: $message")
            }
        })
        // token 必须拿到才上报; init 还在异步中时由 register 回调上报
        deviceToken?.let { tk ->
            uploadToken(uid, tk)
        }
    }

    fun unbindUid(ctx: Context, uid: String) {
        if (uid.isBlank()) return
        // Unbinding a uid other than the current one leaves the newer binding in place, but the
        // alias delete is still sent for the given uid.
        if (boundUid == uid) boundUid = null
        val agent = PushAgent.getInstance(ctx)
        agent.deleteAlias(uid, "uid", object : UPushAliasCallback {
            override fun onMessage(isSuccess: Boolean, message: String) {
                if (isSuccess) Log.i(TAG, "Umeng alias[$uid] deleted")
                else Log.w(TAG, "Umeng alias[$uid] delete failed: $message")
            }
        })
    }

    private fun createNotificationChannel(ctx: Context) {
        // Notification channels exist only from API 26 (O), so older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left as it is, so repeated calls do not rebuild it.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        val ch = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH).apply {
            description = "接收私聊和群聊消息"
            enableVibration(true)
        }
        nm.createNotificationChannel(ch)
    }

    private fun uploadToken(uid: String, token: String) {
        // Runs on the IO dispatcher in GlobalScope, not tied to any screen's lifecycle. The result
        // only goes into the diagnostic fields, and a failed upload is not retried here.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val body = mapOf(
                    "uid" to uid,
                    "token" to token,
                    "platform" to "android",
                    "vendor" to "umeng",
                    "appVersion" to "1.0.0",
                )
                val resp = ApiClient.post("/api/push/register", body)
                // Success clears the previous error so that diagInfo shows a clean state.
                lastUploadResp = resp; lastUploadErr = null; lastUploadUid = uid; lastUploadAt = System.currentTimeMillis()
                Log.i(TAG, "upload token ok for uid=$uid resp=$resp")
            } catch (e: Throwable) {
                // Failure keeps the last good response and uses the exception's class name when it
                // has no message, for example "IOException".
                lastUploadErr = e.message ?: e.javaClass.simpleName; lastUploadUid = uid; lastUploadAt = System.currentTimeMillis()
                Log.e(TAG, "upload token failed", e)
            }
        }
    }

    /** 诊断用, 显示 push 当前健康状态 */
    @JvmStatic
    fun diagInfo(): Map<String, String> {
        // Reading the token once into a local keeps the present, length and prefix entries
        // consistent if a callback replaces the token during the build.
        val tk = deviceToken
        // A linked map keeps the keys in the order written, so the display order stays fixed.
        return linkedMapOf(
            "umeng_inited" to inited.toString(),
            "token_present" to (tk != null).toString(),
            "token_len" to (tk?.length?.toString() ?: "-"),
            "token_pfx" to (tk?.take(16) ?: "-"),
            "last_register_ok" to lastRegisterOk.toString(),
            "last_register_err" to (lastRegisterErr ?: "-"),
            "last_register_at" to (if (lastRegisterAt > 0) SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(lastRegisterAt) else "-"),
            "last_upload_uid" to (lastUploadUid ?: "-"),
            "last_upload_at" to (if (lastUploadAt > 0) SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(lastUploadAt) else "-"),
            "last_upload_resp" to (lastUploadResp ?: "-"),
            "last_upload_err" to (lastUploadErr ?: "-"),
        )
    }

    /** 手动重试 register, 成功后 uid 非空时上报 token */
    @JvmStatic
    fun retryRegister(ctx: Context, uid: String) {
        // Does not check or set inited, and does not create the channel. A blank uid registers
        // without uploading, and boundUid is not used here.
        val agent = PushAgent.getInstance(ctx)
        agent.register(object : UPushRegisterCallback {
            override fun onSuccess(token: String) {
                Log.i(TAG, "Manual retry register success")
                deviceToken = token
                lastRegisterOk = true; lastRegisterErr = null; lastRegisterAt = System.currentTimeMillis()
                if (uid.isNotBlank()) uploadToken(uid, token)
            }
            override fun onFailure(errCode: String, errMsg: String) {
                Log.e(TAG, "Manual retry register failed: $errCode $errMsg")
                lastRegisterOk = false; lastRegisterErr = "retry: $errCode $errMsg"; lastRegisterAt = System.currentTimeMillis()
            }
        })
    }
}
