/*
 * Binds the dialog_up_score layout, exposing an edit text, a close image, a recycler view, four
 * text views and the LinearLayout root. A caller inflates through inflate or passes an existing
 * root to bind. bind resolves the seven children by id in a fixed order and returns a binding only
 * when every one is found. Fields are final and set once in the private constructor, so a binding
 * never changes which views it points to.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelix.gamepro.R;

public final class DialogUpScoreBinding {
  private final LinearLayout rootView;

  public final EditText etScore;

  public final ImageView ivClose;

  public final RecyclerView rvScoreOption;

  public final TextView tvCancel;

  public final TextView tvClear;

  public final TextView tvCurrentScore;

  public final TextView tvSure;

  /**
   * Convenience overload for a detached root, the same as inflate(inflater, null, false).
   */
  public static DialogUpScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static DialogUpScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because the inflater does not attach and addView follows, parent must be non-null whenever
    // attachToParent is true. A null parent with false simply yields a root without container
    // layout params.
    View view = inflater.inflate(R.layout.dialog_up_score, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private DialogUpScoreBinding(LinearLayout rootView, EditText etScore, ImageView ivClose,
      RecyclerView rvScoreOption, TextView tvCancel, TextView tvClear, TextView tvCurrentScore,
      TextView tvSure) {
    this.rootView = rootView;
    this.etScore = etScore;
    this.ivClose = ivClose;
    this.rvScoreOption = rvScoreOption;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvCurrentScore = tvCurrentScore;
    this.tvSure = tvSure;
  }

  /**
   * Seven lookups are nested in the order et_score, iv_close, rv_score_option, tv_cancel,
   * tv_clear, tv_current_score, tv_sure. Each failure breaks out of the labelled block with id
   * still set to the lookup that failed. For example, if both tv_clear and tv_sure were absent,
   * the message would name tv_clear.
   */
  public static DialogUpScoreBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.et_score;
      EditText etScore = (EditText) ViewBindings.findChildViewById(view, id);
      if (etScore != null) {
        id = R.id.iv_close;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
          id = R.id.rv_score_option;
          RecyclerView rvScoreOption = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (rvScoreOption != null) {
            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCancel != null) {
              id = R.id.tv_clear;
              TextView tvClear = (TextView) ViewBindings.findChildViewById(view, id);
              if (tvClear != null) {
                id = R.id.tv_current_score;
                TextView tvCurrentScore = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvCurrentScore != null) {
                  id = R.id.tv_sure;
                  TextView tvSure = (TextView) ViewBindings.findChildViewById(view, id);
                  if (tvSure != null) {
                    return new DialogUpScoreBinding((LinearLayout) view, etScore, ivClose,
                      rvScoreOption, tvCancel, tvClear, tvCurrentScore, tvSure);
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
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
