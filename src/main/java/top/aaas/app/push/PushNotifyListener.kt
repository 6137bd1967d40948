/*
 * Receives every WsClient frame once install has registered onWs, and turns chat messages from
 * other users into local notifications. onWs drops frames of other types, frames without a sender,
 * frames sent by the logged-in user, and frames for the conversation named in viewing. It then
 * builds a chat or group-chat intent and a notification whose id is the hash of the same
 * conversation key that viewing uses. Errors anywhere in reading the frame or posting are logged
 * and swallowed.
 */
package top.aaas.app.push

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonObject
import top.aaas.app.AaasApp
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.UserInfo
import top.aaas.app.net.WsClient
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.chat.GroupChatActivity

/**
 * WS 收到别人发来的私聊 / 群聊消息时，在 PushHelper 建好的 "aaas_msg" 渠道发本地通知，
 * 点通知打开对应聊天。正在看的会话不提醒。
 */
object PushNotifyListener {
    private const val TAG = "PushNotify"
    private const val CHANNEL_ID = "aaas_msg"

    /**
     * 当前正在看的会话："friend:<uid>" / "group:<groupId>"，空串表示没有。
     * ChatActivity / GroupChatActivity 发 viewing 帧时同步设置。
     */
    @Volatile var viewing: String = ""

    /**
     * Each call adds another listener to WsClient, and nothing here removes it.
     */
    fun install() {
        WsClient.addListener { obj -> onWs(obj) }
    }

    private fun onWs(obj: JsonObject) {
        try {
            // A missing or JSON-null type reads as null, which marks a private message.
            val type = obj.get("type")?.takeIf { !it.isJsonNull }?.asString
            // 私聊消息没有 type；群消息 type=groupMsg
            val isGroup = when (type) {
                null -> false
                "groupMsg" -> true
                else -> return
            }
            // A frame without from_uid has no sender to show and is dropped.
            val fromUid = obj.get("from_uid")?.takeIf { !it.isJsonNull }?.asString ?: return
            val myUid = SessionStore.getUserInfo<UserInfo>()?.uid.orEmpty()
            // A blank myUid (no stored user) or an echo of the user's own message skips the
            // notification.
            if (myUid.isBlank() || fromUid == myUid) return

            // Group frames need group_id or are dropped; private frames use an empty group id that
            // is never read.
            val groupId = if (isGroup) obj.get("group_id")?.takeIf { !it.isJsonNull }?.asString ?: return else ""
            val key = if (isGroup) "group:$groupId" else "friend:$fromUid"
            // An equal key suppresses the notice for the open conversation, e.g. viewing
            // "friend:42" blocks frames whose from_uid is 42.
            if (key == viewing) return

            val imgUrl = obj.get("img_url")?.takeIf { !it.isJsonNull }?.asString
            val voiceUrl = obj.get("voice_url")?.takeIf { !it.isJsonNull }?.asString
            // Attachments win over text: a frame with both img_url and content shows "[图片]", and
            // one with voice_url but no image shows "[语音]".
            val text = when {
                !imgUrl.isNullOrBlank() -> "[图片]"
                !voiceUrl.isNullOrBlank() -> "[语音]"
                else -> obj.get("content")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            }
            val fromNick = obj.get("from_nick")?.takeIf { !it.isJsonNull }?.asString.orEmpty()

            val ctx = AaasApp.instance
            val intent = if (isGroup) {
                // A non-numeric group_id opens the group chat with id 0.
                Intent(ctx, GroupChatActivity::class.java).putExtra("groupId", groupId.toLongOrNull() ?: 0L)
            } else {
                Intent(ctx, ChatActivity::class.java).putExtra("friendUid", fromUid)
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 每个会话一个通知 id，同一会话的新消息覆盖旧通知
            val notifyId = key.hashCode()
            // notifyId is also the request code, so each conversation gets its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes that intent's extras, and a mutability flag is
            // required from Android 12 on.
            val pi = PendingIntent.getActivity(
                ctx, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Groups are titled by id and prefix the sender's nick to the text; a private chat
            // with a blank nick gets a title like "ID:42".
            val title = if (isGroup) "群聊 $groupId" else fromNick.ifBlank { "ID:$fromUid" }
            val content = if (isGroup && fromNick.isNotBlank()) "$fromNick: $text" else text
            val n = NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_chat_filled)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .build()
            // Android 13+ 未授予通知权限时 notify 抛 SecurityException
            NotificationManagerCompat.from(ctx).notify(notifyId, n)
        } catch (e: Exception) {
            // Malformed fields, such as asString on an object, and notify failures end here, so
            // the exception does not propagate into WsClient's listener call.
            Log.w(TAG, "notify failed: ${e.message}")
        }
    }
}
