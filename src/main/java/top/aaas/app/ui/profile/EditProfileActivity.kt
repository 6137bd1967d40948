/*
 * Edits the signed-in user's nickname, bio and avatar, and binds an email address through a
 * separate dialog. onCreate binds the views, wires the listeners, then loads the profile from
 * /api/auth/me. If that request fails or its code is not 200, the profile comes from the cached
 * user JSON in SessionStore instead. A picked image is compressed to a JPEG in the cache directory
 * and held in pendingAvatarFile until submit, which uploads it first and then posts nickname and
 * bio; on success the cached user JSON is patched and the activity finishes. The email dialog runs
 * its own send-code, cooldown and bind requests and changes the main screen only through
 * renderEmail.
 */
package top.aaas.app.ui.profile

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.util.ToastUtils

/**
 * 编辑资料：昵称 / 头像 / 个人简介。
 *
 * 头像流程：用户在系统相册选图 → 本地预览 + 暂存压缩文件 → 提交时 ①uploadAvatar multipart 上传
 * ②updateProfile 把 (nickname, bio) 统一提交。
 *
 * 邮箱绑定：点邮箱按钮单独弹对话框（发码后倒计时冷却），与主表单提交解耦。
 */
class EditProfileActivity : AppCompatActivity() {

    /**
     * Log tag shared by every Log call in this activity; full response bodies are logged under it.
     */
    private val TAG = "EditProfile"

    /**
     * These views are lateinit and assigned in bindViews, which onCreate runs before wireListeners
     * and loadMyProfile use them; reading any of them earlier throws.
     */
    private lateinit var btnBack: TextView
    private lateinit var btnDone: TextView
    private lateinit var avatarWrap: FrameLayout
    private lateinit var userAvatar: CircleImageView
    private lateinit var avatarHint: TextView
    private lateinit var nicknameInput: EditText
    private lateinit var bioInput: EditText
    private lateinit var nicknameCounter: TextView
    private lateinit var bioCounter: TextView
    private lateinit var emailText: TextView
    private lateinit var emailBtn: Button

    /** 暂存的本地头像文件（压缩后 JPEG）；null 表示本次未更换头像 */
    private var pendingAvatarFile: File? = null

    private val emailRegex = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews looks up ids, or findViewById returns null into
        // non-null fields.
        setContentView(R.layout.activity_edit_profile)

        bindViews()
        wireListeners()
        // setText inside loadMyProfile also fires the TextWatchers, so the counters update even
        // before its explicit updateCounter calls.
        loadMyProfile()
    }

    private fun bindViews() {
        btnBack = findViewById(R.id.btnBack)
        btnDone = findViewById(R.id.btnDone)
        avatarWrap = findViewById(R.id.avatarWrap)
        userAvatar = findViewById(R.id.userAvatar)
        avatarHint = findViewById(R.id.avatarHint)
        nicknameInput = findViewById(R.id.nicknameInput)
        bioInput = findViewById(R.id.bioInput)
        nicknameCounter = findViewById(R.id.nicknameCounter)
        bioCounter = findViewById(R.id.bioCounter)
        emailText = findViewById(R.id.emailText)
        emailBtn = findViewById(R.id.emailBtn)
        // The email button is wired here rather than in wireListeners, and each click builds a
        // fresh dialog.
        emailBtn.setOnClickListener { showBindEmailDialog() }
    }

    private fun wireListeners() {
        btnBack.setOnClickListener { finish() }
        avatarWrap.setOnClickListener { pickImageLauncher.launch("image/*") }

        // The limits passed here (20 for nickname, 100 for bio) must stay equal to the maximums
        // enforced in doSubmit.
        nicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateCounter(s.toString(), nicknameCounter, 20)
            }
        })
        bioInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateCounter(s.toString(), bioCounter, 100)
            }
        })

        btnDone.setOnClickListener { doSubmit() }
    }

    /**
     * Counts code points and shows "n/max" without ever truncating the text; doSubmit enforces the
     * limit. With max 20, 0–9 is grey, 10–19 is orange and 20 or more is red.
     */
    private fun updateCounter(text: String, counter: TextView, max: Int) {
        // 用 codePoint 计数，避免 emoji surrogate pair 被算成 2 字
        val n = text.codePointCount(0, text.length)
        counter.text = "$n/$max"
        // >= max 变红色警告
        val color = when {
            n >= max -> "#ff3b30"
            // For the bio (max 100), orange starts at 90 code points.
            n >= max - 10 -> "#ff9500"
            else -> "#c7c7cc"
        }
        counter.setTextColor(android.graphics.Color.parseColor(color))
    }

    /**
     * The request runs on Dispatchers.IO and its result is applied on the main thread inside
     * lifecycleScope, so the work is cancelled if the activity is destroyed first.
     */
    private fun loadMyProfile() {
        lifecycleScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/auth/me") }
                Log.i(TAG, "/me resp: $resp")
                // A body that is not a JSON object gives null instead of throwing, and a missing
                // code becomes -1; both cases take the cache fallback.
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val code = obj?.get("code")?.asInt ?: -1
                if (obj != null && code == 200) {
                    val data = obj.getAsJsonObject("data")
                    // JSON nulls are filtered out before asString, which would throw on JsonNull;
                    // nickname and bio default to an empty string.
                    val nickname = data?.get("nickname")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                    val bio = data?.get("bio")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                    val avatar = data?.get("avatar")?.takeUnless { it.isJsonNull }?.asString
                    nicknameInput.setText(nickname)
                    bioInput.setText(bio)
                    updateCounter(nickname, nicknameCounter, 20)
                    updateCounter(bio, bioCounter, 100)
                    // The email row is filled only on this network path; loadFromCache leaves it
                    // as the layout defines it.
                    renderEmail(data?.get("email")?.takeUnless { it.isJsonNull }?.asString)
                    // A blank or absent avatar shows the hint instead. It holds the nickname's
                    // first character, or "我" when the nickname is empty; for example "Tom" shows
                    // "T".
                    if (!avatar.isNullOrBlank()) {
                        userAvatar.visibility = View.VISIBLE
                        avatarHint.visibility = View.GONE
                        Glide.with(this@EditProfileActivity)
                            .load(ApiClient.absUrl(avatar))
                            .placeholder(R.drawable.avatar_placeholder)
                            .into(userAvatar)
                    } else {
                        userAvatar.visibility = View.GONE
                        avatarHint.visibility = View.VISIBLE
                        avatarHint.text = nickname.firstOrNull()?.toString() ?: "我"
                    }
                } else {
                    // 没登录或失败 → 用缓存兜底，至少不让用户进空页
                    loadFromCache()
                }
            } catch (e: Exception) {
                // Any exception falls back to the cache, including a network error or a "code"
                // value that asInt cannot read.
                Log.e(TAG, "/me failed", e)
                loadFromCache()
            }
        }
    }

    private fun loadFromCache() {
        // Returns without touching any view when nothing is cached or the cached string does not
        // parse, which leaves the inputs empty.
        val u = SessionStore.userInfoJson?.let {
            runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull()
        } ?: return
        val nickname = u.get("nickname")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val bio = u.get("bio")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val avatar = u.get("avatar")?.takeUnless { it.isJsonNull }?.asString
        nicknameInput.setText(nickname)
        bioInput.setText(bio)
        updateCounter(nickname, nicknameCounter, 20)
        updateCounter(bio, bioCounter, 100)
        if (!avatar.isNullOrBlank()) {
            userAvatar.visibility = View.VISIBLE
            avatarHint.visibility = View.GONE
            // Unlike the network path, no placeholder is set here.
            Glide.with(this).load(ApiClient.absUrl(avatar)).into(userAvatar)
        } else {
            avatarHint.visibility = View.VISIBLE
            avatarHint.text = nickname.firstOrNull()?.toString() ?: "我"
        }
    }

    /** 系统相册选图回调 */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) handlePickedImage(uri)
    }

    /**
     * Compression and the file write both run on IO. A null from compressAvatar or any exception
     * ends in a toast and leaves the previous pending file and preview unchanged.
     */
    private fun handlePickedImage(uri: Uri) {
        lifecycleScope.launch {
            // 压缩后落到 cacheDir/tmp/
            val file = withContext(Dispatchers.IO) {
                runCatching {
                    val bytes = compressAvatar(uri) ?: return@runCatching null
                    // The millisecond timestamp names a new file under cacheDir/tmp for each pick;
                    // mkdirs creates the tmp folder the first time.
                    val out = File(cacheDir, "tmp/${System.currentTimeMillis()}.jpg")
                    out.parentFile?.mkdirs()
                    out.writeBytes(bytes)
                    out
                }.getOrNull()
            } ?: run {
                ToastUtils.show(this@EditProfileActivity, "图片读取失败")
                return@launch
            }
            // 覆盖之前可能的暂存文件（用户改主意重选）
            pendingAvatarFile?.let { if (it.exists()) it.delete() }
            // The preview is loaded from the original URI, while the upload later sends the
            // compressed file.
            pendingAvatarFile = file
            userAvatar.visibility = View.VISIBLE
            userAvatar.setImageURI(uri)
            avatarHint.visibility = View.GONE
        }
    }

    /** 两步解码 + 最长边 ≤512 的等比压缩，返回 JPEG（quality=80），失败返回 null */
    internal fun compressAvatar(uri: Uri): ByteArray? {
        return try {
            val resolver = contentResolver
            // 第一步：仅解析尺寸
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight. If the stream cannot be opened, the sizes stay unset, the loop below
            // leaves sampleSize at 1, and the second decode then returns null.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            val maxEdge = 512
            var sampleSize = 1
            val larger = maxOf(opts.outWidth, opts.outHeight)
            // Doubles the power-of-two sample size until the longest edge divided by it is at most
            // 512. For a 4000×3000 image, 4000, 2000 and 1000 are too large and 500 fits, so
            // sampleSize is 8 and the bitmap decodes at about 500×375. No further rescale follows,
            // so the edge can land well under 512: a 1100-pixel edge gives 275.
            while (larger / sampleSize > maxEdge) {
                sampleSize *= 2
            }
            sampleSize = sampleSize.coerceAtLeast(1)
            // 第二步：按 sampleSize 解码
            val fullOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // A second stream is opened because the first one was consumed by the bounds pass;
            // data that cannot be decoded returns null.
            val bmp = resolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, fullOpts)
            } ?: return null
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val bytes = baos.toByteArray()
            // The JPEG bytes are already copied into the array, so the bitmap's pixel memory can
            // be released before returning.
            bmp.recycle()
            bytes
        } catch (e: Exception) {
            Log.e(TAG, "compressAvatar failed", e)
            null
        }
    }

    /**
     * Validation runs on the main thread before anything is disabled, so a rejected form never
     * needs the Done button restored.
     */
    private fun doSubmit() {
        val nickname = nicknameInput.text.toString().trim()
        val bio = bioInput.text.toString().trim()
        // These bounds count code points, as the counter does, so an emoji counts as 1.
        val nickLen = nickname.codePointCount(0, nickname.length)
        // The trimmed nickname must be 2 to 20 code points; for example "  A " trims to "A", which
        // is 1 and is rejected.
        if (nickLen < 2) { ToastUtils.show(this, "昵称至少 2 个字"); return }
        if (nickLen > 20) { ToastUtils.show(this, "昵称不能超过 20 字"); return }
        // bio 用 codePointCount 过滤真实字符数（surrogate pair 计 1 字）
        if (bio.codePointCount(0, bio.length) > 100) { ToastUtils.show(this, "简介不能超过 100 字"); return }
        // Done stays disabled to block repeat submits. Every failure path below enables it again,
        // and success finishes the activity instead.
        btnDone.isEnabled = false
        lifecycleScope.launch {
            try {
                // 1) 若有新头像，先 upload
                val pending = pendingAvatarFile
                var avatarUrl: String? = null
                // If the cached file has been removed, the upload is skipped and the profile is
                // saved with no new avatar URL.
                if (pending != null && pending.exists()) {
                    val uploaded = uploadAvatar(pending)
                    // uploadAvatar has already shown its own toast, so here only the button is
                    // restored and updateProfile is not called.
                    if (uploaded == null) {
                        btnDone.isEnabled = true
                        return@launch
                    }
                    avatarUrl = uploaded
                }
                // 2) updateProfile 一次性写入 nickname + bio（新头像 url 一并写入本地缓存）
                updateProfile(nickname, bio, avatarUrl)
            } catch (e: Exception) {
                Log.e(TAG, "submit failed", e)
                ToastUtils.show(this@EditProfileActivity, "提交失败：${e.message}")
                btnDone.isEnabled = true
            }
        }
    }

    /** 上传头像到 /api/auth/uploadAvatar；返回 url 字符串，失败返回 null */
    private suspend fun uploadAvatar(file: File): String? {
        // The file is sent as part "avatar" with type image/jpeg, matching compressAvatar's
        // output. A 200 code whose data.url is missing, null or blank also counts as failure.
        // Every failure path toasts here, so callers only check for null.
        return try {
            val resp = ApiClient.upload("/api/auth/uploadAvatar", file, "image/jpeg", "avatar")
            Log.i(TAG, "/uploadAvatar resp: $resp")
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            val code = obj?.get("code")?.asInt ?: -1
            if (obj == null || code != 200) {
                // Shows the server's "msg" when present, otherwise a generic message.
                ToastUtils.show(this, obj?.get("msg")?.asString ?: "头像上传失败")
                return null
            }
            val data = obj.getAsJsonObject("data")
            val url = data?.get("url")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            if (url.isBlank()) {
                ToastUtils.show(this, "头像上传失败：返回 url 为空")
                return null
            }
            url
        } catch (e: Exception) {
            Log.e(TAG, "uploadAvatar failed", e)
            ToastUtils.show(this, "头像上传失败：${e.message}")
            null
        }
    }

    /** 提交昵称 + 简介；成功后更新本地用户信息缓存并 finish */
    private suspend fun updateProfile(nickname: String, bio: String, avatar: String? = null) {
        // The request carries only nickname and bio; the avatar argument is used only when
        // patching the cached user JSON after success.
        try {
            val resp = ApiClient.post(
                "/api/auth/updateProfile",
                mapOf("nickname" to nickname, "bio" to bio)
            )
            Log.i(TAG, "/updateProfile resp: $resp")
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            val code = obj?.get("code")?.asInt ?: -1
            // On failure the cached user JSON is left untouched and the user can submit again.
            if (obj == null || code != 200) {
                ToastUtils.show(this, obj?.get("msg")?.asString ?: "保存失败（$code）")
                btnDone.isEnabled = true
                return
            }
            // 同步本地用户信息缓存
            val u = SessionStore.userInfoJson?.let {
                runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull()
            }
            if (u != null) {
                u.addProperty("nickname", nickname)
                u.addProperty("bio", bio)
                // A null avatar keeps whatever avatar value the cache already has.
                if (avatar != null) u.addProperty("avatar", avatar)
                SessionStore.saveUserInfoJson(u.toString())
            }
            ToastUtils.show(this, "保存成功")
            // finish leads to onDestroy, which deletes the uploaded pending file, because
            // pendingAvatarFile is not cleared after upload.
            finish()
        } catch (e: Exception) {
            Log.e(TAG, "updateProfile failed", e)
            ToastUtils.show(this, "保存失败：${e.message}")
            btnDone.isEnabled = true
        }
    }

    // ═════════════════════════════════════════════════════════════════════
    // 邮箱绑定（单独弹窗；与主表单 nickname/bio 提交解耦）
    // ═════════════════════════════════════════════════════════════════════

    private var bindCooldownTimer: CountDownTimer? = null

    /**
     * Holds the open dialog so that submitBind can dismiss it on success and onDestroy can close
     * it.
     */
    internal var bindDialog: AlertDialog? = null

    /**
     * Each call to showBindEmailDialog reassigns these to the views of the newest dialog.
     */
    private lateinit var bindDialogEmailInput: EditText
    private lateinit var bindDialogCodeInput: EditText
    private lateinit var bindDialogSendCodeBtn: Button
    private lateinit var bindDialogSubmitBtn: Button

    /** 按当前邮箱状态切文案：未绑 → "未绑定邮箱"+"去绑定"；已绑 → 邮箱字符串+"修改" */
    internal fun renderEmail(email: String?) {
        // A blank string is treated the same as null and shows the unbound state.
        if (!email.isNullOrBlank()) {
            emailText.text = email
            emailBtn.text = "修改"
        } else {
            emailText.text = "未绑定邮箱"
            emailBtn.text = "去绑定"
        }
    }

    private fun showBindEmailDialog() {
        // Converts 16dp to pixels using density; for example, density 2.0 gives 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val container = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
        }
        val emailInput = EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = "请输入邮箱"
            maxLines = 1
            setSingleLine(true)
        }
        container.addView(emailInput, android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        val codeRow = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            val top = (10 * resources.displayMetrics.density).toInt()
            setPadding(0, top, 0, 0)
        }
        val codeInput = EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            hint = "6 位验证码"
            maxLines = 1
            setSingleLine(true)
        }
        // The borderless style lets the send button sit beside the code input as a text-like
        // action.
        val sendCodeBtn = Button(this, null, android.R.attr.borderlessButtonStyle).apply {
            text = "获取验证码"
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = (8 * resources.displayMetrics.density).toInt()
            }
        }
        // Width 0 with weight 1 makes the code input take whatever width the send button leaves in
        // the row.
        codeRow.addView(codeInput, android.widget.LinearLayout.LayoutParams(
            0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        ))
        codeRow.addView(sendCodeBtn)
        container.addView(codeRow, android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        val submitBtn = Button(this).apply {
            text = "绑定"
            val top = (12 * resources.displayMetrics.density).toInt()
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = top }
        }
        container.addView(submitBtn, android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        bindDialogEmailInput = emailInput
        bindDialogCodeInput = codeInput
        bindDialogSendCodeBtn = sendCodeBtn
        bindDialogSubmitBtn = submitBtn

        // The listeners receive this dialog's own views, so a reopened dialog never acts on an
        // earlier dialog's inputs.
        sendCodeBtn.setOnClickListener { sendBindCode(emailInput, codeInput, sendCodeBtn) }
        submitBtn.setOnClickListener { submitBind(emailInput, codeInput, submitBtn) }

        // Only Cancel is a dialog button. The bind button lives in the custom view, so tapping it
        // does not auto-dismiss; the dialog closes on success in submitBind, on Cancel, or on
        // onDestroy.
        bindDialog = AlertDialog.Builder(this)
            .setTitle("绑定邮箱")
            .setView(container)
            .setNegativeButton("取消", null)
            .create()
        // Dismissal stops the cooldown so its timer stops writing to a discarded button; the next
        // dialog starts with a new, enabled button.
        bindDialog?.setOnDismissListener {
            bindCooldownTimer?.cancel(); bindCooldownTimer = null
        }
        bindDialog?.show()
    }

    /** 点击发码：先校验邮箱格式，再走 /api/auth/send_verification_code */
    private fun sendBindCode(emailInput: EditText, codeInput: EditText, btn: Button) {
        // The email format is checked before the enabled guard, so a bad address still gets a
        // toast during cooldown.
        val email = emailInput.text.toString().trim()
        if (!email.matches(emailRegex)) {
            ToastUtils.show(this, "请输入正确的邮箱")
            emailInput.requestFocus()
            return
        }
        // Ignores taps while a send is in flight or a cooldown is running.
        if (!btn.isEnabled) return
        btn.isEnabled = false
        btn.text = "发送中…"
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/send_verification_code", mapOf("email" to email))
                Log.i(TAG, "/send_verification_code resp: $resp")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val code = obj?.get("code")?.asInt ?: -1
                if (obj != null && code == 200) {
                    ToastUtils.show(this@EditProfileActivity, "验证码已发送")
                    codeInput.requestFocus()
                    // The button stays disabled for the 60-second cooldown, and
                    // startBindCooldown's onFinish enables it again.
                    startBindCooldown(btn, 60)
                } else {
                    ToastUtils.show(this@EditProfileActivity, obj?.get("msg")?.asString ?: "发送失败（$code）")
                    btn.isEnabled = true
                    btn.text = "获取验证码"
                }
            } catch (e: Exception) {
                Log.e(TAG, "sendBindCode failed", e)
                ToastUtils.show(this@EditProfileActivity, "发送失败：${e.message}")
                btn.isEnabled = true
                btn.text = "获取验证码"
            }
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown writes to a button. With sec 60
     * the timer runs 60 000 ms and ticks every 1 000 ms. The label shows milliseconds left divided
     * by 1000, rounded down, so 59 400 ms reads "59s 后重发".
     */
    internal fun startBindCooldown(btn: Button, sec: Int) {
        bindCooldownTimer?.cancel()
        bindCooldownTimer = object : CountDownTimer(sec * 1000L, 1000L) {
            override fun onTick(ms: Long) {
                btn.text = "${(ms / 1000).toInt()}s 后重发"
            }
            override fun onFinish() {
                btn.text = "获取验证码"
                btn.isEnabled = true
            }
        }.start()
    }

    /** 校验邮箱 + 6 位验证码 → 走 /api/auth/bind_email */
    private fun submitBind(emailInput: EditText, codeInput: EditText, btn: Button) {
        // Uses the same email rule as sending, and the code must be exactly six digits; "12345" or
        // "1234567" is rejected before any request is made.
        val email = emailInput.text.toString().trim()
        val code = codeInput.text.toString().trim()
        if (!email.matches(emailRegex)) {
            ToastUtils.show(this, "请输入正确的邮箱")
            emailInput.requestFocus()
            return
        }
        if (!code.matches(Regex("^\\d{6}$"))) {
            ToastUtils.show(this, "请输入 6 位验证码")
            codeInput.requestFocus()
            return
        }
        btn.isEnabled = false
        btn.text = "绑定中…"
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/bind_email", mapOf("email" to email, "code" to code))
                Log.i(TAG, "/bind_email resp: $resp")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val respCode = obj?.get("code")?.asInt ?: -1
                // Success updates the main screen's email row, then dismisses, which also cancels
                // the cooldown through the dismiss listener.
                if (obj != null && respCode == 200) {
                    ToastUtils.show(this@EditProfileActivity, "绑定成功")
                    renderEmail(email)
                    bindDialog?.dismiss()
                } else {
                    ToastUtils.show(this@EditProfileActivity, obj?.get("msg")?.asString ?: "绑定失败（$respCode）")
                    btn.isEnabled = true
                    btn.text = "绑定"
                }
            } catch (e: Exception) {
                Log.e(TAG, "submitBind failed", e)
                ToastUtils.show(this@EditProfileActivity, "绑定失败：${e.message}")
                btn.isEnabled = true
                btn.text = "绑定"
            }
        }
    }

    /**
     * Also runs after a successful save, since finish ends here. The timer is cancelled and the
     * dialog dismissed so neither outlives the activity's window.
     */
    override fun onDestroy() {
        // 退页面时把还没提交的本地临时头像删掉，免得堆积垃圾
        pendingAvatarFile?.let { if (it.exists()) it.delete() }
        bindCooldownTimer?.cancel()
        bindDialog?.dismiss()
        super.onDestroy()
    }
}
