/*
 * Supplies the app-info feature's object graph as app-wide singletons: interceptors, Gson and an
 * OkHttpClient under the @AppInfo qualifier, plus a Retrofit API, a Room database with its DAO,
 * and use-case bindings. The qualifier keeps these from clashing with other bindings of the same
 * types. provideOkHttpClient takes the qualified interceptors, and provideAppInfoApi takes the
 * qualified client and Gson to build the Retrofit service. The use-case providers bind interfaces
 * to Impl classes, which Hilt must be able to construct itself.
 */
package jp.co.brimeren.appinfo.di

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import jp.co.brimeren.appinfo.repository.local.AppInfoDao
import jp.co.brimeren.appinfo.repository.local.AppInfoDatabase
import jp.co.brimeren.appinfo.repository.remote.AppInfoApi
import jp.co.brimeren.appinfo.repository.remote.AuthenticationInterceptor
import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCase
import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCaseImpl
import jp.co.brimeren.appinfo.usecase.AppInfoUseCase
import jp.co.brimeren.appinfo.usecase.AppInfoUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppInfoModule {
  @AppInfo
  @Singleton
  @Provides
  fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
    // Level NONE makes this interceptor log nothing; raise the level here to see request and
    // response traffic.
    return HttpLoggingInterceptor()
      .apply { level = HttpLoggingInterceptor.Level.NONE }
  }

  @AppInfo
  @Singleton
  @Provides
  fun provideAuthenticationInterceptor(): AuthenticationInterceptor {
    return AuthenticationInterceptor(
      "YOUR_CLIENT_ID",
      "YOUR_CLIENT_SECRET"
    )
  }

  @AppInfo
  @Singleton
  @Provides
  fun provideGson(): Gson {
    // JSON date fields must follow this pattern; Gson fails to parse a date string that does not
    // match it.
    return GsonBuilder()
      .setDateFormat("yyyy-MM-dd HH:mm")
      .create()
  }

  @AppInfo
  @Singleton
  @Provides
  fun provideOkHttpClient(
    @AppInfo authenticationInterceptor: AuthenticationInterceptor,
    @AppInfo loggingInterceptor: HttpLoggingInterceptor,
  ): OkHttpClient {
    // Interceptors run in the order added, so the logging interceptor sees each request after the
    // authentication interceptor has handled it.
    return OkHttpClient.Builder()
      .addInterceptor(authenticationInterceptor)
      .addInterceptor(loggingInterceptor)
      .build()
  }

  @Singleton
  @Provides
  fun provideAppInfoApi(@AppInfo client: OkHttpClient, @AppInfo gson: Gson): AppInfoApi {
    return Retrofit.Builder()
      .baseUrl(HttpDomainConfig.baseUrl("https://news-api.example/"))
      .client(client)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .build().create(AppInfoApi::class.java)
  }

  @Singleton
  @Provides
  fun provideAppInfoDatabase(@ApplicationContext context: Context): AppInfoDatabase {
    // "appInfo" is the database file name, and the @Singleton scope keeps one Room instance per
    // process.
    return Room
      .databaseBuilder(context, AppInfoDatabase::class.java, "appInfo")
      .build()
  }

  @Singleton
  @Provides
  fun provideAppInfoDao(database: AppInfoDatabase): AppInfoDao {
    return database.appInfoDao()
  }

  @Singleton
  @Provides
  fun provideAppInfoUseCase(impl: AppInfoUseCaseImpl): AppInfoUseCase = impl

  @Singleton
  @Provides
  fun provideAppInfoDetailUseCase(impl: AppInfoDetailUseCaseImpl): AppInfoDetailUseCase = impl

  /**
   * Binary retention keeps the annotation in compiled classes, which Hilt needs in order to match
   * qualified bindings.
   */
  @Qualifier
  @Retention(AnnotationRetention.BINARY)
  annotation class AppInfo
}
