/*
 * Runs an Android service whose only job is to post an ongoing, silent, low-importance
 * notification and enter the foreground state. It holds no connection itself. start() launches it,
 * onCreate creates the channel if absent, then promotes the service. START_STICKY asks the system
 * to recreate it after being killed. All start, stop and foreground errors are swallowed.
 */
package top.aaas.app.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import top.aaas.app.R
import top.aaas.app.ui.main.MainActivity

/**
 * 极简前台服务，用于把进程优先级抬到用户可感知（foreground）级别，
 * 从而提升 WS 长连接的保活率。
 */
class WsForegroundService : Service() {

    /**
     * Binding is not supported; returning null rejects bind requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // On O and later a notification needs its channel to exist before it is posted.
        ensureChannel(this)
        try {
            val n = buildNotification(this)
            // From API 34 startForeground takes an explicit foreground service type; data sync is
            // used here.
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(NOTIFY_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(NOTIFY_ID, n)
            }
        } catch (_: Throwable) {
            // 无通知权限 / 类型禁用 / 启动期异常:只要 service 起得来就行。
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 被系统杀后由系统重新拉起
        return START_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "aaas_ws_service"
        /**
         * A fixed id means every startForeground call updates the same notification.
         */
        const val NOTIFY_ID = 9001

        /**
         * On O and later startForegroundService obliges the service to call startForeground soon
         * after; onCreate does that.
         */
        fun start(ctx: Context) {
            try {
                val i = Intent(ctx, WsForegroundService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ctx.startForegroundService(i)
                } else {
                    ctx.startService(i)
                }
            } catch (_: Throwable) {
                // Android 12+ 禁止后台 startForegroundService —— 忽略，不影响功能
            }
        }

        fun stop(ctx: Context) {
            try {
                ctx.stopService(Intent(ctx, WsForegroundService::class.java))
            } catch (_: Throwable) {}
        }

        private fun ensureChannel(ctx: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val mgr = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel is left untouched, so edits to its name or importance here do
            // not reach installs that already created it.
            if (mgr.getNotificationChannel(CHANNEL_ID) != null) return
            val ch = NotificationChannel(
                CHANNEL_ID,
                "夜莺保活",
                NotificationManager.IMPORTANCE_LOW  // 静默，低优先级，不打扰
            ).apply {
                description = "保持连接以便后台接收消息"
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
            }
            mgr.createNotificationChannel(ch)
        }

        private fun buildNotification(ctx: Context): Notification {
            // 点通知回到 app（CLEAR_TOP + SINGLE_TOP 复用已有 Activity）
            val intent = Intent(ctx, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // Request code 0 plus UPDATE_CURRENT reuses one PendingIntent; IMMUTABLE states
            // mutability, which API 31+ requires.
            val pi = PendingIntent.getActivity(
                ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_chat_filled)
                .setContentTitle("夜莺保活中")
                .setContentText("点击进入夜莺")
                .setContentIntent(pi)
                .setOngoing(true)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build()
        }
    }
}
