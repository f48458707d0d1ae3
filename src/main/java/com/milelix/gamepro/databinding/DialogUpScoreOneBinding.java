/*
 * Binds the dialog_up_score_one layout: a button, a close image and three text views under a
 * LinearLayout root. inflate always routes through bind, which confirms every child exists before
 * the private constructor stores the references.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class DialogUpScoreOneBinding {
  private final LinearLayout rootView;

  public final Button btnConfirm;

  public final ImageView ivClose;

  public final TextView tvCurrentScore;

  public final TextView tvMachineName;

  public final TextView tvWashingTime;

  public static DialogUpScoreOneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the binding for the layout root, not the parent, even when attaching, because the
   * inflater is told not to attach and the root is added by hand.
   */
  public static DialogUpScoreOneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.dialog_up_score_one, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private DialogUpScoreOneBinding(LinearLayout rootView, Button btnConfirm, ImageView ivClose,
      TextView tvCurrentScore, TextView tvMachineName, TextView tvWashingTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvCurrentScore = tvCurrentScore;
    this.tvMachineName = tvMachineName;
    this.tvWashingTime = tvWashingTime;
  }

  /**
   * Looks up btn_confirm, iv_close, tv_current_score, tv_machine_name and tv_washing_time in turn.
   * Each cast assumes the view with that id has the declared type. A type mismatch surfaces as a
   * ClassCastException rather than the missing-id error.
   */
  public static DialogUpScoreOneBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(view, id);
      if (btnConfirm != null) {
        id = R.id.iv_close;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
          id = R.id.tv_current_score;
          TextView tvCurrentScore = (TextView) ViewBindings.findChildViewById(view, id);
          if (tvCurrentScore != null) {
            id = R.id.tv_machine_name;
            TextView tvMachineName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvMachineName != null) {
              id = R.id.tv_washing_time;
              TextView tvWashingTime = (TextView) ViewBindings.findChildViewById(view, id);
              if (tvWashingTime != null) {
                return new DialogUpScoreOneBinding((LinearLayout) view, btnConfirm, ivClose, tvCurrentScore, tvMachineName, tvWashingTime);
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    // Reached only through a break, with id holding the first lookup that returned null; the
    // message then carries that id's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
