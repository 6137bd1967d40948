package top.aaas.app.net

import android.app.Application
import android.content.Context
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.aaas.app.model.UserInfo

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("aaas.api.url")
    }

    @Test
    fun cookiesArePersistedAndReadBackAfterANewInit() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        server.start()
        System.setProperty("aaas.api.url", server.url("").toString().trimEnd('/'))
        ApiClient.clearCookies()
        ApiClient.init(app)
        server.enqueue(MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/").setBody("""{"code":200}"""))
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        ApiClient.post("/api/auth/login", mapOf("username" to "u"))
        ApiClient.get("/api/auth/me")
        server.takeRequest()
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"))
        assertEquals("sid=abc", ApiClient.cookieHeader())

        // A new init reads the stored lines back, so what is in the file is what the client sends.
        val prefs = app.getSharedPreferences("aaas_cookies", Context.MODE_PRIVATE)
        val host = server.hostName
        val line = prefs.getString(host, null)!!
        prefs.edit().putString(host, line.replace("abc", "fromDisk")).commit()
        ApiClient.init(app)
        assertEquals("sid=fromDisk", ApiClient.cookieHeader())

        ApiClient.clearCookies()
        assertEquals("", ApiClient.cookieHeader())
        assertNull(prefs.getString(host, null))
    }

    @Test
    fun parseBaseReadsTheEnvelopeAndFailsSoftOnBrokenJson() {
        val (code, msg, data) = ApiClient.parseBase("""{"code":200,"message":"ok","data":{"uid":"7"}}""")
        assertEquals(200, code)
        assertEquals("ok", msg)
        assertEquals("7", data!!.get("uid").asString)
        assertEquals(0, ApiClient.parseBase("""{"msg":"x","data":null}""").first)
        assertEquals(-1, ApiClient.parseBase("not json").first)
        assertEquals(-1, ApiClient.parseBase("""{"code":200,"data":[1]}""").first)
    }

    @Test
    fun parseListReadsArraysAndFailsSoftOnBrokenJson() {
        val (code, msg, arr) = ApiClient.parseList("""{"code":200,"message":"m","data":[{"id":1},{"id":2}]}""")
        assertEquals(200, code)
        assertEquals("", msg)
        assertEquals(2, arr!!.size())
        assertNull(ApiClient.parseList("""{"code":200}""").third)
        assertEquals(-1, ApiClient.parseList("""{"code":200,"data":{"id":1}}""").first)
    }

    @Test
    fun parseRespMapsDataIntoTheModel() {
        val ok = ApiClient.parseResp<UserInfo>("""{"code":200,"msg":"","data":{"uid":"42","nickname":"Ann"}}""")
        assertEquals(200, ok.code)
        assertEquals("42", ok.data!!.uid)
        assertEquals("Ann", ok.data!!.nickname)
        val broken = ApiClient.parseResp<UserInfo>("{")
        assertEquals(-1, broken.code)
        assertNull(broken.data)
    }
}
