/*
 * Wraps the dialog_singleton layout in an object holding its LinearLayout root and three required
 * text views. The inflate overloads inflate the layout and hand the root to bind, which looks up
 * each child by id and either builds the binding or throws naming the first missing id.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class DialogSingletonBinding {
  private final LinearLayout rootView;

  public final TextView tvContent;

  public final TextView tvSure;

  public final TextView tvTitle;

  public static DialogSingletonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static DialogSingletonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, and bind
    // needs that root. The view is attached by hand afterwards, so attachToParent true with a null
    // parent fails in addView.
    View view = inflater.inflate(R.layout.dialog_singleton, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private DialogSingletonBinding(LinearLayout rootView, TextView tvContent, TextView tvSure,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  /**
   * The ids are tried in the order tv_content, tv_sure, tv_title, and id is updated before each
   * lookup, so after a break it still names the view that was not found.
   */
  public static DialogSingletonBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvContent != null) {
        id = R.id.tv_sure;
        TextView tvSure = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvSure != null) {
          id = R.id.tv_title;
          TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
          if (tvTitle != null) {
            return new DialogSingletonBinding((LinearLayout) view, tvContent, tvSure, tvTitle);
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
