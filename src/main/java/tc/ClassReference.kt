/*
 * Describes a class by its Java class alone. Equality and hashing use only jClass, so moduleName
 * never affects them, and members always throws UnsupportedOperationException.
 */
package tc

import kotlin.reflect.KCallable

class ClassReference(
    override val jClass: Class<*>,
    private val moduleName: String,
) : ClassBasedDeclarationContainer {
    override val members: Collection<KCallable<*>>
        get() = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other !is ClassReference)
            return false

        if (jClass != other.jClass)
            return false

        return true
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    /**
     * Example: a class prints as its Java class's toString followed by the fixed note.
     */
    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
