package top.aaas.app.ui.image

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import top.aaas.app.AppTest
import top.aaas.app.R
import top.aaas.app.model.Message
import top.aaas.app.net.ApiClient
import top.aaas.app.net.MomentRepository
import top.aaas.app.ui.chat.ChatMessageAdapter

/** The image viewer, opened from a chat image as the chat list opens it. */
class ImageViewerJobsTest : AppTest() {

    @Test
    fun chatImageOpensInTheViewer() {
        val me = signIn("alice2024")
        val png = File(app.cacheDir, "pic.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        val rel = runBlocking { MomentRepository.upload(listOf(png)) }.data!!.urls.single()
        val rv = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = ChatMessageAdapter(listOf(Message(fromUid = "100999", toUid = me, content = "", type = "image", imgUrl = rel)), me)
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 480)
        }
        (rv.findViewHolderForAdapterPosition(0) as ChatMessageAdapter.VH).imageView.performClick()
        val intent = nextStarted()!!
        assertEquals(ApiClient.absUrl(rel), intent.getStringExtra(ImageViewerActivity.EXTRA_URL))

        val viewer = launch(ImageViewerActivity::class.java, intent)
        assertFalse(viewer.isFinishing)
        // The server's 40×30 picture (fitted to the view, 4:3), not the square placeholder.
        waitUntil { (viewer.findViewById<android.widget.ImageView>(R.id.zoomImage).drawable as? BitmapDrawable)?.bitmap?.let { it.width * 3 == it.height * 4 } == true }
        click(viewer, R.id.btnClose)
        assertTrue(viewer.isFinishing)
    }
}
