package xyz.valsazo.gptx.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.backend.BackendStandIn

/**
 * Runs a test class under Robolectric with the backend stand-in up before the app starts. The
 * stand-in is loaded outside Robolectric's sandbox, so one server and its state serve every test
 * of the JVM, and tests see the same instance as the app talks to.
 */
class GptxTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        BackendStandIn.shared()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.backend")
            .build()
}
