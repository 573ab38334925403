package start

import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (README: `mvn -B -o test -Dtest=StartApp`): the launcher activity runs until it
 * moves on; the next screen's activity and texts are printed and a PNG of it is written to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val welcome = StartDriver.launch()
        println("Started: " + welcome.javaClass.name)
        val next = StartDriver.nextScreen(welcome)
        assertNotNull("${welcome.javaClass.name} started no screen", next)
        val screen = StartDriver.start(next!!)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("Screen: " + screen.javaClass.name)
        StartDriver.texts(screen).forEach { println("  " + it) }
        val png = File("target/start-screen.png")
        StartDriver.screenshot(screen, png)
        println("Picture: " + png.absolutePath)
    }
}
