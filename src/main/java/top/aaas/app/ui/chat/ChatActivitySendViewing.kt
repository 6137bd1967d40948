/*
 * Fire-and-forget POST whose result and any exception are dropped, so callers get no signal of
 * success.
 */
package top.aaas.app.ui.chat

import top.aaas.app.net.ApiClient

/** 聊天页"在看"标记：通知服务端清除与该好友的未读，失败忽略。 */
internal suspend fun sendViewingTarget(targetId: String) {
    runCatching { ApiClient.post("/api/auth/clear-unread", mapOf("friend_uid" to targetId)) }
}
