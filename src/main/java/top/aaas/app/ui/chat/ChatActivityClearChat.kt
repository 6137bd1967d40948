/*
 * Clears the whole conversation with friendUid on the server first, and only a response whose code
 * is 200 leads to a clearChat WebSocket event, emptying the local message list and a success
 * toast.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.util.ToastUtils

// ── 清空聊天记录（服务端 + ws 广播） ──
internal suspend fun ChatActivity.clearChatMessages() {
    try {
        val resp = ApiClient.post("/api/auth/chat/clearAll", mapOf("friendUid" to friendUid))
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // A body that fails to parse gives null and takes the failure branch, while a missing code
        // field throws and ends in the catch toast.
        if (obj != null && obj.get("code").asInt == 200) {
            val payload = JsonObject()
            payload.addProperty("type", "clearChat")
            payload.addProperty("fromUid", myUid)
            payload.addProperty("toUid", friendUid)
            WsClient.send(payload.toString())
            messages.clear(); adapter.notifyDataSetChanged()
            ToastUtils.show(this, "已清空")
        } else {
            ToastUtils.show(this, "清空失败")
        }
    } catch (e: Exception) {
        ToastUtils.show(this, "清空失败："+e.message)
    }
}
