/*
 * Turns a touch on the viewer into a GestureResult. A single tap made while not zooming is first
 * hit-tested against the page's book ad, document ad and competition areas, and the first match
 * wins in that order. Any other tap, including every long tap, is classed only by its horizontal
 * position on the display. Hit areas are rebuilt from the page image rect and the current screen
 * orientation on each test, so no state is kept between calls.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import app.ext.parseUri
import competition.Competition
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad

/**
 * The injected manager is used only to read the current screen orientation for hit testing.
 */
class GestureResolver @Inject constructor(
    private val manager: AndroidManager
) {

    enum class Gesture {
        SingleTap, LongTap
    }

    /**
     * Region results carry no data; the three tap results carry the ad, URI or competition that
     * was hit.
     */
    sealed class GestureResult {
        object LeftTap : GestureResult()
        object CenterTap : GestureResult()
        object RightTap : GestureResult()
        object LeftLongTap : GestureResult()
        object CenterLongTap : GestureResult()
        object RightLongTap : GestureResult()
        data class DocumentAdTap(val ad: Ad) : GestureResult()
        data class BookAdTap(val uri: Uri) : GestureResult()
        data class CompetitionTap(val competition: Competition) : GestureResult()
    }

    private enum class TapRegion {
        LEFT, RIGHT, CENTER
    }

    private enum class HitTarget {
        BookAd, DocumentAd, Competition
    }

    /**
     * Each subclass derives its area from the page image rect, so the tap point must be in the
     * same coordinate space as that rect.
     */
    private sealed class HitArea {

        abstract val area: Rect

        // Bottom 18% of the page image; only the left half in landscape.
        data class DocumentAdArea(val imageRect: Rect, val isLandscape: Boolean) : HitArea() {

            /**
             * Because enabled is true, the landscape width cut depends only on isLandscape.
             */
            val enabled: Boolean = true

            /**
             * For example, imageRect (0,0,1000,2000) gives top 2000 - 360 = 1640 and right 1000 in
             * portrait, or right 500 in landscape.
             */
            override val area = Rect(
                imageRect.left,
                imageRect.bottom - (imageRect.height() * 0.18).toInt(),
                if (isLandscape && enabled) imageRect.centerX() else imageRect.right,
                imageRect.bottom
            )

            override fun toString(): String =
                "DocumentAd(imageRect=$imageRect, isLandscape=$isLandscape)"
        }

        // Bottom 18% of the page image; only the left half in landscape.
        data class BookAdArea(val imageRect: Rect, val isLandscape: Boolean) : HitArea() {

            val enabled: Boolean = true

            override val area = Rect(
                imageRect.left,
                imageRect.bottom - (imageRect.height() * 0.18).toInt(),
                if (isLandscape && enabled) imageRect.centerX() else imageRect.right,
                imageRect.bottom
            )

            override fun toString(): String =
                "BookAd(imageRect=$imageRect, isLandscape=$isLandscape)"
        }

        // Band of 1/8 of the image height around its vertical center.
        data class CompetitionArea(val imageRect: Rect, val isLandscape: Boolean) : HitArea() {

            val enabled: Boolean = true

            /**
             * For example, imageRect (0,0,1000,2000) gives centerY 1000 and height/16 = 125, so
             * the band runs from y 875 to y 1125.
             */
            override val area = Rect(
                imageRect.left,
                imageRect.centerY() - imageRect.height() / 16,
                if (isLandscape && enabled) imageRect.centerX() else imageRect.right,
                imageRect.centerY() + imageRect.height() / 16
            )

            override fun toString(): String =
                "Competition(imageRect=$imageRect, isLandscape=$isLandscape)"
        }
    }

    /**
     * Returns a region result when imageRect is null, the page has no matching target, or the tap
     * misses every hit area.
     */
    fun resolveTap(
        point: PointF,
        gesture: Gesture,
        displayRect: Rect,
        page: PageInfo,
        imageRect: Rect?,
        isNowZooming: Boolean
    ): GestureResult {
        return when (gesture) {
            Gesture.SingleTap -> {
                // Hit targets are skipped while zooming, so a zoomed single tap always resolves to
                // a tap region.
                if (!isNowZooming) {
                    // Each resolver returns early, so when areas overlap the book ad takes
                    // priority over the document ad, and the document ad over the competition.
                    resolveBookAd(point, page, imageRect)?.let {
                        return GestureResult.BookAdTap(it)
                    }
                    resolveDocumentAd(point, page, imageRect)?.let {
                        return GestureResult.DocumentAdTap(it)
                    }
                    resolveCompetition(point, page, imageRect)?.let {
                        return GestureResult.CompetitionTap(it)
                    }
                }
                when (classifyRegion(point, displayRect)) {
                    TapRegion.LEFT -> GestureResult.LeftTap
                    TapRegion.RIGHT -> GestureResult.RightTap
                    TapRegion.CENTER -> GestureResult.CenterTap
                }
            }

            // Long taps are never hit-tested against ads or competitions.
            Gesture.LongTap -> {
                when (classifyRegion(point, displayRect)) {
                    TapRegion.LEFT -> GestureResult.LeftLongTap
                    TapRegion.RIGHT -> GestureResult.RightLongTap
                    TapRegion.CENTER -> GestureResult.CenterLongTap
                }
            }
        }
    }

    // The outer quarters of the display are the left and right tap zones.
    private fun classifyRegion(point: PointF, displayRect: Rect): TapRegion {
        // For example, a width of 1080 gives tapWidth 270, so x <= 270 is LEFT, x >= 810 is RIGHT
        // and anything between is CENTER.
        val width = displayRect.width().toFloat()
        val tapWidth = width / 4
        return when {
            // x is compared with a range starting at 0, so displayRect.left is not taken into
            // account.
            point.x <= tapWidth -> TapRegion.LEFT
            point.x >= width - tapWidth -> TapRegion.RIGHT
            else -> TapRegion.CENTER
        }
    }

    private fun resolveBookAd(
        point: PointF,
        page: PageInfo,
        imageRect: Rect?
    ): Uri? {
        // Book ads are offered only on the document's introduction page.
        if (!isIntroductionPage(page))
            return null
        // A null or empty URL, or one that parseUri turns into null, ends the lookup before any
        // hit test.
        val bookAdUri = page.document.bookAdUrl
            ?.takeIf { it.isNotEmpty() }
            ?.parseUri()
            ?: return null
        // The document's book-ad flag and the hit test must both pass.
        return if (page.document.isEnabledBookAd && hitTest(point, HitTarget.BookAd, imageRect)) {
            bookAdUri
        } else null
    }

    private fun resolveCompetition(
        point: PointF,
        page: PageInfo,
        imageRect: Rect?
    ): Competition? {
        // A competition counts only when its isEnable flag is set and the tap lands in its band.
        return page.competition
            ?.takeIf { it.isEnable && hitTest(point, HitTarget.Competition, imageRect) }
    }

    private fun resolveDocumentAd(
        point: PointF,
        page: PageInfo,
        imageRect: Rect?
    ): Ad? {
        // An ad is tappable only after loadCompleted is set.
        return page.ad
            ?.takeIf { it.loadCompleted && hitTest(point, HitTarget.DocumentAd, imageRect) }
    }

    private fun isIntroductionPage(page: PageInfo): Boolean {
        // For example, introductionPageNum 3 matches only documentIndex 2.
        return page.documentIndex == page.document.introductionPageNum - 1
    }

    private fun hitTest(point: PointF, target: HitTarget, imageRect: Rect?): Boolean {
        // With no image rect nothing can be hit, so the tap falls through to region
        // classification.
        imageRect ?: return false
        val isLandscape = manager.getScreenOrientation().isLandscape

        val hitArea: HitArea? = when (target) {
            HitTarget.DocumentAd -> HitArea.DocumentAdArea(imageRect, isLandscape)
            HitTarget.BookAd -> HitArea.BookAdArea(imageRect, isLandscape)
            HitTarget.Competition -> HitArea.CompetitionArea(imageRect, isLandscape)
        }
        // Coordinates are truncated to Int, and Rect.contains includes the left and top edges but
        // excludes the right and bottom edges.
        return hitArea?.area?.contains(point.x.toInt(), point.y.toInt()) ?: false
    }
}
