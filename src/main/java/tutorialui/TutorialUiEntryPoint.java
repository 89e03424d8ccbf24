package tutorialui;

import app.tutorial.ui.TutorialGeneralContentFragment;

/**
 * The fragment component implements this, so Hilt_TutorialGeneralContentFragment can inject TutorialGeneralContentFragment.
 */
public interface TutorialUiEntryPoint {
    void injectTutorialGeneralContentFragment(TutorialGeneralContentFragment fragment);
}
