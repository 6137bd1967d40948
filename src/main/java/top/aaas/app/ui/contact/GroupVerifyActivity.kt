/*
 * Loads the pending join requests for every group where the user is owner or has role 1 or 2,
 * shows them as a list, and posts an approve or refuse decision for each. onCreate wires the views
 * and calls load, which runs fetchAll on the IO dispatcher and hands the flattened result to the
 * adapter. fetchAll reads the group list first, then queries the requests of each qualifying
 * group, tagging every request with its group's id and name. Row buttons call handle, which writes
 * progress and outcome into statuses keyed by applyId, so a recycled row rebinding later shows the
 * same state. handle updates a holder only while its shown field still equals the request it
 * started with.
 */
package top.aaas.app.ui.contact

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.util.ToastUtils

/**
 * 群验证（群申请审批）页面 — 列出"我作为群主/管理员"的待审核入群申请。
 *
 * 流程：
 *   1. 拉 /api/auth/group/my 得到所有群聊，过滤 is_owner=1 或 role∈{1,2}
 *   2. 对每个群拉 /api/auth/group/apply/list?group_id=…
 *   3. UI：申请人头像 + 验证消息 + 同意 / 拒绝 按钮，处理后显示状态文字
 */
class GroupVerifyActivity : AppCompatActivity() {

    /**
     * One pending request. applyId is the key of statuses and the id sent back to the handle
     * endpoint.
     */
    data class Apply(
        val applyId: Long,
        val groupId: Long,
        val applyUid: String,
        val nickname: String,
        val avatar: String?,
        val verifyMsg: String,
        val groupName: String
    )

    private lateinit var recycler: RecyclerView
    private lateinit var empty: View
    /**
     * Created with the activity, so the list survives only as long as this instance.
     */
    private val adapter = Adapter()
    /** Status text of each application being or already handled; bind shows it on whichever row holds it. */
    private val statuses = mutableMapOf<Long, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide btnBack, subTitle, recyclerView and empty, looked up below.
        setContentView(R.layout.activity_new_friend)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.subTitle).text = "群验证"
        recycler = findViewById(R.id.recyclerView)
        empty = findViewById(R.id.empty)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Requests are fetched once per activity instance; handled rows are not removed from the
        // list.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // Any failure in fetchAll yields an empty list, so a network or parse error shows the
            // empty view rather than an error.
            val list = withContext(Dispatchers.IO) { fetchAll() }
            if (list.isEmpty()) {
                empty.visibility = View.VISIBLE
                recycler.visibility = View.GONE
            } else {
                empty.visibility = View.GONE
                recycler.visibility = View.VISIBLE
                adapter.submit(list)
            }
        }
    }

    /** 取所有"我能审批"的群的待处理申请，聚合。 */
    private suspend fun fetchAll(): List<Apply> {
        // Holds only the fields needed to filter groups and label requests.
        data class G(val id: Long, val name: String, val role: Int, val isOwner: Boolean)

        // 1. 我所在的群
        val groupResp = runCatching { ApiClient.get("/api/auth/group/my") }
            .getOrNull() ?: return emptyList()
        // An unparsable body, a missing data field or a JSON null data all end the fetch with an
        // empty list.
        val groups = runCatching {
            JsonParser.parseString(groupResp).asJsonObject
        }.getOrNull()?.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray ?: return emptyList()

        // 只保留我是群主或 role 为 1/2 的群；解析失败的条目跳过
        val allGroups = groups.mapNotNull { el ->
            runCatching {
                val o = el.asJsonObject
                // Accepts either id or group_id; an entry with neither returns null from
                // runCatching and is dropped by mapNotNull.
                val gid = o.get("id")?.takeIf { !it.isJsonNull }?.asLong
                    ?: o.get("group_id")?.takeIf { !it.isJsonNull }?.asLong ?: return@runCatching null
                // Missing role counts as 0 and missing is_owner as not owner, so such groups are
                // filtered out.
                val role = o.get("role")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                val isOwner = (o.get("is_owner")?.takeIf { !it.isJsonNull }?.asInt ?: 0) == 1
                val name = o.get("name")?.takeIf { !it.isJsonNull }?.asString
                    ?: o.get("group_name")?.takeIf { !it.isJsonNull }?.asString ?: ""
                // A blank name becomes a label with the id, e.g. id 42 gives "群 42".
                G(id = gid, name = name.trim().ifBlank { "群 $gid" }, role = role, isOwner = isOwner)
            }.getOrNull()
        }.filter { it.isOwner || it.role == 1 || it.role == 2 }

        // 2. 聚合每个群的 apply/list
        val out = ArrayList<Apply>()
        // Groups are queried one after another, so total time grows with the number of manageable
        // groups.
        for (g in allGroups) {
            // A failure inside one group is logged and skipped. Requests already added from that
            // group stay in the result.
            try {
                val resp = ApiClient.get("/api/auth/group/apply/list?group_id=${g.id}")
                val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // Covers an unparsable body too: a null object compares unequal to 0 and the group
                // is skipped.
                if (o?.get("code")?.asInt != 0) continue
                val list = o["data"]?.takeIf { !it.isJsonNull }?.asJsonArray ?: continue
                for (el in list) {
                    val a = el.asJsonObject
                    out.add(Apply(
                        applyId   = longOf(a, "id"),
                        groupId   = g.id,
                        applyUid  = stringOf(a, "apply_uid"),
                        nickname  = stringOf(a, "nickname").trim().ifBlank { "用户 ${stringOf(a, "apply_uid")}" },
                        avatar    = a.get("avatar")?.takeIf { !it.isJsonNull }?.asString,
                        verifyMsg = stringOf(a, "verify_msg").trim().ifBlank { "请求加入群聊" },
                        groupName = g.name
                    ))
                }
            } catch (e: Exception) {
                Log.e("GroupVerifyActivity", "fetch group ${g.id} failed", e)
            }
        }
        return out
    }

    /**
     * Returns "" when the key is absent or JSON null.
     */
    private fun stringOf(a: JsonObject, k: String) = a[k]?.takeIf { !it.isJsonNull }?.asString ?: ""
    /**
     * Returns 0L when the key is absent or JSON null.
     */
    private fun longOf(a: JsonObject, k: String) = a[k]?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    /** 同意/拒绝一条申请。 */
    private fun handle(apply: Apply, action: Int, holder: Adapter.RowVH) {
        // The buttons are hidden while the request runs, so a row cannot be handled twice at once.
        // The holder may be rebound to another application meanwhile: it is only touched while it
        // still shows this one.
        statuses[apply.applyId] = "处理中…"
        // Hides both buttons at once, before the request starts, so a second tap cannot reach this
        // row.
        holder.showStatus("处理中…")
        // The coroutine is tied to the activity lifecycle, so leaving the screen cancels a pending
        // decision without a toast.
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/group/apply/handle", mapOf(
                    "apply_id" to apply.applyId,
                    "group_id" to apply.groupId,
                    "action"   to action
                ))
                val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // A body that cannot be parsed, or one with no code field, becomes -1 and takes
                // the failure branch.
                val code = o?.get("code")?.asInt ?: -1
                if (code == 0) {
                    // Action 1 is approve and any other value, here 2, is refuse.
                    statuses[apply.applyId] = if (action == 1) "✓ 已同意" else "已拒绝"
                    // The status is stored first, so a row rebound later picks it up in bind even
                    // when this holder now shows another request.
                    holder.takeIf { it.shown == apply }?.showStatus(statuses.getValue(apply.applyId))
                    holder.takeIf { it.shown == apply }?.setButtonsVisible(false)
                } else {
                    val msg = o?.get("msg")?.asString
                    ToastUtils.show(this@GroupVerifyActivity, "失败：${msg ?: code}")
                    // Dropping the entry lets a later bind show the buttons again, so the user can
                    // retry.
                    statuses.remove(apply.applyId)
                    holder.takeIf { it.shown == apply }?.restore(apply)
                }
            } catch (e: Exception) {
                // Thrown errors follow the same recovery as a non-zero code: toast, clear status,
                // restore buttons.
                ToastUtils.show(this@GroupVerifyActivity, "网络错误：${e.message}")
                statuses.remove(apply.applyId)
                holder.takeIf { it.shown == apply }?.restore(apply)
            }
        }
    }

    /**
     * Inner class so rows can reach statuses and handle on the activity.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = mutableListOf<Apply>()
        override fun getItemCount(): Int = rows.size
        /**
         * Every row uses the same layout.
         */
        override fun getItemViewType(position: Int): Int = 0
        /**
         * Replaces the whole list and redraws all rows.
         */
        fun submit(list: List<Apply>) { rows.clear(); rows.addAll(list); notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_group_request, parent, false)
            return RowVH(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RowVH).bind(rows[position])
        }

        /**
         * shown records the request currently bound, which handle compares before touching the
         * views.
         */
        inner class RowVH(v: View) : RecyclerView.ViewHolder(v) {
            private val avatar: CircleImageView = v.findViewById(R.id.avatar)
            private val avatarChar: TextView = v.findViewById(R.id.avatarFirstChar)
            private val name: TextView = v.findViewById(R.id.name)
            private val msg: TextView = v.findViewById(R.id.msg)
            private val btnAgree: TextView = v.findViewById(R.id.btnAgree)
            private val btnRefuse: TextView = v.findViewById(R.id.btnRefuse)
            private val status: TextView = v.findViewById(R.id.status)
            var shown: Apply? = null

            /**
             * Every view is reset on each bind because holders are reused across requests.
             */
            fun bind(a: Apply) {
                shown = a
                name.text = "${a.nickname}  申请加入【${a.groupName}】"
                msg.text = a.verifyMsg
                avatarChar.text = a.nickname.firstOrNull()?.toString() ?: "?"
                if (a.avatar.isNullOrBlank()) {
                    avatarChar.visibility = View.VISIBLE
                    // Clearing the Glide request keeps a load started for an earlier request from
                    // landing in this recycled view.
                    Glide.with(this@GroupVerifyActivity).clear(avatar)
                    avatar.setImageDrawable(null)
                } else {
                    avatarChar.visibility = View.GONE
                    Glide.with(this@GroupVerifyActivity)
                        .load(ApiClient.absUrl(a.avatar))
                        .placeholder(R.drawable.avatar_placeholder)
                        .into(avatar)
                }
                // 初始状态显示按钮
                btnAgree.visibility = View.VISIBLE
                btnRefuse.visibility = View.VISIBLE
                status.visibility = View.GONE
                // A stored status overrides the default button state set just above.
                statuses[a.applyId]?.let { showStatus(it) }

                // Listeners are rebound on each bind, so they always carry the request now shown
                // and this holder.
                btnAgree.setOnClickListener { this@GroupVerifyActivity.handle(a, 1, this) }
                btnRefuse.setOnClickListener { this@GroupVerifyActivity.handle(a, 2, this) }
            }

            /**
             * Buttons and status text are exclusive: showing one hides the other.
             */
            fun setButtonsVisible(visible: Boolean) {
                btnAgree.visibility = if (visible) View.VISIBLE else View.GONE
                btnRefuse.visibility = if (visible) View.VISIBLE else View.GONE
                status.visibility = if (visible) View.GONE else View.VISIBLE
            }

            /**
             * Used both for the in-progress text and the final result.
             */
            fun showStatus(s: String) {
                btnAgree.visibility = View.GONE
                btnRefuse.visibility = View.GONE
                status.visibility = View.VISIBLE
                status.text = s
            }

            /**
             * Returns the row to its initial state with both buttons showing and no status text.
             */
            fun restore(a: Apply) {
                btnAgree.visibility = View.VISIBLE
                btnRefuse.visibility = View.VISIBLE
                status.visibility = View.GONE
            }
        }
    }
}
