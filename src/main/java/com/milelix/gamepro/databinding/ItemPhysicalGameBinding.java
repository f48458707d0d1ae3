/*
 * Gives typed access to the fifteen required views of the item_physical_game layout under a
 * ConstraintLayout root. Both inflate methods end in bind, which also wraps a view inflated
 * elsewhere. bind searches each ID in a fixed order and reaches the private constructor only when
 * all are present. The tvRatio field is typed as the project's StrokeTextView, so the view under
 * that ID must be of that class.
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
import com.milelix.gamepro.util.StrokeTextView;

public final class ItemPhysicalGameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivRatio;

  /**
   * llEmpty and llTotal are LinearLayoutCompat containers, so the views under ll_empty and
   * ll_total must be that class or a subclass for the casts in bind to pass.
   */
  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llTotal;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final StrokeTextView tvRatio;

  @NonNull
  public final TextView tvTianjin;

  @NonNull
  public final TextView tvTianjinNumber;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalNumber;

  @NonNull
  public final TextView tvTurnPoint;

  @NonNull
  public final TextView tvTurnPointNumber;

  /**
   * Reached only from bind after all fifteen lookups succeed. The parameters arrive in the same
   * order as the fields.
   */
  private ItemPhysicalGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBorder,
      @NonNull ImageView ivPoster, @NonNull ImageView ivRatio, @NonNull LinearLayoutCompat llEmpty,
      @NonNull LinearLayoutCompat llTotal, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyNumber, @NonNull TextView tvName, @NonNull StrokeTextView tvRatio,
      @NonNull TextView tvTianjin, @NonNull TextView tvTianjinNumber, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalNumber, @NonNull TextView tvTurnPoint,
      @NonNull TextView tvTurnPointNumber) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivPoster = ivPoster;
    this.ivRatio = ivRatio;
    this.llEmpty = llEmpty;
    this.llTotal = llTotal;
    this.tvEmpty = tvEmpty;
    this.tvEmptyNumber = tvEmptyNumber;
    this.tvName = tvName;
    this.tvRatio = tvRatio;
    this.tvTianjin = tvTianjin;
    this.tvTianjinNumber = tvTianjinNumber;
    this.tvTotal = tvTotal;
    this.tvTotalNumber = tvTotalNumber;
    this.tvTurnPoint = tvTurnPoint;
    this.tvTurnPointNumber = tvTurnPointNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhysicalGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root then has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhysicalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater to attach would make it return the parent instead of the layout root, so
    // attaching is done by hand with addView. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_physical_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhysicalGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // All fifteen lookups share one labeled block, and any null result breaks out with id left on
    // the failed ID. For instance, a layout lacking tv_turn_point finds the first thirteen views,
    // then reports tv_turn_point without searching for tv_turn_point_number.
    missingId: {
      id = R.id.iv_border;
      ImageView ivBorder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_ratio;
      ImageView ivRatio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayoutCompat llTotal = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_number;
      TextView tvEmptyNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      // If the view under tv_ratio is a plain TextView, this cast throws ClassCastException. Only
      // a null result goes to the labeled exit.
      StrokeTextView tvRatio = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_tianjin;
      TextView tvTianjin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTianjin == null) {
        break missingId;
      }

      id = R.id.tv_tianjin_number;
      TextView tvTianjinNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTianjinNumber == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_number;
      TextView tvTotalNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNumber == null) {
        break missingId;
      }

      id = R.id.tv_turn_point;
      TextView tvTurnPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTurnPoint == null) {
        break missingId;
      }

      id = R.id.tv_turn_point_number;
      TextView tvTurnPointNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTurnPointNumber == null) {
        break missingId;
      }

      return new ItemPhysicalGameBinding((ConstraintLayout) rootView, ivBorder, ivPoster, ivRatio,
          llEmpty, llTotal, tvEmpty, tvEmptyNumber, tvName, tvRatio, tvTianjin, tvTianjinNumber,
          tvTotal, tvTotalNumber, tvTurnPoint, tvTurnPointNumber);
    }
    // The resource name gives the readable entry name of the missing ID for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
