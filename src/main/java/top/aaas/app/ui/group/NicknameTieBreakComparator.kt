/*
 * Defers to a base member comparator and breaks its ties by nickname in ascending natural order.
 */
package top.aaas.app.ui.group

/** Secondary sort: nickname ASC (case-sensitive). */
class NicknameTieBreakComparator(private val base: Comparator<GroupInfoActivity.MemberItem>) :
    Comparator<GroupInfoActivity.MemberItem> {
    override fun compare(a: GroupInfoActivity.MemberItem, b: GroupInfoActivity.MemberItem): Int {
        val primary = base.compare(a, b)
        if (primary != 0) return primary
        // For String nicknames, uppercase sorts before lowercase: "Bob" comes before "alice"
        // because 'B' is 66 and 'a' is 97.
        return compareValues(a.nickname, b.nickname)
    }
}
