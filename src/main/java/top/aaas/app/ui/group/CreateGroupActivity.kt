/*
 * Builds a new group from a name and an optional avatar picked from the device. A picked image is
 * shrunk and JPEG-compressed off the main thread, then written to a temporary cache file held in
 * pendingAvatarFile. On submit, that file is uploaded first and the returned url goes into the
 * create request. A group_id in the create response opens GroupInfoActivity and closes this page.
 * The Done button stays disabled while a submit is running and is enabled again on each failure
 * path.
 */
package top.aaas.app.ui.group

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

/**
 * 新建群聊页。
 *
 * 接口：
 * - POST /api/auth/group/uploadAvatar（multipart）
 * - POST /api/auth/group/create
 *
 * 顺序：先上传头像拿 url → 再创建群（body 含 group_avatar）。未选头像时跳过上传，
 * group_avatar 留空。
 */
class CreateGroupActivity : AppCompatActivity() {

    private val TAG = "CreateGroup"

    private lateinit var btnBack: TextView
    private lateinit var btnDone: TextView
    private lateinit var avatarWrap: FrameLayout
    private lateinit var groupAvatar: ImageView
    private lateinit var avatarHint: TextView
    private lateinit var groupNameInput: EditText

    /**
     * Latest compressed avatar in cacheDir. Each successful pick replaces it and deletes the old
     * file, and onDestroy deletes it. doSubmit uploads it only if the file still exists.
     */
    private var pendingAvatarFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group_v3)
        bindViews()
        wireListeners()
    }

    private fun bindViews() {
        btnBack = findViewById(R.id.btnBack)
        btnDone = findViewById(R.id.btnDone)
        avatarWrap = findViewById(R.id.avatarWrap)
        groupAvatar = findViewById(R.id.groupAvatar)
        avatarHint = findViewById(R.id.avatarHint)
        groupNameInput = findViewById(R.id.groupNameInput)
    }

    private fun wireListeners() {
        btnBack.setOnClickListener { finish() }
        avatarWrap.setOnClickListener { pickImageLauncher.launch("image/*") }
        btnDone.setOnClickListener { doSubmit() }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. A null uri means the picker was cancelled, and the current
     * avatar is left unchanged.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri == null) return@registerForActivityResult
        handlePickedImage(uri)
    }

    private fun handlePickedImage(uri: Uri) {
        lifecycleScope.launch {
            // Decoding and file writing run on the IO dispatcher. The millisecond timestamp gives
            // each pick its own file name.
            val file = withContext(Dispatchers.IO) {
                compressAvatar(uri)?.let { bytes ->
                    val tmp = File(cacheDir, "group_avatar_${System.currentTimeMillis()}.jpg")
                    FileOutputStream(tmp).use { it.write(bytes) }
                    tmp
                }
            }
            if (file == null) {
                ToastUtils.show(this@CreateGroupActivity, "图片读取失败")
                return@launch
            }
            // The previous file is deleted only after the new one is written, so a failed pick
            // keeps the earlier avatar.
            pendingAvatarFile?.let { if (it.exists()) it.delete() }
            pendingAvatarFile = file
            groupAvatar.visibility = View.VISIBLE
            // The preview shows the original image from the uri, not the compressed bytes that
            // will be uploaded.
            groupAvatar.setImageURI(uri)
            avatarHint.visibility = View.GONE
        }
    }

    /** JPEG 压缩（质量 80），按 2 的幂缩小到长边 ≤ 512px。 */
    private fun compressAvatar(uri: Uri): ByteArray? {
        return try {
            val resolver = contentResolver
            // 先读尺寸
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            val maxEdge = 512
            var sample = 1
            val larger = max(opts.outWidth, opts.outHeight)
            // Example: for a 3000×2000 image, the longer edge gives 3000 → 1500 → 750 → 375,
            // stopping at sample 8, so the decode is about 375×250.
            while (larger / sample > maxEdge) sample *= 2
            sample = sample.coerceAtLeast(1)

            val opts2 = BitmapFactory.Options().apply { inSampleSize = sample }
            // A second stream is opened because the bounds pass consumed the first one. A null
            // bitmap means the image could not be decoded, and the method returns null.
            val bmp: Bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts2) }
                ?: return null
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            // The pixels are freed right after compression because the JPEG bytes are already in
            // baos.
            bmp.recycle()
            baos.toByteArray()
        } catch (e: Exception) {
            Log.e(TAG, "compressAvatar failed", e)
            null
        }
    }

    private fun doSubmit() {
        val groupName = groupNameInput.text.toString().trim()
        if (groupName.isEmpty()) {
            ToastUtils.show(this, "请输入群聊名称")
            return
        }
        // Disabled to block a second submit. Each failure branch re-enables it, and success
        // finishes the activity instead.
        btnDone.isEnabled = false
        lifecycleScope.launch {
            try {
                // Stays empty when no avatar was picked, and is sent as an empty group_avatar.
                var uploadedAvatarUrl: String = ""
                val pending = pendingAvatarFile
                if (pending != null && pending.exists()) {
                    // uploadAvatar has already shown its own toast, so this path only re-enables
                    // the button and skips group creation.
                    val url = uploadAvatar(pending) ?: run {
                        btnDone.isEnabled = true
                        return@launch
                    }
                    uploadedAvatarUrl = url
                }
                createGroup(groupName, uploadedAvatarUrl)
            } catch (e: Exception) {
                Log.e(TAG, "submit failed", e)
                ToastUtils.show(this@CreateGroupActivity, "提交失败：${e.message}")
                btnDone.isEnabled = true
            }
        }
    }

    /** 调 /uploadAvatar，返回 url；失败 null */
    private suspend fun uploadAvatar(file: File): String? {
        return try {
            val resp = ApiClient.upload("/api/auth/group/uploadAvatar", file, "image/jpeg", "avatar")
            Log.i(TAG, "/group/uploadAvatar resp: $resp")
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            // A missing or unparsable body yields -1 and counts as failure. Both 200 and 0 count
            // as success.
            val code = obj?.get("code")?.asInt ?: -1
            if (obj != null && (code == 200 || code == 0)) {
                // A JSON null url is turned into an empty string, and the blank check then treats
                // it as an upload failure.
                val url = obj.getAsJsonObject("data")?.get("url")?.takeUnless { it.isJsonNull }?.asString
                    ?: ""
                if (url.isBlank()) {
                    ToastUtils.show(this, "头像上传失败：返回 url 为空")
                    null
                } else url
            } else {
                val msg = obj?.get("msg")?.asString
                ToastUtils.show(this, msg ?: "头像上传失败")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "uploadAvatar failed", e)
            ToastUtils.show(this, "头像上传失败：${e.message}")
            null
        }
    }

    private suspend fun createGroup(groupName: String, avatarUrl: String) {
        try {
            val body = mapOf(
                "group_name" to groupName,
                "group_avatar" to avatarUrl
            )
            val resp = ApiClient.post("/api/auth/group/create", body)
            Log.i(TAG, "/group/create resp: $resp")
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            val code = obj?.get("code")?.asInt ?: -1
            if (obj != null && (code == 200 || code == 0)) {
                // Without a group_id there is nothing to open, so the page stays and the button is
                // enabled again for a retry.
                val groupId = obj.getAsJsonObject("data")?.get("group_id")?.asString ?: ""
                if (groupId.isBlank()) {
                    ToastUtils.show(this, "创建成功但缺少 group_id")
                    btnDone.isEnabled = true
                    return
                }
                ToastUtils.show(this, "群聊创建成功")
                // The new group's id is passed as the "groupId" extra. finish removes this page
                // from the back stack.
                startActivity(Intent(this, GroupInfoActivity::class.java).apply {
                    putExtra("groupId", groupId)
                })
                finish()
            } else {
                val msg = obj?.get("msg")?.asString
                ToastUtils.show(this, msg ?: "创建失败（$code）")
                btnDone.isEnabled = true
            }
        } catch (e: Exception) {
            Log.e(TAG, "createGroup failed", e)
            ToastUtils.show(this, "创建失败：${e.message}")
            btnDone.isEnabled = true
        }
    }

    override fun onDestroy() {
        // The temporary file is only needed for the upload, so it is removed when the page is
        // destroyed, whether or not a group was created.
        pendingAvatarFile?.let { if (it.exists()) it.delete() }
        super.onDestroy()
    }
}
