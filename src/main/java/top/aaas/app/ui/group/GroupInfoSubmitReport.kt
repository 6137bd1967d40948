/*
 * Posts a report about a user and shows the outcome in a toast. Any thrown exception is caught and
 * shown with its message.
 */
package top.aaas.app.ui.group

import com.google.gson.JsonParser

import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

suspend fun GroupInfoActivity.submitReport(reportedUid: String, category: String, reason: String) {
    try {
        val body = mapOf("reportedUid" to reportedUid, "category" to category, "reason" to reason)
        val resp = ApiClient.post("/api/auth/report", body)
        // A response that does not parse to a JSON object becomes null and leads to the failure
        // toast.
        val json = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        // Only a code of exactly 200 counts as success here.
        if (json != null && json.get("code").asInt == 200) ToastUtils.show(this, "举报已提交，我们会尽快处理")
        else ToastUtils.show(this, "提交失败")
    } catch (e: Exception) {
        ToastUtils.show(this, "提交失败: ${e.message ?: "未知错误"}")
    }
}
