package top.aaas.app

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import top.aaas.app.ui.SplashActivity

/** An uncaught crash goes to crash.log and is handed to the next start once. */
class CrashHandoverTest : AppTest() {

    @Test
    fun crashIsLoggedAndHandedOverToTheNextStartOnce() {
        AaasApp.pendingCrash = null
        Thread { throw IllegalStateException("boom in worker") }.apply { start(); join() }
        val log = File(app.cacheDir, "crash.log")
        assertTrue(log.readText().contains("java.lang.IllegalStateException: boom in worker"))

        launch(SplashActivity::class.java)
        assertTrue(AaasApp.pendingCrash!!.contains("boom in worker"))
        assertFalse(log.exists())

        AaasApp.pendingCrash = null
        launch(SplashActivity::class.java)
        assertNull(AaasApp.pendingCrash)
    }
}
