/*
 * Posts the chosen plan key to the VIP purchase endpoint, then shows a dialog that cannot be
 * dismissed without pressing its button, carrying the server's message. Only code 200 counts as
 * success, and confirming it reloads the member info. An exception produces a short toast.
 */
package top.aaas.app.ui.shop

import android.app.AlertDialog
import android.util.Log
import android.widget.Toast
import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient

// === 购买 ===
internal suspend fun MemberActivity.buyPlan(planKey: String) {
    try {
        val body = com.google.gson.JsonObject().apply { addProperty("plan", planKey) }
        val resp = ApiClient.post("/api/auth/vip/buy", body)
        Log.i(TAG, "/vip/buy resp=$resp")
        val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        val code = obj?.get("code")?.asInt ?: -1
        // If msg is missing or null, the default text follows the code.
        val msg = obj?.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: if (code == 200) "开通成功" else "失败"
        AlertDialog.Builder(this)
            .setTitle(if (code == 200) "成功" else "失败")
            .setMessage(msg)
            .setPositiveButton("确定") { _, _ -> if (code == 200) loadInfo() }
            .setCancelable(false)
            .show()
    } catch (e: Exception) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show()
    }
}
