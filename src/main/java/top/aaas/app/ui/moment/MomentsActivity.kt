/*
 * Shows a paged feed of posts, optionally limited to one user's posts, and handles the card
 * actions that the adapter reports back through its listener. Each resume fetches the current
 * user's profile, passes the uid to the adapter and sets the header avatar, then restarts paging
 * from page 1. Scrolling near the end fetches further pages of 20. The paging fields are shared by
 * the scroll listener and the coroutine callbacks. Liking a post or deleting a comment refreshes
 * only that post by reloading its detail.
 */
package top.aaas.app.ui.moment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.JsonParser

import kotlinx.coroutines.launch

import top.aaas.app.databinding.ActivityMomentsBinding
import top.aaas.app.model.MomentPost
import top.aaas.app.net.ApiClient
import top.aaas.app.net.MomentRepository
import top.aaas.app.ui.contact.FriendInfoActivity
import top.aaas.app.ui.image.ImageViewerActivity

/** 朋友圈 - 主页 / feed 流 */
class MomentsActivity : AppCompatActivity(), MomentCardBinder.Listener {
    /**
     * Key for a uid whose posts alone are shown; without it filterUid stays null and the
     * repository is asked for the full feed.
     */
    companion object { const val EXTRA_FILTER_UID = "extra_filter_uid" }

    private lateinit var binding: ActivityMomentsBinding
    private lateinit var adapter: MomentPostAdapter
    private var filterUid: String? = null
    /**
     * Identity fields are filled from /api/auth/me on each resume and stay unchanged if that call
     * fails.
     */
    private var myUid: String? = null
    private var myNick: String? = null
    private var myAvatar: String? = null
    /**
     * Next page to request, starting at 1; reset on each refresh and advanced only after a full
     * page arrives.
     */
    private var page = 1
    private var loading = false
    /**
     * Set once a short page arrives; it blocks loadMore until the next refresh clears it.
     */
    private var finished = false
    /**
     * Generation counter bumped by each refresh, so that responses from earlier loads can be
     * recognised and dropped.
     */
    private var feedGen = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMomentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        filterUid = intent.getStringExtra(EXTRA_FILTER_UID)

        binding.btnBack.setOnClickListener { finish() }
        binding.fabPublish.setOnClickListener {
            startActivity(Intent(this, MomentPublishActivity::class.java))
        }
        binding.headerMe.setOnClickListener {
            // Opens another instance of this screen filtered to the user's own uid; while myUid is
            // still null, the elvis returns from the lambda and nothing starts.
            startActivity(Intent(this, MomentsActivity::class.java).putExtra(EXTRA_FILTER_UID, myUid ?: return@setOnClickListener))
        }

        adapter = MomentPostAdapter(null, this)
        binding.recyclerFeed.layoutManager = LinearLayoutManager(this)
        binding.recyclerFeed.adapter = adapter
        binding.recyclerFeed.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging, and never while a load is running or
                // the end has been reached.
                if (dy <= 0 || loading || finished) return
                val mgr = rv.layoutManager as LinearLayoutManager
                val lastVisible = mgr.findLastVisibleItemPosition()
                // Prefetch threshold: with 20 items loaded, the next page is requested once
                // position 17 or later is visible.
                if (lastVisible >= adapter.itemCount - 3) loadMore()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from publishing or from a detail screen reloads the
        // feed from page 1.
        loadMeAndFeed()
    }

    private fun loadMeAndFeed() {
        lifecycleScope.launch {
            // 取一次自己信息，用于头部头像和判断自己的动态
            val meJson = ApiClient.get("/api/auth/me")
            try {
                val obj = JsonParser.parseString(meJson).asJsonObject
                // A non-200 code keeps the previous identity values, and any exception is
                // swallowed, so the feed still loads below.
                if (obj.get("code")?.asInt == 200) {
                    val d = obj.get("data")?.takeIf { !it.isJsonNull }?.asJsonObject
                    myUid = d?.get("uid")?.asString
                    myNick = d?.get("nickname")?.takeIf { !it.isJsonNull }?.asString
                    myAvatar = d?.get("avatar")?.takeIf { !it.isJsonNull }?.asString
                    adapter.setMyUid(myUid)
                    // 顶部头像按钮显示自己的头像
                    val u = ApiClient.absUrl(myAvatar)
                    if (u != null) {
                        Glide.with(this@MomentsActivity)
                            .load(u)
                            .into(binding.headerMe)
                    }
                }
            } catch (_: Exception) {}

            // Reset before the refresh; because initial=true bypasses the guard, the refresh
            // starts even while a scroll load is in flight.
            page = 1
            finished = false
            loadFeed(initial = true)
        }
    }

    private fun loadFeed(initial: Boolean) {
        // A refresh (initial) skips the finished and loading checks so it can restart paging; a
        // load still running then finds feedGen moved on and drops its result. The loading flag
        // stops overlapping requests from the scroll listener.
        if (!initial && (loading || finished)) return
        if (initial) feedGen++
        val gen = feedGen
        loading = true
        if (!initial) binding.tvStatus.visibility = View.VISIBLE
        lifecycleScope.launch {
            val resp = MomentRepository.loadFeed(page, 20, filterUid)
            // Stale check: if a refresh moved feedGen from 3 to 4 while this page-2 request
            // waited, gen is 3 and the result is ignored without touching any state.
            if (gen != feedGen) return@launch
            binding.tvStatus.visibility = View.GONE
            loading = false
            // A failed scroll load only clears loading, so the next scroll retries the same page;
            // only a failed refresh shows the message.
            if (resp.code != 200) {
                if (initial) {
                    binding.tvStatus.text = resp.msg.ifBlank { "加载失败" }
                    binding.tvStatus.visibility = View.VISIBLE
                }
                return@launch
            }
            // A 200 response without data leaves page and finished unchanged.
            val data = resp.data ?: return@launch
            if (initial) {
                adapter.submit(data.list)
                if (data.list.isEmpty()) {
                    binding.tvStatus.text = "还没人发朋友圈，发一条吧"
                    binding.tvStatus.visibility = View.VISIBLE
                }
            } else {
                adapter.append(adapter.itemCount, data.list)
            }
            // A short page, e.g. 7 posts, marks the end; a full page of 20 moves page forward so
            // the next request asks for the following one.
            if (data.list.size < 20) finished = true else page++
        }
    }

    private fun loadMore() = loadFeed(initial = false)

    // ===== Listener 实现 =====

    override fun onClickCard(post: MomentPost) {
        val intent = Intent(this, MomentDetailActivity::class.java).apply {
            putExtra(MomentDetailActivity.EXTRA_POST_ID, post.id)
        }
        startActivity(intent)
    }

    override fun onClickUser(uid: String) {
        startActivity(Intent(this, FriendInfoActivity::class.java).apply {
            putExtra("friendUid", uid)
        })
    }

    override fun onClickImage(post: MomentPost, imageIndex: Int) {
        // An out-of-range index or an image path that cannot be resolved to a URL does nothing.
        val rel = post.images.getOrNull(imageIndex) ?: return
        val full = ApiClient.absUrl(rel) ?: return
        startActivity(Intent(this, ImageViewerActivity::class.java).apply {
            putExtra(ImageViewerActivity.EXTRA_URL, full)
        })
    }

    /**
     * The callback gets whether the request succeeded and the liked state to show; on failure the
     * unchanged state is reported.
     */
    override fun onClickLike(post: MomentPost, callback: (Boolean, Boolean) -> Unit) {
        lifecycleScope.launch {
            // The request is chosen from the liked flag that the post carries when tapped.
            val resp = if (post.liked) MomentRepository.unlike(post.id) else MomentRepository.like(post.id)
            if (resp.code != 200) {
                Toast.makeText(this@MomentsActivity, resp.msg.ifBlank { "操作失败" }, Toast.LENGTH_SHORT).show()
                callback(false, post.liked)
                return@launch
            }
            callback(true, !post.liked)
            // 成功，重新加载这条更新
            val detail = MomentRepository.loadDetail(post.id)
            // A failed detail reload is ignored, leaving the card in the state given to the
            // callback.
            if (detail.code == 200 && detail.data != null) adapter.updateOne(detail.data)
        }
    }

    override fun onClickComment(post: MomentPost) {
        // Tapping comment opens the same detail screen as tapping the card.
        onClickCard(post)
    }

    override fun onDeletePost(post: MomentPost) {
        AlertDialog.Builder(this)
            .setMessage("确定删除这条朋友圈？")
            .setPositiveButton("删除") { _, _ ->
                lifecycleScope.launch {
                    val r = MomentRepository.deletePost(post.id)
                    if (r.code == 200) {
                        // The card is removed only after the server confirms the deletion.
                        adapter.removeOne(post.id)
                        Toast.makeText(this@MomentsActivity, "已删除", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@MomentsActivity, r.msg.ifBlank { "删除失败" }, Toast.LENGTH_SHORT).show()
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
                    if (r.code == 200) {
                        // The post is reloaded so its card reflects the deletion; if the reload
                        // fails, the card is left as it was.
                        val detail = MomentRepository.loadDetail(post.id)
                        if (detail.code == 200 && detail.data != null) adapter.updateOne(detail.data)
                    } else {
                        Toast.makeText(this@MomentsActivity, r.msg.ifBlank { "删除失败" }, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
