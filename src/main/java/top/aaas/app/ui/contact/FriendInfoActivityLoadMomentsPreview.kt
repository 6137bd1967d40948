/*
 * Hands the given posts straight to renderMomentsPreview, with no network call.
 */
package top.aaas.app.ui.contact

import top.aaas.app.model.MomentPost

// 把动态列表渲染到预览容器。
suspend fun FriendInfoActivity.loadMomentsPreview(list: List<MomentPost>) {
    renderMomentsPreview(list)
}
