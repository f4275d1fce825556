/*
 * Holds typed references to the top, recycler and bottom views of the activity_draw_native_video
 * layout, whose root is a RelativeLayout. The inflate overloads build the tree and pass it to
 * bind, which requires all three children. bind stops at the first one missing and throws a
 * NullPointerException that names its id.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.R;

public final class ActivityDrawNativeVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout top;

  private ActivityDrawNativeVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull RecyclerView recycler, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.recycler = recycler;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawNativeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only sizes the root from parent's layout params. The root is added
    // below if asked, so bind sees the inflated root either way.
    View root = inflater.inflate(R.layout.activity_draw_native_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawNativeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order bottom, recycler, top. id is reassigned before each lookup, so after
    // a break it names the first absent view: a layout without recycler reports recycler even if
    // top is also missing.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityDrawNativeVideoBinding((RelativeLayout) rootView, bottom, recycler, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
