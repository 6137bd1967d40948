/*
 * Fetches the member list of the activity's group, groupId, as an unparsed response string.
 */
package top.aaas.app.ui.group

import top.aaas.app.net.ApiClient

suspend fun GroupInfoActivity.fetchMembers(): String =
    ApiClient.get("/api/auth/group/members?group_id=$groupId")
