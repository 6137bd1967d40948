/*
 * Calls the same group members endpoint as fetchMembers and returns the unparsed response string.
 */
package top.aaas.app.ui.group

import top.aaas.app.net.ApiClient

suspend fun GroupInfoActivity.fetchTransferMembers(): String =
    ApiClient.get("/api/auth/group/members?group_id=$groupId")
