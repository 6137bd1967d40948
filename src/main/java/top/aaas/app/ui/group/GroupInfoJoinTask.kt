/*
 * Sends a join request for activity.groupId with the given verification message and reports the
 * result by toast; on code 200 the activity's main button is relabelled, greyed and loses its
 * click handler.
 */
package top.aaas.app.ui.group

import com.google.gson.JsonParser
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/** 加群申请协程：成功 toast + mainActionBtn 进"等待审核"灰态（drawable 切 full_disabled + 清点击）；失败 toast msg */
internal class GroupInfoJoinTask(
    private val activity: GroupInfoActivity,
    private val msg: String
) {
    suspend fun run() {
        val resp = try {
            ApiClient.post("/api/auth/group/join",
                mapOf("group_id" to activity.groupId, "verify_msg" to msg))
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
            return
        }
        try {
            // A reply that is not a JSON object becomes null here, so it reaches the else branch
            // and shows the fallback text.
            val o = kotlin.runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            if (o?.get("code")?.asInt == 200) {
                ToastUtils.show(activity, "已发送申请")
                activity.mainActionBtn.text = "等待审核"
                activity.mainActionBtn.setBackgroundResource(R.drawable.bg_btn_primary_full_disabled)
                // With no listener, later taps on the button do nothing, so the request is not
                // sent again from it.
                activity.mainActionBtn.setOnClickListener(null)
            } else ToastUtils.show(activity, o?.get("msg")?.asString ?: "失败")
        } catch (e: Exception) {
            ToastUtils.show(activity, "网络错误：${e.message}")
        }
    }
}
