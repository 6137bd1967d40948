/*
 * Drives a sign-up screen with live username rule hints, an email verification code request with a
 * resend cooldown, and a final register request that runs only after local validation. onCreate
 * binds the views and wires the listeners. sendCode and doRegister each launch a coroutine on
 * lifecycleScope that posts through ApiClient, parses the reply as a JSON object and branches on
 * its "code" field. The send-code button's enabled state and label are shared by sendCode,
 * resetSendButton and the CountDownTimer, and onDestroy cancels that timer.
 */
package top.aaas.app.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

class RegisterActivity : AppCompatActivity() {

    private lateinit var etUsername: EditText
    private lateinit var etPassword: EditText
    private lateinit var etConfirm: EditText
    private lateinit var etEmail: EditText
    private lateinit var etCode: EditText
    private lateinit var btnRegister: Button
    private lateinit var btnBack: Button
    private lateinit var btnSendCode: Button
    private lateinit var cbAgree: CheckBox
    private lateinit var rule1: TextView
    private lateinit var rule2: TextView
    private lateinit var rule3: TextView
    private lateinit var rule4: TextView
    /**
     * Holds the only running cooldown so that a new one can cancel it and onDestroy can stop it.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * The colors are resolved lazily on first use by applyRule, which happens after onCreate has
     * attached the activity to its context.
     */
    private val greenColor by lazy { ContextCompat.getColor(this, R.color.ios_green) }
    private val redColor by lazy { ContextCompat.getColor(this, R.color.ios_red) }
    private val tertiaryColor by lazy { ContextCompat.getColor(this, R.color.ios_text_tertiary) }

    private val emailRegex = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_v2)

        etUsername = findViewById(R.id.etUsername)
        etPassword = findViewById(R.id.etPassword)
        etConfirm = findViewById(R.id.etConfirm)
        etEmail = findViewById(R.id.etEmail)
        etCode = findViewById(R.id.etCode)
        btnRegister = findViewById(R.id.btnRegister)
        btnBack = findViewById(R.id.btnBack)
        btnSendCode = findViewById(R.id.btnSendCode)
        cbAgree = findViewById(R.id.cbAgree)
        rule1 = findViewById(R.id.rule1)
        rule2 = findViewById(R.id.rule2)
        rule3 = findViewById(R.id.rule3)
        rule4 = findViewById(R.id.rule4)

        btnRegister.setOnClickListener { doRegister() }
        btnBack.setOnClickListener { finish() }
        btnSendCode.setOnClickListener { sendCode() }

        etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // All four hints are recomputed on every edit. For "abc12345" all four pass: it starts
            // with a letter, has a digit, has length 8 and has only letters and digits. An empty
            // field fails all four.
            override fun afterTextChanged(s: Editable?) {
                val u = s?.toString() ?: ""
                val r1 = u.isNotEmpty() && u.first().isLetter()
                val r2 = u.any { it.isDigit() }
                val r3 = u.length in 8..10
                val r4 = u.isNotEmpty() && u.all { it.isLetterOrDigit() }
                applyRule(rule1, "字母开头（a–z / A–Z）", r1)
                applyRule(rule2, "必须含数字（0–9）", r2)
                applyRule(rule3, "总长度 8–10 位", r3)
                applyRule(rule4, "仅允许字母和数字", r4)
            }
        })
    }

    /**
     * Prefixes the rule text with ✓ when ok and ○ otherwise. It colors the line green when ok and
     * uses the tertiary color in the other case.
     */
    private fun applyRule(tv: TextView, text: String, ok: Boolean) {
        tv.text = (if (ok) "✓ " else "○ ") + text
        val color = when {
            ok -> greenColor
            tv.text.startsWith("✗") -> redColor
            else -> tertiaryColor
        }
        tv.setTextColor(color)
    }

    private fun sendCode() {
        val email = etEmail.text.toString().trim()
        if (!emailRegex.matches(email)) {
            ToastUtils.show(this, "请输入正确的邮箱")
            etEmail.requestFocus()
            return
        }
        // The button is disabled before the coroutine starts and stays disabled during the
        // cooldown, so repeated taps return here.
        if (!btnSendCode.isEnabled) return
        btnSendCode.isEnabled = false
        btnSendCode.text = "发送中…"
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/sendCode",
                    mapOf("email" to email, "purpose" to "register"))
                // A reply that cannot be parsed, or that is not a JSON object, becomes null. It
                // then shows a failure toast and re-enables the button.
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull() ?: run {
                    ToastUtils.show(this@RegisterActivity, "发送失败")
                    resetSendButton(); return@launch
                }
                when {
                    obj.get("code")?.asInt == 200 -> {
                        ToastUtils.show(this@RegisterActivity, "验证码已发送（5 分钟内有效）")
                        etCode.requestFocus()
                        startCooldown(60)
                    }
                    // On 429 the server's retryAfter seconds, defaulting to 60, drive the
                    // cooldown, so the button stays disabled rather than being reset.
                    obj.get("code")?.asInt == 429 -> {
                        val retry = obj.get("retryAfter")?.asInt ?: 60
                        ToastUtils.show(this@RegisterActivity, obj.get("msg")?.asString ?: "请稍后再试")
                        startCooldown(retry)
                    }
                    else -> {
                        ToastUtils.show(this@RegisterActivity, obj.get("msg")?.asString ?: "发送失败")
                        resetSendButton()
                    }
                }
            } catch (e: Exception) {
                ToastUtils.show(this@RegisterActivity, "发送失败：${e.message}")
                resetSendButton()
            }
        }
    }

    private fun resetSendButton() {
        btnSendCode.isEnabled = true
        btnSendCode.text = "获取验证码"
    }

    private fun startCooldown(sec: Int) {
        // Cancelling the previous timer first stops two timers from both writing the button label.
        countdownTimer?.cancel()
        // The duration is sec * 1000 milliseconds, for example 60 gives 60000, with a tick each
        // second. The label shows remaining / 1000 with integer division, so 59400 ms displays
        // "59s".
        countdownTimer = object : CountDownTimer((sec * 1000).toLong(), 1000L) {
            override fun onTick(remaining: Long) {
                // Each tick disables the button again, which keeps it locked for the whole
                // countdown until onFinish resets it.
                btnSendCode.isEnabled = false
                btnSendCode.text = "${remaining / 1000}s 后重试"
            }
            override fun onFinish() { resetSendButton() }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        countdownTimer?.cancel()
        super.onDestroy()
    }

    private fun doRegister() {
        val u = etUsername.text.toString().trim()
        // The password and its confirmation are not trimmed, so leading or trailing spaces count
        // toward the length and the match.
        val p = etPassword.text.toString()
        val c = etConfirm.text.toString()
        val email = etEmail.text.toString().trim()
        val code = etCode.text.toString().trim()
        // The checks run in a fixed order and only the first failure is reported, each through a
        // toast and an early return.
        if (u.isEmpty() || p.isEmpty() || c.isEmpty() || email.isEmpty() || code.isEmpty()) {
            ToastUtils.show(this, "请完整填写")
            return
        }
        if (!cbAgree.isChecked) {
            ToastUtils.show(this, "请先同意用户协议和隐私政策")
            return
        }
        if (p != c) {
            ToastUtils.show(this, "两次密码不一致")
            return
        }
        if (!emailRegex.matches(email)) {
            ToastUtils.show(this, "请输入正确的邮箱")
            etEmail.requestFocus()
            return
        }
        if (!Regex("^\\d{6}$").matches(code)) {
            ToastUtils.show(this, "请输入 6 位验证码")
            etCode.requestFocus()
            return
        }
        // The emptiness check above has already returned on an empty name, so first() has a
        // character to read. These username rules mirror the live hints in onCreate.
        if (!u.first().isLetter()) { ToastUtils.show(this, "用户名必须以字母开头"); return }
        if (!u.any { it.isDigit() }) { ToastUtils.show(this, "用户名必须包含数字"); return }
        if (u.length !in 8..10) { ToastUtils.show(this, "用户名长度需 8-10 位"); return }
        if (!u.all { it.isLetterOrDigit() }) { ToastUtils.show(this, "用户名只能包含字母和数字"); return }
        // The password must be 6 to 32 characters long.
        if (p.length !in 6..32) { ToastUtils.show(this, "密码长度需 6-32 位"); return }

        // The button is disabled before launching so that a second tap cannot send a duplicate
        // request. The finally block re-enables it on every path.
        btnRegister.isEnabled = false
        btnRegister.text = "注册中…"
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/register",
                    mapOf("username" to u, "password" to p, "email" to email, "code" to code))
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // Only a code of 200 counts as success. A reply that is not a JSON object gives a
                // null obj and falls through to the generic "注册失败" message.
                if (obj?.get("code")?.asInt == 200) {
                    ToastUtils.show(this@RegisterActivity, "注册成功，请登录")
                    finish()
                } else {
                    ToastUtils.show(this@RegisterActivity, obj?.get("msg")?.asString ?: "注册失败")
                }
            } catch (e: Exception) {
                ToastUtils.show(this@RegisterActivity, "注册失败：${e.message}")
            } finally {
                btnRegister.isEnabled = true
                btnRegister.text = "完成注册"
            }
        }
    }
}
