/*
 * Wraps the views of the activity_agreement layout in one object, so callers read typed fields
 * instead of calling findViewById. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by id and throws a NullPointerException naming the id if the
 * login button is missing; otherwise it stores every reference. getRoot returns the inflated root.
 * The other widgets are nullable, so callers must check them before use.
 */
package com.dorverel.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorverel.mygame.R;

public final class ActivityAgreementBinding implements ViewBinding {
  /**
   * This is the layout root; container holds the same object, since bind assigns both from the one
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @Nullable
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @Nullable
  public final Button login2;

  @Nullable
  public final EditText password;

  @Nullable
  public final TextView textView3;

  @Nullable
  public final EditText username;

  private ActivityAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @Nullable ProgressBar loading, @NonNull Button login,
      @Nullable Button login2, @Nullable EditText password, @Nullable TextView textView3,
      @Nullable EditText username) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.login = login;
    this.login2 = login2;
    this.password = password;
    this.textView3 = textView3;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params, so bind always
    // receives the layout's own root. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing required view break out to the error path, with id still
    // holding the id that failed.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Only the login button is required; the other views may be absent.
      ProgressBar loading = rootView.findViewById(R.id.loading);

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      Button login2 = rootView.findViewById(R.id.login2);

      EditText password = rootView.findViewById(R.id.password);

      TextView textView3 = rootView.findViewById(R.id.textView3);

      EditText username = rootView.findViewById(R.id.username);

      return new ActivityAgreementBinding((ConstraintLayout) rootView, container, loading, login,
          login2, password, textView3, username);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
