/*
 * Search screen that looks up users and groups with one server request and shows them in two
 * separate lists. Each edit to the query field restarts a debounce on a main-looper Handler, and
 * the keyboard search action skips that delay. doSearch cancels any earlier coroutine, shows the
 * loading state, then fetches and parses on the IO dispatcher and renders back on the main thread.
 * pendingSearch and searchJob are the shared state: each new search replaces them, and onDestroy
 * clears them. Tapping a row opens the user or group detail screen with a few identifying extras.
 */
package top.aaas.app.ui.contact

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import java.net.URLEncoder
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import top.aaas.app.R
import top.aaas.app.model.Contact
import top.aaas.app.model.Group
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.group.GroupInfoActivity
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.RotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView

/**
 * 添加朋友 / 加群 合并搜索页。
 *
 * 调用一次 GET /api/auth/search/all?q= 同时拿好友 + 群；本地分两栏渲染：
 *   - 用户：头像 / 昵称 / uid / VIP / 官方认证 / 靓号 → 跳 FriendInfoActivity
 *   - 群聊：头像 / 名称 / 群号 / 人数 → 跳 GroupInfoActivity
 */
class AddFriendActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "AddFriend"
        /**
         * Debounce delay in milliseconds. Every keystroke removes the previous runnable, so a
         * request fires only after 300 ms with no further edits.
         */
        private const val DEBOUNCE_MS = 300L
    }

    private lateinit var etQuery: EditText
    private lateinit var btnClear: TextView
    private lateinit var hintEmpty: LinearLayout
    private lateinit var sectionResult: ScrollView
    private lateinit var sectionUser: LinearLayout
    private lateinit var sectionGroup: LinearLayout
    private lateinit var userList: RecyclerView
    private lateinit var groupList: RecyclerView
    private lateinit var userEmpty: TextView
    private lateinit var groupEmpty: TextView
    private lateinit var loading: ProgressBar

    private val userAdapter = UserAdapter()
    private val groupAdapter = GroupAdapter()

    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread and can update views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last posted runnable only so it can be removed. It is not reset after it runs, and
     * removing a runnable that has already run does nothing.
     */
    private var pendingSearch: Runnable? = null
    /**
     * The search coroutine currently in flight. It is cancelled before a new one starts, so a slow
     * older response cannot overwrite newer results.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_friend)

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.subTitle).text = "添加"

        etQuery = findViewById(R.id.etQuery)
        btnClear = findViewById(R.id.btnClear)
        hintEmpty = findViewById(R.id.hintEmpty)
        sectionResult = findViewById(R.id.sectionResult)
        sectionUser = findViewById(R.id.sectionUser)
        sectionGroup = findViewById(R.id.sectionGroup)
        userList = findViewById(R.id.userList)
        groupList = findViewById(R.id.groupList)
        userEmpty = findViewById(R.id.userEmpty)
        groupEmpty = findViewById(R.id.groupEmpty)
        loading = findViewById(R.id.loading)

        userList.layoutManager = LinearLayoutManager(this)
        userList.adapter = userAdapter
        groupList.layoutManager = LinearLayoutManager(this)
        groupList.adapter = groupAdapter

        // The screen starts in its idle state: hint shown, result area and spinner hidden.
        hintEmpty.visibility = View.VISIBLE
        sectionResult.visibility = View.GONE
        loading.visibility = View.GONE

        etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed first, so a whitespace-only query counts as empty. That
                // hides the clear button and resets the screen to the hint.
                val t = s?.toString()?.trim() ?: ""
                btnClear.visibility = if (t.isEmpty()) View.GONE else View.VISIBLE
                scheduleSearch(t)
            }
        })
        // The IME search action searches at once. Returning true consumes it, and any other action
        // is left to the default handling.
        etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                triggerNow()
                true
            } else false
        }
        btnClear.setOnClickListener {
            // Clearing the text fires afterTextChanged, which sends the empty query through
            // scheduleSearch and resets the screen to the hint.
            etQuery.setText("")
            etQuery.requestFocus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued debounce and cancels the running search, so no callback touches views
        // after the activity is destroyed.
        pendingSearch?.let { handler.removeCallbacks(it) }
        searchJob?.cancel()
    }

    private fun scheduleSearch(q: String) {
        pendingSearch?.let { handler.removeCallbacks(it) }
        if (q.isEmpty()) {
            // Cancels an in-flight request so a late response cannot bring results back after the
            // field has been emptied.
            searchJob?.cancel()
            hintEmpty.visibility = View.VISIBLE
            sectionResult.visibility = View.GONE
            loading.visibility = View.GONE
            return
        }
        // The runnable captures q as it was when posted, not the field's later content.
        val r = Runnable { doSearch(q) }
        handler.postDelayed(r, DEBOUNCE_MS)
        pendingSearch = r
    }

    private fun triggerNow() {
        pendingSearch?.let { handler.removeCallbacks(it) }
        // Reads the field directly because the search action can arrive before the debounce fires.
        doSearch(etQuery.text.toString().trim())
    }

    private fun doSearch(q: String) {
        // Guards against an empty field when the search action is pressed with nothing typed.
        if (q.isEmpty()) return
        searchJob?.cancel()
        hintEmpty.visibility = View.GONE
        sectionResult.visibility = View.VISIBLE
        loading.visibility = View.VISIBLE
        // Lists and empty labels are hidden while loading so the previous results don't show under
        // the spinner. The adapters still hold the old items until renderResult submits new ones.
        userList.visibility = View.GONE
        groupList.visibility = View.GONE
        userEmpty.visibility = View.GONE
        groupEmpty.visibility = View.GONE
        searchJob = lifecycleScope.launch {
            try {
                // The request and parsing run on IO. lifecycleScope resumes on the main
                // dispatcher, so the following view updates are on the UI thread.
                val res = withContext(Dispatchers.IO) { fetchAll(q) }
                loading.visibility = View.GONE
                renderResult(res, q)
            } catch (e: CancellationException) {
                // 取消时不展示错误，继续向上抛出
                throw e
            } catch (e: Exception) {
                // Any other failure, including exceptions from ApiClient.get or from malformed
                // JSON fields, is logged. Both sections then show their empty labels, and both
                // adapters are emptied so stale rows can't reappear later.
                Log.e(TAG, "search all failed", e)
                loading.visibility = View.GONE
                userAdapter.submit(emptyList())
                groupAdapter.submit(emptyList())
                userList.visibility = View.GONE
                groupList.visibility = View.GONE
                userEmpty.visibility = View.VISIBLE
                groupEmpty.visibility = View.VISIBLE
                hintEmpty.visibility = View.GONE
                sectionResult.visibility = View.VISIBLE
            }
        }
    }

    /** 一次 GET /api/auth/search/all?q= 同时拿到好友 + 群结果。 */
    private suspend fun fetchAll(q: String): Pair<List<Contact>, List<Group>> {
        // Percent-encodes the query for the URL. For example, "a b&c" becomes "a+b%26c", so spaces
        // and ampersands cannot break the query string.
        val encoded = URLEncoder.encode(q, "UTF-8")
        val resp = ApiClient.get("/api/auth/search/all?q=$encoded")
        // Only the first 600 characters of the body are logged.
        Log.i(TAG, "search q=$q resp (${resp.length} chars): ${resp.take(600)}")
        // A body that isn't a JSON object yields two empty lists instead of an exception. The
        // screen then shows "no results" rather than taking the failure path.
        val root = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            ?: return Pair(emptyList(), emptyList())
        // A missing code becomes -1 and is rejected. Both 200 and 0 are accepted as success. A
        // non-numeric code would throw and reach doSearch's catch.
        val code = root.get("code")?.asInt ?: -1
        if (code != 200 && code != 0) return Pair(emptyList(), emptyList())
        val dEl = root.get("data") ?: return Pair(emptyList(), emptyList())
        if (dEl.isJsonNull) return Pair(emptyList(), emptyList())

        // data 可能是 { user: [...], group: [...] }，也可能是数组（只取第一项作为用户结果）
        val userArr: JsonArray?
        val groupArr: JsonArray?
        if (dEl.isJsonObject) {
            // A missing key or a JSON null gives null, meaning no entries. A present value that
            // isn't an array would throw from asJsonArray.
            userArr = dEl.asJsonObject.get("user")?.takeIf { !it.isJsonNull }?.asJsonArray
            groupArr = dEl.asJsonObject.get("group")?.takeIf { !it.isJsonNull }?.asJsonArray
        } else if (dEl.isJsonArray && dEl.asJsonArray.size() >= 1) {
            val arr = dEl.asJsonArray
            // When data is an array, only element 0 is used, and only if it is itself an array. No
            // groups are produced in this shape.
            userArr = arr[0].takeIf { !it.isJsonNull && it.isJsonArray }?.asJsonArray
            groupArr = null
        } else {
            userArr = null
            groupArr = null
        }

        val users = mutableListOf<Contact>()
        userArr?.forEach { el ->
            val o = el.asJsonObject
            // Entries with no uid, or a blank one, are skipped entirely.
            val uid = o.get("uid")?.takeIf { !it.isJsonNull }?.asString ?: ""
            if (uid.isBlank()) return@forEach
            val un = o.get("username")?.takeIf { !it.isJsonNull }?.asString
            // Fallback chain example: with nickname absent and username "bob", the result is
            // "bob". With both absent and uid "123", it is "用户 123". An empty nickname string is
            // not null, so it stays empty and does not fall back.
            val nickname = o.get("nickname")?.takeIf { !it.isJsonNull }?.asString?.trim()
                ?: un?.trim()
                ?: "用户 $uid"
            // Each flag is true only when its field equals 1. Any other number, or an absent
            // field, gives false.
            users.add(
                Contact(
                    uid = uid,
                    nickname = nickname,
                    username = un ?: "",
                    avatar = o.get("avatar")?.takeIf { !it.isJsonNull }?.asString,
                    signature = o.get("signature")?.takeIf { !it.isJsonNull }?.asString ?: "",
                    isVip = o.get("is_vip")?.takeIf { !it.isJsonNull }?.asInt == 1,
                    vipLevel = o.get("vip_level")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                    isOfficial = o.get("is_official")?.takeIf { !it.isJsonNull }?.asInt == 1,
                    isNiceUid = o.get("is_nice_uid")?.takeIf { !it.isJsonNull }?.asInt == 1,
                    level = o.get("level")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                    banned = o.get("banned")?.takeIf { !it.isJsonNull }?.asInt == 1,
                    banReason = o.get("ban_reason")?.takeIf { !it.isJsonNull }?.asString ?: "",
                )
            )
        }

        val groups = mutableListOf<Group>()
        groupArr?.forEach { el ->
            val o = el.asJsonObject
            // The id is taken from "id", then "group_id". An entry with neither is skipped.
            val id = o.get("id")?.takeIf { !it.isJsonNull }?.asLong
                ?: o.get("group_id")?.takeIf { !it.isJsonNull }?.asLong
                ?: return@forEach
            // The name prefers group_name, then name, and falls back to the literal "群聊".
            val name = o.get("group_name")?.takeIf { !it.isJsonNull }?.asString?.trim()
                ?: o.get("name")?.takeIf { !it.isJsonNull }?.asString?.trim()
                ?: "群聊"
            val avatar = o.get("group_avatar")?.takeIf { !it.isJsonNull }?.asString
                ?: o.get("avatar")?.takeIf { !it.isJsonNull }?.asString
            // The member count prefers member_count, then count, and falls back to 0.
            val members = o.get("member_count")?.takeIf { !it.isJsonNull }?.asInt
                ?: o.get("count")?.takeIf { !it.isJsonNull }?.asInt
                ?: 0
            val desc = o.get("description")?.takeIf { !it.isJsonNull }?.asString ?: ""
            groups.add(
                Group(id = id, name = name, avatar = avatar, memberCount = members, description = desc)
            )
        }
        return Pair(users, groups)
    }

    private fun renderResult(p: Pair<List<Contact>, List<Group>>, q: String) {
        // 用户结果里，uid 与输入完全一致的置顶显示。
        val users = p.first.sortedByDescending { it.uid == q }
        val groups = p.second

        if (users.isEmpty()) {
            userList.visibility = View.GONE
            userEmpty.visibility = View.VISIBLE
        } else {
            userList.visibility = View.VISIBLE
            userEmpty.visibility = View.GONE
            // submit runs only in the non-empty branch. On an empty result the adapter keeps its
            // old items, but the list stays hidden.
            userAdapter.submit(users)
        }
        if (groups.isEmpty()) {
            groupList.visibility = View.GONE
            groupEmpty.visibility = View.VISIBLE
        } else {
            groupList.visibility = View.VISIBLE
            groupEmpty.visibility = View.GONE
            groupAdapter.submit(groups)
        }
    }

    private fun openUser(c: Contact) {
        // Only uid, nickname and avatar are passed, and avatar may be null.
        val intent = Intent(this, FriendInfoActivity::class.java).apply {
            putExtra("uid", c.uid)
            putExtra("nickname", c.nickname)
            putExtra("avatar", c.avatar)
        }
        startActivity(intent)
    }

    private fun openGroup(g: Group) {
        val intent = Intent(this, GroupInfoActivity::class.java).apply {
            // The group id is sent as a Long extra under "group_id".
            putExtra("group_id", g.id)
            putExtra("group_name", g.name)
        }
        startActivity(intent)
    }

    // ---- 用户结果适配器（每行：头像 / 昵称 / uid / 徽章；点击跳 FriendInfo） ----
    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.VH>() {
        private var items: List<Contact> = emptyList()
        /**
         * Replaces the whole list and rebinds every row, with no diffing.
         */
        fun submit(list: List<Contact>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(p: ViewGroup, t: Int): VH =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_search_user, p, false))
        override fun onBindViewHolder(h: VH, i: Int) {
            val item = items[i]
            // For a banned account the name is replaced, drawn in red, every badge is hidden and
            // the avatar shows its banned state instead of an image.
            h.nickname.text = if (item.banned) "该账号已被封禁" else item.nickname
            h.id.text = "ID:${item.uid}"
            // The color is set in both branches because holders are recycled and would otherwise
            // keep a previous row's color.
            if (item.banned) h.nickname.setTextColor(0xFFD93026.toInt())
            else h.nickname.setTextColor(0xFF1D1D1F.toInt())
            if (item.isVip && item.vipLevel > 0 && !item.banned) {
                h.vip.visibility = View.VISIBLE
                h.vip.setVip(item.vipLevel, VipBadgeView.VipSize.SM)
            } else h.vip.visibility = View.GONE
            h.official.visibility = if (item.isOfficial && !item.banned) View.VISIBLE else View.GONE
            h.niceTag.isOfficial = false
            h.niceTag.visibility = if (item.isNiceUid && !item.banned) View.VISIBLE else View.GONE
            // A banned user never loads an image. Otherwise absUrl returning null means there is
            // nothing to load, and the placeholder path is used.
            val url = if (item.banned) null else ApiClient.absUrl(item.avatar)
            if (url != null) {
                // Resets the letter and banned state left by a previous bind of this recycled
                // holder before Glide loads the image.
                h.avatar.setFirstChar(null)
                h.avatar.setBanned(false)
                Glide.with(h.avatar).load(url).placeholder(R.drawable.avatar_placeholder).into(h.avatar)
            } else {
                // Cancels any Glide load still pending for this recycled view, so an earlier row's
                // image cannot land on this row later.
                Glide.with(h.avatar).clear(h.avatar)
                h.avatar.setImageDrawable(null)
                if (item.banned) {
                    h.avatar.setBanned(true)
                } else {
                    h.avatar.setBanned(false)
                    // The first character of the display name is shown, or "U" when that name is
                    // empty.
                    h.avatar.setFirstChar(item.displayName.firstOrNull()?.toString() ?: "U")
                }
            }
            h.root.setOnClickListener { openUser(item) }
        }
        override fun getItemCount(): Int = items.size
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val root: View = v
            val avatar: CircleImageView = v.findViewById(R.id.userAvatar)
            val nickname: TextView = v.findViewById(R.id.userNickname)
            val id: TextView = v.findViewById(R.id.userId)
            val vip: VipBadgeView = v.findViewById(R.id.userVip)
            val official: RotatingBadgeView = v.findViewById(R.id.userOfficial)
            val niceTag: RotatingBadgeView = v.findViewById(R.id.userNiceTag)
            /**
             * The border is set once per holder, not on every bind.
             */
            init { avatar.setBorderWidthDp(0f) }
        }
    }

    // ---- 群结果适配器（每行：头像 / 名称 / 群号 / 人数；点击跳 GroupInfo） ----
    inner class GroupAdapter : RecyclerView.Adapter<GroupAdapter.VH>() {
        private var items: List<Group> = emptyList()
        fun submit(list: List<Group>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(p: ViewGroup, t: Int): VH =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_search_group, p, false))
        override fun onBindViewHolder(h: VH, i: Int) {
            val g = items[i]
            h.name.text = g.name
            // Example: id 123 and memberCount 45 render as "群号：123  ·  45人".
            h.info.text = "群号：${g.id}  ·  ${g.memberCount}人"
            val url = ApiClient.absUrl(g.avatar)
            if (url != null) {
                h.avatar.setFirstChar(null)
                Glide.with(h.avatar).load(url).placeholder(R.drawable.avatar_placeholder).into(h.avatar)
            } else {
                Glide.with(h.avatar).clear(h.avatar)
                h.avatar.setImageDrawable(null)
                // Without an avatar URL, the first character of the group's display name is shown,
                // or "群" when it is empty.
                h.avatar.setFirstChar(g.displayName.firstOrNull()?.toString() ?: "群")
            }
            h.root.setOnClickListener { openGroup(g) }
        }
        override fun getItemCount(): Int = items.size
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val root: View = v
            val avatar: CircleImageView = v.findViewById(R.id.groupAvatar)
            val name: TextView = v.findViewById(R.id.groupName)
            val info: TextView = v.findViewById(R.id.groupInfo)
            init { avatar.setBorderWidthDp(0f) }
        }
    }
}
