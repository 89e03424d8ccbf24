package bus

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's Otto event bus: one instance for the process, usable from any thread.
 */
object BusProvider {
    private val bus = Bus(ThreadEnforcer.ANY)

    @JvmStatic
    fun getDefault(): Bus = bus
}
