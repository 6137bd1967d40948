/*
 * Holds one shop entry: its uid, type string and integer price.
 */
package top.aaas.app.ui.shop

data class NiceItem(
    val id: String,
    val uid: String,
    val type: String,
    val price: Int
)
