/*
 * Inflates or wraps the dialog_physical_open layout and exposes its twenty-four required child
 * views as final fields: seven images, a LinearLayoutCompat, a Space, eleven Buttons and four text
 * views. The inflate overloads produce the view tree and pass it to bind, which resolves each id
 * in field order. bind returns an instance only when every lookup succeeds; the first missing id
 * aborts with an exception naming it. The ConstraintLayout root is private and reached through
 * getRoot.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class DialogPhysicalOpenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * The left and right on/off images are four separate required views, and bind checks each one on
   * its own, so the layout must contain all four ids.
   */
  @NonNull
  public final ImageView ivOpenLeftOff;

  @NonNull
  public final ImageView ivOpenLeftOn;

  @NonNull
  public final ImageView ivOpenRightOff;

  @NonNull
  public final ImageView ivOpenRightOn;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final LinearLayoutCompat llOpen;

  /**
   * A Space draws nothing but is still bound like any other view, so removing space_1 from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space space1;

  /**
   * tv0 through tv9 and tvDel are typed Button, not TextView, so the layout must declare a Button
   * or a subclass at those ids or the cast in bind fails.
   */
  @NonNull
  public final Button tv0;

  @NonNull
  public final Button tv1;

  @NonNull
  public final Button tv2;

  @NonNull
  public final Button tv3;

  @NonNull
  public final Button tv4;

  @NonNull
  public final Button tv5;

  @NonNull
  public final Button tv6;

  @NonNull
  public final Button tv7;

  @NonNull
  public final Button tv8;

  @NonNull
  public final Button tv9;

  @NonNull
  public final Button tvDel;

  /**
   * These four are typed TextView, so a Button at these ids would still pass the cast, since
   * Button extends TextView.
   */
  @NonNull
  public final TextView tvEqual;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTransformPoint;

  /**
   * Private; only bind calls it, passing the views in declaration order after all of them have
   * been null-checked.
   */
  private DialogPhysicalOpenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivOpenLeftOff,
      @NonNull ImageView ivOpenLeftOn, @NonNull ImageView ivOpenRightOff,
      @NonNull ImageView ivOpenRightOn, @NonNull ImageView ivSubmit,
      @NonNull LinearLayoutCompat llOpen, @NonNull Space space1, @NonNull Button tv0,
      @NonNull Button tv1, @NonNull Button tv2, @NonNull Button tv3, @NonNull Button tv4,
      @NonNull Button tv5, @NonNull Button tv6, @NonNull Button tv7, @NonNull Button tv8,
      @NonNull Button tv9, @NonNull Button tvDel, @NonNull TextView tvEqual,
      @NonNull TextView tvPoint, @NonNull TextView tvTip, @NonNull TextView tvTransformPoint) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivOpenLeftOff = ivOpenLeftOff;
    this.ivOpenLeftOn = ivOpenLeftOn;
    this.ivOpenRightOff = ivOpenRightOff;
    this.ivOpenRightOn = ivOpenRightOn;
    this.ivSubmit = ivSubmit;
    this.llOpen = llOpen;
    this.space1 = space1;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvDel = tvDel;
    this.tvEqual = tvEqual;
    this.tvPoint = tvPoint;
    this.tvTip = tvTip;
    this.tvTransformPoint = tvTransformPoint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhysicalOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhysicalOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; parent only
    // contributes layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_physical_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhysicalOpenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups stop at the first absence, so a layout lacking both tv_3 and tv_tip reports only
    // tv_3, which is checked earlier.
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

      id = R.id.iv_open_left_off;
      ImageView ivOpenLeftOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenLeftOff == null) {
        break missingId;
      }

      id = R.id.iv_open_left_on;
      ImageView ivOpenLeftOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenLeftOn == null) {
        break missingId;
      }

      id = R.id.iv_open_right_off;
      ImageView ivOpenRightOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenRightOff == null) {
        break missingId;
      }

      id = R.id.iv_open_right_on;
      ImageView ivOpenRightOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenRightOn == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      ImageView ivSubmit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.ll_open;
      // LinearLayoutCompat does not extend LinearLayout, so a plain LinearLayout at ll_open would
      // throw ClassCastException here.
      LinearLayoutCompat llOpen = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.space_1;
      Space space1 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tv_0;
      Button tv0 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      Button tv1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      Button tv2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      Button tv3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      Button tv4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // Example: if tv_5 is absent, the fourteen earlier lookups have passed and id is R.id.tv_5.
      // The nine remaining lookups are skipped, and the exception names tv_5.
      id = R.id.tv_5;
      Button tv5 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      Button tv6 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      Button tv7 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      Button tv8 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      Button tv9 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_del;
      Button tvDel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_equal;
      TextView tvEqual = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEqual == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_transform_point;
      TextView tvTransformPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransformPoint == null) {
        break missingId;
      }

      // All twenty-four views are non-null here; the root must be a ConstraintLayout or this cast
      // throws.
      return new DialogPhysicalOpenBinding((ConstraintLayout) rootView, ivBg, ivClose,
          ivOpenLeftOff, ivOpenLeftOn, ivOpenRightOff, ivOpenRightOn, ivSubmit, llOpen, space1, tv0,
          tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvDel, tvEqual, tvPoint, tvTip,
          tvTransformPoint);
    }
    // getResourceName gives a string of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
