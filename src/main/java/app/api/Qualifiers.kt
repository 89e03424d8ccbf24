/*
 * Dagger qualifiers that tell apart several Retrofit and OkHttp client bindings of the same type,
 * so each injection point gets the configured instance it asks for. BINARY retention keeps the
 * annotations in class files but hides them from runtime reflection.
 */
package app.api

import javax.inject.Qualifier

/** インターセプターなしのクライアントを使うRetrofit */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PlainRetrofit

/** アクセストークンを付与するクライアント */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AccessTokenClient

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AccessTokenRetrofit

/** APIエラーをステータスコードに載せるクライアント */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ErrorHandlerClient

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ErrorHandlerRetrofit

/** エラー処理とアクセストークンの両方を持つクライアント */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FullClient

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LicenseRetrofit

/** コミックAPI用のRetrofit */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DMorningRetrofit
