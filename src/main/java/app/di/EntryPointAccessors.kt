package app.di

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * Looks up an entry point on the application's Hilt component.
 */
object EntryPointAccessors {
    /**
     * Resolves through applicationContext, so any Context passed in reaches the application
     * component.
     */
    @JvmStatic
    fun <T : Any> fromApplication(context: Context, entryPoint: Class<T>): T =
        EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)
}
