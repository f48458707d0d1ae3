/*
 * Inflates or wraps the dialog_score_washing layout and exposes a confirm Button, a close image
 * and three text views as final fields. inflate hands the tree to bind, which verifies the five
 * ids in order. bind builds the instance only when all five are present; otherwise it throws with
 * the first missing id's name.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class DialogScoreWashingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCurrentScore;

  @NonNull
  public final TextView tvMachineName;

  @NonNull
  public final TextView tvWashingTime;

  private DialogScoreWashingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivClose,
      @NonNull TextView tvCurrentScore, @NonNull TextView tvMachineName,
      @NonNull TextView tvWashingTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvCurrentScore = tvCurrentScore;
    this.tvMachineName = tvMachineName;
    this.tvWashingTime = tvWashingTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreWashingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreWashingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root for bind. The manual
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_score_washing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreWashingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // btn_confirm is cast to Button, so a plain TextView at that id throws ClassCastException,
      // while a Button subclass is accepted.
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The three text views are only checked for presence; bind sets no text, so their content
      // comes from the layout or from later calls.
      id = R.id.tv_current_score;
      TextView tvCurrentScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScore == null) {
        break missingId;
      }

      id = R.id.tv_machine_name;
      TextView tvMachineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMachineName == null) {
        break missingId;
      }

      id = R.id.tv_washing_time;
      TextView tvWashingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWashingTime == null) {
        break missingId;
      }

      return new DialogScoreWashingBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          tvCurrentScore, tvMachineName, tvWashingTime);
    }
    // If, say, tv_machine_name is missing, the first three lookups pass, id is
    // R.id.tv_machine_name and the message names it; tv_washing_time is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
