/*
 * Shows one image full-screen: it loads the URL extra with Glide into the zoom view, with a bubble
 * placeholder until the image arrives, and closes on the close button.
 */
package top.aaas.app.ui.image

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import top.aaas.app.R
import top.aaas.app.databinding.ActivityImageViewerBinding

/**
 * 大图查看器（Glide）
 * - 传入 extra_url：图片 URL
 */
class ImageViewerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImageViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // orEmpty turns a missing extra into an empty string, so null and blank URLs both close
        // the screen before any load starts.
        if (url.isBlank()) { finish(); return }

        Glide.with(this).load(url).placeholder(R.drawable.bg_bubble_image).into(binding.zoomImage)
        binding.btnClose.setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_URL = "extra_url"
    }
}
