/*
 * Dagger module that builds the OkHttp clients, Retrofit instances and API services, telling
 * same-typed instances apart by qualifier annotations. Each authenticated client chains a subset
 * of the same interceptors: Basic auth, then query parameters, optionally error rewriting and the
 * injected access-token interceptor, with logging always last. Retrofit instances differ only in
 * which client they wrap and which base host they use. Services are created from a chosen
 * Retrofit, so a service inherits that client's headers, parameters and error handling.
 */
package app.api

import api.MaintenanceApi
import app.api2.StatusApi
import app.network.calladapter.FlowCallAdapterFactory
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
object ApiModule {

    /**
     * Uses a bare client and registers no converter, so requests get no auth header, parameters or
     * error rewriting, and only return types Retrofit handles without a converter, such as
     * ResponseBody, work here.
     */
    @Provides
    @Singleton
    @PlainRetrofit
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(HttpDomainConfig.baseUrl("https://license-api.example"))
        .client(OkHttpClient.Builder().build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // With NONE the interceptor logs nothing. Because it is added last, any level raised here
        // would show requests after the other interceptors changed them.
        val logLevel = HttpLoggingInterceptor.Level.NONE
        return HttpLoggingInterceptor().setLevel(logLevel)
    }

    /**
     * ErrorHandlerInterceptor receives the parser through this ApiErrorParser binding.
     */
    @Provides
    fun bindApiErrorParser(impl: MoshiApiErrorParser): ApiErrorParser = impl

    @Provides
    fun bindDownloadFileUseCase(impl: DownloadFileUseCaseImpl): DownloadFileUseCase = impl

    /**
     * The unqualified Interceptor parameter must be bound elsewhere in the graph, otherwise this
     * provider cannot be satisfied.
     */
    @Provides
    @Singleton
    @AccessTokenClient
    fun provideClientWithAccessToken(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenInterceptor: Interceptor
    ): OkHttpClient {
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so logging sees the final request with the header and query parameters.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @AccessTokenRetrofit
    fun provideRetrofitWithAccessToken(
        @AccessTokenClient client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(HttpDomainConfig.baseUrl("https://license-api.example"))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    @ErrorHandlerClient
    fun provideClientWithErrorHandler(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        errorHandlerInterceptor: ErrorHandlerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Like the access-token client but with no access-token interceptor, so it rewrites error
        // statuses without adding a token.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(errorHandlerInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @ErrorHandlerRetrofit
    fun provideRetrofitForErrorHandler(
        @ErrorHandlerClient client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(HttpDomainConfig.baseUrl("https://license-api.example"))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    @FullClient
    fun provideFullClient(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        errorHandlerInterceptor: ErrorHandlerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenInterceptor: Interceptor
    ): OkHttpClient {
        // The error handler sits before the access-token interceptor, so it rewrites the response
        // only after the access-token interceptor and logging have returned it.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(errorHandlerInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @LicenseRetrofit
    fun provideRetrofitForLicense(
        @FullClient client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(HttpDomainConfig.baseUrl("https://license-api.example"))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    @DMorningRetrofit
    fun provideDMorningRetrofit(
        @FullClient client: OkHttpClient
    ): Retrofit {

        // Shares the full client with the license Retrofit and differs only in its base host.
        return Retrofit.Builder()
            .baseUrl(HttpDomainConfig.baseUrl("https://comic-api.example"))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun createDownloadApi(@PlainRetrofit retrofit: Retrofit): DownloadApi {
        // Bound to the plain Retrofit, so downloads carry none of the credentials or query
        // parameters the other clients add.
        return retrofit.create(DownloadApi::class.java)
    }

    @Provides
    @Singleton
    fun provideStatusApi(@LicenseRetrofit retrofit: Retrofit): StatusApi = retrofit.create(StatusApi::class.java)

    @Provides
    @Singleton
    fun provideMaintenanceApi(@ErrorHandlerRetrofit retrofit: Retrofit): MaintenanceApi =
        retrofit.create(MaintenanceApi::class.java)

}
