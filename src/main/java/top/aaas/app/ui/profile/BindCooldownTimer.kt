/*
 * Runs a countdown in one-second ticks that keeps the button disabled and shows the remaining
 * seconds, then re-enables it.
 */
package top.aaas.app.ui.profile

import android.os.CountDownTimer
import android.widget.Button

/** 60 s（或服务端给的 retryAfter）倒计时按钮。 */
internal class BindCooldownTimer(private val btn: Button, millisInFuture: Long) :
  CountDownTimer(millisInFuture, 1000L) {
  override fun onTick(remaining: Long) {
    btn.isEnabled = false
    // Integer division truncates, so 59,400 ms shows 59s.
    btn.text = "${remaining / 1000}s 后重试"
  }
  override fun onFinish() {
    btn.isEnabled = true
    btn.text = "获取验证码"
  }
}
