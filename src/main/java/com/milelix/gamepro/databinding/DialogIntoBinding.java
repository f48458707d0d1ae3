/*
 * Binds the dialog_into layout, a ConstraintLayout root with an editable score field, a cancel
 * image and two text views. bind looks up the four children by id in order. It either builds the
 * binding or throws naming the first id not found, so callers never see a null field.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class DialogIntoBinding implements ViewBinding {
  /**
   * ConstraintLayout because bind casts the root to it; getRoot hands back this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etScore;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogIntoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etScore,
      @NonNull ImageView ivCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etScore = etScore;
    this.ivCancel = ivCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout root that bind expects; parent, if
    // any, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.dialog_into, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_score;
      EditText etScore = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etScore == null) {
        break missingId;
      }

      // iv_cancel, tv_sure and tv_title are ids also used by other bindings in this package, but
      // each lookup only searches the tree passed to bind.
      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogIntoBinding((ConstraintLayout) rootView, etScore, ivCancel, tvSure, tvTitle);
    }
    // id is the one whose lookup returned null, and getResourceName turns it into text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
