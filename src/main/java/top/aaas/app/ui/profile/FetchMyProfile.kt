package top.aaas.app.ui.profile

import top.aaas.app.net.ApiClient

/** GET /api/auth/me —— 返回个人信息 JSON 字符串。 */
internal suspend fun fetchMyProfile(): String = ApiClient.get("/api/auth/me")
