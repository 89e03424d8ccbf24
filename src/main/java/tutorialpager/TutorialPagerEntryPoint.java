package tutorialpager;

import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.TutorialPagerFragment;

/**
 * The fragment component implements this, so Hilt_TutorialPagerFragment can inject TutorialPagerFragment.
 */
public interface TutorialPagerEntryPoint {
    void injectTutorialPagerFragment(TutorialPagerFragment fragment);
}
