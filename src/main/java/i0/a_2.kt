/*
 * Inline Int wrapper naming input types: 1 prints Touch, 2 Keyboard, any other Error.
 */
package i0

@JvmInline
value class a_2(val value: Int) {
    override fun toString(): String = when (this) {
        TOUCH -> "Touch"
        KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val TOUCH = a_2(1)
        val KEYBOARD = a_2(2)
    }
}
