package jp.co.brimeren.kodansha.morning.weekly.ui;

import app.download2.BookDownloadManager;

import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.WaitingComicManager;

/**
 * Setters write DownloadActivity fields directly, so those fields must stay visible to this
 * package.
 */
public final class DownloadActivityMembersInjector implements dagger.MembersInjector<DownloadActivity> {
    /**
     * The BookManager goes into the field named downloadManager, not bookManager.
     */
    public static void injectBookManager(DownloadActivity instance, BookManager bookManager) {
    instance.downloadManager = bookManager;
  }

    public static void injectBookDownloadManager(DownloadActivity instance,
      BookDownloadManager bookDownloadManager) {
    // This field holds the BookDownloadManager. It is separate from downloadManager, which holds
    // the BookManager.
    instance.bookDownloadManager = bookDownloadManager;
  }

    public static void injectWaitingComicManager(DownloadActivity instance,
      WaitingComicManager waitingComicManager) {
    instance.waitingComicManager = waitingComicManager;
  }
}
