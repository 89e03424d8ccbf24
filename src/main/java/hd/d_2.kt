package hd

import jd.y_2
import ye.n_2

class d_2(
    storageManager: n_2,
    containingClass: FunctionClassDescriptor
) : se.e_2(storageManager, containingClass) {
    /**
     * Only Function and SuspendFunction kinds produce an entry, with the flag true for the suspend
     * kind; every other kind gets an empty list.
     */
    override fun i(): List<y_2> = when ((l() as FunctionClassDescriptor).a1()) {
        c_2.Function -> listOf(e_2.N.a(l() as FunctionClassDescriptor, false))
        c_2.SuspendFunction -> listOf(e_2.N.a(l() as FunctionClassDescriptor, true))
        else -> emptyList()
    }
}
