package start

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric plugin (META-INF/services), run in the sandbox as each test sets up its application.
 * Compose's main dispatcher (AndroidUiDispatcher.Main) is made once for the JVM. It runs its work
 * from a message and a frame callback that it posts once and marks as posted. A test that ends with
 * them posted (a state write from a background thread, a screen disposed in @After) has them
 * cleared by Robolectric with the main looper and the choreographer, and the dispatcher waits for
 * them for the rest of the run: global snapshot changes are never applied, screens outside the
 * Compose test rule stop updating, and the rule never gets idle. This runs that work as the message
 * would have, and lets the next frame request post its callback again.
 */
class ComposeDispatcherRecovery : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val cls = AndroidUiDispatcher::class.java
        fun field(name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
        // not made yet: nothing ran on it
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        synchronized(field("lock").get(dispatcher)) {
            if (!field("scheduledTrampolineDispatch").getBoolean(dispatcher)) {
                field("scheduledFrameDispatch").setBoolean(dispatcher, false)
                return
            }
        }
        (field("dispatchCallback").get(dispatcher) as Runnable).run()
        synchronized(field("lock").get(dispatcher)) { field("scheduledFrameDispatch").setBoolean(dispatcher, false) }
    }
}
