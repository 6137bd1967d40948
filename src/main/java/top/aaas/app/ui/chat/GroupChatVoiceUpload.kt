/*
 * Uploads a recorded m4a and sends the returned data.url with its duration as a voice message;
 * errors or a missing URL show a toast.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonParser
import java.io.File
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

internal suspend fun GroupChatActivity.sendRecordedVoice(file: File, duration: Int) {
    try {
        val resp = ApiClient.upload(
            "/api/auth/chat/uploadVoice", file, "audio/m4a", "voice"
        )
        val data = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
        val url = data?.getAsJsonObject("data")?.get("url")?.asString
        if (url != null) {
            sendVoiceMessage(url, duration)
        } else {
            ToastUtils.show(this, "上传失败")
        }
    } catch (e: Exception) {
        ToastUtils.show(this, "上传失败：${e.message}")
    } finally {
        // Deleted on every path, so callers must not reuse the file afterwards.
        file.delete()
    }
}
