/*
 * Posts a report with a user id, category and reason, and shows a success or failure toast.
 * Nothing in the activity changes.
 */
package top.aaas.app.ui.contact

import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

// 提交举报（网络）。成功/失败都用 Toast 提示。
suspend fun FriendInfoActivity.submitReport(reportedUid: String, category: String, reason: String) {
    try {
        val resp = ApiClient.post("/api/auth/report", mapOf(
            "reportedUid" to reportedUid,
            "category" to category,
            "reason" to reason
        ))
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // A reply without a code field throws here and lands in the catch below as a failure
        // toast.
        if (obj != null && obj.get("code").asInt == 200) {
            ToastUtils.show(this, "举报已提交，我们会尽快处理")
        } else {
            ToastUtils.show(this, "提交失败")
        }
    } catch (e: Exception) {
        ToastUtils.show(this, "提交失败: ${e.message ?: "未知错误"}")
    }
}
