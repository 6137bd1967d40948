/*
 * Shows a fixed list of NiceItem values as RecyclerView cards inflated from item_nice_card. Each
 * card shows the item's uid, a tag styled by its type, and a price line. A tap on a card passes
 * that item to the onClick callback.
 */
package top.aaas.app.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import top.aaas.app.R

class NiceAdapter(
    private val items: List<NiceItem>,
    private val onClick: (NiceItem) -> Unit
) : RecyclerView.Adapter<NiceAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val uidText: TextView = v.findViewById(R.id.uidText)
        val niceTag: TextView = v.findViewById(R.id.niceTag)
        val price: TextView = v.findViewById(R.id.price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_nice_card, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.uidText.text = item.uid

        // Each branch sets text, background and colour together, so a recycled holder keeps no
        // styling from a previous item. Any other type string falls to the default style.
        when (item.type) {
            "supreme" -> {
                holder.niceTag.text = "至尊"
                holder.niceTag.setBackgroundResource(R.drawable.bg_nice_tag_supreme)
                holder.niceTag.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            }
            "advanced" -> {
                holder.niceTag.text = "高级"
                holder.niceTag.setBackgroundResource(R.drawable.bg_nice_tag_advanced)
                holder.niceTag.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            }
            else -> {
                holder.niceTag.text = "普通"
                holder.niceTag.setBackgroundResource(R.drawable.bg_nice_tag_normal)
                holder.niceTag.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.web_nice_tag_normal_text))
            }
        }

        // A price of 0 shows a text label instead of a number. Any other value, such as 25, shows
        // as ¥25.
        if (item.price == 0) {
            holder.price.text = "免费"
            holder.price.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.web_price_free))
        } else {
            holder.price.text = "¥${item.price}"
            holder.price.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.web_balance_num))
        }

        // The listener is set again on every bind, so a recycled card reports its current item.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
