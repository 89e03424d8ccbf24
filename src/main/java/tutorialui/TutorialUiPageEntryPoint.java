package tutorialui;

import app.tutorial.ui.TutorialLastContentFragment;

/**
 * The fragment component implements this, so Hilt_TutorialLastContentFragment can inject TutorialLastContentFragment.
 */
public interface TutorialUiPageEntryPoint {
    void injectTutorialLastContentFragment(TutorialLastContentFragment fragment);
}
