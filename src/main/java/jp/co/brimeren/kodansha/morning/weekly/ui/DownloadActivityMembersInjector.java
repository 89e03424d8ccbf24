/*
 * Fills three manager fields on a DownloadActivity from providers handed to the constructor.
 * injectMembers asks each provider for a value in a fixed order: book manager, then download
 * manager, then waiting-comic manager. Each value goes to a matching static setter, and those
 * setters can also be called one at a time.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import app.download2.BookDownloadManager;

import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.WaitingComicManager;

public final class DownloadActivityMembersInjector implements dagger.MembersInjector<DownloadActivity> {
    private final javax.inject.Provider<BookManager> bookManagerProvider;

    private final javax.inject.Provider<BookDownloadManager> bookDownloadManagerProvider;

    private final javax.inject.Provider<WaitingComicManager> waitingComicManagerProvider;

    /**
     * The providers are stored without a null check. A null provider only fails later, when
     * injectMembers calls get on it.
     */
    public DownloadActivityMembersInjector(javax.inject.Provider<BookManager> bookManagerProvider,
      javax.inject.Provider<BookDownloadManager> bookDownloadManagerProvider,
      javax.inject.Provider<WaitingComicManager> waitingComicManagerProvider) {
    this.bookManagerProvider = bookManagerProvider;
    this.bookDownloadManagerProvider = bookDownloadManagerProvider;
    this.waitingComicManagerProvider = waitingComicManagerProvider;
  }

    @Override
    public void injectMembers(DownloadActivity instance) {
    // Each get runs just before its own write. A provider that throws leaves the earlier fields
    // assigned and the later ones unset.
    injectBookManager(instance, bookManagerProvider.get());
    injectBookDownloadManager(instance, bookDownloadManagerProvider.get());
    injectWaitingComicManager(instance, waitingComicManagerProvider.get());
  }

    /**
     * The BookManager is stored in the field named downloadManager, not bookManager.
     */
    public static void injectBookManager(DownloadActivity instance, BookManager bookManager) {
    instance.downloadManager = bookManager;
  }

    public static void injectBookDownloadManager(DownloadActivity instance,
      BookDownloadManager bookDownloadManager) {
    instance.bookDownloadManager = bookDownloadManager;
  }

    public static void injectWaitingComicManager(DownloadActivity instance,
      WaitingComicManager waitingComicManager) {
    instance.waitingComicManager = waitingComicManager;
  }
}
