/*
 * Shows the members of one group and lets the user report any of them. onCreate reads the group id
 * from the intent and fetches the member list in a coroutine. Each JSON entry becomes a Member in
 * the shared members list, and the adapter is then told to redraw. MemberAdapter draws each row
 * with a role badge, an avatar or letter placeholder, and a report link. That link opens a dialog
 * whose category and reason go to submitReport, which posts them and shows a toast with the
 * result.
 */
package top.aaas.app.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

class GroupMembersActivity : AppCompatActivity() {

    /**
     * isOwner is true for an explicit owner flag or for role 2; avatar is an empty string when the
     * server sends neither avatar key.
     */
    data class Member(val uid: String, val nickname: String, val role: Int, val isOwner: Boolean, val avatar: String, val isBanned: Boolean = false)
    /**
     * The adapter is given this same list instance, so filling it here and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private val members = mutableListOf<Member>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_members_v2)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        /**
         * A missing extra gives group id 0, which is still sent in the query.
         */
        val groupId = intent.getLongExtra("groupId", 0L)
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = MemberAdapter(members)

        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/group/members?group_id=$groupId")
                // A body that does not parse as a JSON object becomes null, so the list is left
                // unchanged and no error toast appears.
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // A missing code maps to -1, which counts as failure; both 200 and 0 count as
                // success.
                val code = obj?.get("code")?.asInt ?: -1
                if (obj != null && (code == 200 || code == 0)) {
                    // The list is cleared only after a successful response, so a failed reload
                    // keeps the rows already shown.
                    members.clear()
                    val arr = obj.get("data")?.takeIf { !it.isJsonNull && it.isJsonArray }?.asJsonArray
                    arr?.forEach { el ->
                        val o = el.asJsonObject
                        // The member is the owner if either key holds 1; a value that is not
                        // numeric throws, and the catch below shows it as a load failure.
                        val isOwnerFlag = o.get("is_owner")?.takeIf { !it.isJsonNull }?.asInt == 1 ||
                            o.get("isOwner")?.takeIf { !it.isJsonNull }?.asInt == 1
                        // Both keys are the same, so this reads role alone and defaults to 0 when
                        // it is absent or null.
                        val roleInt = o.intOr("role", "role")
                        val banned = o.intOr("banned", "banned") == 1
                        val uid = o.strOr("uid", "uid")
                        // A blank nickname falls back to username, then to the fixed default, so
                        // every row has non-blank text.
                        val nickname = o.strOr("nickname", "nickname").ifBlank { o.strOr("username", "username").ifBlank { "用户" } }
                        // 兜底：role=2 一律判为 Owner
                        val effectiveIsOwner = isOwnerFlag || roleInt == 2
                        members.add(Member(
                            uid = uid,
                            nickname = nickname,
                            role = roleInt,
                            isOwner = effectiveIsOwner,
                            avatar = o.strOrNull("avatar", "avatarUrl").orEmpty(),
                            isBanned = banned
                        ))
                    }
                    // The list was rebuilt from scratch, so the whole adapter is refreshed at
                    // once.
                    rv.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) { ToastUtils.show(this@GroupMembersActivity, "加载失败：${e.message}") }
        }
    }

    inner class MemberAdapter(val items: List<Member>) : RecyclerView.Adapter<MemberAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val avatar: ImageView = v.findViewById(R.id.avatar)
            val avatarFirstChar: TextView = v.findViewById(R.id.avatarFirstChar)
            val nickname: TextView = v.findViewById(R.id.nickname)
            val role: TextView = v.findViewById(R.id.role)
            val uid: TextView = v.findViewById(R.id.uid)
            val report: TextView = v.findViewById(R.id.memberReport)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false))
        override fun onBindViewHolder(holder: VH, position: Int) {
            val m = items[position]
            holder.nickname.text = m.nickname
            holder.uid.text = "UID ${m.uid}"
            // The owner check comes first, so role 2 shows the owner badge; role 1 or more shows
            // admin, and anything lower hides the badge.
            when {
                m.isOwner -> { holder.role.visibility = View.VISIBLE; holder.role.text = "群主" }
                m.role >= 1 -> { holder.role.visibility = View.VISIBLE; holder.role.text = "管理员" }
                else -> holder.role.visibility = View.GONE
            }
            // Either the banned flag or that exact nickname switches the row to the banned
            // placeholder.
            val showFallback = m.isBanned || m.nickname == "该账号已被封禁"
            if (showFallback) {
                // 先清除 Glide 请求和旧图像，再显示封禁占位
                Glide.with(holder.avatar).clear(holder.avatar)
                holder.avatar.setImageDrawable(null)
                holder.avatar.setBackgroundResource(R.drawable.bg_banned_avatar_v3)
                holder.avatarFirstChar.setBackgroundResource(R.drawable.bg_banned_avatar_v3)
                holder.avatar.visibility = View.GONE
                holder.avatarFirstChar.text = "封"
                holder.avatarFirstChar.visibility = View.VISIBLE
            } else {
                holder.avatar.visibility = View.VISIBLE
                holder.avatarFirstChar.visibility = View.GONE
                if (m.avatar.isNotBlank()) {
                    val url = ApiClient.absUrl(m.avatar)
                    // When absUrl returns null, no load is started for this row.
                    if (url != null) {
                        Glide.with(holder.avatar)
                            .load(url)
                            .placeholder(R.drawable.bg_avatar_gray_gradient)
                            .into(holder.avatar)
                    }
                } else {
                    Glide.with(holder.avatar).clear(holder.avatar)
                    holder.avatar.setImageDrawable(null)
                    holder.avatar.visibility = View.GONE
                    // For example, nickname "  Alice" shows "A".
                    val first = m.nickname.trim().take(1).ifBlank { "?" }
                    holder.avatarFirstChar.text = first
                    holder.avatarFirstChar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                    holder.avatarFirstChar.visibility = View.VISIBLE
                }
            }
            // 举报：自己和已封禁账号不显示
            val canReport = !(m.uid == currentUid() || m.isBanned)
            holder.report.visibility = if (canReport) View.VISIBLE else View.GONE
            // The listener is set again on every bind so it captures the member of this row and
            // not of a recycled one.
            holder.report.setOnClickListener { openReportDialog(m.nickname) { cat, reason -> submitReport(m.uid, cat, reason) } }
        }
        override fun getItemCount(): Int = items.size
    }

    /**
     * The stored user JSON is parsed on each call; a missing session or a parse failure gives an
     * empty uid.
     */
    private fun currentUid(): String = try {
        SessionStore.userInfoJson?.let { runCatching { SessionStore.gson.fromJson(it, UserInfo::class.java) }.getOrNull() }?.uid ?: ""
    } catch (e: Exception) { "" }

    private fun submitReport(reportedUid: String, category: String, reason: String) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/report", mapOf(
                    "reportedUid" to reportedUid,
                    "category" to category,
                    "reason" to reason
                ))
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // Only code 200 counts as success here, unlike the member load, which also accepts
                // 0; a missing code throws and ends in the failure toast.
                if (obj != null && obj.get("code").asInt == 200) {
                    ToastUtils.show(this@GroupMembersActivity, "举报已提交，我们会尽快处理")
                } else {
                    ToastUtils.show(this@GroupMembersActivity, "提交失败")
                }
            } catch (e: Exception) {
                ToastUtils.show(this@GroupMembersActivity, "提交失败: ${e.message ?: "未知错误"}")
            }
        }
    }

    private fun com.google.gson.JsonObject.strOr(k1: String, k2: String): String {
        return strOrNull(k1, k2) ?: ""
    }
    /**
     * The first key wins when it is present and not JSON null; otherwise the second key is tried,
     * and null results if neither has a value.
     */
    private fun com.google.gson.JsonObject.strOrNull(k1: String, k2: String): String? {
        return get(k1)?.takeIf { !it.isJsonNull }?.asString
            ?: get(k2)?.takeIf { !it.isJsonNull }?.asString
    }
    /**
     * Same lookup order as strOrNull, but it returns 0 when neither key has a value.
     */
    private fun com.google.gson.JsonObject.intOr(k1: String, k2: String): Int {
        return get(k1)?.takeIf { !it.isJsonNull }?.asInt
            ?: get(k2)?.takeIf { !it.isJsonNull }?.asInt
            ?: 0
    }
}
