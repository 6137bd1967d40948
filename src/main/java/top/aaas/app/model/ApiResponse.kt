/*
 * Generic response envelope pairing an integer code and message with an optional payload.
 */
package top.aaas.app.model

data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T? = null,
)
