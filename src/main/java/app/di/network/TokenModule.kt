/*
 * Dagger module that supplies the token layer: Retrofit services built from qualified Retrofit
 * instances, two Room databases and a DAO, and the token interceptor exposed as a plain
 * Interceptor.
 */
package app.di.network

import android.content.Context
import androidx.room.Room
import app.api.ErrorHandlerRetrofit
import app.api.LicenseRetrofit
import app.api2.KeyAndSubscriptionApi
import app.token.api.TokenApi
import app.token.usecase.TokenUseCase
import app.token.usecase.TokenUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import jp.co.brimeren.status.repository.local.StatusDatabase
import jp.co.brimeren.status.token.repository.local.TokenDao
import jp.co.brimeren.status.token.repository.local.TokenDatabase
import okhttp3.Interceptor
import retrofit2.Retrofit

@Module
object TokenModule {
    @Provides
    @Singleton
    fun provideTokenApi(@ErrorHandlerRetrofit retrofit: Retrofit): TokenApi = retrofit.create(TokenApi::class.java)

    @Provides
    @Singleton
    fun provideTokenDao(database: TokenDatabase): TokenDao = database.tokenDao()

    @Provides
    @Singleton
    fun provideTokenDatabase(@ApplicationContext context: Context): TokenDatabase =
        Room.databaseBuilder(context, TokenDatabase::class.java, "token").build()

    @Provides
    @Singleton
    fun provideStatusDatabase(@ApplicationContext context: Context): StatusDatabase =
        Room.databaseBuilder(context, StatusDatabase::class.java, "status").build()

    @Provides
    @Singleton
    fun provideTokenSslApi(@LicenseRetrofit retrofit: Retrofit): KeyAndSubscriptionApi =
        retrofit.create(KeyAndSubscriptionApi::class.java)

    @Provides
    @Singleton
    fun provideTokenInterceptor(interceptor: AccessTokenInterceptor): Interceptor = interceptor

    @Provides
    fun bindTokenStore(impl: TokenUseCaseImpl): TokenUseCase = impl

}
