/*
 * Binds the dialog_wallet layout, whose root is a ConstraintLayout, to three image views, a
 * LinearLayout and two text views. Both inflate overloads end in bind, which resolves the six
 * children by id and throws if any is missing, so a built binding never holds a null child.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class DialogWalletBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBg;

  public final ImageView ivCancel;

  public final ImageView ivConfirm;

  public final LinearLayout llViewDetails;

  public final TextView tvDetail;

  public final TextView tvWallet;

  public static DialogWalletBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  /**
   * With attachToParent false and a parent given, the root receives layout params from that parent
   * but stays detached until the caller adds it.
   */
  public static DialogWalletBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.dialog_wallet, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the ConstraintLayout type, while getRoot exposes the same object as a plain View.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  private DialogWalletBinding(ConstraintLayout rootView, ImageView ivBg, ImageView ivCancel,
      ImageView ivConfirm, LinearLayout llViewDetails, TextView tvDetail, TextView tvWallet) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.llViewDetails = llViewDetails;
    this.tvDetail = tvDetail;
    this.tvWallet = tvWallet;
  }

  /**
   * Checks run in the order iv_bg, iv_cancel, iv_confirm, ll_view_details, tv_detail, tv_wallet.
   * The root is cast to ConstraintLayout, so calling bind on a view of another type throws
   * ClassCastException after all six lookups succeed.
   */
  public static DialogWalletBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivBg != null) {
        id = R.id.iv_cancel;
        ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivCancel != null) {
          id = R.id.iv_confirm;
          ImageView ivConfirm = (ImageView) ViewBindings.findChildViewById(view, id);
          if (ivConfirm != null) {
            id = R.id.ll_view_details;
            LinearLayout llViewDetails = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llViewDetails != null) {
              id = R.id.tv_detail;
              TextView tvDetail = (TextView) ViewBindings.findChildViewById(view, id);
              if (tvDetail != null) {
                id = R.id.tv_wallet;
                TextView tvWallet = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvWallet != null) {
                  return new DialogWalletBinding((ConstraintLayout) view, ivBg, ivCancel, ivConfirm, llViewDetails, tvDetail, tvWallet);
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
      break missingId;
    }
    // id still holds the lookup that broke the chain, so if only tv_wallet is absent the message
    // names tv_wallet.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
