/*
 * Runs each test under Robolectric with the sandbox's test environment told, through reflection,
 * to install content providers before the base runner's per-test setup runs.
 */
package app

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/** Installs the manifest's content providers (FirebaseInitProvider) before Application.onCreate, as a device does. */
class DeviceOrderRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // The flag is set before super.beforeTest, because the base runner's setup is where the
        // test application comes up; set afterwards, it would come too late for that test.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
