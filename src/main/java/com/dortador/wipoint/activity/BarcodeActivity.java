package com.dortador.wipoint.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import bc.DrawableIds;
import bc.LayoutIds;
import bc.ViewIds;

import c0.ActivityCallback;

import cc.BaseActivity;

import com.google.android.material.timepicker.a_2;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import gc.ActivityBarcodeBinding;

import i7.ViewBindings;

import jb.BarcodeResultCallback;
import jb.CaptureManager;

import qa.BeepManager;

/**
 * Gift card entry screen with two modes, PIN typing (llPinNo) and barcode scanning
 * (rlBarcodeScan). The tv_pin and tv_barcode taps keep exactly one of the two panels visible.
 */
public final class BarcodeActivity extends BaseActivity implements View.OnClickListener {
  public ActivityBarcodeBinding binding;
  public CaptureManager captureManager;
  public BeepManager beepManager;
  public boolean torchOn;
  public String lastResult;

  public final ActivityCallback resultCallback = new ActivityCallback(this, 1);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated without a parent. The cast at the end of the lookup requires the layout root to be
    // a LinearLayout, or onCreate fails with ClassCastException.
    View view = getLayoutInflater().inflate(LayoutIds.activity_barcode, null, false);
    int id;
    // Look up every view of the layout; the first missing one is reported below
    missingId: {
      id = ViewIds.decoratedBarcodeView;
      DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(view, id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }
      id = ViewIds.et_pin_no;
      EditText etPinNo = (EditText) ViewBindings.findChildViewById(view, id);
      if (etPinNo == null) {
        break missingId;
      }
      // iv_alarm, iv_local, iv_setting, tv_error and tv_title must exist in the layout even though
      // the binding does not keep them. Removing any of them makes onCreate throw.
      id = ViewIds.iv_alarm;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (ivBack == null) {
        break missingId;
      }
      id = ViewIds.iv_light;
      AppCompatImageView ivLight = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (ivLight == null) {
        break missingId;
      }
      id = ViewIds.iv_local;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.iv_setting;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.iv_tooltip;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.ll_pin_no;
      LinearLayout llPinNo = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llPinNo == null) {
        break missingId;
      }
      id = ViewIds.rl_barcode_scan;
      RelativeLayout rlBarcodeScan = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (rlBarcodeScan == null) {
        break missingId;
      }
      id = ViewIds.tv_barcode;
      TextView tvBarcode = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBarcode == null) {
        break missingId;
      }
      id = ViewIds.tv_error;
      if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.tv_pin;
      TextView tvPin = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvPin == null) {
        break missingId;
      }
      id = ViewIds.tv_register;
      TextView tvRegister = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvRegister == null) {
        break missingId;
      }
      id = ViewIds.tv_title;
      if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) view;
      ActivityBarcodeBinding binding = new ActivityBarcodeBinding(root, decoratedBarcodeView, etPinNo, ivBack,
          ivLight, llPinNo, rlBarcodeScan, tvBarcode, tvPin, tvRegister);
      this.binding = binding;
      setContentView(root);

      captureManager = new CaptureManager(this, binding.decoratedBarcodeView);
      // This is the same Bundle that onSaveInstanceState fills under SAVED_ORIENTATION_LOCK, so a
      // recreated activity gets that value back here.
      captureManager.c(getIntent(), savedInstanceState);
      captureManager.e = true;
      captureManager.f = "카메라 권한 요청을 실패하였습니다.";
      beepManager = new BeepManager(this);
      beepManager.b = true;
      beepManager.c = true;

      // Set up the scanner listener and start decoding
      DecoratedBarcodeView scannerView = binding.decoratedBarcodeView;
      BarcodeView barcodeView = scannerView.z;
      BarcodeResultCallback callback = new BarcodeResultCallback(scannerView, resultCallback);
      // The listener has to be installed on the inner BarcodeView before h() is called.
      barcodeView.c0 = 3;
      barcodeView.d0 = callback;
      barcodeView.h();

      // onPause and the switch to PIN mode make this same call. onResume and the switch to barcode
      // mode call f() instead.
      captureManager.d();

      binding.ivBack.setOnClickListener(this);
      binding.tvPin.setOnClickListener(this);
      binding.tvBarcode.setOnClickListener(this);
      binding.ivLight.setOnClickListener(this);
      binding.tvRegister.setOnClickListener(this);
      return;
    }
    // Reached only through a break. It names the first missing view by resource name, not by
    // numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The scanner teardown runs after super.onDestroy(). Pending handler messages are dropped so
    // none run against a destroyed activity.
    captureManager.g = true;
    captureManager.h.a();
    captureManager.j.removeCallbacksAndMessages(null);
  }

  @Override
  public final void onPause() {
    super.onPause();
    captureManager.d();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    a_2.h(permissions, "permissions");
    a_2.h(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    captureManager.e(requestCode, grantResults);
  }

  @Override
  public final void onResume() {
    super.onResume();
    captureManager.f();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    a_2.h(outState, "outState");
    super.onSaveInstanceState(outState);
    // The key must stay in step with whatever reads the saved Bundle on recreation.
    outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c);
  }

  @Override
  public void onClick(View v) {
    // A null view maps to null, which matches no branch, so the click is ignored.
    Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
    if (valueOf != null && valueOf.intValue() == ViewIds.iv_back) {
      finish();
    } else if (valueOf != null && (valueOf.intValue() == ViewIds.iv_alarm
        || valueOf.intValue() == ViewIds.iv_local || valueOf.intValue() == ViewIds.iv_setting)) {
      // These buttons have no action
    } else if (valueOf != null && valueOf.intValue() == ViewIds.tv_pin) {
      ActivityBarcodeBinding binding4 = this.binding;
      if (binding4 == null) {
        a_2.E("binding");
        throw null;
      }
      // 8 is View.GONE and 0 is View.VISIBLE. The switch only happens when the PIN panel is
      // hidden, so tapping tv_pin again while in PIN mode does nothing. The selected tab gets the
      // dark text and bg_gift_card_item, and the other tab is greyed out.
      if (binding4.llPinNo.getVisibility() == 8) {
        binding4.tvPin.setTextColor(Color.parseColor("#111111"));
        binding4.tvPin.setBackgroundResource(DrawableIds.bg_gift_card_item);
        binding4.tvBarcode.setTextColor(Color.parseColor("#808080"));
        binding4.tvBarcode.setBackground(null);
        binding4.llPinNo.setVisibility(0);
        binding4.rlBarcodeScan.setVisibility(8);
        CaptureManager captureManager2 = this.captureManager;
        if (captureManager2 != null) {
          captureManager2.d();
        } else {
          a_2.E("captureManager");
          throw null;
        }
      }
    } else if (valueOf != null && valueOf.intValue() == ViewIds.tv_barcode) {
      ActivityBarcodeBinding binding = this.binding;
      if (binding == null) {
        a_2.E("binding");
        throw null;
      }
      // This mirrors the tv_pin branch. It acts only when the scan panel is hidden, so repeated
      // taps do not call f() twice.
      if (binding.rlBarcodeScan.getVisibility() == 8) {
        ActivityBarcodeBinding activityBarcodeBinding4 = binding;
        activityBarcodeBinding4.tvBarcode.setTextColor(Color.parseColor("#111111"));
        activityBarcodeBinding4.tvBarcode.setBackgroundResource(DrawableIds.bg_gift_card_item);
        activityBarcodeBinding4.tvPin.setTextColor(Color.parseColor("#808080"));
        activityBarcodeBinding4.tvPin.setBackground(null);
        activityBarcodeBinding4.rlBarcodeScan.setVisibility(0);
        activityBarcodeBinding4.llPinNo.setVisibility(8);
        CaptureManager captureManager = this.captureManager;
        if (captureManager == null) {
          a_2.E("captureManager");
          throw null;
        }
        captureManager.f();
      }
    } else if (valueOf != null && valueOf.intValue() == ViewIds.iv_light) {
      // torchOn is the only record of the torch state. It starts false, so the first tap turns the
      // torch on.
      if (!this.torchOn) {
        this.torchOn = true;
        ActivityBarcodeBinding binding3 = this.binding;
        if (binding3 == null) {
          a_2.E("binding");
          throw null;
        }
        // The icon always shows the opposite of the torch state: ico_light_off while the torch is
        // on, ico_light_on while it is off.
        binding3.ivLight.setImageResource(DrawableIds.ico_light_off);
        ActivityBarcodeBinding activityBarcodeBinding8 = this.binding;
        if (activityBarcodeBinding8 == null) {
          a_2.E("binding");
          throw null;
        }
        activityBarcodeBinding8.decoratedBarcodeView.z.setTorch(true);
      } else {
        this.torchOn = false;
        ActivityBarcodeBinding activityBarcodeBinding9 = this.binding;
        if (activityBarcodeBinding9 == null) {
          a_2.E("binding");
          throw null;
        }
        activityBarcodeBinding9.ivLight.setImageResource(DrawableIds.ico_light_on);
        ActivityBarcodeBinding activityBarcodeBinding11 = this.binding;
        if (activityBarcodeBinding11 == null) {
          a_2.E("binding");
          throw null;
        }
        activityBarcodeBinding11.decoratedBarcodeView.z.setTorch(false);
      }
    } else if (valueOf != null && valueOf.intValue() == ViewIds.tv_register) {
      ActivityBarcodeBinding binding2 = this.binding;
      if (binding2 == null) {
        a_2.E("binding");
        throw null;
      }
      if (binding2.llPinNo.getVisibility() == 0) {
        binding2.etPinNo.getText().toString();
      } else {
        binding2.rlBarcodeScan.getVisibility();
      }
    }
  }
}
