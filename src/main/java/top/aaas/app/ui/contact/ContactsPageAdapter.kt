/*
 * Shows the whole contacts screen in one RecyclerView, built from a flat list of Row values:
 * search box, two function cards, a friends/groups tab strip, section and letter headers, friend
 * and group rows, an empty hint, and spacers. submit replaces the list and redraws every row.
 * getItemViewType maps each Row subtype to an int, onCreateViewHolder inflates a layout for that
 * int, and onBindViewHolder casts the holder back and fills it from the row. The search and tab
 * rows call into the fragment given to attachFragment, while the card and list rows use the
 * constructor callbacks.
 */
package top.aaas.app.ui.contact

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import top.aaas.app.R
import top.aaas.app.model.Contact
import top.aaas.app.model.Group
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.RotatingBadgeView
import top.aaas.app.ui.widget.VipBadgeView

/**
 * 通讯录主 RecyclerView Adapter：一个列表包含所有区域。
 *
 * 多 ViewType 结构：
 * - VIEW_HEADER_SEARCH          顶部搜索栏
 * - VIEW_HEADER_FUNC            新朋友卡片
 * - VIEW_HEADER_GROUP_VERIFY    群验证卡片
 * - VIEW_HEADER_TABS            好友 / 群组 切换条
 * - VIEW_SECTION                区域标题 + 数量
 * - VIEW_LETTER                 字母头
 * - VIEW_FRIEND                 好友行
 * - VIEW_GROUP                  群行
 * - VIEW_EMPTY                  当前 tab 空态
 * - VIEW_SPACER                 区域间隙
 * - VIEW_BOTTOM_PADDING         列表底部留白
 */
class ContactsPageAdapter(
    private val onFriendClick: (Contact) -> Unit,
    private val onGroupClick: (Group) -> Unit,
    private val onNewFriendClick: () -> Unit,
    private val onGroupVerifyClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 搜索栏与切换条的回调目标（如 onTabClick）。 */
    private var fragmentRef: ContactsFragment? = null
    /**
     * fragmentRef is read only when a row is bound. Search or tab rows bound before this call get
     * null, and because every call on it uses ?., their listeners then do nothing.
     */
    fun attachFragment(f: ContactsFragment) { fragmentRef = f }

    /**
     * Every override indexes this list by adapter position, so it must change only through submit,
     * which also notifies RecyclerView.
     */
    private val rows: MutableList<Row> = mutableListOf()

    /** 提交一组完整的行并整体刷新。 */
    fun submit(newRows: List<Row>) {
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not shift positions behind RecyclerView's back.
        rows.clear()
        rows.addAll(newRows)
        // A full refresh rebinds every visible row, the search row included, which is why
        // SearchVH.bind must not clear text that is being typed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size
    /**
     * The when has no else branch, so adding a Row subtype will not compile until it gets a view
     * type here and a bind branch below. The two function cards get distinct types even though
     * they share one holder class.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.Search -> VIEW_HEADER_SEARCH
        is Row.FuncNewFriend -> VIEW_HEADER_FUNC
        is Row.FuncGroupVerify -> VIEW_HEADER_GROUP_VERIFY
        is Row.Tabs -> VIEW_HEADER_TABS
        is Row.Section -> VIEW_SECTION
        is Row.Letter -> VIEW_LETTER
        is Row.Friend -> VIEW_FRIEND
        is Row.GroupRow -> VIEW_GROUP
        is Row.EmptyHint -> VIEW_EMPTY
        is Row.Spacer -> VIEW_SPACER
        is Row.BottomPadding -> VIEW_BOTTOM_PADDING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_HEADER_SEARCH -> SearchVH(inf.inflate(R.layout.item_contacts_search, parent, false))
            // Both function cards share FuncVH and one layout. Their icon, texts, badge,
            // background and click target differ only through the arguments passed in
            // onBindViewHolder.
            VIEW_HEADER_FUNC, VIEW_HEADER_GROUP_VERIFY -> FuncVH(inf.inflate(R.layout.item_contacts_func, parent, false))
            VIEW_HEADER_TABS -> TabsVH(inf.inflate(R.layout.item_contacts_tabs, parent, false))
            VIEW_SECTION -> SectionVH(inf.inflate(R.layout.item_contact_section, parent, false))
            VIEW_LETTER -> LetterVH(inf.inflate(R.layout.item_contact_letter, parent, false))
            // Friend and group rows inflate the same item_contact layout. GroupVH therefore sets
            // the friend-only badge views to GONE itself.
            VIEW_FRIEND -> FriendVH(inf.inflate(R.layout.item_contact, parent, false))
            VIEW_GROUP -> GroupVH(inf.inflate(R.layout.item_contact, parent, false))
            VIEW_EMPTY -> EmptyVH(inf.inflate(R.layout.item_contact_empty, parent, false))
            // VIEW_BOTTOM_PADDING reaches the else branch and reuses the spacer layout. Both row
            // kinds get their height in onBindViewHolder.
            VIEW_SPACER -> SpacerVH(inf.inflate(R.layout.item_contacts_spacer, parent, false))
            else -> SpacerVH(inf.inflate(R.layout.item_contacts_spacer, parent, false))
        }
    }

    /**
     * Each cast below holds only while this when and getItemViewType map every Row subtype to the
     * same holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val r = rows[position]) {
            is Row.Search -> (holder as SearchVH).bind(fragmentRef)
            is Row.FuncNewFriend -> (holder as FuncVH).bind(
                icon = "新",
                title = "新朋友",
                desc = "好友申请",
                badge = r.badge,
                bgRes = R.drawable.bg_func_icon_new,
                onClick = onNewFriendClick
            )
            is Row.FuncGroupVerify -> (holder as FuncVH).bind(
                icon = "群",
                title = "群验证",
                desc = "入群申请",
                badge = r.badge,
                bgRes = R.drawable.bg_func_icon_group,
                onClick = onGroupVerifyClick
            )
            is Row.Tabs -> (holder as TabsVH).bind(r.current, fragmentRef)
            is Row.Section -> (holder as SectionVH).bind(r.title, r.count)
            is Row.Letter -> (holder as LetterVH).bind(r.text)
            is Row.Friend -> (holder as FriendVH).bind(r.contact, onFriendClick, isGroup = false)
            is Row.GroupRow -> (holder as GroupVH).bind(r.group, onGroupClick, isGroup = true)
            is Row.EmptyHint -> (holder as EmptyVH).bind(r.icon, r.text)
            is Row.Spacer -> {
                // dp 换算成像素后设为行高
                val px = (r.dp * holder.itemView.resources.displayMetrics.density).toInt()
                // The spacer's dp value is converted with the screen density and truncated. For
                // example, 10 dp at density 2.75 gives 27.5, which becomes 27 px. The height is
                // set on every bind because a recycled spacer may still carry the height of
                // another spacer row.
                val lp = holder.itemView.layoutParams
                lp.height = px
                holder.itemView.layoutParams = lp
                holder.itemView.requestLayout()
            }
            is Row.BottomPadding -> {
                // Same dp-to-pixel sizing as Spacer. Only the view type differs, so the bottom
                // padding is recycled in its own pool.
                val px = (r.dp * holder.itemView.resources.displayMetrics.density).toInt()
                val lp = holder.itemView.layoutParams
                lp.height = px
                holder.itemView.layoutParams = lp
                holder.itemView.requestLayout()
            }
        }
    }

    // === ViewHolder 定义 ===

    class SearchVH(v: View) : RecyclerView.ViewHolder(v) {
        private val input: EditText = v.findViewById(R.id.searchInput)
        /**
         * The watcher is kept so the next bind can remove it. Without that, each rebind would
         * stack another listener, and a single keystroke would call onSearchChanged once per
         * stacked listener.
         */
        private var watcher: TextWatcher? = null

        fun bind(fragment: ContactsFragment?) {
            // 复用前清理旧 watcher
            watcher?.let { input.removeTextChangedListener(it) }
            // Only a cleared keyword (first bind, tab switch) empties the box: every keystroke
            // rebinds this row, and clearing then would wipe what is being typed.
            if (fragment?.searchKeyword.isNullOrEmpty()) input.setText("")
            // The new watcher captures the fragment passed to this bind, so text changes go to the
            // fragment current at bind time.
            val w = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null CharSequence is reported as an empty keyword.
                    fragment?.onSearchChanged(s?.toString().orEmpty())
                }
                override fun afterTextChanged(s: Editable?) {}
            }
            // The listener is added after the optional setText(""), so clearing the box during
            // bind does not itself trigger onSearchChanged.
            input.addTextChangedListener(w)
            watcher = w
        }
    }

    class FuncVH(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: TextView = v.findViewById(R.id.funcIcon)
        private val title: TextView = v.findViewById(R.id.funcTitle)
        private val desc: TextView = v.findViewById(R.id.funcDesc)
        private val badge: TextView = v.findViewById(R.id.funcBadge)
        private val root: View = v

        /**
         * A null, empty or blank badge hides the badge view. For example, badge = "  " gives GONE,
         * and badge = "3" shows "3".
         */
        fun bind(icon: String, title: String, desc: String, badge: String?, bgRes: Int, onClick: () -> Unit) {
            this.icon.text = icon
            this.icon.setBackgroundResource(bgRes)
            this.title.text = title
            this.desc.text = desc
            if (badge.isNullOrBlank()) {
                this.badge.visibility = View.GONE
            } else {
                this.badge.visibility = View.VISIBLE
                this.badge.text = badge
            }
            // The click listener is replaced on every bind, so a recycled holder always calls the
            // callback of the row it currently shows.
            root.setOnClickListener { onClick() }
        }
    }

    class TabsVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tabFriends: TextView = v.findViewById(R.id.tabFriends)
        private val tabGroups: TextView = v.findViewById(R.id.tabGroups)

        /**
         * A current value of 0 selects the friends tab and 1 selects the groups tab. Any other
         * value leaves both tabs unselected and gray.
         */
        fun bind(current: Int, fragment: ContactsFragment?) {
            tabFriends.isSelected = current == 0
            tabGroups.isSelected = current == 1
            // setTextColor takes an ARGB Int. The hex literals are Long values, which is why toInt
            // is called on them.
            tabFriends.setTextColor(if (current == 0) 0xFFFFFFFF.toInt() else 0xFF666666.toInt())
            tabGroups.setTextColor(if (current == 1) 0xFFFFFFFF.toInt() else 0xFF666666.toInt())
            // Each tab click passes the tab index to the fragment, and the fragment is expected to
            // submit new rows. The selected state shown here changes only when the row is rebound.
            tabFriends.setOnClickListener { fragment?.onTabClick(0) }
            tabGroups.setOnClickListener { fragment?.onTabClick(1) }
        }
    }

    class SectionVH(v: View) : RecyclerView.ViewHolder(v) {
        private val title: TextView = v.findViewById(R.id.sectionTitle)
        private val count: TextView = v.findViewById(R.id.sectionCount)
        fun bind(t: String, c: Int) {
            title.text = t
            // Only a positive count is shown. For example, c = 0 hides the count view, and c = 12
            // shows "12".
            if (c > 0) {
                count.visibility = View.VISIBLE
                count.text = "$c"
            } else {
                count.visibility = View.GONE
            }
        }
    }

    class LetterVH(v: View) : RecyclerView.ViewHolder(v) {
        private val letter: TextView = v.findViewById(R.id.letter)
        fun bind(s: String) {
            letter.text = s
        }
    }

    class FriendVH(v: View) : RecyclerView.ViewHolder(v) {
        private val avatar: CircleImageView = v.findViewById(R.id.avatar)
        private val avatarChar: TextView = v.findViewById(R.id.avatarFirstChar)
        private val name: TextView = v.findViewById(R.id.name)
        private val sub: TextView = v.findViewById(R.id.subtitle)
        private val vip: VipBadgeView = v.findViewById(R.id.vipBadge)
        private val official: RotatingBadgeView = v.findViewById(R.id.officialBadge)
        private val nice: RotatingBadgeView = v.findViewById(R.id.niceBadge)
        private val root: View = v

        fun bind(c: Contact, onClick: (Contact) -> Unit, isGroup: Boolean) {
            // 封禁标识：name 替换 + 头像深灰固定态
            if (c.banned) {
                // A banned account replaces the display name with a fixed notice in red, whatever
                // displayName holds.
                name.text = "该账号已被封禁"
                name.setTextColor(0xFFD93026.toInt())
            } else {
                name.text = c.displayName
                name.setTextColor(0xFF1D1D1F.toInt())
            }
            // A null or blank signature falls back to the uid. For example, signature "  " with
            // uid 1001 shows "ID: 1001".
            sub.text = c.signature?.takeIf { it.isNotBlank() } ?: "ID: ${c.uid}"
            // 头像 / 首字
            val ch = c.firstChar
            avatarChar.text = ch
            // For a banned contact the URL is forced to null, so no remote avatar is loaded even
            // when c.avatar is set.
            val avatarUrl = if (c.banned) null else c.avatar
            if (avatarUrl.isNullOrBlank()) {
                avatarChar.visibility = View.VISIBLE
                if (c.banned) {
                    avatar.setBackgroundResource(R.drawable.bg_banned_avatar)
                    avatarChar.setBackgroundResource(R.drawable.bg_banned_avatar)
                    avatarChar.setTextColor(0xFFFFFFFF.toInt())
                } else {
                    avatar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                    avatarChar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                    avatarChar.setTextColor(0xFF666666.toInt())
                }
                // Clearing cancels any Glide request still pending from the contact this recycled
                // holder showed before. A late image could otherwise appear over the fallback
                // letter.
                Glide.with(avatar.context).clear(avatar)
                avatar.setImageDrawable(null)
            } else {
                avatarChar.visibility = View.GONE
                avatar.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
                // While the image loads, the placeholder drawable is shown. The gray background is
                // reset because a holder recycled from a banned row would still have the banned
                // background.
                Glide.with(avatar.context)
                    .load(ApiClient.absUrl(avatarUrl))
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatar)
            }
            // The VIP badge needs both the flag and a positive level. For example, isVip = true
            // with vipLevel = 0 hides it.
            if (c.isVip && c.vipLevel > 0) {
                vip.visibility = View.VISIBLE
                vip.setVip(c.vipLevel, VipBadgeView.VipSize.SM)
            } else {
                vip.visibility = View.GONE
            }
            // Each badge is set to VISIBLE or GONE on every bind, so a recycled holder never keeps
            // a badge from its previous contact.
            if (c.isOfficial) {
                official.visibility = View.VISIBLE
                official.isOfficial = true
            } else {
                official.visibility = View.GONE
            }
            // This is the same badge view type as official; isOfficial = false selects the other
            // style.
            if (c.isNiceUid) {
                nice.visibility = View.VISIBLE
                nice.isOfficial = false
            } else {
                nice.visibility = View.GONE
            }
            // The lambda captures this bind's contact, so clicks report the contact currently
            // shown.
            root.setOnClickListener { onClick(c) }
        }
    }

    class GroupVH(v: View) : RecyclerView.ViewHolder(v) {
        private val avatar: CircleImageView = v.findViewById(R.id.avatar)
        private val avatarChar: TextView = v.findViewById(R.id.avatarFirstChar)
        private val name: TextView = v.findViewById(R.id.name)
        private val sub: TextView = v.findViewById(R.id.subtitle)
        private val roleFlag: TextView = v.findViewById(R.id.roleFlag)
        private val roleFlagManage: TextView = v.findViewById(R.id.roleFlagManage)
        private val vip: VipBadgeView = v.findViewById(R.id.vipBadge)
        private val official: RotatingBadgeView = v.findViewById(R.id.officialBadge)
        private val nice: RotatingBadgeView = v.findViewById(R.id.niceBadge)
        private val root: View = v

        fun bind(g: Group, onClick: (Group) -> Unit, isGroup: Boolean) {
            name.text = g.displayName
            sub.text = "群号: ${g.id}  ·  ${g.memberCount}人"
            // An empty display name shows "?" as the avatar letter.
            avatarChar.text = g.displayName.firstOrNull()?.toString() ?: "?"
            val avatarUrl = g.avatar
            if (avatarUrl.isNullOrBlank()) {
                avatarChar.visibility = View.VISIBLE
                // As in FriendVH, clearing stops an earlier group's image from loading into this
                // recycled view. Unlike FriendVH, no background is set in either branch.
                Glide.with(avatar.context).clear(avatar)
                avatar.setImageDrawable(null)
            } else {
                avatarChar.visibility = View.GONE
                Glide.with(avatar.context)
                    .load(ApiClient.absUrl(avatarUrl))
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatar)
            }
            // 群主 / 管理员角色标签
            if (g.isOwner) {
                // Owner takes precedence over manager. A group with both isOwner and isManager
                // shows only the owner label, and exactly one or neither label is visible.
                roleFlag.visibility = View.VISIBLE
                roleFlag.text = "群主"
                roleFlagManage.visibility = View.GONE
            } else if (g.isManager) {
                roleFlag.visibility = View.GONE
                roleFlagManage.visibility = View.VISIBLE
                roleFlagManage.text = "管理员"
            } else {
                roleFlag.visibility = View.GONE
                roleFlagManage.visibility = View.GONE
            }
            // 群行不显示徽章
            vip.visibility = View.GONE
            official.visibility = View.GONE
            nice.visibility = View.GONE
            // The lambda captures this bind's group, so clicks report the group currently shown.
            root.setOnClickListener { onClick(g) }
        }
    }

    class EmptyVH(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: TextView = v.findViewById(R.id.emptyIcon)
        private val text: TextView = v.findViewById(R.id.emptyText)
        /**
         * Both values come straight from Row.EmptyHint. The icon is shown as text in a TextView.
         */
        fun bind(icon: String, text: String) {
            this.icon.text = icon
            this.text.text = text
        }
    }

    /** 仅占位（高度在 onBindViewHolder 中按 dp 设置）。 */
    class SpacerVH(v: View) : RecyclerView.ViewHolder(v)

    /**
     * These numbers only need to be distinct from one another. RecyclerView uses them to keep a
     * separate recycle pool per row kind, and onCreateViewHolder switches on them.
     */
    companion object {
        private const val VIEW_HEADER_SEARCH = 1
        private const val VIEW_HEADER_FUNC = 2
        private const val VIEW_HEADER_GROUP_VERIFY = 3
        private const val VIEW_HEADER_TABS = 4
        private const val VIEW_SECTION = 5
        private const val VIEW_LETTER = 6
        private const val VIEW_FRIEND = 7
        private const val VIEW_GROUP = 8
        private const val VIEW_EMPTY = 9
        private const val VIEW_SPACER = 10
        /**
         * Bottom padding keeps its own type number even though it shares SpacerVH and the spacer
         * layout.
         */
        private const val VIEW_BOTTOM_PADDING = 11
    }
}
