/*
 * Binds the fragment_dashboard layout to its ConstraintLayout root and a single required text
 * view, text_dashboard.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class FragmentDashboardBinding {
  private final ConstraintLayout rootView;

  public final TextView textDashboard;

  /**
   * Inflates with no parent, so the root gets no container layout params and is added to no
   * container.
   */
  public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  private FragmentDashboardBinding(ConstraintLayout rootView, TextView textDashboard) {
    this.rootView = rootView;
    this.textDashboard = textDashboard;
  }

  /**
   * The labelled block has no break. When text_dashboard is not found, control falls out of the
   * block with id still set to it, and the exception names it. The root cast requires the layout
   * root to be a ConstraintLayout.
   */
  public static FragmentDashboardBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.text_dashboard;
      TextView textDashboard = (TextView) ViewBindings.findChildViewById(view, id);
      if (textDashboard != null) {
        return new FragmentDashboardBinding((ConstraintLayout) view, textDashboard);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
