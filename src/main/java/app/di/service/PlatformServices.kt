/*
 * Supplies platform and use-case objects: the clipboard manager is looked up from the given
 * Context and cast, and each bind method returns its implementation unchanged, typed as its
 * interface.
 */
package app.di.service

import android.content.ClipboardManager
import android.content.Context
import usecase.DeleteFileUseCase
import usecase.DeleteFileUseCaseImpl
import usecase.GetUserIdUseCase
import usecase.GetUserIdUseCaseImpl
import usecase.IdGenerator
import usecase.IdGeneratorImpl

class PlatformServices {
    fun getClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun bindDeleteFileUseCase(impl: DeleteFileUseCaseImpl): DeleteFileUseCase = impl

    fun bindGetUserIdUseCase(impl: GetUserIdUseCaseImpl): GetUserIdUseCase = impl

    fun bindIdGenerator(impl: IdGeneratorImpl): IdGenerator = impl
}
