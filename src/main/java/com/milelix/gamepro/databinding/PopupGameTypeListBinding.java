/*
 * Binds the popup_game_type_list layout, rooted in a RelativeLayout, to an arrow image, a
 * LinearLayout container and a RecyclerView. Both inflate overloads inflate the layout and pass
 * the root to bind. bind checks the three children in order and returns a binding only when all
 * exist; otherwise it throws naming the first missing one.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.milelix.gamepro.R;

public final class PopupGameTypeListBinding {
  private final RelativeLayout rootView;

  public final ImageView ivPopupArrow;

  public final LinearLayout llPopupContainer;

  public final RecyclerView lvTextList;

  private PopupGameTypeListBinding(RelativeLayout rootView,
      ImageView ivPopupArrow, LinearLayout llPopupContainer,
      RecyclerView lvTextList) {
    this.rootView = rootView;
    this.ivPopupArrow = ivPopupArrow;
    this.llPopupContainer = llPopupContainer;
    this.lvTextList = lvTextList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PopupGameTypeListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupGameTypeListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent, whether or not the next step adds it.
    View root = inflater.inflate(R.layout.popup_game_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupGameTypeListBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_popup_arrow;
      ImageView ivPopupArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPopupArrow == null) {
        break missingId;
      }

      id = R.id.ll_popup_container;
      LinearLayout llPopupContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPopupContainer == null) {
        break missingId;
      }

      id = R.id.lv_text_list;
      // lv_text_list is cast to RecyclerView, so the view with that id in the layout must be a
      // RecyclerView or a subclass of it.
      RecyclerView lvTextList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lvTextList == null) {
        break missingId;
      }

      return new PopupGameTypeListBinding((RelativeLayout) rootView, ivPopupArrow, llPopupContainer,
          lvTextList);
    }
    // If iv_popup_arrow exists but ll_popup_container does not, id holds R.id.ll_popup_container
    // and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
