/*
 * A Kotlin declaration container that also exposes the Java class behind it.
 */
package tc

import kotlin.reflect.KDeclarationContainer

interface ClassBasedDeclarationContainer : KDeclarationContainer {
    val jClass: Class<*>
}
