package top.aaas.app.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import top.aaas.app.R

/**
 * Every ViewBinding that the app's code uses inflates its own layout, so no screen lacks a view it
 * binds (a binding that only an included layout's parent names is inflated through that parent).
 */
// A plain Application: only the resources are under test, not the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun everyUsedBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Aaas)
        val inflater = LayoutInflater.from(context)
        val code = File("src/main/java").walk().filter { it.isFile && it.parentFile.name != "databinding" }.joinToString("\n") { it.readText() }
        val names = File("src/main/java/top/aaas/app/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
            .filter { Regex("\\b$it\\b").containsMatchIn(code) }.sorted()
        assertTrue("no binding classes found", names.isNotEmpty())
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("top.aaas.app.databinding.$name")
            val parent = FrameLayout(context)
            runCatching {
                // Merge-rooted bindings only have inflate(LayoutInflater, ViewGroup).
                val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, parent, false)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
