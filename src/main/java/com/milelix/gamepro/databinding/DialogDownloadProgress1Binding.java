/*
 * Binds the dialog_download_progress_1 layout, whose root is a CardView, to its progress bar, two
 * buttons, close image and two text views. inflate builds the tree and defers to bind. bind looks
 * up the six children in order and throws with the first missing id's name instead of returning a
 * partial object.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class DialogDownloadProgress1Binding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar dialogProgressBar;

  @NonNull
  public final Button tvCancelDownload;

  /**
   * Named like a text view but bound as an ImageView, so only ImageView methods are available on
   * it.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final Button tvReDownload;

  @NonNull
  public final TextView tvSizeText;

  private DialogDownloadProgress1Binding(@NonNull CardView rootView,
      @NonNull ProgressBar dialogProgressBar, @NonNull Button tvCancelDownload,
      @NonNull ImageView tvClose, @NonNull TextView tvProgressText, @NonNull Button tvReDownload,
      @NonNull TextView tvSizeText) {
    this.rootView = rootView;
    this.dialogProgressBar = dialogProgressBar;
    this.tvCancelDownload = tvCancelDownload;
    this.tvClose = tvClose;
    this.tvProgressText = tvProgressText;
    this.tvReDownload = tvReDownload;
    this.tvSizeText = tvSizeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProgress1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadProgress1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is this layout's root; attaching happens
    // separately below when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_progress_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProgress1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids dialogProgressBar and tvProgressText are also looked up by
      // DialogDownloadProgressBinding, so the same constants resolve within whichever layout's
      // tree is passed in.
      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel_download;
      Button tvCancelDownload = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDownload == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tv_re_download;
      Button tvReDownload = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvReDownload == null) {
        break missingId;
      }

      id = R.id.tvSizeText;
      TextView tvSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSizeText == null) {
        break missingId;
      }

      // All six lookups succeeded; a root that is not a CardView fails here with
      // ClassCastException rather than the missing-view exception.
      return new DialogDownloadProgress1Binding((CardView) rootView, dialogProgressBar,
          tvCancelDownload, tvClose, tvProgressText, tvReDownload, tvSizeText);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
