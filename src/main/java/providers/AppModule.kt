/*
 * Binds the app's interfaces to implementations for Hilt, builds Room databases and Retrofit
 * services, and registers view models. Most providers take an implementation class as a parameter
 * and return it typed as its interface, so Hilt builds it through its injectable constructor and
 * callers see only the interface. The two Room databases, the enquete service,
 * FirebaseRemoteConfig and the coroutine scope are marked @Singleton; the other providers add no
 * scope of their own, so lifetime depends on what the implementation class declares. View models
 * are registered in pairs: one provider puts the instance into the HiltViewModelMap under its
 * class key, and a KeySet provider puts `true` under the same key.
 */
package providers

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap
import dagger.multibindings.IntoMap
import dagger.multibindings.LazyClassKey
import jp.co.brimeren.kodansha.morning.weekly.solicitation.SolicitationViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download.DownloadProgressViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import jp.co.brimeren.appinfo.fragments.AppInfoListViewModel
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersViewModel
import jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.migration.BookExtractor
import app.migration.DocumentExtractor
import app.network.enquete.EnqueteService
import enquete.EnqueteUseCase
import enquete.EnqueteUseCaseImpl
import enquete.db.EnqueteDao
import enquete.migration.EnqueteExtractor
import jp.co.brimeren.enquete.repository.local.EnqueteDatabase
import jp.co.brimeren.kodansha.morning.weekly.models.book.BookMigrationExtractorImpl
import jp.co.brimeren.kodansha.morning.weekly.models.book.DocumentMigrationExtractorImpl
import jp.co.brimeren.kodansha.morning.weekly.models.enquete.EnqueteMigrationExtractorImpl
import migration3.LegacyTokenExtractor
import token.dao.TokenMigrationSource
import app.api.DMorningRetrofit
import app.maintenance.usecase.MaintenanceUseCase
import app.maintenance.usecase.MaintenanceUseCaseImpl
import billing.BillingManager
import purchase.PurchaseRepository
import status.StatusUseCase
import status.StatusUseCaseImpl
import status.SubscriptionSyncUseCase
import status.SubscriptionSyncUseCaseImpl
import usecase.GetUserIdUseCase
import usecase.GetUserIdUseCaseImpl
import androidx.room.Room
import app.usecase.DeleteDocumentsUseCase
import app.usecase.DeleteDocumentsUseCaseImpl
import app.usecase.DownloadBookCoverUseCase
import app.usecase.DownloadBookCoverUseCaseImpl
import app.usecase.ExistsBookCoverUseCase
import app.usecase.ExistsBookCoverUseCaseImpl
import app.usecase.ExistsDownloadedBookUseCase
import app.usecase.ExistsDownloadedBookUseCaseImpl
import app.usecase.GetAllBooksUseCase
import app.usecase.GetAllBooksUseCaseImpl
import app.usecase.GetBookCoverFileUseCase
import app.usecase.GetBookCoverFileUseCaseImpl
import app.usecase.GetBookDirectoryUseCase
import app.usecase.GetBookDirectoryUseCaseImpl
import app.usecase.GetBookIfDownloadedUseCase
import app.usecase.GetBookIfDownloadedUseCaseImpl
import app.usecase.GetBookOnceUseCase
import app.usecase.GetBookOnceUseCaseImpl
import app.usecase.GetBookUseCase
import app.usecase.GetBookUseCaseImpl
import app.usecase.GetBooksFlowUseCase
import app.usecase.GetBooksFlowUseCaseImpl
import app.usecase.GetBooksUseCase
import app.usecase.GetBooksUseCaseImpl
import app.usecase.GetDocumentDirectoryUseCase
import app.usecase.GetDocumentDirectoryUseCaseImpl
import app.usecase.GetDocumentPathUseCase
import app.usecase.GetDocumentPathUseCaseImpl
import app.usecase.GetDocumentUseCase
import app.usecase.GetDocumentUseCaseImpl
import app.usecase.GetDocumentsUseCase
import app.usecase.GetDownloadedBooksFlowUseCase
import app.usecase.GetDownloadedBooksFlowUseCaseImpl
import app.usecase.GetEnabledDocumentsUseCase
import app.usecase.GetEnabledDocumentsUseCaseImpl
import app.usecase.IsBookDownloadedUseCase
import app.usecase.IsBookDownloadedUseCaseImpl
import app.usecase.IsOldThumbnailUseCase
import app.usecase.IsOldThumbnailUseCaseImpl
import app.usecase.SaveReadingPositionUseCase
import app.usecase.SaveReadingPositionUseCaseImpl
import app.usecase.UpdateDocumentDecryptionKey
import app.usecase.UpdateDownloadStatusUseCase
import app.usecase.UpdateDownloadStatusUseCaseImpl
import book.repository.BookRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import data.remote.BookApi
import javax.inject.Singleton
import jp.co.brimeren.book.repository.local.BookDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import usecase.DeleteFileUseCase
import usecase.DeleteFileUseCaseImpl
import usecase.GetDocumentsUseCaseImpl
import usecase.IdGenerator
import usecase.IdGeneratorImpl
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionViewModel

/**
 * Installed in the singleton component, so every binding here is reachable from all Hilt
 * components below it.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Exposes the application context unqualified, so the providers here that take plain Context
     * (databases, system services) get the application and not an activity.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * アプリ全体で使う CoroutineScope。一つの子の失敗で他を止めない
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Not scoped, so retrofit.create runs again for each injection, unlike the singleton
     * EnqueteService below.
     */
    @Provides
    fun provideBookApi(@DMorningRetrofit retrofit: Retrofit): BookApi = retrofit.create(BookApi::class.java)

    /**
     * Singleton so only one Room instance opens the "book" file; no migrations are added to the
     * builder, so a schema version change needs them here or opening fails.
     */
    @Provides
    @Singleton
    fun provideBookDatabase(context: Context): BookDatabase =
        Room.databaseBuilder(context, BookDatabase::class.java, "book").build()

    /**
     * Built directly from the repository rather than through constructor injection.
     */
    @Provides
    fun provideUpdateDocumentDecryptionKey(repository: BookRepository): UpdateDocumentDecryptionKey =
        UpdateDocumentDecryptionKey(repository)

    /**
     * Same pattern as the providers that follow: the implementation is injected and returned as
     * its interface, adding no scope.
     */
    @Provides
    fun provideDeleteDocumentsUseCase(deleteDocumentsUseCaseImpl: DeleteDocumentsUseCaseImpl): DeleteDocumentsUseCase =
        deleteDocumentsUseCaseImpl

    @Provides
    fun provideDownloadBookCoverUseCase(downloadBookCoverUseCaseImpl: DownloadBookCoverUseCaseImpl): DownloadBookCoverUseCase =
        downloadBookCoverUseCaseImpl

    @Provides
    fun provideExistsBookCoverUseCase(existsBookCoverUseCaseImpl: ExistsBookCoverUseCaseImpl): ExistsBookCoverUseCase =
        existsBookCoverUseCaseImpl

    @Provides
    fun provideExistsDownloadedBookUseCase(existsDownloadedBookUseCaseImpl: ExistsDownloadedBookUseCaseImpl): ExistsDownloadedBookUseCase =
        existsDownloadedBookUseCaseImpl

    @Provides
    fun provideGetAllBooksUseCase(getAllBooksUseCaseImpl: GetAllBooksUseCaseImpl): GetAllBooksUseCase =
        getAllBooksUseCaseImpl

    @Provides
    fun provideGetBookCoverFileUseCase(getBookCoverFileUseCaseImpl: GetBookCoverFileUseCaseImpl): GetBookCoverFileUseCase =
        getBookCoverFileUseCaseImpl

    @Provides
    fun provideGetBookDirectoryUseCase(getBookDirectoryUseCaseImpl: GetBookDirectoryUseCaseImpl): GetBookDirectoryUseCase =
        getBookDirectoryUseCaseImpl

    @Provides
    fun provideGetBookIfDownloadedUseCase(getBookIfDownloadedUseCaseImpl: GetBookIfDownloadedUseCaseImpl): GetBookIfDownloadedUseCase =
        getBookIfDownloadedUseCaseImpl

    @Provides
    fun provideGetBookOnceUseCase(getBookOnceUseCaseImpl: GetBookOnceUseCaseImpl): GetBookOnceUseCase =
        getBookOnceUseCaseImpl

    @Provides
    fun provideGetBookUseCase(getBookUseCaseImpl: GetBookUseCaseImpl): GetBookUseCase = getBookUseCaseImpl

    @Provides
    fun provideGetBooksFlowUseCase(getBooksFlowUseCaseImpl: GetBooksFlowUseCaseImpl): GetBooksFlowUseCase =
        getBooksFlowUseCaseImpl

    @Provides
    fun provideGetBooksUseCase(getBooksUseCaseImpl: GetBooksUseCaseImpl): GetBooksUseCase = getBooksUseCaseImpl

    @Provides
    fun provideGetDocumentDirectoryUseCase(getDocumentDirectoryUseCaseImpl: GetDocumentDirectoryUseCaseImpl): GetDocumentDirectoryUseCase =
        getDocumentDirectoryUseCaseImpl

    @Provides
    fun provideGetDocumentPathUseCase(getDocumentPathUseCaseImpl: GetDocumentPathUseCaseImpl): GetDocumentPathUseCase =
        getDocumentPathUseCaseImpl

    @Provides
    fun provideGetDocumentUseCase(getDocumentUseCaseImpl: GetDocumentUseCaseImpl): GetDocumentUseCase =
        getDocumentUseCaseImpl

    /**
     * The implementation comes from the usecase package while the interface is in app.usecase.
     */
    @Provides
    fun provideGetDocumentsUseCase(getDocumentsUseCaseImpl: GetDocumentsUseCaseImpl): GetDocumentsUseCase =
        getDocumentsUseCaseImpl

    @Provides
    fun provideGetDownloadedBooksFlowUseCase(getDownloadedBooksFlowUseCaseImpl: GetDownloadedBooksFlowUseCaseImpl): GetDownloadedBooksFlowUseCase =
        getDownloadedBooksFlowUseCaseImpl

    @Provides
    fun provideGetEnabledDocumentsUseCase(getEnabledDocumentsUseCaseImpl: GetEnabledDocumentsUseCaseImpl): GetEnabledDocumentsUseCase =
        getEnabledDocumentsUseCaseImpl

    @Provides
    fun provideIsBookDownloadedUseCase(isBookDownloadedUseCaseImpl: IsBookDownloadedUseCaseImpl): IsBookDownloadedUseCase =
        isBookDownloadedUseCaseImpl

    @Provides
    fun provideIsOldThumbnailUseCase(isOldThumbnailUseCaseImpl: IsOldThumbnailUseCaseImpl): IsOldThumbnailUseCase =
        isOldThumbnailUseCaseImpl

    @Provides
    fun provideSaveReadingPositionUseCase(saveReadingPositionUseCaseImpl: SaveReadingPositionUseCaseImpl): SaveReadingPositionUseCase =
        saveReadingPositionUseCaseImpl

    @Provides
    fun provideUpdateDownloadStatusUseCase(updateDownloadStatusUseCaseImpl: UpdateDownloadStatusUseCaseImpl): UpdateDownloadStatusUseCase =
        updateDownloadStatusUseCaseImpl

    /**
     * Any class asking for IdGenerator receives IdGeneratorImpl.
     */
    @Provides
    fun provideIdGenerator(idGeneratorImpl: IdGeneratorImpl): IdGenerator = idGeneratorImpl

    @Provides
    fun provideDeleteFileUseCase(deleteFileUseCaseImpl: DeleteFileUseCaseImpl): DeleteFileUseCase = deleteFileUseCaseImpl

    /**
     * Internal, unlike its neighbours; the binding still reaches the whole graph.
     */
    @Provides
    internal fun provideStatusUseCase(statusUseCaseImpl: StatusUseCaseImpl): StatusUseCase = statusUseCaseImpl

    @Provides
    fun provideSubscriptionSyncUseCase(subscriptionSyncUseCaseImpl: SubscriptionSyncUseCaseImpl): SubscriptionSyncUseCase =
        subscriptionSyncUseCaseImpl

    @Provides
    fun provideGetUserIdUseCase(getUserIdUseCaseImpl: GetUserIdUseCaseImpl): GetUserIdUseCase = getUserIdUseCaseImpl

    @Provides
    fun provideMaintenanceUseCase(maintenanceUseCaseImpl: MaintenanceUseCaseImpl): MaintenanceUseCase = maintenanceUseCaseImpl

    /**
     * BillingManager itself serves as the PurchaseRepository, so purchases are read through the
     * billing object.
     */
    @Provides
    fun providePurchaseRepository(billingManager: BillingManager): PurchaseRepository = billingManager

    /**
     * The token migration source is what callers receive as LegacyTokenExtractor.
     */
    @Provides
    fun provideLegacyTokenExtractor(tokenMigrationSource: TokenMigrationSource): LegacyTokenExtractor = tokenMigrationSource

    /**
     * This and the next two providers supply the extractors for book, document and enquete data
     * under the app.migration and enquete.migration interfaces.
     */
    @Provides
    fun provideBookExtractor(bookMigrationExtractorImpl: BookMigrationExtractorImpl): BookExtractor = bookMigrationExtractorImpl

    @Provides
    fun provideDocumentExtractor(documentMigrationExtractorImpl: DocumentMigrationExtractorImpl): DocumentExtractor =
        documentMigrationExtractorImpl

    @Provides
    fun provideEnqueteExtractor(enqueteMigrationExtractorImpl: EnqueteMigrationExtractorImpl): EnqueteExtractor =
        enqueteMigrationExtractorImpl

    /**
     * Singleton for the same reason as the book database: one Room instance per "enquete" file.
     */
    @Provides
    @Singleton
    fun provideEnqueteDatabase(context: Context): EnqueteDatabase =
        Room.databaseBuilder(context, EnqueteDatabase::class.java, "enquete").build()

    /**
     * Unscoped, but each DAO comes from the single EnqueteDatabase above.
     */
    @Provides
    fun provideEnqueteDao(database: EnqueteDatabase): EnqueteDao = database.enqueteDao()

    @Provides
    @Singleton
    fun provideEnqueteService(@DMorningRetrofit retrofit: Retrofit): EnqueteService = retrofit.create(EnqueteService::class.java)

    @Provides
    fun provideEnqueteUseCase(enqueteUseCaseImpl: EnqueteUseCaseImpl): EnqueteUseCase = enqueteUseCaseImpl

    /**
     * Returns the default FirebaseRemoteConfig instance, kept as a singleton in the graph.
     */
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    // View models of the book viewer, for HiltViewModelFactory (by viewModels() / activityViewModels())

    @Provides
    @IntoMap
    @LazyClassKey(SolicitationViewModel::class)
    @HiltViewModelMap
    fun provideSolicitationViewModel(viewModel: SolicitationViewModel): androidx.lifecycle.ViewModel = viewModel

    /**
     * Key-set partner of the provider above; without it the factory does not treat
     * SolicitationViewModel as Hilt-provided.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SolicitationViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideSolicitationViewModelKey(): Boolean = true

    /**
     * Same map and key-set pair for download progress.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DownloadProgressViewModel::class)
    @HiltViewModelMap
    fun provideDownloadProgressViewModel(viewModel: DownloadProgressViewModel): androidx.lifecycle.ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(DownloadProgressViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideDownloadProgressViewModelKey(): Boolean = true

    /**
     * Same pair for the fullscreen view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FullscreenViewModel::class)
    @HiltViewModelMap
    fun provideFullscreenViewModel(viewModel: FullscreenViewModel): androidx.lifecycle.ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(FullscreenViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideFullscreenViewModelKey(): Boolean = true

    /**
     * Same pair for the viewer control view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ViewerControlViewModel::class)
    @HiltViewModelMap
    fun provideViewerControlViewModel(viewModel: ViewerControlViewModel): androidx.lifecycle.ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(ViewerControlViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideViewerControlViewModelKey(): Boolean = true

    /**
     * Same pair for the viewer pager view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ViewerPagerViewModel::class)
    @HiltViewModelMap
    fun provideViewerPagerViewModel(viewModel: ViewerPagerViewModel): androidx.lifecycle.ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(ViewerPagerViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideViewerPagerViewModelKey(): Boolean = true

    /**
     * Returns the imported ViewModel type, the same class the earlier providers spell out in full.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppInfoListViewModel::class)
    @HiltViewModelMap
    fun provideAppInfoListViewModel(viewModel: AppInfoListViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(AppInfoListViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideAppInfoListViewModelKey(): Boolean = true

    /**
     * Same pair for the app info web view.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppInfoWebViewViewModel::class)
    @HiltViewModelMap
    fun provideAppInfoWebViewViewModel(viewModel: AppInfoWebViewViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(AppInfoWebViewViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideAppInfoWebViewViewModelKey(): Boolean = true

    /**
     * Same pair for the enquete web view.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EnqueteWebViewViewModel::class)
    @HiltViewModelMap
    fun provideEnqueteWebViewViewModel(viewModel: EnqueteWebViewViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(EnqueteWebViewViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideEnqueteWebViewViewModelKey(): Boolean = true

    /**
     * Same pair for the others screen.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OthersViewModel::class)
    @HiltViewModelMap
    fun provideOthersViewModel(viewModel: OthersViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(OthersViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideOthersViewModelKey(): Boolean = true

    /**
     * Same pair for BrideLixViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BrideLixViewModel::class)
    @HiltViewModelMap
    fun provideBrideLixViewModel(viewModel: BrideLixViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(BrideLixViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideBrideLixViewModelKey(): Boolean = true

    /**
     * Unscoped: getSystemService runs on each injection; the cast fails if the service is not a
     * ClipboardManager.
     */
    @Provides
    fun provideClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Registered after the clipboard provider but follows the same map and key-set pairing.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionViewModel::class)
    @HiltViewModelMap
    fun provideSubscriptionViewModel(viewModel: SubscriptionViewModel): ViewModel = viewModel

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideSubscriptionViewModelKey(): Boolean = true

    // Androidx view models of the start screens, for Hilt's view model factory
    @Provides
    @IntoMap
    @LazyClassKey(jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel::class)
    @HiltViewModelMap
    fun provideTermsOfUseViewModel(
        viewModel: jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel
    ): androidx.lifecycle.ViewModel = viewModel

    /**
     * Key-set partner for the terms-of-use view model, using the fully qualified class as key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideTermsOfUseViewModelKey(): Boolean = true

    /**
     * Map entry for the authorization view model under its fully qualified class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel::class)
    @HiltViewModelMap
    fun provideAuthorizationViewModel(
        viewModel: jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel
    ): androidx.lifecycle.ViewModel = viewModel

    /**
     * Key-set partner for the authorization view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel::class)
    @HiltViewModelMap.KeySet
    fun provideAuthorizationViewModelKey(): Boolean = true

    /**
     * Unscoped like the clipboard provider: looks the service up from the application context each
     * time.
     */
    @Provides
    fun provideNotificationManager(context: Context): android.app.NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
}
