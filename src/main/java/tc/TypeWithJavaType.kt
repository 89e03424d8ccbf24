/*
 * A Kotlin type that also exposes the matching Java reflection Type.
 */
package tc

import java.lang.reflect.Type
import kotlin.reflect.KType

internal interface TypeWithJavaType : KType {
    val javaType: Type
}
