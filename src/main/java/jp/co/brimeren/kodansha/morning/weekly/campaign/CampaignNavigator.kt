package jp.co.brimeren.kodansha.morning.weekly.campaign

/**
 * Navigation actions the campaign screen offers, implemented by CampaignActivity.
 */
interface CampaignNavigator {

    fun openDownload(bookId: Int)

    fun openSubscription()

    fun openFullscreen(bookId: Int)
}
