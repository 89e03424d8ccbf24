package app.download

/**
 * Fills DownloadFragment's members; the fragment component implements it.
 */
interface DownloadFragmentInjector {
    fun inject(fragment: DownloadFragment)
}
