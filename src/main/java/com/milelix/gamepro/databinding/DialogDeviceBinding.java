/*
 * Binds the dialog_device layout to typed fields so callers reach its four buttons, one image,
 * four spinners and seven text views without doing their own lookups. Either inflate overload
 * builds the view tree from R.layout.dialog_device, optionally adds it to a parent, and hands the
 * root to bind. bind fetches every required child by id in a fixed order. It constructs the
 * binding only when all sixteen are present, and otherwise throws naming the first missing id.
 * After construction nothing is looked up again, so the fields keep pointing at the views found at
 * bind time.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class DialogDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * root to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once in the constructor from a non-null lookup result and
   * never reassigned.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDevicecode;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView imgDevicecode;

  @NonNull
  public final Spinner spSxfUsbname;

  @NonNull
  public final Spinner spSxfUsbport;

  @NonNull
  public final Spinner spTcUsbname;

  @NonNull
  public final Spinner spTcUsbport;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvNetworkLength;

  @NonNull
  public final TextView tvNetworkType;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvWd;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check.
   */
  private DialogDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDevicecode, @NonNull Button btnInit, @NonNull Button btnUpdate,
      @NonNull ImageView imgDevicecode, @NonNull Spinner spSxfUsbname,
      @NonNull Spinner spSxfUsbport, @NonNull Spinner spTcUsbname,
      @NonNull Spinner spTcUsbport, @NonNull TextView tvMemory, @NonNull TextView tvNetwork,
      @NonNull TextView tvNetworkLength, @NonNull TextView tvNetworkType,
      @NonNull TextView tvVersionCode, @NonNull TextView tvVersionName, @NonNull TextView tvWd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDevicecode = btnDevicecode;
    this.btnInit = btnInit;
    this.btnUpdate = btnUpdate;
    this.imgDevicecode = imgDevicecode;
    this.spSxfUsbname = spSxfUsbname;
    this.spSxfUsbport = spSxfUsbport;
    this.spTcUsbname = spTcUsbname;
    this.spTcUsbport = spTcUsbport;
    this.tvMemory = tvMemory;
    this.tvNetwork = tvNetwork;
    this.tvNetworkLength = tvNetworkLength;
    this.tvNetworkType = tvNetworkType;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionName = tvVersionName;
    this.tvWd = tvWd;
  }

  /**
   * Returns the view handed to bind; when built through inflate, that is the inflated layout's top
   * element, not the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller adds the view somewhere.
   */
  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since the view is added to it
   * before binding.
   */
  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, which is what bind must receive; parent is still used to build matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order, and a null from ViewBindings.findChildViewById
   * counts as missing. Each result is cast to its declared widget type, and rootView itself to
   * LinearLayout. A view of another class under one of these ids throws ClassCastException
   * instead.
   */
  @NonNull
  public static DialogDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that failed.
      // For example, if btn_close is found but btn_devicecode is not, the message reports
      // btn_devicecode's resource name.
      id = R.id.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_devicecode;
      Button btnDevicecode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDevicecode == null) {
        break missingId;
      }

      id = R.id.btn_init;
      Button btnInit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.img_devicecode;
      ImageView imgDevicecode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDevicecode == null) {
        break missingId;
      }

      id = R.id.sp_sxf_usbname;
      Spinner spSxfUsbname = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spSxfUsbname == null) {
        break missingId;
      }

      id = R.id.sp_sxf_usbport;
      Spinner spSxfUsbport = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spSxfUsbport == null) {
        break missingId;
      }

      id = R.id.sp_tc_usbname;
      Spinner spTcUsbname = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTcUsbname == null) {
        break missingId;
      }

      id = R.id.sp_tc_usbport;
      Spinner spTcUsbport = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTcUsbport == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_network_length;
      TextView tvNetworkLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkLength == null) {
        break missingId;
      }

      id = R.id.tv_network_type;
      TextView tvNetworkType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkType == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_wd;
      TextView tvWd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWd == null) {
        break missingId;
      }

      return new DialogDeviceBinding((LinearLayout) rootView, btnClose, btnDevicecode, btnInit,
          btnUpdate, imgDevicecode, spSxfUsbname, spSxfUsbport, spTcUsbname, spTcUsbport, tvMemory,
          tvNetwork, tvNetworkLength, tvNetworkType, tvVersionCode, tvVersionName, tvWd);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in an exception, so no caller ever receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
