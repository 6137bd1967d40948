/*
 * List row kinds: layout rows such as search, tabs and spacing, plus rows carrying a contact,
 * group, badge or hint.
 */
package top.aaas.app.ui.contact

import top.aaas.app.model.Contact
import top.aaas.app.model.Group

/**
 * Sealed, so a when over Row can be exhaustive without else, and adding a subclass forces each
 * such when to change.
 */
sealed class Row {
    object Search : Row()
    data class Tabs(val current: Int) : Row()
    data class BottomPadding(val dp: Int) : Row()
    data class Spacer(val dp: Int) : Row()

    data class FuncNewFriend(val badge: String?) : Row()
    data class FuncGroupVerify(val badge: String?) : Row()

    data class Letter(val text: String) : Row()
    data class Section(val title: String, val count: Int) : Row()

    data class Friend(val contact: Contact) : Row()
    data class GroupRow(val group: Group) : Row()

    data class EmptyHint(val text: String, val icon: String) : Row()
}
