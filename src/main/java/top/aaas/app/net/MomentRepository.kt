/*
 * Exposes the moments feed, detail, preview, like, comment, delete, upload and publish endpoints
 * as suspend functions. Each one builds a path or body, sends it with ApiClient.get, post or
 * uploadMulti, and turns the body into a typed ApiResponse with ApiClient.parseResp, all inside
 * the private call wrapper. GET endpoints carry their arguments in the query string, while POST
 * endpoints send a map body.
 */
package top.aaas.app.net

import java.io.File
import top.aaas.app.model.ApiResponse
import top.aaas.app.model.MomentComment
import top.aaas.app.model.MomentFeedResult
import top.aaas.app.model.MomentPost
import top.aaas.app.model.MomentPreviewResult
import top.aaas.app.model.MomentPublishResult
import top.aaas.app.model.MomentUploadResult

/**
 * 朋友圈接口。每个调用都返回 ApiResponse，网络或解析失败时给 code = -1 而不抛异常。
 */
object MomentRepository {

    suspend fun loadFeed(page: Int, limit: Int, uid: String?): ApiResponse<MomentFeedResult> = call {
        // A null or blank uid loads the whole feed; a uid keeps only that user's posts.
        val filter = if (uid.isNullOrBlank()) "" else "&uid=$uid"
        // Page and limit go in as given: page 2, limit 20 and uid "u1" give
        // /api/auth/moment/feed?page=2&limit=20&uid=u1, and a blank uid leaves the path ending at
        // limit=20.
        ApiClient.parseResp(ApiClient.get("/api/auth/moment/feed?page=$page&limit=$limit$filter"))
    }

    suspend fun loadDetail(id: Int): ApiResponse<MomentPost> = call {
        ApiClient.parseResp(ApiClient.get("/api/auth/moment/detail?id=$id"))
    }

    suspend fun preview(uid: String): ApiResponse<MomentPreviewResult> = call {
        ApiClient.parseResp(ApiClient.get("/api/auth/moment/preview?uid=$uid"))
    }

    suspend fun like(id: Int): ApiResponse<Any> = call {
        // like and unlike send the same {id} body and differ only in path.
        ApiClient.parseResp(ApiClient.post("/api/auth/moment/like", mapOf("id" to id)))
    }

    suspend fun unlike(id: Int): ApiResponse<Any> = call {
        ApiClient.parseResp(ApiClient.post("/api/auth/moment/unlike", mapOf("id" to id)))
    }

    suspend fun deletePost(id: Int): ApiResponse<Any> = call {
        ApiClient.parseResp(ApiClient.post("/api/auth/moment/delete", mapOf("id" to id)))
    }

    suspend fun comment(postId: Int, content: String): ApiResponse<MomentComment> = call {
        // Only comment returns a typed body (MomentComment); the like, unlike and delete calls
        // return ApiResponse<Any>.
        ApiClient.parseResp(ApiClient.post("/api/auth/moment/comment", mapOf("postId" to postId, "content" to content)))
    }

    suspend fun deleteComment(postId: Int, commentId: Int): ApiResponse<Any> = call {
        ApiClient.parseResp(
            ApiClient.post("/api/auth/moment/comment/delete", mapOf("postId" to postId, "commentId" to commentId))
        )
    }

    /** 多图一次上传（part 名 files），返回相对路径列表 */
    suspend fun upload(files: List<File>): ApiResponse<MomentUploadResult> = call {
        // Every file is sent with the image/jpeg type, whatever its actual format.
        ApiClient.parseResp(ApiClient.uploadMulti("/api/auth/moment/upload", files, "image/jpeg"))
    }

    /** visibility: public / friends / private；images 为 upload 返回的相对路径 */
    suspend fun publish(content: String, images: List<String>, visibility: String): ApiResponse<MomentPublishResult> = call {
        ApiClient.parseResp(
            ApiClient.post(
                "/api/auth/moment/publish",
                mapOf("content" to content, "images" to images, "visibility" to visibility)
            )
        )
    }

    /**
     * Because it is inline, the block is copied into each caller, so it may contain suspending
     * calls from the enclosing suspend function. A thrown exception with a null message falls back
     * to "网络错误".
     */
    private inline fun <T> call(block: () -> ApiResponse<T>): ApiResponse<T> =
        runCatching { block() }.getOrElse { ApiResponse(-1, it.message ?: "网络错误") }
}
