package app.bookshelf.banner;

/**
 * Injection entry point that fills BookshelfBannerFragment's members.
 */
public interface BookshelfBannerFragmentInjector {
  void inject(BookshelfBannerFragment bookshelfBannerFragment);
}
