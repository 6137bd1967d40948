package top.aaas.app.ui.group

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * 举报弹窗：先选类别，再填补充说明，提交时把类别 key 和说明交给 onSubmit。
 * GroupMembersActivity、GroupInfoActivity 和 FriendInfoActivity 共用。
 */
fun Activity.openReportDialog(nickname: String, onSubmit: (category: String, reason: String) -> Unit) {
    val categories = listOf(
        "广告骚扰" to "ad",
        "欺诈诈骗" to "fraud",
        "人身骚扰" to "harass",
        "政治敏感" to "politics",
        "色情低俗" to "porn",
        "其他违规" to "other"
    )
    // Labels and keys come from one list, so the clicked index picks the matching category
    // key.
    val labels = categories.map { it.first }.toTypedArray<CharSequence>()
    val keys = categories.map { it.second }
    AlertDialog.Builder(this)
        .setTitle("举报 $nickname")
        .setItems(labels) { _, idx ->
            val cat = keys[idx]
            val reasonInput = android.widget.EditText(this).apply {
                hint = "可填写补充说明（500 字内）"
                maxLines = 3
            }
            val container = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                setPadding(48, 24, 48, 0)
                addView(reasonInput)
            }
            AlertDialog.Builder(this)
                .setTitle("举报理由 - ${labels[idx]}")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交") { _, _ ->
                    onSubmit(cat, reasonInput.text.toString().trim())
                }.show()
        }
        .setNegativeButton("取消", null)
        .show()
}
