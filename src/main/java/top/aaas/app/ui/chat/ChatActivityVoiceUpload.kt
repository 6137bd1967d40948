/*
 * Uploads a recorded voice file, and on a 200 response with a non-blank url sends friendUid a
 * WebSocket message holding that url and the duration in seconds. The inner catch turns upload
 * errors into a toast, so the outer finally runs after every outcome.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.util.ToastUtils
import java.io.File

internal suspend fun ChatActivity.sendVoiceMessage(f: File, durationSec: Int) {
    try {
        try {
            val resp = ApiClient.upload(
                "/api/auth/chat/uploadVoice",
                f,
                "audio/mp4",
                "voice",
            )
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            if (obj != null && obj.get("code").asInt == 200) {
                // A missing data object throws and ends in the catch toast, a missing url becomes
                // empty, and a blank url sends nothing and shows no toast.
                val relUrl = obj.getAsJsonObject("data").get("url")?.asString.orEmpty()
                if (relUrl.isNotBlank()) {
                    val payload = JsonObject()
                    payload.addProperty("toUid", friendUid)
                    payload.addProperty("voice_url", relUrl)
                    payload.addProperty("duration", durationSec)
                    WsClient.send(payload.toString())
                }
            } else {
                ToastUtils.show(this, "语音上传失败")
            }
        } catch (e: Exception) { ToastUtils.show(this, "语音上传失败："+e.message) }
    } finally {
        f.delete()
        // 无论成败都删除录音文件并重置 voiceFile
        voiceFile = null
    }
}
