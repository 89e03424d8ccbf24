/*
 * Implements KTypeParameter with every property throwing UnsupportedOperationException, so
 * instances carry no data. Only the companion's toString does real work: it renders any
 * KTypeParameter as its name.
 */
package tc

import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

class TypeParameterReference : KTypeParameter {
    override val name: String
        get() = throw UnsupportedOperationException()

    override val upperBounds: List<KType>
        get() = throw UnsupportedOperationException()

    override val variance: KVariance
        get() = throw UnsupportedOperationException()

    override val isReified: Boolean
        get() = throw UnsupportedOperationException()

    companion object {
        fun toString(typeParameter: KTypeParameter): String {
            val sb = StringBuilder()
            // Example: an OUT parameter named T renders as "out T", while INVARIANT adds no prefix
            // and gives "T".
            when (typeParameter.variance) {
                KVariance.IN -> sb.append("in ")
                KVariance.OUT -> sb.append("out ")
                else -> {}
            }
            sb.append(typeParameter.name)

            return sb.toString()
        }
    }
}
