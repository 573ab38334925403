/*
 * Adapts a Runnable to a Kotlin Function0 that calls run on it, with reference metadata naming
 * run()V.
 */
package fragments.JetPackCompose

import kotlin.jvm.internal.FunctionReferenceImpl

private class WelcomeScreenHostRunnable1(
    private val runnable: Runnable,
) : FunctionReferenceImpl(0, runnable, Runnable::class.java, "run", "run()V", 0), Function0<Unit> {
    override operator fun invoke() {
        this.runnable.run()
    }
}
