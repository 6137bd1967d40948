/*
 * Immutable VIP plan record holding an id, a name, desc text, a length in days and an integer
 * price.
 */
package top.aaas.app.model

data class VipPlan(
    val id: String,
    val name: String,
    val desc: String,
    val days: Int,
    val price: Int
)
