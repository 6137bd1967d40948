/*
 * Shop item with a price and an exp amount that defaults to zero.
 */
package top.aaas.app.model

data class ExpShopItem(
    val id: String,
    val name: String,
    val desc: String,
    val price: Int,
    val exp: Int = 0
)
