/*
 * Bundles six image file managers into one object built through javax.inject constructor
 * injection, so a caller can take them all as one dependency and reach each one through its public
 * property.
 */
package imagefile

import app.image.AdImageManager
import app.image.CompetitionImageManager
import app.image.CoverImageManager
import app.image.HighQualityImageFileManager
import app.image.OldThumbnailImageManager
import app.image.ThumbnailImageFileManager
import javax.inject.Inject

class ImageManagers @Inject constructor(val highQualityImageFileManager: HighQualityImageFileManager,
        val thumbnailImageFileManager: ThumbnailImageFileManager,
        val oldThumbnailImageManager: OldThumbnailImageManager,
        val coverImageManager: CoverImageManager,
        val adImageManager: AdImageManager,
        val competitionImageManager: CompetitionImageManager)
