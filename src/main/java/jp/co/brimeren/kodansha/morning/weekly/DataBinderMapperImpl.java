/*
 * Turns inflated views into binding objects for this module's 47 layouts, and translates between
 * view tags, layout resource ids and binding-variable names. getDataBinder looks the layout id up
 * in layoutIds to get a local index from 1 to 47. It then compares the root view's tag with the
 * tag strings accepted for that index and constructs the matching binding class. getLayoutId runs
 * the reverse route through LayoutTags, mapping any accepted tag back to its layout id, and
 * convertBrIdToString reads BrNames. The tables must stay in agreement: each index in layoutIds
 * needs a case, and each tag a case accepts needs a LayoutTags entry.
 */
package jp.co.brimeren.kodansha.morning.weekly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityAuthorizationBinding;
import app.binding.ActivityTermsOfUseBinding;
import app.binding.ActivityTutorialBinding;
import app.binding.BookDetailBindingImpl;
import app.binding.BookshelfBannerBinding2;
import app.binding.BookshelfBannerListBinding;
import app.binding.BookshelfFragmentBinding;
import app.binding.BookshelfGridItemBindingImpl;
import app.binding.BookshelfListBindingImpl;
import app.binding.BookshelfPagerBinding2;
import app.binding.BookshelfRowBindingImpl;
import app.binding.CampaignBinding;
import app.binding.CampaignInfoBinding2;
import app.binding.CampaignListBindingImpl;
import app.binding.RenvoLioBindingImpl;
import app.binding.CompetitionCommentBinding;
import app.binding.CompetitionRatingReviewBindingImpl;
import app.binding.CompetitionReviewBindingImpl;
import app.binding.ContentsFragmentBinding;
import app.binding.ContentsListBindingImpl;
import app.binding.DownloadProgressBinding;
import app.binding.EnqueteWebViewBinding;
import app.binding.ItemDetailBinding;
import app.binding.OpenableTextBinding;
import app.binding.OtherAccountBinding;
import app.binding.OthersDetailBindingImpl;
import app.binding.OthersMasterBindingImpl;
import app.binding.RowBannerListBinding;
import app.binding.RowDocumentAuthorBindingImpl;
import app.binding.RowStoryEndedBindingImpl;
import app.binding.StoryDocumentBinding;
import app.binding.StoryDocumentHeaderBinding2;
import app.binding.StoryItemBinding;
import app.binding.StoryListBinding;
import app.binding.StoryViewerControlBinding2;
import app.binding.StoryViewerInductionBinding;
import app.binding.StoryViewerJumpControlBinding2;
import app.binding.SubscriptionBinding2;
import app.binding.SubscriptionBindingImpl;
import app.binding.SubscriptionBindingImpl2;
import app.binding.TabBadgeBindingImpl;
import app.binding.TutorialGeneralBindingImpl;
import app.binding.TutorialLastBindingImpl;
import app.binding.TutorialPagerBinding2;
import app.binding.ViewerBindingImpl;
import app.binding.ViewerControlBindingImpl;
import app.binding.ViewerPagerBinding;
import app.binding.ViewerPagerBinding4;
import app.binding.ViewerPagerBindingImpl;
import app.binding.ViewerPagerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data binding runtime can ask it for bindings. It
 * keeps no instance state, only static tables, so separate instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource id to its local index used by the switches below.
  private static final SparseIntArray layoutIds = new SparseIntArray(47);

  static {
    // The initial capacity of 47 equals the number of entries put here. Indices start at 1 because
    // SparseIntArray.get returns 0 for a missing key, so 0 has to stay free to mean "not a layout
    // of this module".
    layoutIds.put(R.layout.activity_authorization, 1);
    layoutIds.put(R.layout.activity_bookshelf, 2);
    layoutIds.put(R.layout.activity_campaign, 3);
    layoutIds.put(R.layout.activity_competition_review, 4);
    layoutIds.put(R.layout.activity_contents, 5);
    layoutIds.put(R.layout.activity_other, 6);
    layoutIds.put(R.layout.activity_story_document, 7);
    layoutIds.put(R.layout.activity_subscription, 8);
    layoutIds.put(R.layout.activity_terms_of_use, 9);
    layoutIds.put(R.layout.activity_tutorial, 10);
    layoutIds.put(R.layout.activity_viewer, 11);
    layoutIds.put(R.layout.fragment_bookshelf_banner, 12);
    layoutIds.put(R.layout.fragment_bookshelf_banner_list, 13);
    layoutIds.put(R.layout.fragment_bookshelf_list, 14);
    layoutIds.put(R.layout.fragment_bookshelf_pager, 15);
    layoutIds.put(R.layout.fragment_campaign_info, 16);
    layoutIds.put(R.layout.fragment_campaign_list, 17);
    layoutIds.put(R.layout.fragment_campaign_pager, 18);
    layoutIds.put(R.layout.fragment_competition_comment_review, 19);
    layoutIds.put(R.layout.fragment_competition_rating_review, 20);
    layoutIds.put(R.layout.fragment_contents_list, 21);
    layoutIds.put(R.layout.fragment_download_progress, 22);
    layoutIds.put(R.layout.fragment_enquete_webview, 23);
    layoutIds.put(R.layout.fragment_others, 24);
    layoutIds.put(R.layout.fragment_story_document_header, 25);
    layoutIds.put(R.layout.fragment_story_list, 26);
    layoutIds.put(R.layout.fragment_story_viewer_control, 27);
    layoutIds.put(R.layout.fragment_story_viewer_jump_control, 28);
    layoutIds.put(R.layout.fragment_tutorial_general_content, 29);
    layoutIds.put(R.layout.fragment_tutorial_last_content, 30);
    layoutIds.put(R.layout.fragment_tutorial_pager, 31);
    layoutIds.put(R.layout.fragment_viewer, 32);
    layoutIds.put(R.layout.fragment_viewer_control, 33);
    layoutIds.put(R.layout.fragment_viewer_pager, 34);
    layoutIds.put(R.layout.row_banner_list, 35);
    layoutIds.put(R.layout.row_bookshelf_grid, 36);
    layoutIds.put(R.layout.row_bookshelf_list, 37);
    layoutIds.put(R.layout.row_campaign, 38);
    layoutIds.put(R.layout.row_contents, 39);
    layoutIds.put(R.layout.row_document_author, 40);
    layoutIds.put(R.layout.row_story, 41);
    layoutIds.put(R.layout.row_story_ended, 42);
    layoutIds.put(R.layout.view_openable_text, 43);
    layoutIds.put(R.layout.view_story_viewer_pager_induction, 44);
    layoutIds.put(R.layout.view_tab_badge, 45);
    layoutIds.put(R.layout.view_viewer_empty, 46);
    // 47 is also the highest case label in getDataBinder. A new layout would take 48 here and
    // needs its own case there and its tag in LayoutTags, or it will never be bound.
    layoutIds.put(R.layout.view_viewer_pager_item, 47);
  }

  /**
   * Lists the mappers of two other modules, the androidx base adapters library and the appinfo
   * package, so their layouts and ids are resolved alongside this module's. Each call builds a new
   * list holding new instances of both mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.co.brimeren.appinfo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. For example, with layoutId R.layout.row_story,
   * layoutIds yields 41 and case 41 accepts only "layout/row_story_0", returning a
   * StoryItemBinding around the view. Any other tag on that view raises IllegalArgumentException,
   * and the message includes the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put. A layout from another module
    // therefore gives 0 here and skips straight to the null return at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The view is dereferenced only after the layout is known to be registered. So a null view
      // with an unregistered id returns null, while a null view with a registered id throws
      // NullPointerException here.
      final Object tag = view.getTag();
      // A registered layout whose root view carries no tag cannot be matched to any variant, so
      // this throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The view tag selects the binding for the matching layout variant.
      switch(localizedLayoutId) {
        // Each case matches only by exact, case-sensitive equality with the tag. Calling equals on
        // the literal also means that a tag which is not a String simply fails to match and
        // reaches the throw.
        case  1: {
          // The trailing "_0" is part of the compared value, so a tag that differs only in that
          // suffix does not match.
          if ("layout/activity_authorization_0".equals(tag)) {
            return new ActivityAuthorizationBinding(bindingComponent, view);
          }
          // Each block must end in a return or a throw. Without this throw, control would fall
          // through into the next case and could bind the view with another layout's class.
          throw new IllegalArgumentException("The tag for activity_authorization is invalid. Received: " + tag);
        }
        // A binding class need not share its layout's name: activity_bookshelf is served by
        // BookshelfFragmentBinding. When tracing which class serves a layout, search by layout
        // name and tag, not by class name.
        case  2: {
          if ("layout/activity_bookshelf_0".equals(tag)) {
            return new BookshelfFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bookshelf is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_campaign_0".equals(tag)) {
            return new CampaignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_campaign is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_competition_review_0".equals(tag)) {
            return new CompetitionReviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_competition_review is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_contents_0".equals(tag)) {
            return new ContentsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contents is invalid. Received: " + tag);
        }
        // activity_other accepts two tags, so the same layout id yields different binding types.
        // The default folder gives OthersMasterBindingImpl and the sw600dp-land folder gives
        // OthersDetailBindingImpl. Code using the result for this layout must not assume a single
        // concrete class.
        case  6: {
          if ("layout/activity_other_0".equals(tag)) {
            return new OthersMasterBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_other_0".equals(tag)) {
            return new OthersDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_other is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_story_document_0".equals(tag)) {
            return new StoryDocumentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_story_document is invalid. Received: " + tag);
        }
        // activity_subscription has three variants. Each test is an exact match, so the order of
        // the three checks does not change the result. A tag from any folder not listed here still
        // reaches the throw.
        case  8: {
          // Example: a view tagged "layout-land/activity_subscription_0" matches here and gets
          // SubscriptionBindingImpl2. The sw600dp tag gives SubscriptionBinding2, and the plain
          // layout tag gives SubscriptionBindingImpl.
          if ("layout-land/activity_subscription_0".equals(tag)) {
            return new SubscriptionBindingImpl2(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_subscription_0".equals(tag)) {
            return new SubscriptionBinding2(bindingComponent, view);
          }
          if ("layout/activity_subscription_0".equals(tag)) {
            return new SubscriptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_terms_of_use_0".equals(tag)) {
            return new ActivityTermsOfUseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_use is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_viewer_0".equals(tag)) {
            return new ViewerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_viewer is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_bookshelf_banner_0".equals(tag)) {
            return new BookshelfBannerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf_banner is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_bookshelf_banner_list_0".equals(tag)) {
            return new BookshelfBannerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf_banner_list is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_bookshelf_list_0".equals(tag)) {
            return new BookshelfListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf_list is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_bookshelf_pager_0".equals(tag)) {
            return new BookshelfPagerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf_pager is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_campaign_info_0".equals(tag)) {
            return new CampaignInfoBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_info is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_campaign_list_0".equals(tag)) {
            return new CampaignListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_list is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_campaign_pager_0".equals(tag)) {
            return new RenvoLioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_pager is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_competition_comment_review_0".equals(tag)) {
            return new CompetitionCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_competition_comment_review is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_competition_rating_review_0".equals(tag)) {
            return new CompetitionRatingReviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_competition_rating_review is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_contents_list_0".equals(tag)) {
            return new ContentsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contents_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_download_progress_0".equals(tag)) {
            return new DownloadProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_progress is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_enquete_webview_0".equals(tag)) {
            return new EnqueteWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enquete_webview is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_others_0".equals(tag)) {
            return new OtherAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_others is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_story_document_header_0".equals(tag)) {
            return new StoryDocumentHeaderBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_document_header is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_story_list_0".equals(tag)) {
            return new StoryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_list is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_story_viewer_control_0".equals(tag)) {
            return new StoryViewerControlBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_viewer_control is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_story_viewer_jump_control_0".equals(tag)) {
            return new StoryViewerJumpControlBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_viewer_jump_control is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_tutorial_general_content_0".equals(tag)) {
            return new TutorialGeneralBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_general_content is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_tutorial_last_content_0".equals(tag)) {
            return new TutorialLastBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_last_content is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_tutorial_pager_0".equals(tag)) {
            return new TutorialPagerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_pager is invalid. Received: " + tag);
        }
        // Three similarly named classes serve different layouts: index 32 builds
        // ViewerPagerBinding, 34 builds ViewerPagerBinding4 and 46 builds ViewerPagerBindingImpl.
        // A change to one of these cases should not be copied to the others by class name alone.
        case  32: {
          if ("layout/fragment_viewer_0".equals(tag)) {
            return new ViewerPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewer is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_viewer_control_0".equals(tag)) {
            return new ViewerControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewer_control is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_viewer_pager_0".equals(tag)) {
            return new ViewerPagerBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewer_pager is invalid. Received: " + tag);
        }
        // Indices 35 to 42 are the row layouts. Like every case except 6 and 8, each accepts one
        // tag from the default layout folder.
        case  35: {
          if ("layout/row_banner_list_0".equals(tag)) {
            return new RowBannerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_banner_list is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/row_bookshelf_grid_0".equals(tag)) {
            return new BookshelfGridItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_bookshelf_grid is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/row_bookshelf_list_0".equals(tag)) {
            return new BookshelfRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_bookshelf_list is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/row_campaign_0".equals(tag)) {
            return new ItemDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_campaign is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/row_contents_0".equals(tag)) {
            return new BookDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_contents is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/row_document_author_0".equals(tag)) {
            return new RowDocumentAuthorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_document_author is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/row_story_0".equals(tag)) {
            return new StoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_story is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/row_story_ended_0".equals(tag)) {
            return new RowStoryEndedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_story_ended is invalid. Received: " + tag);
        }
        // Indices 43 to 47 cover the view layouts, again with a single default-folder tag each.
        case  43: {
          if ("layout/view_openable_text_0".equals(tag)) {
            return new OpenableTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_openable_text is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/view_story_viewer_pager_induction_0".equals(tag)) {
            return new StoryViewerInductionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_story_viewer_pager_induction is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/view_tab_badge_0".equals(tag)) {
            return new TabBadgeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_tab_badge is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/view_viewer_empty_0".equals(tag)) {
            return new ViewerPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_viewer_empty is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/view_viewer_pager_item_0".equals(tag)) {
            return new ViewerPagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_viewer_pager_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds. Every index that table can return has a case
    // that either returns or throws, so a registered layout never gets null from this method.
    return null;
  }

  /**
   * Reverse lookup from a view tag to a layout id. Example:
   * "layout-sw600dp/activity_subscription_0" yields R.layout.activity_subscription, the same id as
   * the other two subscription tags. The variant is therefore lost here and is recovered later
   * from the tag itself inside getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, which also avoids initializing LayoutTags.
    // The value 0 is the "no layout" result for both null and unknown tags.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
    // The value is unboxed only when the key was found, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose root is several views. A null or empty array gives null. For a layout of
   * this module the first view must carry a tag, otherwise RuntimeException is thrown. No binding
   * is built for any layout here, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, 0 marks a layout outside this module, and the tag check is
    // skipped.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a binding-variable id to its name through BrNames. Ids 0, 1 and 2 give "_all", "view" and
   * "viewModel". Any other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrNames.names.get(localId);
  }

  /**
   * A static holder class, which Java initializes, filling names, on the first call to
   * convertBrIdToString rather than when the outer class loads. Its capacity of 3 matches the
   * three entries.
   */
  private static class BrNames {
    static final SparseArray<String> names = new SparseArray<String>(3);

    static {
      names.put(0, "_all");
      names.put(1, "view");
      names.put(2, "viewModel");
    }
  }

  /**
   * Holds the tag-to-layout map read by getLayoutId, and is likewise initialized on first use. It
   * has 50 entries for 47 layouts, because activity_other adds one extra tag and
   * activity_subscription adds two.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(50);

    static {
      layoutIdsByTag.put("layout/activity_authorization_0", R.layout.activity_authorization);
      layoutIdsByTag.put("layout/activity_bookshelf_0", R.layout.activity_bookshelf);
      layoutIdsByTag.put("layout/activity_campaign_0", R.layout.activity_campaign);
      layoutIdsByTag.put("layout/activity_competition_review_0", R.layout.activity_competition_review);
      layoutIdsByTag.put("layout/activity_contents_0", R.layout.activity_contents);
      layoutIdsByTag.put("layout/activity_other_0", R.layout.activity_other);
      // This second key maps to the same layout id as the line above, so two tags share the
      // activity_other id.
      layoutIdsByTag.put("layout-sw600dp-land/activity_other_0", R.layout.activity_other);
      layoutIdsByTag.put("layout/activity_story_document_0", R.layout.activity_story_document);
      // Three keys, one per resource folder, all resolve to R.layout.activity_subscription,
      // matching the three checks in case 8.
      layoutIdsByTag.put("layout-land/activity_subscription_0", R.layout.activity_subscription);
      layoutIdsByTag.put("layout-sw600dp/activity_subscription_0", R.layout.activity_subscription);
      layoutIdsByTag.put("layout/activity_subscription_0", R.layout.activity_subscription);
      layoutIdsByTag.put("layout/activity_terms_of_use_0", R.layout.activity_terms_of_use);
      layoutIdsByTag.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      layoutIdsByTag.put("layout/activity_viewer_0", R.layout.activity_viewer);
      layoutIdsByTag.put("layout/fragment_bookshelf_banner_0", R.layout.fragment_bookshelf_banner);
      layoutIdsByTag.put("layout/fragment_bookshelf_banner_list_0", R.layout.fragment_bookshelf_banner_list);
      layoutIdsByTag.put("layout/fragment_bookshelf_list_0", R.layout.fragment_bookshelf_list);
      layoutIdsByTag.put("layout/fragment_bookshelf_pager_0", R.layout.fragment_bookshelf_pager);
      layoutIdsByTag.put("layout/fragment_campaign_info_0", R.layout.fragment_campaign_info);
      layoutIdsByTag.put("layout/fragment_campaign_list_0", R.layout.fragment_campaign_list);
      layoutIdsByTag.put("layout/fragment_campaign_pager_0", R.layout.fragment_campaign_pager);
      layoutIdsByTag.put("layout/fragment_competition_comment_review_0", R.layout.fragment_competition_comment_review);
      layoutIdsByTag.put("layout/fragment_competition_rating_review_0", R.layout.fragment_competition_rating_review);
      layoutIdsByTag.put("layout/fragment_contents_list_0", R.layout.fragment_contents_list);
      layoutIdsByTag.put("layout/fragment_download_progress_0", R.layout.fragment_download_progress);
      layoutIdsByTag.put("layout/fragment_enquete_webview_0", R.layout.fragment_enquete_webview);
      layoutIdsByTag.put("layout/fragment_others_0", R.layout.fragment_others);
      layoutIdsByTag.put("layout/fragment_story_document_header_0", R.layout.fragment_story_document_header);
      layoutIdsByTag.put("layout/fragment_story_list_0", R.layout.fragment_story_list);
      layoutIdsByTag.put("layout/fragment_story_viewer_control_0", R.layout.fragment_story_viewer_control);
      layoutIdsByTag.put("layout/fragment_story_viewer_jump_control_0", R.layout.fragment_story_viewer_jump_control);
      layoutIdsByTag.put("layout/fragment_tutorial_general_content_0", R.layout.fragment_tutorial_general_content);
      layoutIdsByTag.put("layout/fragment_tutorial_last_content_0", R.layout.fragment_tutorial_last_content);
      layoutIdsByTag.put("layout/fragment_tutorial_pager_0", R.layout.fragment_tutorial_pager);
      layoutIdsByTag.put("layout/fragment_viewer_0", R.layout.fragment_viewer);
      layoutIdsByTag.put("layout/fragment_viewer_control_0", R.layout.fragment_viewer_control);
      layoutIdsByTag.put("layout/fragment_viewer_pager_0", R.layout.fragment_viewer_pager);
      layoutIdsByTag.put("layout/row_banner_list_0", R.layout.row_banner_list);
      layoutIdsByTag.put("layout/row_bookshelf_grid_0", R.layout.row_bookshelf_grid);
      layoutIdsByTag.put("layout/row_bookshelf_list_0", R.layout.row_bookshelf_list);
      layoutIdsByTag.put("layout/row_campaign_0", R.layout.row_campaign);
      layoutIdsByTag.put("layout/row_contents_0", R.layout.row_contents);
      layoutIdsByTag.put("layout/row_document_author_0", R.layout.row_document_author);
      layoutIdsByTag.put("layout/row_story_0", R.layout.row_story);
      layoutIdsByTag.put("layout/row_story_ended_0", R.layout.row_story_ended);
      layoutIdsByTag.put("layout/view_openable_text_0", R.layout.view_openable_text);
      layoutIdsByTag.put("layout/view_story_viewer_pager_induction_0", R.layout.view_story_viewer_pager_induction);
      layoutIdsByTag.put("layout/view_tab_badge_0", R.layout.view_tab_badge);
      layoutIdsByTag.put("layout/view_viewer_empty_0", R.layout.view_viewer_empty);
      layoutIdsByTag.put("layout/view_viewer_pager_item_0", R.layout.view_viewer_pager_item);
    }
  }
}
