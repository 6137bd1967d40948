/*
 * Keeps the feed's posts in a private list and binds each row through MomentCardBinder, using the
 * shared listener and the current uid. submit replaces the whole list, and append inserts a block
 * at a position. updateOne and removeOne find a post by its id. Each change sends the matching
 * RecyclerView notify call, so only the affected rows update, except for submit and setMyUid.
 */
package top.aaas.app.ui.moment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import top.aaas.app.databinding.ItemMomentBinding
import top.aaas.app.model.MomentPost

/** 朋友圈 feed 列表：每行一条动态，由 MomentCardBinder 绑定。 */
class MomentPostAdapter(
    private var myUid: String?,
    private val listener: MomentCardBinder.Listener
) : RecyclerView.Adapter<MomentPostAdapter.VH>() {

    class VH(val binding: ItemMomentBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<MomentPost>()

    /** 自己的 uid 决定删除按钮，变化后整表重绑 */
    fun setMyUid(uid: String?) {
        myUid = uid
        notifyDataSetChanged()
    }

    fun submit(list: List<MomentPost>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun append(position: Int, list: List<MomentPost>) {
        // The position must be within 0..size, or addAll throws; for example, 0 puts newer posts
        // at the top.
        items.addAll(position, list)
        notifyItemRangeInserted(position, list.size)
    }

    /** 按 id 替换一条；列表里没有这条则不变 */
    fun updateOne(post: MomentPost) {
        // Only the first post with a matching id is replaced.
        val i = items.indexOfFirst { it.id == post.id }
        if (i < 0) return
        items[i] = post
        notifyItemChanged(i)
    }

    fun removeOne(id: Int) {
        val i = items.indexOfFirst { it.id == id }
        if (i < 0) return
        items.removeAt(i)
        notifyItemRemoved(i)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemMomentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        MomentCardBinder.bind(holder.binding, items[position], myUid, listener)
    }
}
