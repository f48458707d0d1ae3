/*
 * Binds the fragment_home layout to its LinearLayout root and one required text view, text_home.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class FragmentHomeBinding {
  private final LinearLayout rootView;

  public final TextView textHome;

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  /**
   * Passing parent to the inflater with attach false gives the root the parent's layout params
   * without adding it; addView then attaches it only on request.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private FragmentHomeBinding(LinearLayout rootView, TextView textHome) {
    this.rootView = rootView;
    this.textHome = textHome;
  }

  /**
   * Looks up text_home under the root. If it is missing, the exception names text_home through its
   * resource name, and a root that is not a LinearLayout fails the cast.
   */
  public static FragmentHomeBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.text_home;
      TextView textHome = (TextView) ViewBindings.findChildViewById(view, id);
      if (textHome != null) {
        return new FragmentHomeBinding((LinearLayout) view, textHome);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
