/*
 * Binds the layout_cus_dialog layout: a title, scrollable content text, and a bottom row with
 * cancel and confirm text views, inside a RelativeLayout root. bind looks up all six children by
 * id and builds the binding only if every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id. Field names follow the layout ids as they
 * stand.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.R;

public final class LayoutCusDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout botoom;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final TextView content;

  /**
   * Held apart from content; both are found by id from the root, whatever their nesting.
   */
  @NonNull
  public final NestedScrollView contentScro;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private LayoutCusDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout botoom,
      @NonNull TextView cancle, @NonNull TextView content, @NonNull NestedScrollView contentScro,
      @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.botoom = botoom;
    this.cancle = cancle;
    this.content = content;
    this.contentScro = contentScro;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned binding's root is the dialog layout itself.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cus_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCusDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is botoom, cancle, content, content_scro, sure, title. Each lookup records its id
    // first, so a break reports the one that failed.
    missingId: {
      id = R.id.botoom;
      LinearLayout botoom = rootView.findViewById(id);
      if (botoom == null) {
        break missingId;
      }

      id = R.id.cancle;
      TextView cancle = rootView.findViewById(id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scro;
      NestedScrollView contentScro = rootView.findViewById(id);
      if (contentScro == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six lookups succeed.
      return new LayoutCusDialogBinding((RelativeLayout) rootView, botoom, cancle, content,
          contentScro, sure, title);
    }
    // For example, a layout lacking the sure view leaves id at R.id.sure, so the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
