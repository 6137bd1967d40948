/*
 * Posts a new group description and, on code 200, stores it on the activity and re-renders it
 * before confirming by toast. The first try guards only the request and returns early when it
 * fails; the second guards parsing and the UI work.
 */
package top.aaas.app.ui.group

import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/** 群简介修改 (update-description) 协程：成功改 activity.infoDescription + renderDesc + toast "已修改群简介"；失败 toast msg */
internal class GroupInfoUpdateDescriptionTask(
    private val activity: GroupInfoActivity,
    private val description: String
) {
    suspend fun run() {
        val resp = try {
            ApiClient.post("/api/auth/group/updateDescription",
                mapOf("group_id" to activity.groupId, "description" to description))
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
            return
        }
        try {
            val o = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            // A code field that is present but not numeric makes asInt throw, and the outer catch
            // then reports it as a network error.
            if (o?.get("code")?.asInt == 200) {
                activity.infoDescription = description
                activity.renderDesc()
                ToastUtils.show(activity, "已修改群简介")
            } else ToastUtils.show(activity, o?.get("msg")?.asString ?: "失败")
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
        }
    }
}
