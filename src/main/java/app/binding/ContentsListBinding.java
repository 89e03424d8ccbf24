/*
 * Abstract binding for a contents list layout that exposes its title TextView and RecyclerView.
 * The subclass constructor supplies both views. A protected ContentsListViewModel field is what
 * getViewModel returns, and setViewModel is left abstract for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.kodansha.morning.weekly.contents.list.ContentsListViewModel;

public abstract class ContentsListBinding extends ViewDataBinding {
  public final TextView contentsTitle;

  public final RecyclerView contentsList;

  protected ContentsListViewModel viewModel;

  protected ContentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentsTitle, RecyclerView contentsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentsTitle = contentsTitle;
    this.contentsList = contentsList;
  }

  public abstract void setViewModel(ContentsListViewModel viewModel);

  public ContentsListViewModel getViewModel() {
    return viewModel;
  }
}
