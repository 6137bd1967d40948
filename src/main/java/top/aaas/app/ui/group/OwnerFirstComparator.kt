package top.aaas.app.ui.group

/** Owner pinned to the top of the member list. */
class OwnerFirstComparator : Comparator<GroupInfoActivity.MemberItem> {
    /**
     * Arguments swapped so owners sort first; owners tie with owners.
     */
    override fun compare(a: GroupInfoActivity.MemberItem, b: GroupInfoActivity.MemberItem): Int =
        compareValues(if (b.isOwner) 1 else 0, if (a.isOwner) 1 else 0)
}
