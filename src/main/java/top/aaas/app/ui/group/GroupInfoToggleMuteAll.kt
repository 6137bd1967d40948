/*
 * Sends the whole-group mute switch for groupId. On success it shows a confirmation toast and
 * calls load() to refresh. Otherwise it shows the server's msg or a generic failure.
 */
package top.aaas.app.ui.group

import com.google.gson.JsonParser

import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

suspend fun GroupInfoActivity.toggleMuteAll(next: Boolean) {
    try {
        // The flag is sent as a number, 1 or 0, rather than a boolean.
        val body = mapOf("group_id" to groupId, "is_muted" to if (next) 1L else 0L)
        val resp = ApiClient.post("/api/auth/group/toggleMuteAll", body)
        val json = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // An unparseable body or a missing code maps to -1, which counts as failure; both 200 and
        // 0 count as success.
        val code = json?.get("code")?.asInt ?: -1
        if (code == 200 || code == 0) {
            ToastUtils.show(this, if (next) "已开启全群禁言" else "已关闭全群禁言")
            load()
        } else {
            ToastUtils.show(this, json?.get("msg")?.asString ?: "失败")
        }
    } catch (e: Exception) {
        ToastUtils.show(this, "网络错误：${e.message}")
    }
}
