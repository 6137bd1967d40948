/*
 * Shows the signed-in user's profile screen: it first fills the view from the user JSON cached in
 * SessionStore, then fetches /api/auth/me, writes the result back to the cache and renders again.
 * Both paths go through renderData, which maps JSON fields onto the nickname, uid, badges, balance
 * and avatar. Its extension helpers turn missing or JSON-null fields into defaults. Buttons open
 * the edit, profile and wallet screens. Logout tears down the session, cookies, socket and
 * foreground service before restarting at login.
 */
package top.aaas.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.net.WsForegroundService
import top.aaas.app.ui.login.LoginActivity
import top.aaas.app.ui.shop.WalletActivity
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.UserRotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView

class ProfileFragment : Fragment() {

    companion object { private const val TAG = "Profile" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_me_v2, container, false)

    /**
     * Rendering from cache comes first so the screen has content at once; the network load starts
     * last and may overwrite it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 瞬间回填：优先用 SessionStore 缓存
        renderFromCache(view)

        // 头像点击编辑
        view.findViewById<CircleImageView>(R.id.myAvatar).setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }

        // 快捷入口
        view.findViewById<LinearLayout>(R.id.editBtn).setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
        view.findViewById<LinearLayout>(R.id.myInfoBtn).setOnClickListener {
            // A missing or malformed cached JSON becomes null through runCatching, so the click is
            // treated as not logged in instead of crashing.
            val info = SessionStore.userInfoJson?.let {
                runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull()
            }
            val uid = info?.get("uid")?.takeUnless { it.isJsonNull }?.asString ?: extractFromLive("uid")
            // A null or blank uid sends the user to login with a toast; any non-blank uid opens
            // the profile screen.
            if (uid.isNullOrBlank()) {
                Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), ProfileActivity::class.java))
            }
        }
        view.findViewById<LinearLayout>(R.id.walletBtn).setOnClickListener {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }
        view.findViewById<LinearLayout>(R.id.logoutBtn).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("退出登录").setMessage("确定退出登录？")
                .setPositiveButton("退出") { _, _ ->
                    SessionStore.clear()
                    ApiClient.clearCookies()
                    WsClient.close()
                    // 主动停 WsForegroundService
                    WsForegroundService.stop(requireContext())
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    // NEW_TASK plus CLEAR_TASK empties the back stack, so Back cannot return to
                    // screens of the signed-out user; finish() then closes the host activity too.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    requireActivity().finish()
                }.setNegativeButton("取消", null).show()
        }

        // 然后异步拉最新
        loadProfile(view)
    }

    /** 从 SessionStore.userInfoJson 渲染（即时，无网络）*/
    private fun renderFromCache(view: View) {
        try {
            val cached = SessionStore.userInfoJson?.let {
                runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull()
            } ?: return
            renderData(view, cached)
        } catch (_: Exception) {}
    }

    private fun loadProfile(view: View) {
        // The view lifecycle scope cancels this coroutine when the view is destroyed, so
        // renderData is not reached for a detached view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/api/auth/me resp: $resp")
                val (code, _, data) = ApiClient.parseBase(resp)
                // With no data in the response, the cached user JSON is used instead; on a 200 it
                // is then written back unchanged and rendered again.
                val d = data ?: run {
                    // 退化到 SessionStore 兜底
                    SessionStore.userInfoJson?.let {
                        runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull()
                    }
                }
                // A non-200 code or no usable object leaves the cache-rendered view and the cache
                // itself untouched.
                if (code != 200 || d == null) return@launch
                // 写回 SessionStore
                SessionStore.userInfoJson = d.toString()
                renderData(view, d)
            } catch (e: Exception) {
                Log.e(TAG, "loadProfile failed", e)
            }
        }
    }

    private fun renderData(view: View, d: JsonObject) {
        try {
            // The nickname falls back to the username; if both are blank, the placeholder text is
            // shown.
            val nick = d.stringOfEither("nickname", "nickname").ifBlank {
                d.stringOfEither("username", "username")
            }
            view.findViewById<TextView>(R.id.nicknameText).text = nick.ifBlank { "未登录" }
            val uid = d.stringOfEither("uid", "uid")
            view.findViewById<TextView>(R.id.uidText).text = uid.ifBlank { "未登录" }

            // 官方号
            val officialBadge = view.findViewById<UserRotatingBadgeView>(R.id.officialBadge)
            officialBadge.kind = UserRotatingBadgeView.Kind.OFFICIAL
            // flagOf counts only a value readable as the integer 1, so any other value hides the
            // badge.
            officialBadge.visibility = if (d.flagOf("is_official")) View.VISIBLE else View.GONE
            // VIP 徽章
            val vipLevel = d.intOfEither("vip_level", "vipLevel")
            val isVip = d.flagOf("is_vip")
            val vipBadge = view.findViewById<VipBadgeView>(R.id.vipBadge)
            // The VIP badge needs both the flag and a level of at least 1: is_vip 1 with vip_level
            // 0 stays hidden.
            if (isVip && vipLevel >= 1) {
                vipBadge.setVip(vipLevel, VipBadgeView.VipSize.SM)
                vipBadge.visibility = View.VISIBLE
            } else {
                vipBadge.visibility = View.GONE
            }
            // nice uid
            val niceBadgeSmall = view.findViewById<UserRotatingBadgeView>(R.id.niceBadgeSmall)
            niceBadgeSmall.kind = UserRotatingBadgeView.Kind.NICE
            niceBadgeSmall.visibility = if (d.flagOf("is_nice_uid"))
                View.VISIBLE else View.GONE

            // 余额
            val bal = d.get("balance")?.takeUnless { it.isJsonNull }?.let { raw ->
                try { raw.asString.toDouble() } catch (e: Exception) { raw.asDouble }
            } ?: 0.0
            // The balance accepts a numeric string or a JSON number, and a missing or null value
            // shows as 0; for example "12.5" displays as 12.50.
            view.findViewById<TextView>(R.id.walletBalanceText).text = "%.2f".format(bal)

            // 头像：有地址走 Glide，否则显示字母头像
            val avatarUrl = d.stringOfEither("avatar", "avatarUrl")
            val myAvatar = view.findViewById<CircleImageView>(R.id.myAvatar)
            if (avatarUrl.isNotBlank()) {
                // Any value starting with "http" is used as is; other paths go through
                // ApiClient.absUrl, falling back to the raw value if that returns null.
                val abs = if (avatarUrl.startsWith("http")) avatarUrl else (ApiClient.absUrl(avatarUrl) ?: avatarUrl)
                Glide.with(this).load(abs)
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(myAvatar)
                myAvatar.setFirstChar(null)
            } else {
                // Clearing cancels any earlier Glide request on this view, so a late image cannot
                // replace the placeholder.
                Glide.with(this).clear(myAvatar)
                myAvatar.setImageResource(R.drawable.avatar_placeholder)
                // Takes the first character of the trimmed nickname, with a fixed default when it
                // is blank: " alice" gives "a".
                val firstCh = nick.ifBlank { "我" }.trim().firstOrNull()?.toString() ?: "我"
                myAvatar.setFirstChar(firstCh)
            }
        } catch (e: Exception) {
            Log.e(TAG, "renderData failed", e)
        }
    }

    /**
     * The first key with a non-null value wins and an absent pair gives ""; a non-primitive value
     * throws from asString and is caught in renderData.
     */
    private fun JsonObject.stringOfEither(k1: String, k2: String): String =
        this.get(k1)?.takeUnless { it.isJsonNull }?.asString
            ?: this.get(k2)?.takeUnless { it.isJsonNull }?.asString
            ?: ""

    /**
     * Same lookup order as stringOfEither, defaulting to 0; a non-numeric value throws and is
     * caught by the caller.
     */
    private fun JsonObject.intOfEither(k1: String, k2: String): Int =
        this.get(k1)?.takeUnless { it.isJsonNull }?.asInt
            ?: this.get(k2)?.takeUnless { it.isJsonNull }?.asInt
            ?: 0

    private fun JsonObject.flagOf(k: String): Boolean =
        this.get(k)?.takeUnless { it.isJsonNull }?.let {
            // Only an integer 1 or the string "1" is true; a JSON boolean true fails asInt and
            // counts as false.
            try { it.asInt == 1 } catch (e: Exception) { false }
        } ?: false

    private fun extractFromLive(key: String): String? = null
}
