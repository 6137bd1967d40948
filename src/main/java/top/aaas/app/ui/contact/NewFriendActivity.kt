/*
 * Lists friend requests from two endpoints, received and sent, in one RecyclerView and lets the
 * user agree to or refuse received ones. On create, load fetches both lists one after the other on
 * the IO dispatcher, parseRow turns each JSON element into an Apply, and rebuild flattens them
 * into section title rows followed by request rows, or shows the empty view instead. Tapping agree
 * or refuse switches the row to an in-progress status and sends the request; on code 200 the new
 * status is stored on the shared Apply so later rebinds draw it, otherwise the row is redrawn from
 * the unchanged status. Because holders are recycled, results reach the screen only through
 * ifShowing, which checks that the holder still binds the same Apply instance.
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
import top.aaas.app.ui.widget.RotatingBadgeView
import top.aaas.app.util.ToastUtils

/** 新朋友：收到（同意/拒绝）+ 发出（待验证/已同意/已拒绝）双 section RecyclerView。 */
class NewFriendActivity : AppCompatActivity() {

    /**
     * Decides how a row is drawn: only RECV rows can show the agree and refuse buttons, while SENT
     * rows always show a status text.
     */
    private enum class FriendRowKind { RECV, SENT }

    /**
     * status is the only mutable field; the handlers change it in place on the same instance the
     * adapter holds, so a later rebind shows the result without reloading.
     */
    data class Apply(
        val uid: String,
        val nickname: String,
        val avatar: String?,
        val isOfficial: Boolean,
        val isNiceUid: Boolean,
        val verifyMsg: String,
        var status: String,   // pending / agreed / refused
    )

    /**
     * Pairs an Apply with the section it came from, since the same Apply shape is used for both
     * lists.
     */
    private data class FriendRow(val apply: Apply, val kind: FriendRowKind)

    private lateinit var empty: View
    private lateinit var recycler: RecyclerView

    /**
     * Built with the activity, and its callbacks route taps back to handleAgree or handleRefuse
     * together with the holder that was tapped.
     */
    private val adapter = FriendRequestAdapter(
        onAgree = { apply, holder -> handleAgree(apply, holder) },
        onRefuse = { apply, holder -> handleRefuse(apply, holder) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_friend)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.subTitle).text = "新朋友"
        recycler = findViewById(R.id.recyclerView)
        empty = findViewById(R.id.empty)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Runs once, after the adapter is attached; completed actions update rows in place and
        // never trigger a reload.
        load()
    }

    private fun load() {
        // The coroutine is tied to the activity lifecycle, so rebuild runs back on the main thread
        // after the IO work, and not at all if the activity is gone.
        lifecycleScope.launch {
            val (recv, sent) = withContext(Dispatchers.IO) {
                // Both loaders catch their own exceptions and return an empty list, so a failure
                // in one still lets the other's rows show.
                loadReceived() to loadSent()
            }
            rebuild(recv, sent)
        }
    }

    /**
     * Example: two received and one sent request give five rows: title with count 2, two RECV
     * rows, title with count 1, one SENT row.
     */
    private fun rebuild(recv: List<Apply>, sent: List<Apply>) {
        val rows = mutableListOf<Any>()
        if (recv.isNotEmpty()) {
            rows.add(SectionTitle("收到的申请", recv.size))
            for (a in recv) rows.add(FriendRow(a, FriendRowKind.RECV))
        }
        if (sent.isNotEmpty()) {
            rows.add(SectionTitle("发出的申请", sent.size))
            for (a in sent) rows.add(FriendRow(a, FriendRowKind.SENT))
        }
        // With no rows the adapter is not resubmitted; only the empty view is shown.
        if (rows.isEmpty()) {
            empty.visibility = View.VISIBLE
            recycler.visibility = View.GONE
        } else {
            empty.visibility = View.GONE
            recycler.visibility = View.VISIBLE
            adapter.submit(rows)
        }
    }

    // ── API loaders ───────────────────────────────────────────────

    private fun stringField(obj: JsonObject, k: String): String =
        obj.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun intField(obj: JsonObject, k: String): Int =
        obj.get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0

    /**
     * Missing and JSON null both read as false.
     */
    private fun flagField(obj: JsonObject, k: String): Boolean {
        val v = obj.get(k) ?: return false
        if (v.isJsonNull) return false
        // 布尔值直接取，数字按 1 判断
        if (v.isJsonPrimitive && v.asJsonPrimitive.isBoolean) return v.asBoolean
        // A number equal to 1 is true; for 0, asInt gives 0 and asBoolean, which Gson parses from
        // the string form of a non-boolean primitive, gives false for "0".
        return v.asInt == 1 || v.asBoolean
    }

    private fun parseRow(o: JsonObject, defaultStatus: String? = null): Apply {
        val uid = stringField(o, "uid")
        // A blank or missing nickname falls back to a label built from the uid, e.g. uid "42"
        // gives "用户 42", so the nickname is never empty.
        val nick = stringField(o, "nickname").trim().ifBlank { "用户 ${stringField(o, "uid")}" }
        // Avatar stays null when missing; a blank string is kept and is treated like null later in
        // bind.
        val avatar = o.get("avatar")?.takeIf { !it.isJsonNull }?.asString
        val official = flagField(o, "is_official")
        val nice = flagField(o, "is_nice_uid")
        val verify = stringField(o, "verify_msg").trim().ifBlank { "请求加你为好友" }
        // A blank status takes defaultStatus; both loaders pass "pending", so unmarked rows show
        // as pending.
        val status = stringField(o, "status").ifBlank { defaultStatus ?: "pending" }
        return Apply(uid, nick, avatar, official, nice, verify, status)
    }

    private suspend fun loadReceived(): List<Apply> = try {
        val resp = ApiClient.get("/api/auth/friend/received")
        // A body that is not a JSON object becomes null here and yields an empty list without a
        // toast, while a data field that is not an array or holds non-objects throws and reaches
        // the catch below.
        val arr = runCatching { JsonParser.parseString(resp).asJsonObject }
            .getOrNull()?.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray
        arr?.map { parseRow(it.asJsonObject, "pending") } ?: emptyList()
    } catch (e: Exception) {
        // Any exception from the request or from reading the rows is logged, shown, and turns into
        // an empty list.
        Log.e("NewFriendActivity", "loadReceived failed", e); loadFailed(e); emptyList()
    }

    /**
     * Same steps as loadReceived for the sent endpoint.
     */
    private suspend fun loadSent(): List<Apply> = try {
        val resp = ApiClient.get("/api/auth/friend/sent")
        val arr = runCatching { JsonParser.parseString(resp).asJsonObject }
            .getOrNull()?.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray
        arr?.map { parseRow(it.asJsonObject, "pending") } ?: emptyList()
    } catch (e: Exception) {
        Log.e("NewFriendActivity", "loadSent failed", e); loadFailed(e); emptyList()
    }

    /**
     * The loaders run on the IO dispatcher, so the toast is switched to the main thread here.
     */
    private suspend fun loadFailed(e: Exception) = withContext(Dispatchers.Main) {
        ToastUtils.show(this@NewFriendActivity, "加载失败：${e.message}")
    }

    /** The holder while it still shows [apply]; scrolling may have rebound it to another row. */
    private fun FriendRequestAdapter.FriendRowVH.ifShowing(apply: Apply) = takeIf { it.currentApply === apply }

    // ── 操作处理 ───────────────────────────────────────────────────

    private fun handleAgree(apply: Apply, holder: FriendRequestAdapter.FriendRowVH) {
        // Set before the request, which hides both buttons so the row cannot be tapped again while
        // it is in flight.
        holder.showStatus("处理中…")
        lifecycleScope.launch {
            try {
                // Unlike load, this call is made from the lifecycle coroutine without switching to
                // the IO dispatcher.
                val resp = ApiClient.get("/api/auth/friend/agree?uid=${apply.uid}")
                val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // A missing code or an unparseable body gives -1, which counts as failure; a code
                // that is not a number throws into the catch below.
                val code = o?.get("code")?.asInt ?: -1
                if (o != null && code == 200) {
                    holder.ifShowing(apply)?.showStatus("已同意")
                    // Stored before hiding the buttons, so a rebind of this Apply from here on
                    // draws "✓ 已同意" even if the holder was recycled.
                    apply.status = "agreed"
                    holder.ifShowing(apply)?.setButtonsVisible(false)
                } else {
                    // Shows the server's msg when present, otherwise the numeric code, e.g.
                    // "操作失败：-1" for an unparseable body.
                    ToastUtils.show(this@NewFriendActivity, "操作失败：" + (o?.get("msg")?.asString ?: code))
                    // apply.status is still "pending" here, so the buttons come back for a retry.
                    holder.ifShowing(apply)?.restoreStatus(apply)
                }
            } catch (e: Exception) {
                ToastUtils.show(this@NewFriendActivity, "网络错误：" + e.message)
                holder.ifShowing(apply)?.restoreStatus(apply)
            }
        }
    }

    /**
     * Mirrors handleAgree with the refuse endpoint; success stores "refused".
     */
    private fun handleRefuse(apply: Apply, holder: FriendRequestAdapter.FriendRowVH) {
        holder.showStatus("处理中…")
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/friend/refuse?uid=${apply.uid}")
                val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val code = o?.get("code")?.asInt ?: -1
                if (o != null && code == 200) {
                    holder.ifShowing(apply)?.showStatus("已拒绝")
                    // Kept on the Apply so later binds of this row show "已拒绝" instead of buttons.
                    apply.status = "refused"
                    holder.ifShowing(apply)?.setButtonsVisible(false)
                } else {
                    ToastUtils.show(this@NewFriendActivity, "操作失败：" + (o?.get("msg")?.asString ?: code))
                    holder.ifShowing(apply)?.restoreStatus(apply)
                }
            } catch (e: Exception) {
                ToastUtils.show(this@NewFriendActivity, "网络错误：" + e.message)
                holder.ifShowing(apply)?.restoreStatus(apply)
            }
        }
    }

    // ── 本地数据 ───────────────────────────────────────────────────

    private data class SectionTitle(val text: String, val count: Int)

    // ── 适配器 ─────────────────────────────────────────────────────

    private inner class FriendRequestAdapter(
        private val onAgree: (Apply, FriendRequestAdapter.FriendRowVH) -> Unit,
        private val onRefuse: (Apply, FriendRequestAdapter.FriendRowVH) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Holds SectionTitle and FriendRow items in display order, as built by rebuild.
         */
        private val rows = mutableListOf<Any>()

        /**
         * Copies the list into its own storage and redraws every row.
         */
        fun submit(list: List<Any>) { rows.clear(); rows.addAll(list); notifyDataSetChanged() }

        override fun getItemCount() = rows.size

        /**
         * 0 is a section title, 1 a request row; anything else gets -1 and is inflated as a
         * section below.
         */
        override fun getItemViewType(position: Int): Int = when (rows[position]) {
            is SectionTitle -> 0
            is FriendRow -> 1
            else -> -1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inf = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> SectionVH(inf.inflate(R.layout.item_contact_section, parent, false))
                // The activity is passed in as the Glide context for avatar loading.
                1 -> FriendRowVH(inf.inflate(R.layout.item_friend_request, parent, false), this@NewFriendActivity)
                else -> SectionVH(inf.inflate(R.layout.item_contact_section, parent, false))
            }
        }

        /**
         * The casts rely on getItemViewType matching each row type to its holder class.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val r = rows[position]) {
                is SectionTitle -> (holder as SectionVH).bind(r.text, r.count)
                is FriendRow -> (holder as FriendRowVH).bind(r.apply, r.kind, onAgree, onRefuse)
            }
        }

        inner class SectionVH(v: View) : RecyclerView.ViewHolder(v) {
            private val title: TextView = v.findViewById(R.id.sectionTitle)
            private val count: TextView = v.findViewById(R.id.sectionCount)
            /**
             * The count is hidden at zero; rebuild only adds a section when its list is non-empty,
             * so its titles always show a count.
             */
            fun bind(t: String, c: Int) { title.text = t; if (c > 0) { count.visibility = View.VISIBLE; count.text = c.toString() } else count.visibility = View.GONE }
        }

        inner class FriendRowVH(v: View, private val activity: AppCompatActivity) : RecyclerView.ViewHolder(v) {
            private val avatar: CircleImageView = v.findViewById(R.id.avatar)
            private val avatarChar: TextView = v.findViewById(R.id.avatarFirstChar)
            private val name: TextView = v.findViewById(R.id.name)
            private val uid: TextView = v.findViewById(R.id.uid)
            private val msg: TextView = v.findViewById(R.id.msg)
            private val official: RotatingBadgeView = v.findViewById(R.id.officialBadge)
            private val nice: RotatingBadgeView = v.findViewById(R.id.niceBadge)
            private val btnAgree: TextView = v.findViewById(R.id.btnAgree)
            private val btnRefuse: TextView = v.findViewById(R.id.btnRefuse)
            private val status: TextView = v.findViewById(R.id.status)
            /**
             * Compared by identity in ifShowing to tell whether this holder still shows the row an
             * action started from.
             */
            var currentApply: Apply? = null
                private set

            fun bind(
                a: Apply, kind: FriendRowKind,
                onAgree: (Apply, FriendRowVH) -> Unit, onRefuse: (Apply, FriendRowVH) -> Unit,
            ) {
                // Set first so a result from an earlier action on this holder stops matching as
                // soon as it shows another row.
                currentApply = a
                name.text = a.nickname
                uid.text = "ID: ${a.uid}"
                msg.text = a.verifyMsg
                // 头像
                val ch = a.nickname.firstOrNull()?.toString() ?: "?"
                // parseRow never leaves the nickname empty, so "?" only appears for an Apply built
                // elsewhere.
                avatarChar.text = ch
                if (a.avatar.isNullOrBlank()) {
                    avatarChar.visibility = View.VISIBLE
                    // Cancels any pending load for this recycled view so it cannot show the
                    // previous row's image.
                    Glide.with(activity).clear(avatar)
                    avatar.setImageDrawable(null)
                } else {
                    avatarChar.visibility = View.GONE
                    // The avatar is passed through ApiClient.absUrl before loading, with a
                    // placeholder shown until the image arrives.
                    Glide.with(activity).load(ApiClient.absUrl(a.avatar!!)).placeholder(R.drawable.avatar_placeholder).into(avatar)
                }
                // 徽章
                if (a.isOfficial) { official.visibility = View.VISIBLE; official.isOfficial = true } else official.visibility = View.GONE
                // The same badge view type is used for both badges; isOfficial is set true on one
                // and false on the other.
                if (a.isNiceUid) { nice.visibility = View.VISIBLE; nice.isOfficial = false } else nice.visibility = View.GONE
                // 按钮 vs 状态
                val showButtons = kind == FriendRowKind.RECV && a.status == "pending"
                // Example: a received pending row shows buttons, a sent pending row shows "等待验证",
                // a received agreed row shows "✓ 已同意".
                if (showButtons) {
                    btnAgree.visibility = View.VISIBLE
                    btnRefuse.visibility = View.VISIBLE
                    status.visibility = View.GONE
                    val self = this
                    // Listeners are replaced on each bind, so a tap always reports the Apply this
                    // holder currently shows.
                    btnAgree.setOnClickListener { onAgree(a, self) }
                    btnRefuse.setOnClickListener { onRefuse(a, self) }
                } else {
                    btnAgree.visibility = View.GONE
                    btnRefuse.visibility = View.GONE
                    status.visibility = View.VISIBLE
                    status.text = when (a.status) {
                        "agreed" -> "✓ 已同意"
                        "pending" -> if (kind == FriendRowKind.SENT) "等待验证" else "处理中"
                        "refused" -> "已拒绝"
                        else -> a.status
                    }
                }
            }

            /**
             * The status text is shown exactly when the buttons are hidden.
             */
            fun setButtonsVisible(show: Boolean) {
                btnAgree.visibility = if (show) View.VISIBLE else View.GONE
                btnRefuse.visibility = if (show) View.VISIBLE else View.GONE
                status.visibility = if (show) View.GONE else View.VISIBLE
            }

            /**
             * Used both for the in-progress text and for the final agreed or refused text.
             */
            fun showStatus(text: String) {
                btnAgree.visibility = View.GONE
                btnRefuse.visibility = View.GONE
                status.visibility = View.VISIBLE
                status.text = text
            }

            /**
             * Redraws the stored status after a failed action: a request still pending gets its
             * buttons back for a retry, and any status other than agreed or refused is shown as
             * its raw text.
             */
            fun restoreStatus(a: Apply) {
                // A pending status shows the buttons again and leaves the status text hidden.
                if (a.status == "pending") return setButtonsVisible(true)
                btnAgree.visibility = View.GONE
                btnRefuse.visibility = View.GONE
                status.visibility = View.VISIBLE
                status.text = when (a.status) {
                    "agreed" -> "✓ 已同意"
                    "refused" -> "已拒绝"
                    else -> a.status
                }
            }
        }
    }
}
