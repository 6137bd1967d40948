/*
 * Asks the server to clear this friend's remark. Only a reply with code 200 sets the local remark
 * to null and re-renders. Network errors, unparsable bodies and error replies only show a toast
 * and leave the state as it was.
 */
package top.aaas.app.ui.contact

import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

// 从网络"清除备注"删除 remark 字段 → 刷新。
suspend fun FriendInfoActivity.clearRemark() {
    val resp = try {
        ApiClient.post("/api/auth/friend/clearRemark", mapOf("uid" to friendUid))
    } catch (e: Exception) {
        ToastUtils.show(this, "网络错误：${e.message}")
        return
    }
    try {
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // A reply without a code field becomes -1, so the fallback toast reads 失败（-1）.
        val code = obj?.get("code")?.asInt ?: -1
        if (obj == null || code != 200) {
            ToastUtils.show(this, obj?.get("msg")?.asString ?: "失败（$code）")
            return
        }
        remark = null
        ToastUtils.show(this, "已清除")
        render()
    } catch (e: Exception) {
        ToastUtils.show(this, "网络错误：${e.message}")
    }
}
