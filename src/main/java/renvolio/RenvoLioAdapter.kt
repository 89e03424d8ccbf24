/*
 * Pages a campaign's list by year: each page is a CampaignListFragment built from the shared
 * campaign id and optional book id plus the year at that position, and that year is also the page
 * title.
 */
package renvolio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.list.CampaignListFragment

class RenvoLioAdapter(
    fm: FragmentManager,
    private val campaignId: Campaign.Id,
    private val years: List<Int>,
    private val bookId: Int?
) : FragmentStatePagerAdapter(fm) {
    /**
     * Position indexes years directly, and getCount bounds the pager to years.size, so each
     * position maps to exactly one year.
     */
    override fun getItem(position: Int): Fragment =
        CampaignListFragment.newInstance(
            campaignId,
            years[position],
            bookId
        )

    override fun getPageTitle(position: Int): String = years[position].toString()

    override fun getCount(): Int = years.size
}
