/*
 * Pairs a uid with an integer price and a description that defaults to empty.
 */
package top.aaas.app.model

data class NiceUidItem(
    val id: String,
    val uid: String,
    val price: Int,
    val desc: String = ""
)
