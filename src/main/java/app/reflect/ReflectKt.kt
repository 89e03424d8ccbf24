// kotlin-reflect's internal types are read directly, so their visibility checks are suppressed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import org.jetbrains.kotlin.descriptors.ConstructorDescriptor

/**
 * The cast throws unless the class comes from kotlin-reflect's full implementation. Extension
 * properties are left out.
 */
fun <T : Any> KClass<T>.memberProperties(): Collection<KProperty1<T, *>> =
    (this as KClassImpl<T>).data().allNonStaticMembers
        .filter { it.isNotExtension && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>

/**
 * Returns null when no constructor is marked primary.
 */
fun <T : Any> KClass<T>.primaryConstructor(): KFunction<T>? =
    (this as KClassImpl<T>).constructors.find {
        ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary
    }

private val KCallableImpl<*>.isExtension get() = descriptor.extensionReceiverParameter != null

private val KCallableImpl<*>.isNotExtension get() = !isExtension
