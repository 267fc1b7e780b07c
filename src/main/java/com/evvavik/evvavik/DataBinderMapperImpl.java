/*
 * Connects the app's layouts to their binding classes in both directions. getDataBinder turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * root view's tag names the same layout, and builds the matching binding. getLayoutId goes back
 * from such a tag to the resource id, and convertBrIdToString turns a BR property id into its
 * name. All three read static tables that are filled once in static initializers and are not
 * changed afterwards. collectDependencies returns one further mapper, from the base adapters
 * library, so callers can consult it as well.
 */
package com.evvavik.evvavik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.databinding.ActivityLoginBindingImpl;
import com.evvavik.evvavik.databinding.ActivityOpenTicketBindingImpl;
import com.evvavik.evvavik.databinding.ActivitySplashBindingImpl;
import com.evvavik.evvavik.databinding.FragmentDetailBindingImpl;
import com.evvavik.evvavik.databinding.FragmentEngagementsBindingImpl;
import com.evvavik.evvavik.databinding.FragmentImagesBindingImpl;
import com.evvavik.evvavik.databinding.FragmentMyStoriesViewersBindingImpl;
import com.evvavik.evvavik.databinding.FragmentMyStoryViewersBindingImpl;
import com.evvavik.evvavik.databinding.FragmentOneWayBindingImpl;
import com.evvavik.evvavik.databinding.FragmentSearchBindingImpl;
import com.evvavik.evvavik.databinding.FragmentViewersBindingImpl;
import com.evvavik.evvavik.databinding.ItemDeletedBindingImpl;
import com.evvavik.evvavik.databinding.ItemEngagementBindingImpl;
import com.evvavik.evvavik.databinding.ItemMediaBindingImpl;
import com.evvavik.evvavik.databinding.ItemMyStoriesBindingImpl;
import com.evvavik.evvavik.databinding.ItemMyStoriesInsightsViewersBindingImpl;
import com.evvavik.evvavik.databinding.ItemMyStoryViewerBindingImpl;
import com.evvavik.evvavik.databinding.ItemOnewayBindingImpl;
import com.evvavik.evvavik.databinding.ItemOnewaySearchBindingImpl;
import com.evvavik.evvavik.databinding.ItemPopularMediaBindingImpl;
import com.evvavik.evvavik.databinding.ItemStoriesBindingImpl;
import com.evvavik.evvavik.databinding.ItemStoriesSkeletonBindingImpl;
import com.evvavik.evvavik.databinding.ItemViewersBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 23 layouts appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case with its tag string in getDataBinder, and a tag
 * entry in InnerLayoutIdLookup. Leaving out an entry or case makes lookups for that layout return
 * null or 0 instead of a binding or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 23 with no gaps. 0 is kept free because SparseIntArray.get returns
   * 0 for an absent key, and getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYOPENTICKET = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_FRAGMENTDETAIL = 4;

  private static final int LAYOUT_FRAGMENTENGAGEMENTS = 5;

  private static final int LAYOUT_FRAGMENTIMAGES = 6;

  private static final int LAYOUT_FRAGMENTMYSTORIESVIEWERS = 7;

  private static final int LAYOUT_FRAGMENTMYSTORYVIEWERS = 8;

  private static final int LAYOUT_FRAGMENTONEWAY = 9;

  private static final int LAYOUT_FRAGMENTSEARCH = 10;

  private static final int LAYOUT_FRAGMENTVIEWERS = 11;

  private static final int LAYOUT_ITEMDELETED = 12;

  private static final int LAYOUT_ITEMENGAGEMENT = 13;

  private static final int LAYOUT_ITEMMEDIA = 14;

  private static final int LAYOUT_ITEMMYSTORIES = 15;

  private static final int LAYOUT_ITEMMYSTORIESINSIGHTSVIEWERS = 16;

  private static final int LAYOUT_ITEMMYSTORYVIEWER = 17;

  private static final int LAYOUT_ITEMONEWAY = 18;

  private static final int LAYOUT_ITEMONEWAYSEARCH = 19;

  private static final int LAYOUT_ITEMPOPULARMEDIA = 20;

  private static final int LAYOUT_ITEMSTORIES = 21;

  private static final int LAYOUT_ITEMSTORIESSKELETON = 22;

  private static final int LAYOUT_ITEMVIEWERS = 23;

  /**
   * Keyed by R.layout resource ids, whose values are arbitrary, and valued by the small local
   * numbers above, so getDataBinder can switch on fixed constants. The initial capacity of 23
   * matches the entry count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // There is one put per layout. A repeated resource id would overwrite the earlier entry, so
    // each line must name a distinct layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_ticket, LAYOUT_ACTIVITYOPENTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_engagements, LAYOUT_FRAGMENTENGAGEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_images, LAYOUT_FRAGMENTIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_stories_viewers, LAYOUT_FRAGMENTMYSTORIESVIEWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_story_viewers, LAYOUT_FRAGMENTMYSTORYVIEWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_way, LAYOUT_FRAGMENTONEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_viewers, LAYOUT_FRAGMENTVIEWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_deleted, LAYOUT_ITEMDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_engagement, LAYOUT_ITEMENGAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_stories, LAYOUT_ITEMMYSTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_stories_insights_viewers, LAYOUT_ITEMMYSTORIESINSIGHTSVIEWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_story_viewer, LAYOUT_ITEMMYSTORYVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oneway, LAYOUT_ITEMONEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oneway_search, LAYOUT_ITEMONEWAYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popular_media, LAYOUT_ITEMPOPULARMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stories, LAYOUT_ITEMSTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stories_skeleton, LAYOUT_ITEMSTORIESSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewers, LAYOUT_ITEMVIEWERS);
  }

  /**
   * Returns a new one-element list on each call, holding the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a layout with a single root view. An unknown layout id yields null, a known id with a
   * missing or mismatched root tag throws, and a match yields a new binding over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_media gives 14 and selects LAYOUT_ITEMMEDIA. Any resource id not
    // put above gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of layouts outside
      // this table are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 23 has a case, and each case either returns or throws, so
      // only unknown ids reach the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag must equal this exact string, and the comparison uses equals, so a tag that is
          // not a String also fails. The same strings are the keys of InnerLayoutIdLookup.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, stops a view inflated from another layout
          // from being bound to this binding class.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENTICKET: {
          if ("layout/activity_open_ticket_0".equals(tag)) {
            return new ActivityOpenTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENGAGEMENTS: {
          if ("layout/fragment_engagements_0".equals(tag)) {
            return new FragmentEngagementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_engagements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGES: {
          if ("layout/fragment_images_0".equals(tag)) {
            return new FragmentImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTORIESVIEWERS: {
          if ("layout/fragment_my_stories_viewers_0".equals(tag)) {
            return new FragmentMyStoriesViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_stories_viewers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTORYVIEWERS: {
          if ("layout/fragment_my_story_viewers_0".equals(tag)) {
            return new FragmentMyStoryViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_story_viewers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEWAY: {
          if ("layout/fragment_one_way_0".equals(tag)) {
            return new FragmentOneWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_way is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWERS: {
          if ("layout/fragment_viewers_0".equals(tag)) {
            return new FragmentViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELETED: {
          if ("layout/item_deleted_0".equals(tag)) {
            return new ItemDeletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENGAGEMENT: {
          if ("layout/item_engagement_0".equals(tag)) {
            return new ItemEngagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_engagement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          // Traced: R.layout.item_media maps to 14, the tag "layout/item_media_0" matches, and an
          // ItemMediaBindingImpl is built over this view.
          if ("layout/item_media_0".equals(tag)) {
            return new ItemMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSTORIES: {
          if ("layout/item_my_stories_0".equals(tag)) {
            return new ItemMyStoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_stories is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSTORIESINSIGHTSVIEWERS: {
          if ("layout/item_my_stories_insights_viewers_0".equals(tag)) {
            return new ItemMyStoriesInsightsViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_stories_insights_viewers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSTORYVIEWER: {
          if ("layout/item_my_story_viewer_0".equals(tag)) {
            return new ItemMyStoryViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_story_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONEWAY: {
          if ("layout/item_oneway_0".equals(tag)) {
            return new ItemOnewayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_oneway is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONEWAYSEARCH: {
          if ("layout/item_oneway_search_0".equals(tag)) {
            return new ItemOnewaySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_oneway_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARMEDIA: {
          if ("layout/item_popular_media_0".equals(tag)) {
            return new ItemPopularMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORIES: {
          if ("layout/item_stories_0".equals(tag)) {
            return new ItemStoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stories is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORIESSKELETON: {
          if ("layout/item_stories_skeleton_0".equals(tag)) {
            return new ItemStoriesSkeletonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stories_skeleton is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWERS: {
          if ("layout/item_viewers_0".equals(tag)) {
            return new ItemViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewers is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Handles layouts inflated with several root views, and looks only at the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view method, so an unknown id skips the tag check
    // and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout id, the first root view must carry a tag or this method throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for every layout id a tagged first view leads to the final null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: maps a root view tag to its R.layout id, with 0
   * meaning no match. For example, "layout/fragment_search_0" gives R.layout.fragment_search and
   * "layout/unknown_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once instead of being passed to the map.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here first initializes InnerLayoutIdLookup, so its map is built on the first
    // call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, such as "_all" for 0, or null for an id not listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, and that null is passed back unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose table is filled on first use. Its entries mirror the constants in BR and
   * must change with them.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 gives one slot per BR constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "trackedInstagramUserModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 23 gives one key per layout. Keys are the tag strings checked in
     * getDataBinder, and values are the R.layout ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each tag must match, character for character, the string tested in the corresponding
      // getDataBinder case, or the two directions disagree for that layout.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_open_ticket_0", R.layout.activity_open_ticket);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_engagements_0", R.layout.fragment_engagements);
      sKeys.put("layout/fragment_images_0", R.layout.fragment_images);
      sKeys.put("layout/fragment_my_stories_viewers_0", R.layout.fragment_my_stories_viewers);
      sKeys.put("layout/fragment_my_story_viewers_0", R.layout.fragment_my_story_viewers);
      sKeys.put("layout/fragment_one_way_0", R.layout.fragment_one_way);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_viewers_0", R.layout.fragment_viewers);
      sKeys.put("layout/item_deleted_0", R.layout.item_deleted);
      sKeys.put("layout/item_engagement_0", R.layout.item_engagement);
      sKeys.put("layout/item_media_0", R.layout.item_media);
      sKeys.put("layout/item_my_stories_0", R.layout.item_my_stories);
      sKeys.put("layout/item_my_stories_insights_viewers_0", R.layout.item_my_stories_insights_viewers);
      sKeys.put("layout/item_my_story_viewer_0", R.layout.item_my_story_viewer);
      sKeys.put("layout/item_oneway_0", R.layout.item_oneway);
      sKeys.put("layout/item_oneway_search_0", R.layout.item_oneway_search);
      sKeys.put("layout/item_popular_media_0", R.layout.item_popular_media);
      sKeys.put("layout/item_stories_0", R.layout.item_stories);
      sKeys.put("layout/item_stories_skeleton_0", R.layout.item_stories_skeleton);
      sKeys.put("layout/item_viewers_0", R.layout.item_viewers);
    }
  }
}
