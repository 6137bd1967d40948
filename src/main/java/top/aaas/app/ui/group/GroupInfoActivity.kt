/*
 * Shows a group's profile, its member list and the actions the viewer's role allows. onCreate
 * resolves groupId from several intent keys, hides every modal and the member panel, and wires the
 * buttons to modals and to the task classes that join or edit the group; it then draws once and
 * calls load. load fetches group info into the private fields and re-renders, then fetches
 * members, sorts them with memberOrder and refreshes the adapter. myRole gates the admin menu
 * items, the transfer entry and each member's more button, and a successful transfer reloads
 * everything.
 */
package top.aaas.app.ui.group

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.databinding.ActivityGroupInfoV2Binding
import top.aaas.app.databinding.ItemGroupMemberBinding
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.chat.GroupChatActivity
import top.aaas.app.util.ToastUtils

/**
 * 群资料页
 *   - 群头像 / 群名 / 群号 / 人数 / 创建时间 / 群简介（可展开）
 *   - 主按钮：成员 → 进入群聊；非成员 → 申请弹窗（已申请则"等待审核"）
 *   - 菜单（按 my_role）：群简介 / 群名称 / 群公告 / 全群禁言（管理员、群主），转让群主（群主），举报
 *   - 成员列表（群主 → 管理员 → 昵称），可举报成员；群主可从成员"更多"转让
 *
 * extras：groupId（Long 或 String），或 group_id + group_name。
 */
class GroupInfoActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "GroupInfoActivity"
    }

    /** 成员行；排序见 OwnerFirstComparator / AdminTieBreakComparator / NicknameTieBreakComparator。 */
    data class MemberItem(
        val uid: String,
        val nickname: String,
        val avatar: String?,
        val role: Int,
        val isOwner: Boolean,
        val banned: Boolean
    )

    private lateinit var binding: ActivityGroupInfoV2Binding

    /**
     * 0 means no positive id was found in any intent key; it is still sent as-is in every request.
     */
    var groupId: Long = 0L
    /**
     * Public and read by renderDesc; its length decides whether the expand toggle appears.
     */
    var infoDescription: String = ""
    /**
     * Valid only after onCreate has set binding.
     */
    val mainActionBtn: TextView get() = binding.mainActionBtn

    private var groupName = ""
    private var groupAvatar: String? = null
    private var notice = ""
    private var memberTotal = 0
    private var createTimeText = ""
    /**
     * Set by load: 2 when is_owner is 1, otherwise my_role, and 0 before loading. A value of 1 or
     * more unlocks the edit items, and 2 unlocks transfer.
     */
    private var myRole = 0
    private var isMember = false
    /**
     * applied is read only when isMember is false.
     */
    private var applied = false
    private var isMutedAll = false
    /**
     * Local toggle state that is not saved across recreation.
     */
    private var descExpanded = false

    /**
     * The comparators are nested so that each wraps the previous one; this one instance sorts both
     * the member list and the transfer candidates.
     */
    private val memberOrder = NicknameTieBreakComparator(AdminTieBreakComparator(OwnerFirstComparator()))
    /**
     * Backing list for memberAdapter; load refills it and then calls notifyDataSetChanged.
     */
    private val members = mutableListOf<MemberItem>()
    private val memberAdapter = MemberAdapter()

    /**
     * Parsed once on first use; missing or unparseable stored user JSON gives "", which matches no
     * member because parseMembers drops blank uids.
     */
    private val myUid: String by lazy {
        SessionStore.userInfoJson?.let { runCatching { SessionStore.gson.fromJson(it, UserInfo::class.java) }.getOrNull() }?.uid ?: ""
    }

    /**
     * groupId tries the long extras groupId then group_id, skipping values of 0 or less, then
     * parses a string group_id or groupId: a string extra "1234" with no long extras gives 1234,
     * and nothing usable gives 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupInfoV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // ---- 接收 extras（兼容多种 key）----
        groupId = intent.getLongExtra("groupId", 0L).takeIf { it > 0 }
            ?: intent.getLongExtra("group_id", 0L).takeIf { it > 0 }
            ?: (intent.getStringExtra("group_id") ?: intent.getStringExtra("groupId"))?.toLongOrNull()
            ?: 0L
        // The name from the intent is only a placeholder; load replaces it unless the server's
        // name is blank.
        groupName = intent.getStringExtra("group_name") ?: intent.getStringExtra("groupName") ?: ""

        // Every modal, the member action sheet and the member panel start hidden, so the page
        // opens on the group info view.
        for (v in listOf(binding.applyModal, binding.descModal, binding.renameModal, binding.noticeModal,
                binding.transferModal, binding.memberActionSheet, binding.viewMemberList)) {
            v.visibility = View.GONE
        }
        // 踢人 / 单人禁言 / 设管理员 暂无实现，保持隐藏
        binding.actionKick.visibility = View.GONE
        binding.actionMute.visibility = View.GONE
        binding.actionSetRole.visibility = View.GONE

        binding.btnBack.setOnClickListener { finish() }
        binding.btnBackMember.setOnClickListener { showMemberList(false) }
        binding.memberCount.setOnClickListener { showMemberList(true) }
        binding.memberList.layoutManager = LinearLayoutManager(this)
        binding.memberList.adapter = memberAdapter
        // Flipping descExpanded redraws only the description, not the whole page.
        binding.descToggle.setOnClickListener { descExpanded = !descExpanded; renderDesc() }
        binding.menuBox.setOnClickListener { showMenu() }

        binding.applyCancel.setOnClickListener { binding.applyModal.visibility = View.GONE }
        binding.applyOk.setOnClickListener {
            val msg = binding.applyMsg.text.toString().trim()
            binding.applyModal.visibility = View.GONE
            // The join request is sent even with an empty message.
            lifecycleScope.launch { GroupInfoJoinTask(this@GroupInfoActivity, msg).run() }
        }
        binding.descCancel.setOnClickListener { binding.descModal.visibility = View.GONE }
        binding.descOk.setOnClickListener {
            val v = binding.newDesc.text.toString().trim()
            binding.descModal.visibility = View.GONE
            lifecycleScope.launch { GroupInfoUpdateDescriptionTask(this@GroupInfoActivity, v).run() }
        }
        binding.renameCancel.setOnClickListener { binding.renameModal.visibility = View.GONE }
        binding.renameOk.setOnClickListener {
            val v = binding.newGroupName.text.toString().trim()
            // Only the name is required; description and notice may be saved empty.
            if (v.isEmpty()) {
                ToastUtils.show(this, "请输入群名称")
                return@setOnClickListener
            }
            binding.renameModal.visibility = View.GONE
            lifecycleScope.launch {
                GroupInfoUpdateInfoTask(this@GroupInfoActivity,
                    mapOf("group_id" to groupId, "group_name" to v), "已修改群名称").run()
            }
        }
        binding.noticeCancel.setOnClickListener { binding.noticeModal.visibility = View.GONE }
        binding.noticeOk.setOnClickListener {
            val v = binding.newNotice.text.toString().trim()
            binding.noticeModal.visibility = View.GONE
            lifecycleScope.launch {
                GroupInfoUpdateInfoTask(this@GroupInfoActivity,
                    mapOf("group_id" to groupId, "notice" to v), "已修改群公告").run()
            }
        }
        binding.transferCancel.setOnClickListener { binding.transferModal.visibility = View.GONE }
        binding.actionCancel.setOnClickListener { binding.memberActionSheet.visibility = View.GONE }

        render()
        load()
    }

    override fun onBackPressed() {
        // 成员列表是本页内的一层，返回键先回到群资料
        if (binding.viewMemberList.visibility == View.VISIBLE) showMemberList(false)
        else super.onBackPressed()
    }

    private fun showMemberList(show: Boolean) {
        // The member panel and the info view swap visibility, so exactly one of them is shown.
        binding.viewMemberList.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewGroupInfo.visibility = if (show) View.GONE else View.VISIBLE
    }

    /** 拉群资料 + 成员列表并重绘。 */
    fun load() {
        lifecycleScope.launch {
            try {
                // Info and members load in sequence in one coroutine; a failed info step is
                // reported, but the member step still runs.
                val (code, msg, d) = ApiClient.parseBase(fetchInfo())
                if (code == 200 && d != null) {
                    fun str(k: String) = d.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
                    fun int(k: String) = d.get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
                    // A blank server name keeps the intent's name.
                    groupName = str("group_name").trim().ifBlank { groupName }
                    groupAvatar = str("group_avatar").ifBlank { null }
                    memberTotal = int("member_count")
                    createTimeText = str("create_time")
                    infoDescription = str("description")
                    notice = str("notice")
                    isMutedAll = int("is_muted_all") == 1
                    // is_owner == 1 overrides my_role with 2.
                    myRole = if (int("is_owner") == 1) 2 else int("my_role")
                    isMember = int("is_member") == 1
                    applied = int("applied") == 1
                    render()
                } else {
                    ToastUtils.show(this@GroupInfoActivity, msg.ifBlank { "加载失败" })
                }
            } catch (e: Exception) {
                Log.e(TAG, "load group info failed", e)
                ToastUtils.show(this@GroupInfoActivity, "网络错误：${e.message}")
            }
            try {
                val list = parseMembers(fetchMembers())
                // A null result (bad code or no array) keeps the previous members on screen.
                if (list != null) {
                    members.clear()
                    members.addAll(list.sortedWith(memberOrder))
                    memberAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Log.e(TAG, "load group members failed", e)
            }
        }
    }

    /** 成员接口解析；code 为 200 / 0 以外时返回 null。 */
    private fun parseMembers(resp: String): List<MemberItem>? {
        // Both 200 and 0 count as success here.
        val (code, _, arr) = ApiClient.parseList(resp)
        if ((code != 200 && code != 0) || arr == null) return null
        // Each element is parsed on its own; one that isn't an object or has unreadable fields is
        // dropped, and rows with a blank uid are filtered out afterwards.
        return arr.mapNotNull { el: JsonElement ->
            runCatching {
                val o: JsonObject = el.asJsonObject
                fun str(k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
                fun int(k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
                val role = int("role")
                // role 2 marks a member as owner even without is_owner, and the nickname falls
                // back to username, then to "用户".
                MemberItem(
                    uid = str("uid"),
                    nickname = str("nickname").trim().ifBlank { str("username").trim() }.ifBlank { "用户" },
                    avatar = str("avatar").ifBlank { null },
                    role = role,
                    isOwner = int("is_owner") == 1 || role == 2,
                    banned = int("banned") == 1
                )
            }.getOrNull()
        }.filter { it.uid.isNotBlank() }
    }

    private fun render() {
        // With no name, the page shows e.g. "群 1234".
        val name = groupName.trim().ifBlank { "群 $groupId" }
        binding.groupName.text = name
        binding.groupId.text = "群号：$groupId"
        binding.memberCount.text = "群成员（$memberTotal）"
        binding.createTime.text = "创建于 $createTimeText"
        binding.createTime.visibility = if (createTimeText.isBlank()) View.GONE else View.VISIBLE

        val url = ApiClient.absUrl(groupAvatar)
        if (url != null) {
            binding.groupAvatarChar.visibility = View.GONE
            Glide.with(this).load(url).placeholder(R.drawable.avatar_placeholder).into(binding.groupAvatar)
        } else {
            Glide.with(this).clear(binding.groupAvatar)
            binding.groupAvatar.setImageDrawable(null)
            binding.groupAvatarChar.visibility = View.VISIBLE
            // The fallback avatar shows the name's first character, e.g. "读书会" gives "读".
            binding.groupAvatarChar.text = name.firstOrNull()?.toString() ?: "群"
        }
        renderDesc()

        val btn = binding.mainActionBtn
        // Branch order matters: a member who also has applied == 1 still gets "进入群聊".
        when {
            isMember -> {
                btn.text = "进入群聊"
                btn.setOnClickListener {
                    startActivity(Intent(this, GroupChatActivity::class.java).apply {
                        putExtra("groupId", groupId)
                        // Passes the displayed name, which may be the "群 <id>" fallback.
                        putExtra("groupName", name)
                    })
                }
            }
            applied -> {
                btn.text = "等待审核"
                btn.setBackgroundResource(R.drawable.bg_btn_primary_full_disabled)
                btn.setOnClickListener(null)
            }
            else -> {
                btn.text = "申请加入"
                btn.setOnClickListener {
                    binding.applyMsg.setText("")
                    binding.applyModal.visibility = View.VISIBLE
                }
            }
        }
    }

    /** 群简介；较长时可展开 / 收起。 */
    fun renderDesc() {
        binding.groupDescText.text = infoDescription.ifBlank { "暂无群简介" }
        // Collapsed text is capped at 3 lines; the toggle appears only for descriptions over 60
        // characters, so 61 characters shows "展开".
        binding.groupDescText.maxLines = if (descExpanded) Int.MAX_VALUE else 3
        binding.descToggle.visibility = if (infoDescription.length > 60) View.VISIBLE else View.GONE
        binding.descToggle.text = if (descExpanded) "收起" else "展开"
    }

    private fun showMenu() {
        val items = mutableListOf<Pair<String, () -> Unit>>()
        // A myRole of 1 or more adds the four admin items; other users see only report.
        if (myRole >= 1) {
            items.add("修改群简介" to {
                binding.newDesc.setText(infoDescription)
                binding.descModal.visibility = View.VISIBLE
            })
            items.add("修改群名称" to {
                binding.newGroupName.setText(groupName)
                binding.renameModal.visibility = View.VISIBLE
            })
            items.add("修改群公告" to {
                binding.newNotice.setText(notice)
                binding.noticeModal.visibility = View.VISIBLE
            })
            // next is captured when the menu is built, so the label and the toggleMuteAll argument
            // agree even if isMutedAll changes before the tap.
            val next = !isMutedAll
            items.add((if (next) "开启全群禁言" else "关闭全群禁言") to { lifecycleScope.launch { toggleMuteAll(next) } })
        }
        if (myRole == 2) items.add("转让群主" to { openTransfer() })
        // The group is reported by its id as a string.
        items.add("举报" to { openReportDialog(groupName.ifBlank { "群 $groupId" }) { c, r -> lifecycleScope.launch { submitReport(groupId.toString(), c, r) } } })
        AlertDialog.Builder(this)
            .setItems(items.map { it.first }.toTypedArray<CharSequence>()) { _, idx -> items[idx].second() }
            .setNegativeButton("取消", null)
            .show()
    }

    /** 转让弹窗：列出群主以外的成员，点选后确认。 */
    private fun openTransfer() {
        // Candidates come from a fresh fetchTransferMembers request rather than from the members
        // already on screen.
        lifecycleScope.launch {
            val list = try {
                parseMembers(fetchTransferMembers())
            } catch (e: Exception) {
                ToastUtils.show(this@GroupInfoActivity, "网络错误：${e.message}")
                return@launch
            }
            if (list == null) {
                ToastUtils.show(this@GroupInfoActivity, "加载成员失败")
                return@launch
            }
            // Owners and the viewer's own uid are excluded before sorting.
            val candidates = list.filter { !it.isOwner && it.uid != myUid }.sortedWith(memberOrder)
            val box = binding.transferMemberBox
            // Old rows are removed so that reopening the modal doesn't append duplicates.
            box.removeAllViews()
            val pad = (14 * resources.displayMetrics.density).toInt()
            // An empty list still opens the modal, with a single hint row.
            if (candidates.isEmpty()) {
                box.addView(TextView(this@GroupInfoActivity).apply {
                    text = "暂无可转让的成员"
                    setTextColor(0xFF999999.toInt())
                    setPadding(pad, pad, pad, pad)
                })
            }
            for (m in candidates) {
                box.addView(TextView(this@GroupInfoActivity).apply {
                    text = "${m.nickname}  (ID: ${m.uid})"
                    setTextColor(0xFF1D1D1F.toInt())
                    setPadding(pad, pad, pad, pad)
                    setOnClickListener { confirmTransfer(m) }
                })
            }
            binding.transferModal.visibility = View.VISIBLE
        }
    }

    private fun confirmTransfer(m: MemberItem) {
        AlertDialog.Builder(this)
            .setTitle("转让群主")
            .setMessage("确定将群主转让给 ${m.nickname}？")
            .setNegativeButton("取消", null)
            .setPositiveButton("转让") { _, _ -> lifecycleScope.launch { transfer(m.uid) } }
            .show()
    }

    /**
     * Reached only through confirmTransfer, from either the transfer modal or a member's more
     * sheet.
     */
    private suspend fun transfer(uid: String) {
        val resp = try {
            ApiClient.post("/api/auth/group/transfer", mapOf("group_id" to groupId, "uid" to uid))
        } catch (e: Exception) {
            ToastUtils.show(this, "网络错误：${e.message}")
            return
        }
        val o = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        if (o?.get("code")?.asInt == 200) {
            ToastUtils.show(this, "已转让群主")
            // Both sheets are closed because either one can start the transfer; load then
            // refetches myRole, so the owner-only items go away once the server reports the new
            // role.
            binding.transferModal.visibility = View.GONE
            binding.memberActionSheet.visibility = View.GONE
            load()
        } else ToastUtils.show(this, o?.get("msg")?.asString ?: "失败")
    }

    private inner class MemberAdapter : RecyclerView.Adapter<MemberAdapter.VH>() {
        inner class VH(val b: ItemGroupMemberBinding) : RecyclerView.ViewHolder(b.root)

        /**
         * The adapter reads the activity's members list directly, so any change to that list needs
         * a notify call.
         */
        override fun getItemCount(): Int = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(ItemGroupMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val m = members[position]
            val b = holder.b
            // Banned members show a ban label in red instead of their nickname.
            b.mName.text = if (m.banned) "该账号已被封禁" else m.nickname
            b.mName.setTextColor(if (m.banned) 0xFFD93026.toInt() else 0xFF1D1D1F.toInt())
            b.mId.text = "ID: ${m.uid}"
            // Owner is checked before role, so an owner with role 1 still shows "群主".
            when {
                m.isOwner -> { b.mRole.visibility = View.VISIBLE; b.mRole.text = "群主" }
                m.role >= 1 -> { b.mRole.visibility = View.VISIBLE; b.mRole.text = "管理员" }
                else -> b.mRole.visibility = View.GONE
            }
            // 成员接口不带 VIP / 认证 / 靓号 / 禁言信息
            b.mVip.visibility = View.GONE
            b.mOfficial.visibility = View.GONE
            b.mNice.visibility = View.GONE
            b.mMuteTag.visibility = View.GONE

            // Banned members skip the picture load and fall into the branch that calls
            // setBanned(true).
            val url = if (m.banned) null else ApiClient.absUrl(m.avatar)
            if (url != null) {
                b.mAvatarChar.visibility = View.GONE
                b.mAvatar.setBanned(false)
                b.mAvatar.setFirstChar(null)
                Glide.with(b.mAvatar).load(url).placeholder(R.drawable.avatar_placeholder).into(b.mAvatar)
            } else {
                // 清掉旧请求，避免复用行收到上一个成员的头像
                Glide.with(b.mAvatar).clear(b.mAvatar)
                b.mAvatar.setImageDrawable(null)
                b.mAvatar.setBanned(m.banned)
                if (m.banned) {
                    b.mAvatarChar.visibility = View.GONE
                } else {
                    b.mAvatar.setFirstChar(null)
                    b.mAvatarChar.visibility = View.VISIBLE
                    b.mAvatarChar.text = m.nickname.trim().take(1).ifBlank { "?" }
                }
            }

            // 举报：自己和已封禁账号不显示
            val canReport = m.uid != myUid && !m.banned
            // Hidden on the viewer's own row and on banned members; otherwise the report targets
            // this member's uid.
            b.mReport.visibility = if (canReport) View.VISIBLE else View.GONE
            b.mReport.setOnClickListener { openReportDialog(m.nickname) { c, r -> lifecycleScope.launch { submitReport(m.uid, c, r) } } }

            // 更多：目前只有"转让群主"，仅群主对其他成员可见
            val canMore = myRole == 2 && !m.isOwner && m.uid != myUid
            // Only the owner sees more, and never on an owner row or on their own row.
            b.mMore.visibility = if (canMore) View.VISIBLE else View.GONE
            b.mMore.setOnClickListener {
                binding.memberActionName.text = m.nickname
                // The shared sheet's transfer button is rebound on each tap, so it targets the
                // member whose more button was pressed last.
                binding.actionTransfer.setOnClickListener {
                    binding.memberActionSheet.visibility = View.GONE
                    confirmTransfer(m)
                }
                binding.memberActionSheet.visibility = View.VISIBLE
            }
        }
    }
}
