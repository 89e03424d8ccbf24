/*
 * Pairs a competition status with the page it was resolved for, as a value whose equality, hash
 * and text form depend on both fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import jp.co.brimeren.kodansha.morning.weekly.manager.CompetitionManager.CompetitionStatus
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

class CompetitionPage(
    val competitionStatus: CompetitionStatus,
    val page: PageInfo
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompetitionPage) return false

        if (competitionStatus != other.competitionStatus) return false
        if (page != other.page) return false

        return true
    }

    /**
     * Combines both field hashes so equal objects hash equally; for a status hash of 2 and a page
     * hash of 5 the result is 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = competitionStatus.hashCode()
        result = 31 * result + page.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompetitionPage(competitionStatus=$competitionStatus, page=$page)"
    }


}
