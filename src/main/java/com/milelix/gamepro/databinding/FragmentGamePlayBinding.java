/*
 * Binds the fragment_game_play layout to its RelativeLayout root and the web view wv_game, the
 * only required child.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.milelix.gamepro.R;

public final class FragmentGamePlayBinding {
  private final RelativeLayout rootView;

  public final WebView wvGame;

  public static FragmentGamePlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  /**
   * Inflates without attaching so the layout root comes back. attachToParent true then adds it to
   * parent, which must be non-null in that case.
   */
  public static FragmentGamePlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_game_play, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private FragmentGamePlayBinding(RelativeLayout rootView, WebView wvGame) {
    this.rootView = rootView;
    this.wvGame = wvGame;
  }

  /**
   * There is only one lookup: if wv_game is absent, control leaves the unbroken labelled block
   * with id on wv_game and the throw names it.
   */
  public static FragmentGamePlayBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.wv_game;
      WebView wvGame = (WebView) ViewBindings.findChildViewById(view, id);
      if (wvGame != null) {
        return new FragmentGamePlayBinding((RelativeLayout) view, wvGame);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
