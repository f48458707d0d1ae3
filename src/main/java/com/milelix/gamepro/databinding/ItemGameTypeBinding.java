/*
 * Binds the game-type item layout, a LinearLayout root with one required TextView. Callers either
 * inflate it through one of the two inflate overloads or pass an existing root to bind. Both ways
 * end in bind, the only place where the TextView is looked up and where its absence becomes an
 * exception.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milelix.gamepro.R;

public final class ItemGameTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGameType;

  private ItemGameTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGameType) {
    this.rootView = rootView;
    this.tvGameType = tvGameType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, the inflater would return parent instead of the inflated view, and
    // bind would get the wrong root. So attach is kept false and the view is added below when the
    // flag asks for it.
    View root = inflater.inflate(R.layout.item_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_game_type;
      TextView tvGameType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      return new ItemGameTypeBinding((LinearLayout) rootView, tvGameType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
