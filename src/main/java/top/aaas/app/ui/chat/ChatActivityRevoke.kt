/*
 * Revokes one message on the server, and only a 200 response sends a revokeMsg WebSocket event
 * carrying msgId and both uids; the local message list is not changed here.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import top.aaas.app.model.Message
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.util.ToastUtils

internal suspend fun ChatActivity.revokeMessage(msg: Message) {
    try {
        val resp = ApiClient.post("/api/auth/chat/revoke", mapOf("msgId" to msg.id))
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        if (obj != null && obj.get("code").asInt == 200) {
            val payload = JsonObject()
            payload.addProperty("type", "revokeMsg")
            payload.addProperty("msgId", msg.id)
            payload.addProperty("fromUid", myUid)
            payload.addProperty("toUid", friendUid)
            WsClient.send(payload.toString())
        } else {
            // Prefers the server's own msg text, falling back to a fixed text when the body failed
            // to parse or has no msg.
            ToastUtils.show(this, obj?.get("msg")?.asString ?: "撤回失败")
        }
    } catch (e: Exception) { ToastUtils.show(this, "撤回失败："+e.message) }
}
