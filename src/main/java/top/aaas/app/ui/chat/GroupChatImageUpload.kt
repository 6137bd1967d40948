/*
 * Uploads a local JPEG, pulls the hosted URL from the response's data.url and sends it as an image
 * message; failures show a toast.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonParser
import java.io.File
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

internal suspend fun GroupChatActivity.uploadAndSendImage(file: File) {
    try {
        val resp = ApiClient.upload(
            "/api/auth/chat/uploadImg", file, "image/jpeg", "img"
        )
        val data = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        val url = data?.getAsJsonObject("data")?.get("url")?.asString
        if (url != null) {
            sendImageMessage(url)
        } else {
            ToastUtils.show(this, "上传失败")
        }
    } catch (e: Exception) {
        ToastUtils.show(this, "上传失败：${e.message}")
    } finally {
        // Runs on every path, so the file is gone once this returns.
        file.delete()
    }
}
