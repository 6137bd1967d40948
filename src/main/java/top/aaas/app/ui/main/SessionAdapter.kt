package top.aaas.app.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import top.aaas.app.R
import top.aaas.app.databinding.ItemSessionV2Binding
import top.aaas.app.model.SessionItem
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.VipBadgeView
import top.aaas.app.util.formatShort

/** 消息 tab 的会话行（好友 / 群聊） */
class SessionAdapter(
    private val items: List<SessionItem>,
    private val onClick: (SessionItem) -> Unit
) : RecyclerView.Adapter<SessionAdapter.VH>() {

    class VH(val b: ItemSessionV2Binding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSessionV2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val b = holder.b
        val banned = item.banned
        // 备注优先；封禁账号统一显示封禁文案
        val displayName = if (banned) "该账号已被封禁" else item.remark?.takeIf { it.isNotBlank() } ?: item.name
        b.name.text = displayName.trim().replace(Regex("\\s+"), " ")
        b.showId.text = item.showId
        b.lastMsg.text = item.lastMessage
        b.time.text = formatShort(item.timestamp)

        b.unreadBadge.visibility = if (item.unread > 0) View.VISIBLE else View.GONE
        b.unreadBadge.text = if (item.unread > 99) "99+" else item.unread.toString()

        // 头像：有图加载，否则显示首字
        val url = if (banned) null else ApiClient.absUrl(item.avatar)
        b.avatar.setBanned(banned)
        if (url != null) {
            b.avatarFirstChar.visibility = View.GONE
            Glide.with(b.avatar).load(url).placeholder(R.drawable.bg_msg_avatar_circle).into(b.avatar)
        } else {
            Glide.with(b.avatar).clear(b.avatar)
            b.avatar.setImageDrawable(null)
            b.avatarFirstChar.visibility = if (banned) View.GONE else View.VISIBLE
            b.avatarFirstChar.text = item.firstChar
        }

        // 徽标（封禁时全部隐藏）
        b.officialBadge.isOfficial = true
        b.officialBadge.visibility = if (!banned && item.isOfficial) View.VISIBLE else View.GONE
        b.niceBadge.isOfficial = false
        b.niceBadge.visibility = if (!banned && item.isNiceUid) View.VISIBLE else View.GONE
        if (!banned && item.isVip && item.vipLevel >= 1) {
            b.vipBadge.setVip(item.vipLevel, VipBadgeView.VipSize.SM)
            b.vipBadge.visibility = View.VISIBLE
        } else {
            b.vipBadge.visibility = View.GONE
        }

        holder.itemView.setOnClickListener { onClick(item) }
    }
}
