/*
 * Binds the item_view_pager layout: a circular head icon, play and thumbnail images, a vertical
 * icon column and a video frame, inside a RelativeLayout root. bind requires all five children and
 * throws a NullPointerException naming the first missing id. The root is held twice, as the
 * private root returned by getRoot and as the public rootView field, and both are the same object.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; refers to the same view as the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * A CircleImageView from the hdodenhof library; the element with id head_icon must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView headIcon;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout verticalIcon;

  @NonNull
  public final FrameLayout videoLayout;

  private ItemViewPagerBinding(@NonNull RelativeLayout root, @NonNull CircleImageView headIcon,
      @NonNull ImageView imgPlay, @NonNull ImageView imgThumb, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout verticalIcon, @NonNull FrameLayout videoLayout) {
    this.root = root;
    this.headIcon = headIcon;
    this.imgPlay = imgPlay;
    this.imgThumb = imgThumb;
    this.rootView = rootView;
    this.verticalIcon = verticalIcon;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the item's own root. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run head_icon, img_play, img_thumb, vertical_icon, video_layout; after a break, id
    // names the first absent one.
    missingId: {
      id = R.id.head_icon;
      CircleImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so it needs no null check. A root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.vertical_icon;
      LinearLayout verticalIcon = rootView.findViewById(id);
      if (verticalIcon == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root is passed twice, once cast directly and once as rootView_, filling both the root
      // and rootView fields with one object.
      return new ItemViewPagerBinding((RelativeLayout) rootView, headIcon, imgPlay, imgThumb,
          rootView_, verticalIcon, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
