package bookshelf;

import app.bookshelf2.BookshelfListFragment;

/**
 * Injector for {@link BookshelfListFragment}; the fragment component implements it.
 */
public interface BookshelfListBuilder {
  void injectBookshelfListFragment(BookshelfListFragment fragment);
}
