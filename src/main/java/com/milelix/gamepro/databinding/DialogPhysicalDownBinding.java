/*
 * Inflates or wraps the dialog_physical_down layout and holds its ten required child views as
 * final fields: four images, one LinearLayoutCompat container and five text views. The inflate
 * overloads create the view tree and hand it to bind, which resolves every child by id in a fixed
 * order. bind either returns a fully populated instance or throws, naming the first absent id.
 * Callers then read the public fields and reach the ConstraintLayout root through getRoot.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class DialogPhysicalDownBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivDownAndCancel;

  @NonNull
  public final LinearLayoutCompat llDown;

  @NonNull
  public final TextView tvCurrentScore;

  @NonNull
  public final TextView tvTotalDown;

  @NonNull
  public final TextView tvTotalGet;

  @NonNull
  public final TextView tvTotalUp;

  @NonNull
  public final TextView tvTotalUse;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private DialogPhysicalDownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivDown, @NonNull ImageView ivDownAndCancel,
      @NonNull LinearLayoutCompat llDown, @NonNull TextView tvCurrentScore,
      @NonNull TextView tvTotalDown, @NonNull TextView tvTotalGet, @NonNull TextView tvTotalUp,
      @NonNull TextView tvTotalUse) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivDown = ivDown;
    this.ivDownAndCancel = ivDownAndCancel;
    this.llDown = llDown;
    this.tvCurrentScore = tvCurrentScore;
    this.tvTotalDown = tvTotalDown;
    this.tvTotalGet = tvTotalGet;
    this.tvTotalUp = tvTotalUp;
    this.tvTotalUse = tvTotalUse;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhysicalDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhysicalDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root, which bind
    // requires; parent only supplies layout params. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_physical_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhysicalDownBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each find casts to the declared type, so a view whose id matches but whose class does not,
    // say a TextView at iv_down, throws ClassCastException instead of breaking out here.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_down_and_cancel;
      ImageView ivDownAndCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownAndCancel == null) {
        break missingId;
      }

      id = R.id.ll_down;
      // The view at ll_down must be a LinearLayoutCompat or a subclass of it, or this cast throws.
      LinearLayoutCompat llDown = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.tv_current_score;
      TextView tvCurrentScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScore == null) {
        break missingId;
      }

      id = R.id.tv_total_down;
      TextView tvTotalDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDown == null) {
        break missingId;
      }

      id = R.id.tv_total_get;
      TextView tvTotalGet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGet == null) {
        break missingId;
      }

      id = R.id.tv_total_up;
      TextView tvTotalUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUp == null) {
        break missingId;
      }

      id = R.id.tv_total_use;
      TextView tvTotalUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUse == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new DialogPhysicalDownBinding((ConstraintLayout) rootView, ivBg, ivClose, ivDown,
          ivDownAndCancel, llDown, tvCurrentScore, tvTotalDown, tvTotalGet, tvTotalUp, tvTotalUse);
    }
    // With, say, tv_total_get missing, the first seven lookups pass and id holds
    // R.id.tv_total_get. The message then ends with that resource's name, in
    // package:id/tv_total_get form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
