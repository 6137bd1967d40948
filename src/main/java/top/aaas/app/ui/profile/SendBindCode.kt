/*
 * Requests an email-binding code and maps the JSON reply to button state. A 200 or 429 reply
 * starts a cooldown, and any other outcome re-enables the button for another try.
 */
package top.aaas.app.ui.profile

import android.widget.Button
import android.widget.EditText
import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/**
 * 调 sendCode {email, purpose="bind_email"}。成功 → toast + 60 s 倒计时；429 → toast + 倒计时；其它失败 → toast + 恢复按钮。
 */
internal suspend fun EditProfileActivity.sendBindCode(
  email: String, btn: Button, codeInput: EditText,
) {
  try {
    val resp = ApiClient.post(
      "/api/auth/sendCode",
      mapOf("email" to email, "purpose" to "bind_email"),
    )
    // A non-JSON or non-object body becomes null instead of throwing, so it takes the generic
    // failure path.
    val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
    if (obj == null) {
      ToastUtils.show(this, "发送失败"); btn.isEnabled = true; btn.text = "获取验证码"; return
    }

    when {
      obj.get("code")?.asInt == 200 -> {
        ToastUtils.show(this, "验证码已发送（5 分钟内有效）")
        codeInput.requestFocus()
        startBindCooldown(btn, 60)
      }
      obj.get("code")?.asInt == 429 -> {
        val msg = obj.get("msg")?.asString
        ToastUtils.show(this, msg ?: "请稍后再试")
        val retryAfter = obj.get("retryAfter")
        // The retryAfter value is passed unchanged to startBindCooldown, and 60 is used when the
        // field is absent.
        startBindCooldown(btn, retryAfter?.asInt ?: 60)
      }
      else -> {
        val msg = obj.get("msg")?.asString
        ToastUtils.show(this, msg ?: "发送失败")
        btn.isEnabled = true; btn.text = "获取验证码"
      }
    }
  } catch (e: Exception) {
    // Network errors and a non-numeric code field both land here and restore the button.
    ToastUtils.show(this, "发送失败：${e.message}")
    btn.isEnabled = true; btn.text = "获取验证码"
  }
}
