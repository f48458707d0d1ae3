/*
 * Wraps the activity_login layout: a RelativeLayout root holding username and password EditTexts,
 * a CheckBox, two ImageViews and a version TextView. inflate builds the tree, and bind resolves
 * every child by id, in order, before the private constructor runs. As a result, a binding either
 * holds all of its views or is never created.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbRememberUser;

  /**
   * This is an alias for the root RelativeLayout, since bind casts rootView instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivLoginIn;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvVersionCode;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbRememberUser,
      @NonNull RelativeLayout container, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView ivLoginIn, @NonNull ImageView ivLoginLogo,
      @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.cbRememberUser = cbRememberUser;
    this.container = container;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivLoginIn = ivLoginIn;
    this.ivLoginLogo = ivLoginLogo;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root get layout params from parent without being
    // added twice. addView below attaches only when asked, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_remember_user;
      // findChildViewById returns null when the id is not found, and that is the only case this
      // branch handles. A view of the wrong type makes the cast throw ClassCastException instead.
      CheckBox cbRememberUser = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRememberUser == null) {
        break missingId;
      }

      // container needs no lookup, and a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.et_password;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_login_in;
      ImageView ivLoginIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIn == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, cbRememberUser, container,
          etPassword, etUsername, ivLoginIn, ivLoginLogo, tvVersionCode);
    }
    // For example, with every view but tv_version_code present, id still equals
    // R.id.tv_version_code, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
