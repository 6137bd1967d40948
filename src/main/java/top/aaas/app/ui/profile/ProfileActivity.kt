/*
 * Shows the signed-in user's profile. onCreate first renders from the JSON cached in SessionStore.
 * loadProfile then fetches /api/auth/me in lifecycleScope and, on code 200, writes the object back
 * to the cache and renders again. renderData is the one place that maps JSON fields onto views, so
 * both paths fill the screen the same way. Request failures are only logged, and the cached render
 * stays in place.
 */
package top.aaas.app.ui.profile

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.LevelIconView
import top.aaas.app.ui.widget.UserRotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView

/**
 * 我的资料：仅展示资料。
 *  - 头像 / VIP 等级徽章 / Lv.N / 等级徽标 / UID / 用户名
 */
class ProfileActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ProfileActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info_v2)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        // 先用 SessionStore 缓存渲染，再异步刷新
        val cached = SessionStore.userInfoJson
            ?.let { runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull() }
        // If the cache is absent or fails to parse, rendering is skipped, so the layout shows its
        // defaults until the network result arrives.
        if (cached != null) renderData(cached)
        loadProfile()
    }

    private fun loadProfile() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/api/auth/me resp: $resp")
                val (code, _, data) = ApiClient.parseBase(resp)
                // When the response has no data, the cached object is used instead, so a 200 with
                // empty data re-renders the cache and stores it back unchanged.
                val d = data ?: SessionStore.userInfoJson
                    ?.let { runCatching { SessionStore.gson.fromJson(it, JsonObject::class.java) }.getOrNull() }
                // Any other code leaves the screen as it is.
                if (code == 200 && d != null) {
                    SessionStore.userInfoJson = d.toString()
                    renderData(d)
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadProfile failed", e)
            }
        }
    }

    private fun renderData(d: JsonObject) {
        fun str(k: String) = d.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun int(k: String) = d.get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
        // Only a numeric 1 counts as true; a value that cannot be read as an int gives false
        // instead of throwing.
        fun flag(k: String) = try {
            d.get(k)?.takeIf { !it.isJsonNull }?.asInt == 1
        } catch (e: Exception) {
            false
        }

        // Falls back from nickname to username to "未登录"; the avatar initial below reuses this
        // result.
        val nickname = str("nickname").ifBlank { str("username") }.ifBlank { "未登录" }
        findViewById<TextView>(R.id.nickname).text = nickname
        val uid = str("uid").ifBlank { "-" }
        findViewById<TextView>(R.id.uidText).text = uid
        // Falls back to the uid, which is itself "-" when missing.
        findViewById<TextView>(R.id.usernameText).text = str("username").ifBlank { uid }

        findViewById<UserRotatingBadgeView>(R.id.officialBadge).apply {
            kind = UserRotatingBadgeView.Kind.OFFICIAL
            visibility = if (flag("is_official")) android.view.View.VISIBLE else android.view.View.GONE
        }
        findViewById<UserRotatingBadgeView>(R.id.niceBadge).apply {
            kind = UserRotatingBadgeView.Kind.NICE
            visibility = if (flag("is_nice_uid")) android.view.View.VISIBLE else android.view.View.GONE
        }

        // Lv.N（N 从 1 起算）+ 等级计数徽标
        val stage = str("level_stage").ifBlank { "star" }
        val level = int("level")
        // The server level counts from zero: level 0 shows "Lv.1" and level 4 shows "Lv.5"; stage
        // "max" shows "满级" instead, and a missing stage counts as "star".
        val isMax = stage == "max"
        findViewById<TextView>(R.id.levelText).text =
            if (isMax) "满级" else "Lv.${level + 1}"
        findViewById<LevelIconView>(R.id.levelIconWrap).setLevel(
            stage,
            int("level_bird_count"),
            int("level_sun_count"),
            int("level_moon_count"),
            int("level_star_count"),
            20
        )

        // VIP：等级徽标 / "未开通"
        val vipLevel = int("vip_level")
        val isVip = flag("is_vip")
        val vipText = findViewById<TextView>(R.id.vipText)
        val vipBadge = findViewById<VipBadgeView>(R.id.vipBadge)
        // The badge needs both is_vip equal to 1 and vip_level of at least 1, so is_vip with level
        // 0 still shows "未开通". Each branch sets both visibilities because renderData can run twice
        // on the same views.
        if (isVip && vipLevel >= 1) {
            vipText.visibility  = android.view.View.GONE
            vipBadge.visibility = android.view.View.VISIBLE
            vipBadge.setVip(vipLevel, VipBadgeView.VipSize.SM)
        } else {
            vipText.visibility  = android.view.View.VISIBLE
            vipBadge.visibility = android.view.View.GONE
            vipText.text = "未开通"
        }

        val avatar = str("avatar")
        val myAvatar = findViewById<CircleImageView>(R.id.myAvatar)
        if (avatar.isNotBlank()) {
            // A path that doesn't start with "http" is resolved by ApiClient.absUrl; if that
            // returns null, the raw path goes to Glide.
            val url = if (avatar.startsWith("http")) avatar
                      else ApiClient.absUrl(avatar) ?: avatar
            Glide.with(this).load(url).placeholder(R.drawable.avatar_placeholder).into(myAvatar)
            myAvatar.setFirstChar(null)
        } else {
            // Clearing cancels a Glide load left from an earlier render, so it cannot overwrite
            // the placeholder.
            Glide.with(this).clear(myAvatar)
            myAvatar.setImageResource(R.drawable.avatar_placeholder)
            // The first character of the trimmed nickname, so "未登录" gives "未".
            val first = nickname.trim().firstOrNull()?.toString() ?: "我"
            myAvatar.setFirstChar(first)
        }
    }
}
