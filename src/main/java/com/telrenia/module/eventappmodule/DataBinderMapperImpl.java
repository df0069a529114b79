/*
 * Turns an inflated view and its layout resource id into the matching binding object for this
 * module's layouts. The resource id is first mapped to a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that id then checks the view's tag string to choose
 * between the portrait and landscape binding classes where both exist. Two nested holder tables
 * serve the reverse lookups: layout tag string to resource id, and variable id to name.
 * collectDependencies hands on one library mapper so that ids outside this module still resolve.
 */
package com.telrenia.module.eventappmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.databinding.DateSelectorLayoutBindingImpl;
import com.telrenia.module.eventappmodule.databinding.EventItemLayoutBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentCameraFinalImageBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentCameraMergeImagesBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentCameraMergeImagesBindingLandImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentCapturePictureBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentCapturePictureBindingLandImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentEventActivityDetailBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentEventScheduleBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentFormBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentLiveWaveBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentOverlayListBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentPhotoBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentPhotoListBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentScanQrBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentUserRegLoginBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentWaiverBindingImpl;
import com.telrenia.module.eventappmodule.databinding.FragmentWalkthroughLayoutBindingImpl;
import com.telrenia.module.eventappmodule.databinding.WalkthroughpageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding runtime calls this mapper. All of its tables are static and filled in class
 * initializers, so instances hold no state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_DATESELECTORLAYOUT = 1;

  private static final int LAYOUT_EVENTITEMLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTCAMERAFINALIMAGE = 3;

  private static final int LAYOUT_FRAGMENTCAMERAMERGEIMAGES = 4;

  private static final int LAYOUT_FRAGMENTCAPTUREPICTURE = 5;

  private static final int LAYOUT_FRAGMENTEVENTACTIVITYDETAIL = 6;

  private static final int LAYOUT_FRAGMENTEVENTSCHEDULE = 7;

  private static final int LAYOUT_FRAGMENTFORM = 8;

  private static final int LAYOUT_FRAGMENTLIVEWAVE = 9;

  private static final int LAYOUT_FRAGMENTOVERLAYLIST = 10;

  private static final int LAYOUT_FRAGMENTPHOTO = 11;

  private static final int LAYOUT_FRAGMENTPHOTOLIST = 12;

  private static final int LAYOUT_FRAGMENTSCANQR = 13;

  private static final int LAYOUT_FRAGMENTUSERREGLOGIN = 14;

  private static final int LAYOUT_FRAGMENTWAIVER = 15;

  private static final int LAYOUT_FRAGMENTWALKTHROUGHLAYOUT = 16;

  private static final int LAYOUT_WALKTHROUGHPAGE = 17;

  /**
   * Maps each R.layout id to its local id. There are 17 entries, one per layout, which matches the
   * initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // A layout that is added here also needs a LAYOUT_ constant, a switch case in getDataBinder,
    // and one tag entry per layout folder in InnerLayoutIdLookup. If any of these is missing, its
    // lookup returns null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_selector_layout, LAYOUT_DATESELECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_item_layout, LAYOUT_EVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_final_image, LAYOUT_FRAGMENTCAMERAFINALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_merge_images, LAYOUT_FRAGMENTCAMERAMERGEIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_capture_picture, LAYOUT_FRAGMENTCAPTUREPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_activity_detail, LAYOUT_FRAGMENTEVENTACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_schedule, LAYOUT_FRAGMENTEVENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form, LAYOUT_FRAGMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_wave, LAYOUT_FRAGMENTLIVEWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_overlay_list, LAYOUT_FRAGMENTOVERLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_list, LAYOUT_FRAGMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_qr, LAYOUT_FRAGMENTSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_reg_login, LAYOUT_FRAGMENTUSERREGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waiver, LAYOUT_FRAGMENTWAIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_walkthrough_layout, LAYOUT_FRAGMENTWALKTHROUGHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthroughpage, LAYOUT_WALKTHROUGHPAGE);
  }

  /**
   * Takes a single root view and returns its binding, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For example, R.layout.fragment_capture_picture maps to local id 5.
   * A tag of "layout/fragment_capture_picture_0" then yields FragmentCapturePictureBindingImpl,
   * "layout-land/fragment_capture_picture_0" yields FragmentCapturePictureBindingLandImpl, and any
   * other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0. That skips the whole block and returns null, so
    // another mapper can handle it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag holds the layout folder and file name. It is the only way to tell which variant of
      // the layout was inflated, so a mapped layout with no tag fails at once rather than being
      // bound to the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against literal strings with equals on the literal. A tag that
      // is not a String therefore never matches and ends in the case's IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_DATESELECTORLAYOUT: {
          if ("layout/date_selector_layout_0".equals(tag)) {
            return new  DateSelectorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_selector_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTITEMLAYOUT: {
          if ("layout/event_item_layout_0".equals(tag)) {
            return new  EventItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAFINALIMAGE: {
          if ("layout/fragment_camera_final_image_0".equals(tag)) {
            return new  FragmentCameraFinalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_final_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAMERGEIMAGES: {
          if ("layout/fragment_camera_merge_images_0".equals(tag)) {
            return new  FragmentCameraMergeImagesBindingImpl(component, view);
          }
          // This layout has a landscape variant with its own binding class, because the two
          // variants can hold different views. The folder prefix of the tag selects the class.
          if ("layout-land/fragment_camera_merge_images_0".equals(tag)) {
            return new  FragmentCameraMergeImagesBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_merge_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAPTUREPICTURE: {
          if ("layout/fragment_capture_picture_0".equals(tag)) {
            return new  FragmentCapturePictureBindingImpl(component, view);
          }
          // Like fragment_camera_merge_images, this layout is the only other one shown with a
          // layout-land variant. Both tags lead to the same local id but to different classes.
          if ("layout-land/fragment_capture_picture_0".equals(tag)) {
            return new  FragmentCapturePictureBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_capture_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTACTIVITYDETAIL: {
          if ("layout/fragment_event_activity_detail_0".equals(tag)) {
            return new  FragmentEventActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTSCHEDULE: {
          if ("layout/fragment_event_schedule_0".equals(tag)) {
            return new  FragmentEventScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORM: {
          if ("layout/fragment_form_0".equals(tag)) {
            return new  FragmentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEWAVE: {
          if ("layout/fragment_live_wave_0".equals(tag)) {
            return new  FragmentLiveWaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_wave is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOVERLAYLIST: {
          if ("layout/fragment_overlay_list_0".equals(tag)) {
            return new  FragmentOverlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_overlay_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new  FragmentPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOLIST: {
          if ("layout/fragment_photo_list_0".equals(tag)) {
            return new  FragmentPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANQR: {
          if ("layout/fragment_scan_qr_0".equals(tag)) {
            return new  FragmentScanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERREGLOGIN: {
          if ("layout/fragment_user_reg_login_0".equals(tag)) {
            return new  FragmentUserRegLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_reg_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAIVER: {
          if ("layout/fragment_waiver_0".equals(tag)) {
            return new  FragmentWaiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waiver is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALKTHROUGHLAYOUT: {
          if ("layout/fragment_walkthrough_layout_0".equals(tag)) {
            return new  FragmentWalkthroughLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_walkthrough_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHPAGE: {
          if ("layout/walkthroughpage_0".equals(tag)) {
            // walkthroughpage is the last of the 17 cases. Every case either returns a new binding
            // or throws, so control reaches the final return only for unmapped layout ids.
            return new  WalkthroughpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthroughpage is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  /**
   * Handles layouts bound from several root views. A null or empty array returns null before any
   * lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it is required for a mapped layout just as in the
      // single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here. Once the tag check passes for a mapped layout, this method returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns the R.layout id for a tag string, or 0 for a null or unknown tag. Both
   * "layout/fragment_capture_picture_0" and "layout-land/fragment_capture_picture_0" give the same
   * R.layout.fragment_capture_picture.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found value. The null check comes first because a missing key gives null, and
    // unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for an id, such as 40 to "title" or 0 to "_all". SparseArray.get
   * gives null for an id with no entry, such as 69, and that null is passed straight to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-item list each call. The base adapters mapper it adds lets the runtime
   * resolve layouts and variable ids that belong to that library rather than to this module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested class, so it is built on the first convertBrIdToString
   * call rather than when the outer class loads. Its 69 pairs match the BR fields one for one.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 70 leaves room for all 69 entries, ids 0 through 68.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(70);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "instructions");
      sKeys.put(2, "eventTimeLayout");
      sKeys.put(3, "userRegForm");
      sKeys.put(4, "liveWave");
      sKeys.put(5, "myEventsTextColor");
      sKeys.put(6, "subTitleLayout");
      sKeys.put(7, "eventScheduleTextColor");
      sKeys.put(8, "eventActivityDetail");
      sKeys.put(9, "photos");
      sKeys.put(10, "listItemNotSelected");
      sKeys.put(11, "photoListLayout");
      sKeys.put(12, "bodyTextLayout");
      sKeys.put(13, "merge");
      sKeys.put(14, "isInMyEvents");
      sKeys.put(15, "fanCam");
      sKeys.put(16, "buttonBarLayout");
      sKeys.put(17, "capture");
      sKeys.put(18, "displayedEventActivities");
      sKeys.put(19, "eventDates");
      sKeys.put(20, "communicationsOptIn");
      sKeys.put(21, "previousButtonLayout");
      sKeys.put(22, "buttonBar");
      sKeys.put(23, "addRemoveButtonLayout");
      sKeys.put(24, "animationImage");
      sKeys.put(25, "eventDateLayout");
      sKeys.put(26, "twoColumnsButton");
      sKeys.put(27, "background");
      sKeys.put(28, "walkthrough");
      sKeys.put(29, "header");
      sKeys.put(30, "category1RowHeader");
      sKeys.put(31, "flashButton");
      sKeys.put(32, "status");
      sKeys.put(33, "eventDate");
      sKeys.put(34, "selectedEventFilterColor");
      sKeys.put(35, "eventTimes");
      sKeys.put(36, "listItemSelected");
      sKeys.put(37, "footer");
      sKeys.put(38, "description");
      sKeys.put(39, "forecolor");
      sKeys.put(40, "title");
      sKeys.put(41, "eventActivity");
      sKeys.put(42, "animationType");
      sKeys.put(43, "finalImage");
      sKeys.put(44, "pageSelectorLayout");
      sKeys.put(45, "onFirstPage");
      sKeys.put(46, "overlayListLayout");
      sKeys.put(47, "currentEventActivity");
      sKeys.put(48, "isSelected");
      sKeys.put(49, "eventActivityListLayout");
      sKeys.put(50, "userRegLogin");
      sKeys.put(51, "photoItemBackground");
      sKeys.put(52, "isMyEventsEnabled");
      sKeys.put(53, "myActivitiesButtonLayout");
      sKeys.put(54, "photo");
      sKeys.put(55, "threeColumnsButton");
      sKeys.put(56, "skipButtonLayout");
      sKeys.put(57, "columnCount");
      sKeys.put(58, "animationDuration");
      sKeys.put(59, "nextButtonLayout");
      sKeys.put(60, "eventSchedule");
      sKeys.put(61, "myEventsOnly");
      sKeys.put(62, "allActivitiesButtonLayout");
      sKeys.put(63, "titleLayout");
      sKeys.put(64, "walkthroughPage");
      sKeys.put(65, "statusText");
      sKeys.put(66, "singleColumnButton");
      sKeys.put(67, "waiver");
      sKeys.put(68, "eventActivityListItemLayout");
    }
  }

  /**
   * Holds the tag-to-layout table in a nested class, built on the first getLayoutId call. It has
   * 19 keys for 17 layouts, because two layouts each have a portrait and a landscape tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Keys use the pattern folder/name_0, the same strings getDataBinder compares against. A tag
      // changed in one place must be changed in the other, or the two lookups disagree.
      sKeys.put("layout/date_selector_layout_0", com.telrenia.module.eventappmodule.R.layout.date_selector_layout);
      sKeys.put("layout/event_item_layout_0", com.telrenia.module.eventappmodule.R.layout.event_item_layout);
      sKeys.put("layout/fragment_camera_final_image_0", com.telrenia.module.eventappmodule.R.layout.fragment_camera_final_image);
      sKeys.put("layout/fragment_camera_merge_images_0", com.telrenia.module.eventappmodule.R.layout.fragment_camera_merge_images);
      sKeys.put("layout-land/fragment_camera_merge_images_0", com.telrenia.module.eventappmodule.R.layout.fragment_camera_merge_images);
      sKeys.put("layout/fragment_capture_picture_0", com.telrenia.module.eventappmodule.R.layout.fragment_capture_picture);
      sKeys.put("layout-land/fragment_capture_picture_0", com.telrenia.module.eventappmodule.R.layout.fragment_capture_picture);
      sKeys.put("layout/fragment_event_activity_detail_0", com.telrenia.module.eventappmodule.R.layout.fragment_event_activity_detail);
      sKeys.put("layout/fragment_event_schedule_0", com.telrenia.module.eventappmodule.R.layout.fragment_event_schedule);
      sKeys.put("layout/fragment_form_0", com.telrenia.module.eventappmodule.R.layout.fragment_form);
      sKeys.put("layout/fragment_live_wave_0", com.telrenia.module.eventappmodule.R.layout.fragment_live_wave);
      sKeys.put("layout/fragment_overlay_list_0", com.telrenia.module.eventappmodule.R.layout.fragment_overlay_list);
      sKeys.put("layout/fragment_photo_0", com.telrenia.module.eventappmodule.R.layout.fragment_photo);
      sKeys.put("layout/fragment_photo_list_0", com.telrenia.module.eventappmodule.R.layout.fragment_photo_list);
      sKeys.put("layout/fragment_scan_qr_0", com.telrenia.module.eventappmodule.R.layout.fragment_scan_qr);
      sKeys.put("layout/fragment_user_reg_login_0", com.telrenia.module.eventappmodule.R.layout.fragment_user_reg_login);
      sKeys.put("layout/fragment_waiver_0", com.telrenia.module.eventappmodule.R.layout.fragment_waiver);
      sKeys.put("layout/fragment_walkthrough_layout_0", com.telrenia.module.eventappmodule.R.layout.fragment_walkthrough_layout);
      sKeys.put("layout/walkthroughpage_0", com.telrenia.module.eventappmodule.R.layout.walkthroughpage);
    }
  }
}
