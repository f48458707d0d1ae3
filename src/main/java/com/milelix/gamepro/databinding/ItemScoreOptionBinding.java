/*
 * Binds the item_score_option layout to its LinearLayout root and a single text view. The inflate
 * overloads inflate the layout and delegate to bind, which throws a NullPointerException naming
 * tv_score if that child is absent.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class ItemScoreOptionBinding {
  private final LinearLayout rootView;

  public final TextView tvScore;

  private ItemScoreOptionBinding(LinearLayout rootView, TextView tvScore) {
    this.rootView = rootView;
    this.tvScore = tvScore;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached to any
   * view.
   */
  public static ItemScoreOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemScoreOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemScoreOptionBinding bind(View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root cast runs only after tv_score is found, so a root of the wrong type surfaces as a
      // ClassCastException rather than as the missing-view error.
      return new ItemScoreOptionBinding((LinearLayout) rootView, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
