package app.model.author;

/**
 * Injects the members of {@link StoryDocumentHeaderFragment}.
 */
public interface FragmentComponent {
    /**
     * HiltBaseFragment.inject casts its generated component to this type before calling it.
     */
    void injectFragment(StoryDocumentHeaderFragment unused);
}
