/*
 * Keeps, per key of type T, a map from a page's indexInTotal to its prepared File and a parallel
 * map of in-progress downloads, and publishes snapshots of both. loadPages asks find for each page
 * and downloads only when find is empty, after which find is asked again for the written file.
 * prepareType runs the subclass preparation and then drops that key's prepared files. A lock keeps
 * each map update together with its emission.
 */
package app.cache

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import app.page.Page
import app.screen.ImageUrl
import app.screen.PageImage
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import log.Logger.logError
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class PageFileCache<T> {

    /**
     * Serialized so that emissions from loads running at the same time do not overlap.
     */
    private val preparedFileSubject: Subject<Map<T, Map<Int, File>>> = BehaviorSubject.create<Map<T, Map<Int, File>>>().toSerialized()
    private val downloadingSubject: Subject<Map<T, Map<Int, Boolean>>> = BehaviorSubject.create<Map<T, Map<Int, Boolean>>>().toSerialized()
    private val errorSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    private val preparedFilesObservable = preparedFileSubject.distinctUntilChanged()
    private val downloadingObservable = downloadingSubject.distinctUntilChanged()
    private val errorObservable = errorSubject

    private val downloadingMap = ConcurrentHashMap<T, Map<Int, Boolean>>()
    private val fileMap = ConcurrentHashMap<T, Map<Int, File>>()

    /**
     * Guards each read-copy-write of a key's inner map together with its emission, so two pages
     * finishing at once cannot overwrite each other's entries or emit snapshots out of order.
     */
    private val lock = ReentrantLock()

    private fun removeType(type: T) {
        lock.withLock {
            fileMap.remove(type)
            // A copy is emitted so later changes to fileMap do not alter a snapshot a subscriber
            // already holds.
            val immutableMap = fileMap.toMap()
            preparedFileSubject.onNext(immutableMap)
        }
    }

    private fun setDownloading(type: T, page: Page, inProgress: Boolean) {
        lock.withLock {
            val currentDownloading = downloadingMap[type]
            val mutableDownloading = (currentDownloading ?: emptyMap()).toMutableMap()
            val pageNumber = page.indexInTotal
            // Finished pages are set to false, not removed, so the map keeps an entry for every
            // page that has been downloaded.
            mutableDownloading[pageNumber] = inProgress
            downloadingMap[type] = mutableDownloading
            downloadingSubject.onNext(downloadingMap.toMap())
        }
    }

    private fun putPreparedFileLocked(type: T, page: Page, file: File) {
        lock.withLock {
            val currentDownloaded = fileMap[type]
            val mutableDownloaded = (currentDownloaded ?: emptyMap()).toMutableMap()
            mutableDownloaded[page.indexInTotal] = file
            fileMap[type] = mutableDownloaded
            preparedFileSubject.onNext(fileMap.toMap())
        }
    }

    protected abstract fun createPrepareCompletable(type: T): Completable

    protected abstract fun createDownloadOutput(type: T, page: Page): Single<PageImage>

    protected abstract fun downloadFile(url: ImageUrl, output: PageImage): Completable

    protected abstract fun find(type: T, page: Page): Maybe<File>

    private fun fetchFile(type: T, page: Page): Single<File> {
        return createDownloadOutput(type, page).flatMapCompletable { downloadOutput ->
            downloadFile(page.imageUrl, downloadOutput)
        }.andThen(find(type, page)).toSingle()
            .doOnSubscribe { setDownloading(type, page, true) }
            .doOnEvent { _, _ -> setDownloading(type, page, false) }
    }

    @SuppressLint("CheckResult")
    private fun loadPage(type: T, page: Page) {
        // Requests for a page that is downloading or already has a file are dropped.
        if (isDownloading(type, page) || isFilePrepared(type, page)) {
            return
        }

        // switchIfEmpty only builds the fetch Single here; it runs, and downloads, only when find
        // completes without a file.
        find(type, page).switchIfEmpty(fetchFile(type, page))
            .subscribeOnIo()
            .subscribe({ file ->
                putPreparedFileLocked(type, page, file)
            }, {
                logError(it)
                errorSubject.onNext(it)
            })
    }

    @SuppressLint("CheckResult")
    fun prepareType(type: T) {
        createPrepareCompletable(type)
            .subscribeOnIo()
            .subscribe({
                // Prepared files for the key are dropped only after preparation succeeds; on
                // failure they remain and the error is published.
                removeType(type)
            }, {
                logError(it)
                errorSubject.onNext(it)
            })
    }

    fun loadPages(type: T, pages: List<Page>) {
        pages.forEach { page -> loadPage(type, page) }
    }

    private fun isDownloading(type: T, page: Page): Boolean {
        val typeDownloading = downloadingMap[type]
        // A page with no entry, or whose key has no map yet, counts as not downloading.
        return typeDownloading?.get(page.indexInTotal) ?: false
    }

    private fun isFilePrepared(type: T, page: Page): Boolean {
        val typeDownloaded = fileMap[type]
        return typeDownloaded?.get(page.indexInTotal) != null
    }

    fun getPreparedFiles(): Observable<Map<T, Map<Int, File>>> {
        return preparedFilesObservable
    }

    fun getDownloading(): Observable<Map<T, Map<Int, Boolean>>> {
        return downloadingObservable
    }
}
