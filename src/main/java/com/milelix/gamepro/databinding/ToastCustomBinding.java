/*
 * Binds the toast_custom layout, a LinearLayout root with one text view inside it. The inflate
 * overloads inflate the layout and hand the root to bind. bind exposes the root under a second
 * field name and requires toast_text to exist, or it throws a NullPointerException naming that
 * view.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class ToastCustomBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through this field and through getRoot
   * affect one view.
   */
  public final LinearLayout toastLayout;

  public final TextView toastText;

  private ToastCustomBinding(LinearLayout rootView, LinearLayout toastLayout,
      TextView toastText) {
    this.rootView = rootView;
    this.toastLayout = toastLayout;
    this.toastText = toastText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToastCustomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToastCustomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToastCustomBinding bind(View rootView) {
    // The root view doubles as the toast layout.
    LinearLayout toastLayout = (LinearLayout) rootView;

    // Only toast_text is looked up; the root cast above runs first, so a root that is not a
    // LinearLayout fails before any lookup.
    int id;
    missingId: {
      id = R.id.toast_text;
      TextView toastText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // toastLayout and the cast rootView are one object, and both are passed so that the field
      // and getRoot return it.
      return new ToastCustomBinding((LinearLayout) rootView, toastLayout, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
