/*
 * Defers to a base member comparator, and only when that comparator reports a tie does it put
 * members whose role is 1 ahead of the rest.
 */
package top.aaas.app.ui.group

/** Members with role 1 before the others. */
class AdminTieBreakComparator(private val base: Comparator<GroupInfoActivity.MemberItem>) :
    Comparator<GroupInfoActivity.MemberItem> {
    override fun compare(a: GroupInfoActivity.MemberItem, b: GroupInfoActivity.MemberItem): Int {
        val primary = base.compare(a, b)
        if (primary != 0) return primary
        val ba = if (b.role == 1) 1 else 0
        val aa = if (a.role == 1) 1 else 0
        // The arguments are reversed, so role 1 sorts first: if a has role 1 and b has role 2,
        // compareValues(0, 1) returns -1.
        return compareValues(ba, aa)
    }
}
