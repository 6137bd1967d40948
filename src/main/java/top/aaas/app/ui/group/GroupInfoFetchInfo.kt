/*
 * Fetches the info of the activity's group, groupId, as an unparsed response string.
 */
package top.aaas.app.ui.group

import top.aaas.app.net.ApiClient

suspend fun GroupInfoActivity.fetchInfo(): String =
    ApiClient.get("/api/auth/group/info?group_id=$groupId")
