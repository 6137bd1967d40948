/*
 * Shows one moment post, loaded by the Int id passed in EXTRA_POST_ID, as a single card with a
 * like bar and a comment box below it. MomentCardBinder binds the card, and this activity is its
 * Listener, so taps on the card's user, images, like, comment and delete controls come back here.
 * After each server change that succeeds (like, unlike, comment, comment deletion), load() fetches
 * the post again and re-renders the card and the like bar. The screen therefore shows the server's
 * state rather than local edits. post holds the last rendered copy and stays null until the first
 * load succeeds, and the like bar and send button do nothing until then.
 */
package top.aaas.app.ui.moment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.databinding.ActivityMomentDetailBinding
import top.aaas.app.databinding.ItemMomentBinding
import top.aaas.app.model.MomentPost
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.net.MomentRepository
import top.aaas.app.ui.contact.FriendInfoActivity
import top.aaas.app.ui.image.ImageViewerActivity
import top.aaas.app.util.ToastUtils

/** 朋友圈 - 单条详情：卡片 + 底部点赞栏 + 评论输入 */
class MomentDetailActivity : AppCompatActivity(), MomentCardBinder.Listener {
    /**
     * Callers put the post id under this key as an Int; a missing or non-positive value closes the
     * screen in onCreate.
     */
    companion object { const val EXTRA_POST_ID = "extra_moment_post_id" }

    private lateinit var binding: ActivityMomentDetailBinding
    /**
     * Inflated once into detailContainer and rebound on every render; it is only set when the post
     * id is valid.
     */
    private lateinit var card: ItemMomentBinding
    /**
     * Read once from the intent; every load() uses it rather than post.id.
     */
    private var postId = 0
    /**
     * Null until the first successful load; the click handlers read it and return early while it
     * is null.
     */
    private var post: MomentPost? = null
    /**
     * Uid of the signed-in user from the session, passed to the binder on every render; null if no
     * user info is stored.
     */
    private var myUid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMomentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        postId = intent.getIntExtra(EXTRA_POST_ID, 0)
        // Without a post id there is nothing to load, so the screen closes at once.
        if (postId <= 0) { finish(); return }
        myUid = SessionStore.getUserInfo<UserInfo>()?.uid

        // attachToParent is true, so the card is added to detailContainer here and no addView
        // follows.
        card = ItemMomentBinding.inflate(layoutInflater, binding.detailContainer, true)
        binding.btnBack.setOnClickListener { finish() }
        binding.likeBtnBar.setOnClickListener {
            val p = post ?: return@setOnClickListener
            // The bar stays disabled while the request runs, so a second tap cannot send another
            // like or unlike before the first answer arrives.
            binding.likeBtnBar.isEnabled = false
            onClickLike(p) { ok, liked ->
                binding.likeBtnBar.isEnabled = true
                // p.liked is flipped locally so the bar shows the new state at once, before the
                // reload that onClickLike starts has finished.
                if (ok) { p.liked = liked; renderLikeBar(liked) }
            }
        }
        binding.commentSend.setOnClickListener { sendComment() }

        binding.tvStatus.text = "加载中…"
        binding.tvStatus.visibility = View.VISIBLE
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // Failure means a code other than 200 or missing data. A blank message falls back to
            // the default text, and any card rendered earlier is left as it was.
            val resp = MomentRepository.loadDetail(postId)
            val data = resp.data
            if (resp.code != 200 || data == null) {
                binding.tvStatus.text = resp.msg.ifBlank { "加载失败" }
                binding.tvStatus.visibility = View.VISIBLE
                return@launch
            }
            binding.tvStatus.visibility = View.GONE
            render(data)
        }
    }

    private fun render(p: MomentPost) {
        // The post is stored before binding, so later taps act on the newest copy.
        post = p
        MomentCardBinder.bind(card, p, myUid, this)
        renderLikeBar(p.liked)
    }

    private fun renderLikeBar(liked: Boolean) {
        binding.likeBtnIcon.text = if (liked) "♥" else "♡"
        // The colours are ARGB literals; toInt() turns each Long literal into the Int that
        // setTextColor takes.
        binding.likeBtnIcon.setTextColor(if (liked) 0xFFFF3B30.toInt() else 0xFF8E8E93.toInt())
        binding.likeBtnBar.setBackgroundResource(if (liked) R.drawable.bg_moment_like_btn_liked else R.drawable.bg_moment_like_btn)
    }

    private fun sendComment() {
        val p = post ?: return
        // The text is trimmed, so whitespace-only input counts as empty and nothing is sent.
        val content = binding.commentInput.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show(this, "请输入评论内容")
            return
        }
        binding.commentSend.isEnabled = false
        lifecycleScope.launch {
            val r = MomentRepository.comment(p.id, content)
            // Send is re-enabled whatever the result, so the user can retry after a failure.
            binding.commentSend.isEnabled = true
            if (r.code != 200) {
                ToastUtils.show(this@MomentDetailActivity, r.msg.ifBlank { "评论失败" })
                return@launch
            }
            // The input is only cleared after success, so text that failed to send stays in the
            // box.
            binding.commentInput.setText("")
            hideKeyboard()
            // The post is reloaded so the new comment and count come from the server.
            load()
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.commentInput.windowToken, 0)
    }

    // ===== Listener 实现 =====

    override fun onClickCard(post: MomentPost) {}

    override fun onClickUser(uid: String) {
        startActivity(Intent(this, FriendInfoActivity::class.java).apply {
            // FriendInfoActivity receives the uid under the "friendUid" key.
            putExtra("friendUid", uid)
        })
    }

    override fun onClickImage(post: MomentPost, imageIndex: Int) {
        // Paths in post.images are relative, and absUrl makes them full URLs. An index out of
        // range or a null URL opens nothing.
        val rel = post.images.getOrNull(imageIndex) ?: return
        val full = ApiClient.absUrl(rel) ?: return
        startActivity(Intent(this, ImageViewerActivity::class.java).apply {
            putExtra(ImageViewerActivity.EXTRA_URL, full)
        })
    }

    /**
     * Calls unlike or like depending on the post's current liked flag. The callback receives
     * (success, new liked state): on failure the flag is unchanged, and on success it is the
     * opposite. For example, liked=false with a 200 reply gives callback(true, true) before the
     * reload.
     */
    override fun onClickLike(post: MomentPost, callback: (Boolean, Boolean) -> Unit) {
        lifecycleScope.launch {
            val resp = if (post.liked) MomentRepository.unlike(post.id) else MomentRepository.like(post.id)
            if (resp.code != 200) {
                ToastUtils.show(this@MomentDetailActivity, resp.msg.ifBlank { "操作失败" })
                callback(false, post.liked)
                return@launch
            }
            callback(true, !post.liked)
            // Reloading refreshes the like list and both like buttons.
            load()
        }
    }

    override fun onClickComment(post: MomentPost) {
        // The input is focused first so showSoftInput has a focused view to open the keyboard for.
        binding.commentInput.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDeletePost(post: MomentPost) {
        AlertDialog.Builder(this)
            .setMessage("确定删除这条朋友圈？")
            .setPositiveButton("删除") { _, _ ->
                lifecycleScope.launch {
                    val r = MomentRepository.deletePost(post.id)
                    if (r.code == 200) {
                        ToastUtils.show(this@MomentDetailActivity, "已删除")
                        // A deleted post has nothing left to show, so the screen closes after
                        // success.
                        finish()
                    } else {
                        ToastUtils.show(this@MomentDetailActivity, r.msg.ifBlank { "删除失败" })
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onDeleteComment(post: MomentPost, commentId: Int) {
        AlertDialog.Builder(this)
            .setMessage("删除这条评论？")
            .setPositiveButton("删除") { _, _ ->
                lifecycleScope.launch {
                    val r = MomentRepository.deleteComment(post.id, commentId)
                    // Only a successful deletion reloads the post; the comment list then comes
                    // from the server.
                    if (r.code == 200) load()
                    else ToastUtils.show(this@MomentDetailActivity, r.msg.ifBlank { "删除失败" })
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
