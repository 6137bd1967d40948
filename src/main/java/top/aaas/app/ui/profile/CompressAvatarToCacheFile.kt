/*
 * Writes the compressed avatar bytes to a new timestamped JPEG in cacheDir, or returns null when
 * compressAvatar yields nothing.
 */
package top.aaas.app.ui.profile

import android.net.Uri
import java.io.File

/** 压 Uri → cacheDir/user_avatar_<ts>.jpg；成功返回文件，失败返回 null。 */
internal suspend fun EditProfileActivity.compressAvatarToCacheFile(uri: Uri): File? {
  val bytes = compressAvatar(uri) ?: return null
  val tmp = File(cacheDir, "user_avatar_${System.currentTimeMillis()}.jpg")
  tmp.outputStream().use { it.write(bytes) }
  return tmp
}
