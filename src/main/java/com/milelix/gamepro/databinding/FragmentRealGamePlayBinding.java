/*
 * Binds the real-game-play fragment layout, whose RelativeLayout root is exposed both as the root
 * and as the container field, together with a WebView looked up by ID. Both inflate overloads
 * inflate the layout and pass the root to bind. Bind is the only place where the view lookup and
 * the missing-view check happen.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milelix.gamepro.R;

public final class FragmentRealGamePlayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final WebView wvGame;

  private FragmentRealGamePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull WebView wvGame) {
    this.rootView = rootView;
    this.container = container;
    this.wvGame = wvGame;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealGamePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_real_game_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealGamePlayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root itself serves as container, so no lookup or ID is involved. A root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;
      id = R.id.wv_game;
      // Only the WebView is required; if it is absent, id still holds wv_game when the block is
      // left, and the exception names it.
      WebView wvGame = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (wvGame == null) {
        break missingId;
      }

      return new FragmentRealGamePlayBinding((RelativeLayout) rootView, container, wvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
