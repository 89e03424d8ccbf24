package app.cache

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import screen.DownloadOutput
import app.screen.ImageUrl
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import paging.PageInfo
import paging.PageSource
import logging.logError
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class PageFileCache<T> {

    /**
     * Serialized because updates arrive from several io threads.
     */
    private val preparedFileSubject: Subject<Map<T, Map<Int, File>>> = BehaviorSubject.create<Map<T, Map<Int, File>>>().toSerialized()
    private val downloadingSubject: Subject<Map<T, Map<Int, Boolean>>> = BehaviorSubject.create<Map<T, Map<Int, Boolean>>>().toSerialized()
    private val errorSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    private val preparedFilesObservable = preparedFileSubject.distinctUntilChanged()
    private val downloadingObservable = downloadingSubject.distinctUntilChanged()
    private val errorObservable = errorSubject

    /**
     * Inner maps are replaced and never changed in place, so a snapshot taken with toMap does not
     * change after it is published.
     */
    private val downloadingMap = ConcurrentHashMap<T, Map<Int, Boolean>>()
    private val fileMap = ConcurrentHashMap<T, Map<Int, File>>()

    private val lock = ReentrantLock()

    /**
     * Dropping the type makes isFilePrepared false for all of its pages, so the next loadPages
     * looks them up again.
     */
    private fun removeType(type: T) {
        lock.withLock {
            fileMap.remove(type)
            val immutableMap = fileMap.toMap()
            preparedFileSubject.onNext(immutableMap)
        }
    }

    /**
     * A finished page keeps a false entry instead of being removed. isDownloading treats false and
     * a missing entry the same.
     */
    private fun setDownloading(type: T, page: PageInfo, inProgress: Boolean) {
        val currentDownloading = downloadingMap[type]
        val mutableDownloading = (currentDownloading ?: emptyMap()).toMutableMap()
        val pageNumber = page.number
        mutableDownloading[pageNumber] = inProgress
        downloadingMap[type] = mutableDownloading
        downloadingSubject.onNext(downloadingMap.toMap())
    }

    private fun putPreparedFileLocked(type: T, page: PageInfo, file: File) {
        lock.withLock {
            val currentDownloaded = fileMap[type]
            val mutableDownloaded = (currentDownloaded ?: emptyMap()).toMutableMap()
            mutableDownloaded[page.number] = file
            fileMap[type] = mutableDownloaded
            preparedFileSubject.onNext(fileMap.toMap())
        }
    }

    protected abstract fun createPrepareCompletable(type: T): Completable

    protected abstract fun createDownloadOutput(type: T, page: PageInfo): Single<DownloadOutput>

    protected abstract fun downloadFile(url: ImageUrl, output: DownloadOutput): Completable

    protected abstract fun find(type: T, page: PageInfo): Maybe<File>

    /**
     * Downloads into the output, then reads the file back through find. If find is still empty,
     * toSingle fails with NoSuchElementException. The downloading flag is set on subscribe and
     * cleared on success or error.
     */
    private fun fetchFile(type: T, page: PageSource): Single<File> {
        return createDownloadOutput(type, page).flatMapCompletable { downloadOutput ->
            downloadFile(page.url, downloadOutput)
        }.andThen(find(type, page)).toSingle()
            .doOnSubscribe { setDownloading(type, page, true) }
            .doOnEvent { _, _ -> setDownloading(type, page, false) }
    }

    @SuppressLint("CheckResult")
    private fun loadPage(type: T, page: PageSource) {
        // Pages are keyed by number within a type. A page counts as downloading only after find
        // has come back empty and fetchFile has been subscribed.
        if (isDownloading(type, page) || isFilePrepared(type, page)) {
            return
        }

        // A file that find already has is used first. fetchFile is subscribed only when find
        // completes empty.
        find(type, page).switchIfEmpty(fetchFile(type, page))
            .subscribeOnIo()
            .subscribe({ file ->
                putPreparedFileLocked(type, page, file)
            }, {
                it.logError()
                errorSubject.onNext(it)
            })
    }

    /**
     * When preparation completes, the cached files for this type are dropped. If it fails, they
     * are kept and the error is published.
     */
    @SuppressLint("CheckResult")
    fun prepareType(type: T) {
        createPrepareCompletable(type)
            .subscribeOnIo()
            .subscribe({
                removeType(type)
            }, {
                it.logError()
                errorSubject.onNext(it)
            })
    }

    fun loadPages(type: T, pages: List<PageSource>) {
        pages.forEach { page -> loadPage(type, page) }
    }

    private fun isDownloading(type: T, page: PageInfo): Boolean {
        val typeDownloading = downloadingMap[type]
        return typeDownloading?.get(page.number) ?: false
    }

    private fun isFilePrepared(type: T, page: PageInfo): Boolean {
        val typeDownloaded = fileMap[type]
        return typeDownloaded?.get(page.number) != null
    }

    fun getPreparedFiles(): Observable<Map<T, Map<Int, File>>> {
        return preparedFilesObservable
    }

    fun getDownloading(): Observable<Map<T, Map<Int, Boolean>>> {
        return downloadingObservable
    }
}
