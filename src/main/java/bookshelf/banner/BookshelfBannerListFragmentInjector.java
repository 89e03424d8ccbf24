package bookshelf.banner;

/**
 * Injection entry point that fills BookshelfBannerListFragment's members.
 */
public interface BookshelfBannerListFragmentInjector {
  void inject(BookshelfBannerListFragment bookshelfBannerListFragment);
}
