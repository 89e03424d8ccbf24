/*
 * Member scope that declares the invoke function of a function class descriptor in Kotlin's
 * internal reflection model. computeDeclaredFunctions branches on the class's function type kind:
 * an ordinary function gets a non-suspend invoke, a suspend function gets a suspend invoke, and
 * any other kind declares no functions.
 */
package hd

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class d_2(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {
    /**
     * The constructor only accepts a FunctionClassDescriptor, so the casts of containingClass back
     * to that type hold.
     */
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> = when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
        FunctionTypeKind.Function.INSTANCE -> listOf(FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, false))
        FunctionTypeKind.SuspendFunction.INSTANCE -> listOf(FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, true))
        else -> emptyList()
    }
}
