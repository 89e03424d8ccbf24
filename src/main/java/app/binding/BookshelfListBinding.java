/*
 * Holds references to a bookshelf screen's message text and RecyclerView, plus a view model slot.
 * Subclasses implement setViewModel, which writes the protected viewModel field that getViewModel
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.list.BookshelfListViewModel;

public abstract class BookshelfListBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView list;

  /**
   * Stays null until a subclass's setViewModel assigns it; getViewModel returns it unchecked.
   */
  protected BookshelfListViewModel viewModel;

  protected BookshelfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable BookshelfListViewModel viewModel);

  @Nullable
  public BookshelfListViewModel getViewModel() {
    return viewModel;
  }
}
