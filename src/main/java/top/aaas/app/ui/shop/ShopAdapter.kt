/*
 * Turns a fixed list of ShopItem entries into card rows of a RecyclerView, each showing an
 * experience-point package with its price, its price per point and an optional hot tag. A tap on a
 * row passes that item to the caller's callback.
 */
package top.aaas.app.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import top.aaas.app.R

class ShopAdapter(
    private val items: List<ShopItem>,
    private val onClick: (ShopItem) -> Unit
) : RecyclerView.Adapter<ShopAdapter.VH>() {

    /**
     * Finds the six card views once per inflated row, so rebinding a row does not search the view
     * tree again.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val amount: TextView = v.findViewById(R.id.amount)
        val unit: TextView = v.findViewById(R.id.unit)
        val tip: TextView = v.findViewById(R.id.tip)
        val price: TextView = v.findViewById(R.id.price)
        val unitPrice: TextView = v.findViewById(R.id.unitPrice)
        val hotTag: TextView = v.findViewById(R.id.hotTag)
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int): VH {
        val v = LayoutInflater.from(p.context).inflate(R.layout.item_shop_card, p, false)
        return VH(v)
    }

    override fun onBindViewHolder(h: VH, i: Int) {
        val item = items[i]
        h.amount.text = item.amount.toString()
        h.unit.text = " 经验值"
        h.tip.text = "购买后立即到账"
        h.price.text = "¥" + item.price
        // Price is converted to a float so the division keeps its fraction, and an amount of zero
        // or less skips the division. For example, a price of 10 with an amount of 3 gives 3.333.
        if (item.amount > 0) {
            val u = String.format("%.3f", item.price.toFloat() / item.amount)
            h.unitPrice.text = "约 $u 元/经验"
        } else {
            h.unitPrice.text = ""
        }
        h.hotTag.visibility = if (item.isHot) View.VISIBLE else View.GONE
        h.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
