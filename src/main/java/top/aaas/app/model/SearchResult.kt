/*
 * Bundles matched users and groups with the query text, all defaulting to empty.
 */
package top.aaas.app.model

data class SearchResult(
    val users: List<Contact> = emptyList(),
    val groups: List<Group> = emptyList(),
    val query: String = ""
)
