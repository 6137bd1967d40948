/*
 * Shows the contacts page as one RecyclerView whose rows are rebuilt from cached friend and group
 * lists and two pending-request counts. loadAll fetches friends and groups off the main thread,
 * stores them in the caches and calls rebuild. It then starts loadUnreadCount, which fetches the
 * counts and rebuilds again. rebuild reads currentTab and searchKeyword, which the adapter changes
 * through onTabClick and onSearchChanged, and passes the finished row list to the adapter. The
 * plus button opens an animated menu whose hiding is delayed through a posted Runnable.
 */
package top.aaas.app.ui.contact

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.aaas.app.R
import top.aaas.app.model.Contact
import top.aaas.app.model.Group
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.group.CreateGroupActivity
import top.aaas.app.ui.group.GroupInfoActivity

/**
 * 联系人主页
 *   - 顶部头部栏（➕ 弹层：添加好友 / 创建群聊）
 *   - 搜索框
 *   - 新的朋友 / 群验证（入口行）
 *   - tab：好友 / 群聊
 *   - 按首字母分组
 *   - 空列表提示
 *
 * 框架：RecyclerView 多 ViewType（Search / FuncRow / Tabs / Letter / Friend / GroupRow / EmptyHint）
 */
class ContactsFragment : Fragment() {

    // ── 视图 ──
    private lateinit var contentList: RecyclerView
    /**
     * Every path in renderSkeleton and rebuild sets this to GONE, so an empty result is shown as
     * an EmptyHint row inside the list instead.
     */
    private lateinit var empty: View
    private lateinit var adapter: ContactsPageAdapter

    /**
     * Used only as a target for post when the openAdd extra asks for the menu at start.
     */
    private lateinit var headerBar: View
    private lateinit var btnPlus: View
    private lateinit var menuOverlay: View
    private lateinit var menuBox: View
    private lateinit var menuAddFriend: View
    private lateinit var menuCreateGroup: View
    private lateinit var tabFriends: TextView
    private lateinit var tabGroups: TextView
    private lateinit var searchInput: EditText

    // ── 缓存 ──
    private var friendsCache: List<Contact> = emptyList()
    /**
     * These caches are replaced whole by loadAll, so rebuild can refilter and regroup them on each
     * tab or search change without a network call.
     */
    private var groupsCache: List<Group> = emptyList()
    private var newFriendCount = 0     // 未处理好友申请数
    private var groupApplyCount = 0    // 未处理入群/进群申请
    private var currentTab = 0         // 0=好友 1=群聊
    /**
     * Other code can read it, but it is only assigned here, by onSearchChanged and setTab; it is
     * trimmed and lowercased only when filtering.
     */
    var searchKeyword = ""
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentList = view.findViewById(R.id.contentList)
        empty = view.findViewById(R.id.empty)
        headerBar = view.findViewById(R.id.headerBar)
        btnPlus = view.findViewById(R.id.btnPlus)
        menuOverlay = view.findViewById(R.id.menuOverlay)
        menuBox = view.findViewById(R.id.menuBox)
        menuAddFriend = view.findViewById(R.id.menuAddFriend)
        menuCreateGroup = view.findViewById(R.id.menuCreateGroup)

        // Each click opens an Activity; a friend passes its uid as "friendUid" and a group passes
        // its id as "groupId".
        adapter = ContactsPageAdapter(
            onFriendClick = { c ->
                val i = Intent(requireContext(), FriendInfoActivity::class.java)
                i.putExtra("friendUid", c.uid); startActivity(i)
            },
            onGroupClick = { g ->
                val i = Intent(requireContext(), GroupInfoActivity::class.java)
                i.putExtra("groupId", g.id); startActivity(i)
            },
            onNewFriendClick = {
                startActivity(Intent(requireContext(), NewFriendActivity::class.java))
            },
            onGroupVerifyClick = {
                startActivity(Intent(requireContext(), GroupVerifyActivity::class.java))
            }
        )
        contentList.layoutManager = LinearLayoutManager(requireContext())
        contentList.adapter = adapter
        adapter.attachFragment(this)

        // ➕ 弹层
        btnPlus.setOnClickListener { toggleMenu(true) }
        menuOverlay.setOnClickListener { toggleMenu(false) }
        menuAddFriend.setOnClickListener {
            toggleMenu(false)
            startActivity(Intent(requireContext(), AddFriendActivity::class.java))
        }
        menuCreateGroup.setOnClickListener {
            toggleMenu(false); startActivity(Intent(requireContext(), CreateGroupActivity::class.java))
        }

        // Activity 的 intent 带 openAdd=1 → 直接弹菜单
        val pendingOpenAdd = requireActivity().intent?.getStringExtra("openAdd")
        // The extra is removed first so that a later onViewCreated with the same Activity intent
        // does not open the menu again; post delays the open until the header has been laid out.
        if (pendingOpenAdd == "1") {
            requireActivity().intent.removeExtra("openAdd")
            headerBar.post { toggleMenu(true) }
        }

        // The header rows appear at once, using whatever counts the fields hold, before any
        // network result arrives.
        renderSkeleton()
        loadAll()
    }

    /**
     * onResume also runs right after the first onViewCreated, so two loads can overlap on first
     * show; whichever finishes last sets the caches.
     */
    override fun onResume() { super.onResume(); loadAll() }

    private fun loadAll() {
        lifecycleScope.launch {
            // Friends and groups are fetched one after the other on the IO dispatcher; neither
            // call throws, because each returns an empty list on failure.
            val (f, g) = withContext(Dispatchers.IO) {
                val f = loadFriends(); val g = loadGroups()
                f to g
            }
            friendsCache = f; groupsCache = g
            // The list is rebuilt on the main thread before the counts arrive, so the rows do not
            // wait for the per-group requests in countRecvGroup.
            rebuild()
            // IO 拉未读计数
            loadUnreadCount()
        }
    }

    private fun loadUnreadCount() {
        lifecycleScope.launch {
            val (a, b) = withContext(Dispatchers.IO) {
                countRecvFriend() to countRecvGroup()
            }
            newFriendCount = a; groupApplyCount = b
            rebuild()
        }
    }

    private suspend fun loadFriends(): List<Contact> {
        // A network error gives an empty list, which rebuild shows as the no-friends hint.
        val r = try { ApiClient.get("/api/auth/friends") } catch (e: Exception) {
            Log.e("ContactsFragment", "loadFriends failed", e); return emptyList()
        }
        return try {
            // A body that is not a JSON object, or a data field that is missing or null, also
            // gives an empty list.
            val res = runCatching { JsonParser.parseString(r).asJsonObject }.getOrNull() ?: return emptyList()
            val arr = res.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray ?: return emptyList()
            arr.mapNotNull {
                // Each element is parsed on its own, so an element that is not an object or has a
                // field of the wrong type is dropped and the others are kept.
                runCatching {
                    val o = it.asJsonObject
                    // uid falls back to friend_uid when uid is missing or blank; entries still
                    // blank after that are removed by the filter below.
                    Contact(
                        uid = (o.optString("uid") ?: "").ifBlank { o.optString("friend_uid") ?: "" },
                        nickname = o.optString("nickname")?.trim() ?: "",
                        username = o.optString("username")?.trim() ?: "",
                        avatar = o.optString("avatar"),
                        signature = o.optString("signature")?.trim() ?: "",
                        isVip = o.optInt("is_vip") == 1,
                        vipLevel = o.optInt("vip_level") ?: 0,
                        isOfficial = o.optInt("is_official") == 1,
                        isNiceUid = o.optInt("is_nice_uid") == 1,
                        level = o.optInt("level") ?: 0,
                        remark = o.optString("remark"),
                        banned = o.optInt("banned") == 1,
                        banReason = o.optString("ban_reason") ?: ""
                    )
                }.getOrNull()
            }.filter { it.uid.isNotBlank() }
        } catch (e: Exception) {
            Log.e("ContactsFragment", "loadFriends failed", e); emptyList()
        }
    }

    private suspend fun loadGroups(): List<Group> {
        val r = try { ApiClient.get("/api/auth/group/my") } catch (e: Exception) {
            Log.e("ContactsFragment", "loadGroups failed", e); return emptyList()
        }
        return try {
            val res = runCatching { JsonParser.parseString(r).asJsonObject }.getOrNull() ?: return emptyList()
            val arr = res.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray ?: return emptyList()
            arr.mapNotNull {
                runCatching {
                    val o = it.asJsonObject
                    // An element with neither id nor group_id is skipped; ids of 0 or less are
                    // removed by the filter after the loop.
                    val id = o.optLong("id") ?: o.optLong("group_id") ?: return@mapNotNull null
                    val role = o.optInt("role") ?: 0
                    val isOwner = o.optInt("is_owner") == 1
                    // The fallback applies only when the key is absent or null; a blank name stays
                    // blank and is not replaced by group_name.
                    val name = o.optString("name")?.trim() ?: o.optString("group_name")?.trim() ?: ""
                    val avatar = o.optString("group_avatar") ?: o.optString("avatar")
                    val memberCount = o.optInt("member_count") ?: o.optInt("memberCount") ?: 0
                    val desc = o.optString("description")?.trim() ?: o.optString("notice")?.trim() ?: ""
                    // A group counts as owned if is_owner is 1 or role is 2, and as managed only
                    // when role is 1 and is_owner is not 1. For example, role 1 with is_owner 1
                    // gives owner and not manager, and role 2 with is_owner 0 also gives owner.
                    Group(
                        id = id, name = name, avatar = avatar,
                        memberCount = memberCount, description = desc,
                        isOwner = isOwner || role == 2,
                        isManager = !isOwner && role == 1,
                        role = role
                    )
                }.getOrNull()
            }.filter { it.id > 0 }
        } catch (e: Exception) {
            Log.e("ContactsFragment", "loadGroups failed", e); emptyList()
        }
    }

    private suspend fun countRecvFriend(): Int {
        return try {
            val r = ApiClient.get("/api/auth/friend/received")
            val res = JsonParser.parseString(r).asJsonObject
            val arr = res.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray ?: return 0
            // Counts received requests whose status is "pending" or missing; any exception,
            // including a network failure, gives 0.
            arr.count { it.asJsonObject.optString("status") in listOf("pending", null) }
        } catch (e: Exception) { 0 }
    }

    private suspend fun countRecvGroup(): Int {
        return try {
            val r = ApiClient.get("/api/auth/group/my")
            val res = JsonParser.parseString(r).asJsonObject
            val arr = res.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray ?: return 0
            // Reads the same group list as loadGroups and keeps only the ids where role is 1 or 2.
            val groupIds = arr.mapNotNull { el ->
                runCatching {
                    val o = el.asJsonObject
                    val id = o.optLong("id") ?: o.optLong("group_id")
                    val role = o.optInt("role") ?: 0
                    if (id != null && (role == 1 || role == 2)) id else null
                }.getOrNull()
            }
            var total = 0
            // Sends one request per kept group, in sequence, and counts every entry in each apply
            // list whatever its status. For example, two managed groups with 2 and 1 entries give
            // 3. An exception from any request makes the whole count 0 through the outer catch.
            for (gid in groupIds) {
                val rr = ApiClient.get("/api/auth/group/apply/list?group_id=$gid")
                val arr2 = runCatching { JsonParser.parseString(rr).asJsonObject }.getOrNull()
                    ?.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray
                // A response that cannot be parsed, or has no data array, adds 0.
                total += arr2?.size() ?: 0
            }
            total
        } catch (_: Exception) { 0 }
    }

    // ── rebuild 构造 Row 列表 ──

    private fun renderSkeleton() {
        // Builds the same five header rows as rebuild, but with no body rows and no bottom
        // padding.
        val items = mutableListOf<Row>()
        items.add(Row.Search)
        // A badge text is passed only for a positive count; a count of 0 passes null.
        items.add(Row.FuncNewFriend(if (newFriendCount > 0) newFriendCount.toString() else null))
        items.add(Row.FuncGroupVerify(if (groupApplyCount > 0) groupApplyCount.toString() else null))
        items.add(Row.Tabs(currentTab))
        items.add(Row.Spacer(8))
        adapter.submit(items); empty.visibility = View.GONE
    }

    private fun rebuild() {
        val items = mutableListOf<Row>()
        // 顶部锚点
        items.add(Row.Search)
        items.add(Row.FuncNewFriend(if (newFriendCount > 0) newFriendCount.toString() else null))
        items.add(Row.FuncGroupVerify(if (groupApplyCount > 0) groupApplyCount.toString() else null))
        items.add(Row.Tabs(currentTab))
        items.add(Row.Spacer(8))

        // A currentTab of 0 shows friends; any other value shows groups.
        if (currentTab == 0) {
            // 好友 tab
            val filteredFriends = applyFilter(friendsCache, searchKeyword) { it.displayName }
            if (filteredFriends.isEmpty()) {
                items.add(Row.EmptyHint(if (searchKeyword.isNotBlank()) "没有匹配的好友" else "暂无好友", icon = "👥"))
                empty.visibility = View.GONE
            } else {
                // 按首字母分组，"#" 排在最后
                val grouped = filteredFriends.groupBy { it.firstChar.uppercase() }
                    .toSortedMap(compareBy<String> { it == "#" }.thenBy { it })
                for ((letter, list) in grouped) {
                    items.add(Row.Letter(letter))
                    list.forEach { c -> items.add(Row.Friend(c)) }
                }
                empty.visibility = View.GONE
            }
        } else {
            // 群聊 tab
            val filteredGroups = applyFilter(groupsCache, searchKeyword) { it.displayName }
            if (filteredGroups.isEmpty()) {
                items.add(Row.EmptyHint(if (searchKeyword.isNotBlank()) "没有匹配的群聊" else "暂无群聊", icon = "💬"))
                empty.visibility = View.GONE
            } else {
                // The three buckets do not overlap, because loadGroups never sets isManager
                // together with isOwner. Each section is then grouped by first letter on its own.
                val owned = filteredGroups.filter { it.isOwner }
                val managedOnly = filteredGroups.filter { it.isManager && !it.isOwner }
                val joined = filteredGroups.filter { !it.isOwner && !it.isManager }
                if (owned.isNotEmpty()) {
                    items.add(Row.Section("⭐ 我创建的群聊", owned.size))
                    addGroupRows(items, owned)
                }
                if (managedOnly.isNotEmpty()) {
                    items.add(Row.Section("⭐ 我管理的群聊", managedOnly.size))
                    addGroupRows(items, managedOnly)
                }
                if (joined.isNotEmpty()) {
                    items.add(Row.Section("⭐ 我加入的群聊", joined.size))
                    addGroupRows(items, joined)
                }
                empty.visibility = View.GONE
            }
        }
        // 底部留白
        items.add(Row.BottomPadding(24))
        adapter.submit(items)
    }

    private fun addGroupRows(
        items: MutableList<Row>,
        groups: List<Group>
    ) {
        // Letter headers start again inside each section, so the same letter can appear under more
        // than one section.
        val grouped = groups.groupBy { it.firstChar.uppercase() }
            .toSortedMap(compareBy<String> { it == "#" }.thenBy { it })
        for ((letter, list) in grouped) {
            items.add(Row.Letter(letter))
            list.forEach { g -> items.add(Row.GroupRow(g)) }
        }
    }

    /**
     * For example, the keyword "  Al " becomes "al" and matches a displayName of "Alice"; a blank
     * keyword returns the list unchanged.
     */
    private fun <T> applyFilter(list: List<T>, kw: String, nameOf: (T) -> String): List<T> {
        if (kw.isBlank()) return list
        val k = kw.trim().lowercase()
        return list.filter { nameOf(it).lowercase().contains(k) }
    }

    // ── 外部接口 ──

    fun setTab(tab: Int) {
        // Choosing the tab that is already shown returns early and keeps the search keyword;
        // switching tabs clears it.
        if (tab == currentTab) return
        currentTab = tab
        searchKeyword = ""
        rebuild()
    }

    // ── 弹层动画 ──

    private val hideMenu = Runnable { menuOverlay.visibility = View.GONE; menuBox.visibility = View.GONE }

    private fun toggleMenu(show: Boolean) {
        if (show) {
            // A close still pending would hide the menu opened now.
            menuOverlay.removeCallbacks(hideMenu)
            menuOverlay.visibility = View.VISIBLE
            menuBox.visibility = View.VISIBLE
            // The start values are set before the views are drawn, so the first frame is
            // transparent and shifted 16 px up, with no flash at full opacity.
            menuOverlay.alpha = 0f; menuBox.alpha = 0f; menuBox.translationY = -16f
            ObjectAnimator.ofFloat(menuOverlay, "alpha", 0f, 1f).apply {
                duration = 180; interpolator = DecelerateInterpolator(); start()
            }
            ObjectAnimator.ofFloat(menuBox, "alpha", 0f, 1f).apply { duration = 200; start() }
            ObjectAnimator.ofFloat(menuBox, "translationY", -16f, 0f).apply {
                duration = 220; interpolator = DecelerateInterpolator(); start()
            }
        } else {
            // The overlay stays visible and clickable while it fades; both views become GONE at
            // 160 ms, just after the 140 ms fades end.
            ObjectAnimator.ofFloat(menuOverlay, "alpha", 1f, 0f).apply { duration = 140; start() }
            ObjectAnimator.ofFloat(menuBox, "alpha", 1f, 0f).apply { duration = 140; start() }
            menuOverlay.postDelayed(hideMenu, 160)
        }
    }

    // ── JSON helpers ──

    private fun com.google.gson.JsonObject.optString(key: String) =
        get(key)?.takeIf { !it.isJsonNull }?.asString
    /**
     * A missing key or a JSON null gives null; a value of the wrong type makes Gson throw, which
     * each caller catches.
     */
    private fun com.google.gson.JsonObject.optInt(key: String) =
        get(key)?.takeIf { !it.isJsonNull }?.asInt
    private fun com.google.gson.JsonObject.optLong(key: String) =
        get(key)?.takeIf { !it.isJsonNull }?.asLong

    // 供 adapter 回调
    fun onTabClick(tab: Int) { setTab(tab) }
    /**
     * Rebuilds the whole row list on every change to the search text.
     */
    fun onSearchChanged(text: String) { searchKeyword = text; rebuild() }
}
