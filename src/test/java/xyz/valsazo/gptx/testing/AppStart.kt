package xyz.valsazo.gptx.testing

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): the Application from the manifest, then the launcher activity,
 * with the backend stand-in up. The splash timer runs, and the screen that then shows is printed and
 * drawn into target/start-screen.png. It is not named *Test, so `mvn test` doesn't run it.
 */
@RunWith(GptxTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val screen = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000)
        val file = File(System.getProperty("gptx.screenshot", "target/start-screen.png"))
        AppDriver.screenshot(screen, file)
        println("Screen: ${screen.javaClass.name} (screenshot: ${file.absolutePath})")
    }
}
