package app.bookshelf4;

/**
 * Injection entry point that fills BookshelfPagerFragment's members.
 */
public interface BookshelfPagerFragmentInjector {
  void inject(BookshelfPagerFragment bookshelfPagerFragment);
}
