/*
 * Gives typed access to the activity_main layout: a banner container, a splash container and the
 * app's ExtendedWebView, all inside a RelativeLayout root. bind requires each of the three
 * children by id and throws a NullPointerException naming the first missing one. mainView is not
 * looked up but taken from the root itself.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.ExtendedWebView;
import com.dorverel.mygame.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ExtendedWebView webview;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout mainView,
      @NonNull FrameLayout splashContainer, @NonNull ExtendedWebView webview) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.mainView = mainView;
    this.splashContainer = splashContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only sets the root's layout params here; adding the root to it is a
    // separate step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // No id check here: the root view serves as mainView. If the root is another type, the cast
      // fails with ClassCastException rather than the missing-view error.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      // The element with id webview must be an ExtendedWebView, or the assignment throws
      // ClassCastException.
      id = R.id.webview;
      ExtendedWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, bannerContainer, mainView,
          splashContainer, webview);
    }
    // id still holds the last id tried, which after a break is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
