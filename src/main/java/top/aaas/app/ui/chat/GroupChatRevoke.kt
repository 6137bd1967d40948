/*
 * Asks the server to revoke a message in this group, toasting the server's msg when the code isn't
 * 0.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonParser
import top.aaas.app.model.Message
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

// A failed request is shown as a toast, like a refusal.
internal suspend fun GroupChatActivity.revokeMessage(msg: Message) {
    runCatching {
        val resp = ApiClient.post(
            "/api/auth/group/revoke",
            mapOf("msg_id" to msg.id, "group_id" to groupId)
        )
        val data = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // An unparseable body gives a null code, so it counts as a refusal with the default text.
        if (data?.get("code")?.asInt != 0) {
            val errMsg = data?.get("msg")?.asString ?: "撤回失败"
            ToastUtils.show(this, errMsg)
        }
    }.onFailure { ToastUtils.show(this, "撤回失败：${it.message}") }
}
