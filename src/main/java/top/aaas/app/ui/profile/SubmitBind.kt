/*
 * Posts the email and code, treating an unparsable body or any code other than 200 as failure. The
 * toast then shows the server's message when there is one, and the button resets to 绑定 so the user
 * can retry.
 */
package top.aaas.app.ui.profile

import android.widget.Button
import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/**
 * 调 bindEmail {email, code}。
 * 成功 → 刷新邮箱行 + 关闭 dialog；失败 → toast + 恢复按钮。
 */
internal suspend fun EditProfileActivity.submitBind(email: String, code: String, btn: Button) {
  try {
    val resp = ApiClient.post("/api/auth/bindEmail", mapOf("email" to email, "code" to code))
    val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
    if (obj != null && obj.get("code")?.asInt == 200) {
      // Prefers the server's data.email, falling back to the typed email when data is missing, is
      // not an object, or holds a null email.
      val newEmail = obj.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.get("email")?.takeIf { !it.isJsonNull }?.asString
      renderEmail(newEmail ?: email)
      ToastUtils.show(this, "绑定成功"); bindDialog?.dismiss(); return
    }
    val msg = obj?.get("msg")?.asString
    ToastUtils.show(this, msg ?: "绑定失败")
    btn.isEnabled = true; btn.text = "绑定"
  } catch (e: Exception) {
    ToastUtils.show(this, "绑定失败：${e.message}")
    btn.isEnabled = true; btn.text = "绑定"
  }
}
