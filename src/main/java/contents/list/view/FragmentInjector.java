/*
 * Contract for injecting dependencies into a ContentsListFragment instance.
 */
package contents.list.view;

public interface FragmentInjector {

  void injectFragment(ContentsListFragment fragment);
}
