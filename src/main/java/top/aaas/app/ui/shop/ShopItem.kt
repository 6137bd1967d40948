/*
 * Holds one shop entry, with the amount and hot flag defaulting to zero and false.
 */
package top.aaas.app.ui.shop

data class ShopItem(
    val id: String,
    val name: String,
    val desc: String,
    val price: Int,
    val avatar: String,
    val amount: Int = 0,
    val isHot: Boolean = false
)
