/*
 * Builds a new moment from text, up to MAX_IMAGES picked images and a visibility choice, then
 * sends it. The picked Uris live in images, and every addition or removal redraws the whole grid
 * through renderImages. On submit, the images are copied to cache files on the IO dispatcher and
 * uploaded in one call that returns URLs. The post is then published with the text, URLs and
 * visibility. Once the copies exist, they are deleted in a finally block whether or not the upload
 * and publish succeed. The submit button is disabled with a progress label during the run and
 * restored on every failure path.
 */
package top.aaas.app.ui.moment

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.aaas.app.R
import top.aaas.app.databinding.ActivityMomentPublishBinding
import top.aaas.app.net.MomentRepository
import top.aaas.app.util.ToastUtils

/**
 * 发朋友圈：正文 + 最多 9 张图 + 可见范围。
 * 提交时先把图片一次上传拿到相对路径，再 publish；成功后回到 feed（feed 在 onResume 重新加载）。
 */
class MomentPublishActivity : AppCompatActivity() {

    private companion object { const val MAX_IMAGES = 9 }

    private lateinit var binding: ActivityMomentPublishBinding
    /**
     * Kept in pick order, which is also the thumbnail order and the upload order.
     */
    private val images = mutableListOf<Uri>()

    private val pickImagesLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNullOrEmpty()) return@registerForActivityResult
        // For example, with 7 images already picked and 4 new ones, room is 2: the toast shows and
        // only the first 2 new images are added.
        val room = MAX_IMAGES - images.size
        // Picks beyond the ninth image are dropped.
        if (uris.size > room) ToastUtils.show(this, "最多选择 $MAX_IMAGES 张图片")
        images.addAll(uris.take(room))
        renderImages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMomentPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { submit() }
        renderImages()
    }

    /** 已选图片按每行 3 张排，右上角 × 移除；不足 9 张时末尾是添加格 */
    private fun renderImages() {
        val grid = binding.imgGrid
        grid.removeAllViews()
        val size = dp(96)
        val gap = dp(6)
        // The add cell is only shown below the limit. For example, 4 images give 5 slots in two
        // rows of 3 and 2, and 9 images give 9 slots with no add cell.
        val slots = images.size + if (images.size < MAX_IMAGES) 1 else 0
        var row: LinearLayout? = null
        for (i in 0 until slots) {
            // A new row starts at every third slot; only rows after the first get a top gap.
            if (i % 3 == 0) {
                row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                grid.addView(row, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = if (i == 0) 0 else gap })
            }
            // Only cells after the first in a row get a left gap, so each row stays flush left.
            val lp = LinearLayout.LayoutParams(size, size).apply { leftMargin = if (i % 3 == 0) 0 else gap }
            if (i < images.size) {
                row?.addView(thumb(images[i]), lp)
            } else {
                val add = TextView(this).apply {
                    text = "+"
                    textSize = 32f
                    gravity = Gravity.CENTER
                    setTextColor(0xFF8E8E93.toInt())
                    setBackgroundResource(R.drawable.bg_moment_img_slot)
                    setOnClickListener { pickImagesLauncher.launch("image/*") }
                }
                row?.addView(add, lp)
            }
        }
    }

    private fun thumb(uri: Uri): FrameLayout {
        val box = FrameLayout(this)
        val iv = ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(R.drawable.bg_moment_image)
        }
        Glide.with(this).load(uri).into(iv)
        box.addView(iv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val x = TextView(this).apply {
            text = "×"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundResource(R.drawable.bg_moment_image_x)
            setOnClickListener {
                // remove drops only the first equal Uri, so a Uri picked twice needs two taps to
                // clear.
                images.remove(uri)
                renderImages()
            }
        }
        box.addView(x, FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP or Gravity.END))
        return box
    }

    /**
     * Any selection other than public or private, including no selection, maps to "friends".
     */
    private fun visibility(): String = when (binding.rgVisibility.checkedRadioButtonId) {
        binding.rbPublic.id -> "public"
        binding.rbPrivate.id -> "private"
        else -> "friends"
    }

    private fun submit() {
        val content = binding.etContent.text.toString().trim()
        if (content.isEmpty() && images.isEmpty()) {
            ToastUtils.show(this, "说点什么或选几张图片吧")
            return
        }
        val visibility = visibility()
        // The original button label is saved so restoreSubmit can put it back after a failure.
        val label = binding.btnSubmit.text
        fun restoreSubmit() {
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.text = label
        }
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "发布中…"
        lifecycleScope.launch {
            // The picked content is copied to cache files first, because the upload takes Files.
            val files = withContext(Dispatchers.IO) {
                // Any exception while opening or copying any image turns the whole result into
                // null; no partial list is uploaded.
                runCatching {
                    images.mapIndexed { i, uri ->
                        val tmp = File(cacheDir, "moment_${System.currentTimeMillis()}_$i.jpg")
                        contentResolver.openInputStream(uri).use { ins ->
                            FileOutputStream(tmp).use { out -> ins?.copyTo(out) }
                        }
                        tmp
                    }
                }.getOrNull()
            }
            if (files == null) {
                ToastUtils.show(this@MomentPublishActivity, "读取图片失败")
                restoreSubmit()
                return@launch
            }
            try {
                var urls = emptyList<String>()
                // With no images, the upload is skipped and urls stays empty, which sends a
                // text-only post.
                if (files.isNotEmpty()) {
                    val up = MomentRepository.upload(files)
                    if (up.code != 200 || up.data == null) {
                        ToastUtils.show(this@MomentPublishActivity, up.msg.ifBlank { "图片上传失败" })
                        restoreSubmit()
                        return@launch
                    }
                    urls = up.data.urls
                }
                val r = MomentRepository.publish(content, urls, visibility)
                if (r.code == 200) {
                    ToastUtils.show(this@MomentPublishActivity, "发布成功")
                    finish()
                } else {
                    ToastUtils.show(this@MomentPublishActivity, r.msg.ifBlank { "发布失败" })
                    restoreSubmit()
                }
            } finally {
                // The upload has finished with the local copies by this point, so they are removed
                // on every outcome of the try block.
                files.forEach { it.delete() }
            }
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating; for example, at density 2.75,
     * dp(96) is 264.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
