/*
 * Binds the activity_feed_recycler layout: a back button, a LoadMoreRecyclerView list, and two
 * radio groups with their grid, linear, staggered and horizontal or vertical orientation buttons.
 * bind looks up all nine children of the LinearLayout root, every one required. It either builds
 * the binding or throws a NullPointerException naming the first missing id. Callers reach views
 * through public final fields, which cannot change after construction.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.R;
import com.dorverel.mygame.ad.LoadMoreRecyclerView;

public final class ActivityFeedRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFrBack;

  /**
   * Declared as the app's LoadMoreRecyclerView, so the element with id my_list must be of that
   * class, or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final LoadMoreRecyclerView myList;

  @NonNull
  public final RadioButton rbFraGrid;

  @NonNull
  public final RadioButton rbFraLinear;

  @NonNull
  public final RadioButton rbFraOrientationH;

  @NonNull
  public final RadioButton rbFraOrientationV;

  @NonNull
  public final RadioButton rbFraStaggered;

  @NonNull
  public final RadioGroup rgFraGroup;

  @NonNull
  public final RadioGroup rgFraGroupOrientation;

  /**
   * Receives views that bind has already checked are non-null. It is private, so bind is the only
   * way to build one.
   */
  private ActivityFeedRecyclerBinding(@NonNull LinearLayout rootView, @NonNull Button btnFrBack,
      @NonNull LoadMoreRecyclerView myList, @NonNull RadioButton rbFraGrid,
      @NonNull RadioButton rbFraLinear, @NonNull RadioButton rbFraOrientationH,
      @NonNull RadioButton rbFraOrientationV, @NonNull RadioButton rbFraStaggered,
      @NonNull RadioGroup rgFraGroup, @NonNull RadioGroup rgFraGroupOrientation) {
    this.rootView = rootView;
    this.btnFrBack = btnFrBack;
    this.myList = myList;
    this.rbFraGrid = rbFraGrid;
    this.rbFraLinear = rbFraLinear;
    this.rbFraOrientationH = rbFraOrientationH;
    this.rbFraOrientationV = rbFraOrientationV;
    this.rbFraStaggered = rbFraStaggered;
    this.rgFraGroup = rgFraGroup;
    this.rgFraGroupOrientation = rgFraGroupOrientation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, using parent only for layout params. parent must be
    // non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_feed_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in a fixed order, and each sets id before calling findViewById, so a break
    // leaves the failing id for the message below. findViewById searches the whole subtree, so
    // buttons nested inside a radio group are found too.
    missingId: {
      id = R.id.btn_fr_back;
      Button btnFrBack = rootView.findViewById(id);
      if (btnFrBack == null) {
        break missingId;
      }

      id = R.id.my_list;
      LoadMoreRecyclerView myList = rootView.findViewById(id);
      if (myList == null) {
        break missingId;
      }

      id = R.id.rb_fra_grid;
      RadioButton rbFraGrid = rootView.findViewById(id);
      if (rbFraGrid == null) {
        break missingId;
      }

      id = R.id.rb_fra_linear;
      RadioButton rbFraLinear = rootView.findViewById(id);
      if (rbFraLinear == null) {
        break missingId;
      }

      id = R.id.rb_fra_orientation_h;
      RadioButton rbFraOrientationH = rootView.findViewById(id);
      if (rbFraOrientationH == null) {
        break missingId;
      }

      id = R.id.rb_fra_orientation_v;
      RadioButton rbFraOrientationV = rootView.findViewById(id);
      if (rbFraOrientationV == null) {
        break missingId;
      }

      id = R.id.rb_fra_staggered;
      RadioButton rbFraStaggered = rootView.findViewById(id);
      if (rbFraStaggered == null) {
        break missingId;
      }

      id = R.id.rg_fra_group;
      RadioGroup rgFraGroup = rootView.findViewById(id);
      if (rgFraGroup == null) {
        break missingId;
      }

      id = R.id.rg_fra_group_orientation;
      RadioGroup rgFraGroupOrientation = rootView.findViewById(id);
      if (rgFraGroupOrientation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException
      // instead of the missing-view error.
      return new ActivityFeedRecyclerBinding((LinearLayout) rootView, btnFrBack, myList, rbFraGrid,
          rbFraLinear, rbFraOrientationH, rbFraOrientationV, rbFraStaggered, rgFraGroup,
          rgFraGroupOrientation);
    }
    // Reached only through a break. The message is the fixed text followed by the resource name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
