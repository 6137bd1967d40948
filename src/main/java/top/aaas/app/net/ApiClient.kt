/*
 * Wraps one OkHttp client with a cookie jar that keeps cookies per host in a concurrent map and
 * mirrors them to SharedPreferences, plus suspend helpers that send JSON, form or multipart
 * requests and return the raw response text. The parsers then read that text as an envelope with
 * code, msg and data fields. init must run before any request or cookie save, because client and
 * cookiePrefs are lateinit. It loads stored cookies before it builds the client. Cookies set by a
 * response flow from the jar into cookieStore and then through persistCookies to disk.
 */
package top.aaas.app.net

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import top.aaas.app.model.ApiResponse

object ApiClient {

    // The system property aaas.api.url points the app at another server (tests, the start).
    private val BASE_URL: String get() = System.getProperty("aaas.api.url") ?: "https://backend.example"
    private val JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * Public because the public inline parseResp is expanded at call sites and may only reference
     * public members.
     */
    val gson: Gson = GsonBuilder().setLenient().create()

    // Requests run on several threads: the map is concurrent and a host's list is replaced, never
    // changed in place, so a request never iterates a list that another response is rewriting.
    private val cookieStore = java.util.concurrent.ConcurrentHashMap<String, MutableList<Cookie>>()
    /**
     * Set only in init, so a cookie save before init throws UninitializedPropertyAccessException.
     */
    private lateinit var cookiePrefs: SharedPreferences

    private lateinit var client: OkHttpClient

    private val jar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            if (cookies.isNotEmpty()) {
                // Keyed by host alone: each response that sets cookies replaces that host's whole
                // list, so earlier cookies not sent again in that response are dropped.
                cookieStore[url.host] = cookies.toMutableList()
                // persist to prefs
                persistCookies(url.host)
            }
        }
        // Returns every stored cookie for the exact host, with no domain, path or expiry matching.
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookieStore[url.host] ?: emptyList()
    }

    /** 初始化：传入 Application context 后调用 */
    fun init(ctx: Context) {
        val log = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        cookiePrefs = ctx.applicationContext.getSharedPreferences("aaas_cookies", Context.MODE_PRIVATE)
        // load persisted cookies
        loadPersistedCookies()
        client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cookieJar(jar)
            .addInterceptor(log)
            .build()
    }

    private fun persistCookies(host: String) {
        val list = cookieStore[host] ?: return
        // One line per cookie with seven pipe-separated fields, e.g. a secure cookie sid=abc on
        // api.host with path / gives "sid|abc|api.host|/|<expiresAt millis>|true|false".
        val serialized = list.joinToString("\n") { "${it.name}|${it.value}|${it.domain}|${it.path}|${it.expiresAt}|${it.secure}|${it.httpOnly}" }
        cookiePrefs.edit().putString(host, serialized).apply()
    }

    private fun loadPersistedCookies() {
        // Every key in the preferences file is read as a host name written by persistCookies.
        for ((host, _) in cookiePrefs.all) {
            val s = cookiePrefs.getString(host, null) ?: continue
            val list = mutableListOf<Cookie>()
            for (line in s.split("\n")) {
                val p = line.split("|")
                // Lines with fewer than seven fields are skipped. A blank domain falls back to the
                // host, a blank path to "/", and an unreadable expiry to Long.MAX_VALUE.
                if (p.size >= 7) {
                    val c = Cookie.Builder()
                        .name(p[0]).value(p[1])
                        .domain(p[2].ifBlank { host })
                        .path(p[3].ifBlank { "/" })
                        .expiresAt(p[4].toLongOrNull() ?: Long.MAX_VALUE)
                    if (p[5] == "true") c.secure()
                    if (p[6] == "true") c.httpOnly()
                    list.add(c.build())
                }
            }
            // A host whose lines are all skipped gets no entry at all.
            if (list.isNotEmpty()) cookieStore[host] = list
        }
    }

    /**
     * The default host is the host in BASE_URL. An unknown host gives "".
     */
    fun cookieHeader(host: String = BASE_URL.toHttpUrl().host): String {
        val list = cookieStore[host] ?: return ""
        // Gives the Cookie header form, e.g. "sid=abc; lang=en".
        return list.joinToString("; ") { "${it.name}=${it.value}" }
    }

    /**
     * Memory is always cleared; stored preferences are cleared only once init has run.
     */
    fun clearCookies() { cookieStore.clear(); if (::cookiePrefs.isInitialized) cookiePrefs.edit().clear().apply() }

    // ── HTTP helpers ──────────────────────────────────────────────

    suspend fun post(path: String, body: Any? = null): String = withContext(Dispatchers.IO) {
        // A null body still sends an empty body tagged as JSON; anything else is serialized with
        // Gson.
        val rb = if (body == null) ByteArray(0).toRequestBody(JSON) else gson.toJson(body).toRequestBody(JSON)
        val req = Request.Builder().url("$BASE_URL$path").post(rb).build()
        // Returns the body whatever the HTTP status, or "" when there is none. Network failures
        // surface as IOException from execute.
        client.newCall(req).execute().use { it.body?.string() ?: "" }
    }

    suspend fun postForm(path: String, fields: Map<String, String>): String = withContext(Dispatchers.IO) {
        val b = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((k, v) in fields) b.addFormDataPart(k, v)
        val req = Request.Builder().url("$BASE_URL$path").post(b.build()).build()
        client.newCall(req).execute().use { it.body?.string() ?: "" }
    }

    suspend fun get(path: String): String = withContext(Dispatchers.IO) {
        val req = Request.Builder().url("$BASE_URL$path").get().build()
        client.newCall(req).execute().use { it.body?.string() ?: "" }
    }

    suspend fun delete(path: String, body: Any? = null): String = withContext(Dispatchers.IO) {
        val rb = if (body == null) ByteArray(0).toRequestBody(JSON) else gson.toJson(body).toRequestBody(JSON)
        val req = Request.Builder().url("$BASE_URL$path").delete(rb).build()
        client.newCall(req).execute().use { it.body?.string() ?: "" }
    }

    suspend fun upload(path: String, file: File, mimeType: String, field: String = "file"): String =
        withContext(Dispatchers.IO) {
            val b = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(field, file.name, file.asRequestBody(mimeType.toMediaType()))
                .build()
            val req = Request.Builder().url("$BASE_URL$path").post(b).build()
            client.newCall(req).execute().use { it.body?.string() ?: "" }
        }

    suspend fun uploadMulti(path: String, files: List<File>, mimeType: String, field: String = "files"): String =
        withContext(Dispatchers.IO) {
            val b = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Every file shares one field name and media type. An empty list makes build throw,
            // since OkHttp needs at least one part.
            for (f in files) b.addFormDataPart(field, f.name, f.asRequestBody(mimeType.toMediaType()))
            val req = Request.Builder().url("$BASE_URL$path").post(b.build()).build()
            client.newCall(req).execute().use { it.body?.string() ?: "" }
        }

    // ── Response parsing ──────────────────────────────────────────

    fun absUrl(relPath: String?): String? =
        relPath?.takeIf { it.isNotBlank() }?.let {
            // Anything starting with "http" is kept as is; "/img/a.png" becomes BASE_URL +
            // "/img/a.png". Null or blank input gives null.
            if (it.startsWith("http")) it else "$BASE_URL$it"
        }

    fun parseBase(json: String): Triple<Int, String, JsonObject?> =
        runCatching {
            val root = JsonParser.parseString(json).asJsonObject
            // A missing code reads as 0.
            val code = root.get("code")?.asInt ?: 0
            val msg = root.get("msg")?.asString ?: root.get("message")?.asString ?: ""
            // data must be a JSON object: an array here throws, and the whole call ends in the -1
            // result.
            val data = root.get("data")?.takeIf { !it.isJsonNull }?.asJsonObject
            Triple(code, msg, data)
        }.getOrElse { e ->
            Log.e("ApiClient", "parseBase failed: $json", e)
            // Any failure, including non-JSON text such as an HTML error page, gives code -1 and
            // null data.
            Triple(-1, "解析失败: ${e.message}", null)
        }

    fun parseList(json: String): Triple<Int, String, JsonArray?> =
        runCatching {
            val root = JsonParser.parseString(json).asJsonObject
            val code = root.get("code")?.asInt ?: 0
            val msg = root.get("msg")?.asString ?: ""
            // Unlike parseBase, there is no fallback to "message", and data must be an array.
            val arr = root.get("data")?.takeIf { !it.isJsonNull }?.asJsonArray
            Triple(code, msg, arr)
        }.getOrElse { e ->
            Log.e("ApiClient", "parseList failed: $json", e)
            Triple(-1, "解析失败: ${e.message}", null)
        }

    inline fun <reified T> parseResp(json: String): ApiResponse<T> =
        runCatching {
            val root = JsonParser.parseString(json).asJsonObject
            val code = root.get("code")?.asInt ?: 0
            val msg = root.get("msg")?.asString ?: ""
            val data = root.get("data")?.takeIf { !it.isJsonNull }
                ?.let { gson.fromJson(it, T::class.java) }
            ApiResponse(code, msg, data)
        }.getOrElse { ApiResponse(code = -1, msg = "解析失败: ${it.message}") }
}
