/*
 * Supplies tutorial pages from a fixed list of contents, choosing the fragment type from the
 * content variant at each position.
 */
package tutorialpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent
import app.tutorial.ui.TutorialGeneralContentFragment
import app.tutorial.ui.TutorialLastContentFragment

class TutorialPagerAdapter(fm: FragmentManager, contents: List<TutorialContent>) :
    FragmentStatePagerAdapter(fm) {

    private val tutorialContents: List<TutorialContent> = contents

    override fun getItem(position: Int): Fragment {
        // The when is an expression with no else branch, so it must cover every TutorialContent
        // subtype. General content gets the general fragment, and Last content gets the last-page
        // fragment.
        return when (val content = tutorialContents[position]) {
            is TutorialContent.General -> TutorialGeneralContentFragment.newInstance(content)
            is TutorialContent.Last -> TutorialLastContentFragment.newInstance(content)
        }
    }

    override fun getCount(): Int {
        return tutorialContents.size
    }
}
