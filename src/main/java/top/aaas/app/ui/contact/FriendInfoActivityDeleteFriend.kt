/*
 * Asks the server to delete the friend identified by friendUid. Only a code-200 reply shows a
 * confirmation and closes the screen. Any failure shows a toast and keeps the screen open.
 */
package top.aaas.app.ui.contact

import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

// 从网络删除好友。
// 成功后直接 finish()。
suspend fun FriendInfoActivity.deleteFriend() {
    val resp = try {
        ApiClient.post("/api/auth/friend/delete", mapOf("uid" to friendUid))
    } catch (e: Exception) {
        ToastUtils.show(this, "网络错误：${e.message}")
        return
    }
    try {
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        val code = obj?.get("code")?.asInt ?: -1
        // A null obj means the body did not parse as a JSON object.
        if (obj == null || code != 200) {
            ToastUtils.show(this, obj?.get("msg")?.asString ?: "失败（$code）")
            return
        }
        ToastUtils.show(this, "已删除")
        finish()
    } catch (e: Exception) {
        ToastUtils.show(this, "网络错误：${e.message}")
    }
}
