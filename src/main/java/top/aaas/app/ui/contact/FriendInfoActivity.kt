/*
 * Shows a user's profile and lets the viewer message, befriend, annotate, delete or report them.
 * onCreate reads the uid and a preset name and avatar from the intent, wires the buttons and the
 * two in-page modals, draws once from the presets, then calls load. load fetches the user info
 * into info, isFriend and remark and re-renders, then reveals the main button and asks
 * MomentRepository for the moments preview. The verify and remark modals pass their input to
 * sendApply and saveRemark on lifecycleScope, and the menu routes to clearRemark, deleteFriend and
 * submitReport.
 */
package top.aaas.app.ui.contact

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.databinding.ActivityFriendInfoV2Binding
import top.aaas.app.model.MomentPost
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.group.openReportDialog
import top.aaas.app.net.MomentRepository
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.moment.MomentsActivity
import top.aaas.app.ui.widget.UserRotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView
import top.aaas.app.util.ToastUtils

/**
 * 用户资料页（好友 / 陌生人）
 *   - 头像 / 昵称（有备注显示备注）/ uid / 签名 / 等级 / VIP / 官方 / 靓号 / 封禁卡片
 *   - 主按钮：好友 → 发消息；非好友 → 验证弹窗 → 发送好友申请
 *   - 菜单：设置备注 / 清除备注 / 删除好友 / 举报
 *   - 朋友圈预览 → MomentsActivity（只看该用户）
 *
 * extras：friendUid，或 uid + nickname + avatar（AddFriendActivity）。
 */
class FriendInfoActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "FriendInfoActivity"
    }

    private lateinit var binding: ActivityFriendInfoV2Binding

    /**
     * Public so package-level extensions such as deleteFriend can read it; it stays empty when the
     * intent has neither uid extra, and every request still uses it.
     */
    var friendUid: String = ""
    /**
     * Null or blank means no remark; load takes it from the server and saveRemark sets it after a
     * successful save.
     */
    var remark: String? = null

    /** /api/auth/user/info 的 data；加载前为 null，先用 extras 里的昵称 / 头像渲染。 */
    private var info: JsonObject? = null
    private var presetNickname = ""
    private var presetAvatar: String? = null
    /**
     * Stays false until load sees is_friend == 1, so the main button and the menu treat the user
     * as a stranger until then.
     */
    private var isFriend = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendInfoV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        friendUid = intent.getStringExtra("friendUid") ?: intent.getStringExtra("uid") ?: ""
        presetNickname = intent.getStringExtra("nickname") ?: ""
        presetAvatar = intent.getStringExtra("avatar")

        binding.btnBack.setOnClickListener { finish() }
        binding.remarkModal.visibility = View.GONE
        binding.verifyModal.visibility = View.GONE
        binding.bannedCard.visibility = View.GONE
        // 资料加载完成前不显示主按钮，免得好友先看到"添加好友"
        binding.mainActionBtn.visibility = View.INVISIBLE

        binding.mainActionBtn.setOnClickListener { onMainAction() }
        binding.menuBox.setOnClickListener { showMenu() }
        binding.momentsCard.setOnClickListener {
            startActivity(Intent(this, MomentsActivity::class.java).apply {
                putExtra(MomentsActivity.EXTRA_FILTER_UID, friendUid)
            })
        }

        // 验证弹窗：发送好友申请
        binding.verifyCancel.setOnClickListener { binding.verifyModal.visibility = View.GONE }
        // The trimmed message may be empty; the request is still sent.
        binding.verifyOk.setOnClickListener {
            val msg = binding.verifyMsg.text.toString().trim()
            binding.verifyModal.visibility = View.GONE
            lifecycleScope.launch { sendApply(msg) }
        }

        // 备注弹窗
        binding.remarkCancel.setOnClickListener { binding.remarkModal.visibility = View.GONE }
        // An empty remark is refused here; removing a remark goes through the menu's clear item
        // instead.
        binding.remarkOk.setOnClickListener {
            val v = binding.remarkInput.text.toString().trim()
            if (v.isEmpty()) {
                ToastUtils.show(this, "请输入备注")
                return@setOnClickListener
            }
            binding.remarkModal.visibility = View.GONE
            lifecycleScope.launch { saveRemark(v) }
        }

        // render runs first so the intent's nickname and avatar show while load is in flight.
        render()
        load()
    }

    private fun load() {
        binding.loading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/user/info?uid=$friendUid")
                val (code, msg, data) = ApiClient.parseBase(resp)
                if (code == 200 && data != null) {
                    info = data
                    // A missing, null or non-1 is_friend leaves isFriend false.
                    isFriend = data.get("is_friend")?.takeIf { !it.isJsonNull }?.asInt == 1
                    remark = data.get("remark")?.takeIf { !it.isJsonNull }?.asString
                    render()
                } else {
                    ToastUtils.show(this@FriendInfoActivity, msg.ifBlank { "加载失败" })
                }
            } catch (e: Exception) {
                Log.e(TAG, "load user info failed", e)
                ToastUtils.show(this@FriendInfoActivity, "网络错误：${e.message}")
            }
            // These lines run whatever happened above, so after a failed load the button appears
            // showing "添加好友".
            binding.loading.visibility = View.GONE
            binding.mainActionBtn.visibility = View.VISIBLE
            // The preview is requested only after the info request finishes; its failure is only
            // logged and leaves the card unchanged.
            try {
                val resp = MomentRepository.preview(friendUid)
                // Codes other than 200 skip the call; a 200 with no data passes an empty list.
                if (resp.code == 200) loadMomentsPreview(resp.data?.list ?: emptyList())
            } catch (e: Exception) {
                Log.e(TAG, "load moments preview failed", e)
            }
        }
    }

    /**
     * Draws everything from [info], [remark] and [isFriend]; it runs again after each change, so
     * every view's text and visibility is set on each call.
     */
    fun render() {
        // info is copied into a local so the helpers see one snapshot; while it is null every
        // field reads as "" or 0.
        val d = info
        fun str(k: String) = d?.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun int(k: String) = d?.get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
        // int throws on values asInt cannot read, such as "abc"; flag turns that into false, while
        // direct int callers let it propagate.
        fun flag(k: String) = try { int(k) == 1 } catch (e: Exception) { false }

        // A non-blank ban_time alone is enough to treat the account as banned.
        val banned = flag("banned") || str("ban_time").isNotBlank()
        // Falls back through nickname, username, the intent's nickname, then a uid label: a blank
        // nickname with username "bob" gives "bob", and all blank for uid 7 gives "用户 7".
        val nick = str("nickname").trim().ifBlank { str("username").trim() }
            .ifBlank { presetNickname.trim() }.ifBlank { "用户 $friendUid" }

        // 昵称：封禁 > 备注 > 昵称
        if (banned) {
            binding.nickname.text = "该账号已被封禁"
            binding.nickname.setTextColor(0xFFD93026.toInt())
        } else {
            binding.nickname.text = remark?.takeIf { it.isNotBlank() } ?: nick
            binding.nickname.setTextColor(0xFF1D1D1F.toInt())
        }
        binding.uid.text = "ID: $friendUid"
        val bio = str("bio")
        binding.bio.text = bio
        binding.bio.visibility = if (bio.isBlank() || banned) View.GONE else View.VISIBLE

        // 头像 / 首字
        val avatarUrl = if (banned) null else ApiClient.absUrl(str("avatar").ifBlank { presetAvatar ?: "" })
        // A banned user always takes the else branch, since avatarUrl is set to null without
        // calling absUrl.
        if (avatarUrl != null) {
            binding.avatarFirstChar.visibility = View.GONE
            // Banned and first-char state is reset here because render may have drawn this same
            // view differently on an earlier call.
            binding.avatar.setBanned(false)
            binding.avatar.setFirstChar(null)
            Glide.with(this).load(avatarUrl).placeholder(R.drawable.avatar_placeholder).into(binding.avatar)
        } else {
            // Clearing the Glide request first stops an earlier load from landing on the view
            // after it has been blanked.
            Glide.with(this).clear(binding.avatar)
            binding.avatar.setImageDrawable(null)
            // 封禁头像由 CircleImageView 自己画"封"字
            binding.avatar.setBanned(banned)
            if (banned) {
                binding.avatarFirstChar.visibility = View.GONE
            } else {
                binding.avatar.setFirstChar(null)
                binding.avatarFirstChar.visibility = View.VISIBLE
                // Shows the first character of the trimmed name, e.g. "Alice" gives "A", with "?"
                // for a blank name.
                binding.avatarFirstChar.text = nick.trim().take(1).ifBlank { "?" }
            }
        }

        // 等级
        val stage = str("level_stage").ifBlank { "star" }
        // The stored level is shown plus one, so level 0 shows "Lv.1"; stage "max" shows "满级"
        // instead, and a missing stage is treated as "star".
        binding.levelText.text = if (stage == "max") "满级" else "Lv.${int("level") + 1}"
        binding.levelIconWrap.setLevel(
            stage,
            int("level_bird_count"),
            int("level_sun_count"),
            int("level_moon_count"),
            int("level_star_count"),
            18
        )

        // VIP / 官方 / 靓号：封禁账号不显示徽章
        val vipLevel = int("vip_level")
        // Cleared on every render so repeated calls don't stack badges.
        binding.vipWrap.removeAllViews()
        // A badge needs is_vip == 1 and vip_level above 0, so a VIP with level 0 shows nothing.
        if (!banned && flag("is_vip") && vipLevel > 0) {
            binding.vipWrap.addView(VipBadgeView(this).apply { setVip(vipLevel, VipBadgeView.VipSize.MD) })
            binding.vipWrap.visibility = View.VISIBLE
        } else {
            binding.vipWrap.visibility = View.GONE
        }
        binding.officialBadge.kind = UserRotatingBadgeView.Kind.OFFICIAL
        binding.officialBadge.visibility = if (!banned && flag("is_official")) View.VISIBLE else View.GONE
        binding.niceBadgeSmall.isOfficial = false
        binding.niceBadgeSmall.visibility = if (!banned && flag("is_nice_uid")) View.VISIBLE else View.GONE

        // 封禁卡片
        if (banned) {
            binding.bannedCard.visibility = View.VISIBLE
            val reason = str("ban_reason")
            binding.bannedReason.text = "封禁原因：$reason"
            // The reason line is hidden, not just left empty, when ban_reason is blank.
            binding.bannedReason.visibility = if (reason.isNotBlank()) View.VISIBLE else View.GONE
            val t = str("ban_time")
            binding.bannedTime.text = if (t.isNotBlank()) "封禁时间：$t" else ""
            binding.bannedTime.visibility = if (t.isNotBlank()) View.VISIBLE else View.GONE
        } else {
            binding.bannedCard.visibility = View.GONE
        }

        // Only the text follows isFriend here; the click handler wired in onCreate reads isFriend
        // at click time.
        binding.mainActionBtn.text = if (isFriend) "发消息" else "添加好友"
    }

    /** 朋友圈预览：最多 4 张图；没有图时显示最新一条的文字。 */
    fun renderMomentsPreview(list: List<MomentPost>) {
        val box = binding.momentsPreview
        box.removeAllViews()
        val density = resources.displayMetrics.density
        // Images are taken across posts in list order: posts with 3 and 2 images show all 3 of the
        // first and 1 of the second.
        val images = list.flatMap { it.images }.take(4)
        if (images.isNotEmpty()) {
            // Thumbnails are 56dp squares with a 6dp end gap, converted to pixels with the display
            // density.
            val size = (56 * density).toInt()
            for (img in images) {
                val iv = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                box.addView(iv, LinearLayout.LayoutParams(size, size).apply { marginEnd = (6 * density).toInt() })
                Glide.with(this).load(ApiClient.absUrl(img)).placeholder(R.drawable.avatar_placeholder).into(iv)
            }
        } else {
            box.addView(TextView(this).apply {
                // Only the first post's text is used, and a blank one falls back to "暂无动态".
                text = list.firstOrNull()?.content?.takeIf { it.isNotBlank() } ?: "暂无动态"
                setTextColor(0xFF666666.toInt())
                maxLines = 2
            })
        }
    }

    private fun onMainAction() {
        if (isFriend) {
            startActivity(Intent(this, ChatActivity::class.java).apply {
                putExtra("friendUid", friendUid)
                // friendName is the nickname view's current text, which may be the remark.
                putExtra("friendName", binding.nickname.text.toString())
            })
        } else {
            // The verify text is cleared on each open so an earlier draft is not resent.
            binding.verifyMsg.setText("")
            binding.verifyModal.visibility = View.VISIBLE
        }
    }

    private fun showMenu() {
        // Labels and actions are stored as pairs, so the tapped index picks the matching action
        // whichever items were left out.
        val items = mutableListOf<Pair<String, () -> Unit>>()
        if (isFriend) {
            items.add("设置备注" to {
                binding.remarkInput.setText(remark ?: "")
                binding.remarkModal.visibility = View.VISIBLE
            })
            // Clear is offered only when a non-blank remark exists.
            if (!remark.isNullOrBlank()) items.add("清除备注" to { lifecycleScope.launch { clearRemark() } })
            items.add("删除好友" to {
                AlertDialog.Builder(this)
                    .setTitle("删除好友")
                    .setMessage("确定删除该好友？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除") { _, _ -> lifecycleScope.launch { deleteFriend() } }
                    .show()
            })
        }
        // Report is added for friends and strangers alike, and it targets the uid.
        items.add("举报" to { openReportDialog(binding.nickname.text.toString()) { c, r -> lifecycleScope.launch { submitReport(friendUid, c, r) } } })
        AlertDialog.Builder(this)
            .setItems(items.map { it.first }.toTypedArray<CharSequence>()) { _, idx -> items[idx].second() }
            .setNegativeButton("取消", null)
            .show()
    }

    private suspend fun sendApply(msg: String) {
        // A thrown request shows a network toast and stops; a non-JSON body gives a null o, which
        // falls through to the failure toast.
        val resp = try {
            ApiClient.post("/api/auth/friend/apply", mapOf("uid" to friendUid, "verify_msg" to msg))
        } catch (e: Exception) {
            ToastUtils.show(this, "网络错误：${e.message}")
            return
        }
        val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        if (o?.get("code")?.asInt == 200) {
            ToastUtils.show(this, "已发送申请")
            // On success the button becomes a disabled "等待验证" label with its click handler
            // removed.
            binding.mainActionBtn.text = "等待验证"
            binding.mainActionBtn.setBackgroundResource(R.drawable.bg_btn_primary_full_disabled)
            binding.mainActionBtn.setOnClickListener(null)
        } else ToastUtils.show(this, o?.get("msg")?.asString ?: "失败")
    }

    private suspend fun saveRemark(v: String) {
        val resp = try {
            ApiClient.post("/api/auth/friend/remark", mapOf("uid" to friendUid, "remark" to v))
        } catch (e: Exception) {
            ToastUtils.show(this, "网络错误：${e.message}")
            return
        }
        val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        if (o?.get("code")?.asInt == 200) {
            // remark changes only after the server accepts it, and render then redraws the name.
            remark = v
            ToastUtils.show(this, "已设置备注")
            render()
        } else ToastUtils.show(this, o?.get("msg")?.asString ?: "失败")
    }
}
