package app.api

import app.network.calladapter.FlowCallAdapterFactory
import com.squareup.moshi.Moshi
import javax.inject.Singleton
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the HTTP clients and Retrofit instances. The clients differ only in which interceptors
 * they chain and in what order.
 */
object ApiModule {

    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("https://license-api.example")
        .client(OkHttpClient.Builder().build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logLevel = HttpLoggingInterceptor.Level.NONE
        return HttpLoggingInterceptor().setLevel(logLevel)
    }

    fun bindApiErrorParser(impl: MoshiApiErrorParser): ApiErrorParser = impl

    fun bindDownloadFileUseCase(impl: DownloadFileUseCaseImpl): DownloadFileUseCase = impl

    @Singleton
    fun provideClientWithAccessToken(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenInterceptor: Interceptor
    ): OkHttpClient {
        // OkHttp runs interceptors in the order they are added. The auth header and query
        // parameters are set before the access-token interceptor runs, and logging sees the final
        // request.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Singleton
    fun provideRetrofitWithAccessToken(
        client: OkHttpClient
    ): Retrofit {
        // The scalars converter lets interfaces return plain String bodies. Retrofit asks call
        // adapter factories in order, so the Flow factory gets the first chance at each return
        // type.
        return Retrofit.Builder()
            .baseUrl("https://license-api.example")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @Singleton
    fun provideClientWithErrorHandler(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        errorHandlerInterceptor: ErrorHandlerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // The error handler is added before logging, so it wraps it. Logging therefore sees the
        // raw response before its status code is rewritten.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(errorHandlerInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Singleton
    fun provideRetrofitForErrorHandler(
        client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://license-api.example")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Singleton
    fun provideFullClient(
        authenticationInterceptor: BasicAuthInterceptor,
        requestParameterInterceptor: RequestParameterInterceptor,
        errorHandlerInterceptor: ErrorHandlerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenInterceptor: Interceptor
    ): OkHttpClient {
        // Same order as above, with the access-token interceptor inside the error handler, so the
        // error handler also rewrites responses that pass through the access-token interceptor.
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(requestParameterInterceptor)
            .addInterceptor(errorHandlerInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Singleton
    fun provideRetrofitForLicense(
        client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://license-api.example")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Same setup as the other Retrofit instances, but with a different base URL.
     */
    @Singleton
    fun provideDMorningRetrofit(
        client: OkHttpClient
    ): Retrofit {

        return Retrofit.Builder()
            .baseUrl("https://comic-api.example")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun createDownloadApi(retrofit: Retrofit): DownloadApi {
        return retrofit.create(DownloadApi::class.java)
    }

}
