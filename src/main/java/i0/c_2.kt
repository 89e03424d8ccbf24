/*
 * Stores the current input type in b, seeded with initialType; a() replaces it.
 */
package i0

import p.u1_2

class c_2(
    initialType: a_2,
    private val a: (a_2) -> Boolean
) : b_2 {
    private val b = u1_2.c<a_2>(initialType)

    fun a(inputType: a_2) {
        b.value = inputType
    }
}
