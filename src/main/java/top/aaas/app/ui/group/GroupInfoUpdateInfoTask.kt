/*
 * Sends a caller-built field map to the group update endpoint. On code 200 it shows the caller's
 * success text and calls activity.load(), without changing any field locally.
 */
package top.aaas.app.ui.group

import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/** 群信息修改 (update-info) 协程 — POST /api/auth/group/updateInfo；成功 toast successMsg 文案 + load；失败 toast msg */
internal class GroupInfoUpdateInfoTask(
    private val activity: GroupInfoActivity,
    private val body: Map<String, Any>,
    private val successMsg: String
) {
    suspend fun run() {
        val resp = try {
            ApiClient.post("/api/auth/group/updateInfo", body)
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
            return
        }
        try {
            val o = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            // A missing code, a non-object reply or an unparseable body all fail this check and
            // show the server msg or the fallback text.
            if (o?.get("code")?.asInt == 200) {
                ToastUtils.show(activity, successMsg)
                activity.load()
            } else ToastUtils.show(activity, o?.get("msg")?.asString ?: "失败")
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
        }
    }
}
