/*
 * Runs a camera barcode scanner screen that can switch to manual PIN entry. onCreate inflates the
 * layout, checks that each required view exists, builds the binding, and ties a CaptureManager and
 * BeepManager to the DecoratedBarcodeView. The Activity lifecycle callbacks are forwarded to the
 * CaptureManager, so the camera follows the screen's state. onClick switches between the PIN and
 * barcode panels, pausing or resuming capture to match, and also toggles the torch and closes the
 * screen. Decoded text reaches lastResult through resultCallback.
 */
package com.dortador.wipoint.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;

import kotlin.jvm.internal.Intrinsics;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import gc.ActivityBarcodeBinding;

public final class BarcodeActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Assigned only in onCreate, after every required view is found; onClick throws
   * UninitializedPropertyAccessException if it reads this while it is still null.
   */
  public ActivityBarcodeBinding binding;
  public CaptureManager captureManager;
  public BeepManager beepManager;
  /**
   * Starts false and is flipped only by the iv_light branch of onClick, so the flag, not the
   * camera, decides what the next setTorch call passes.
   */
  public boolean torchOn;
  /**
   * Null until the first decode, then overwritten by every later result.
   */
  public String lastResult;

  // Keeps the last code scanned.
  public final BarcodeCallback resultCallback = result -> lastResult = result.getText();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with no parent and attachToRoot false, so the returned view is the layout root
    // itself, which setContentView receives later.
    View view = getLayoutInflater().inflate(LayoutRes.activity_barcode, null, false);
    // Holds the ID looked up most recently, so the throw after the block can name whichever view
    // was missing.
    int id;
    // Look up every view of the layout; the first missing one is reported below
    missingId: {
      id = IdRes.decoratedBarcodeView;
      DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(view, id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }
      id = IdRes.et_pin_no;
      EditText etPinNo = (EditText) ViewBindings.findChildViewById(view, id);
      if (etPinNo == null) {
        break missingId;
      }
      id = IdRes.iv_alarm;
      // This view is required to exist but is not kept in the binding; iv_local, iv_setting,
      // iv_tooltip, tv_error and tv_title are treated the same way.
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = IdRes.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (ivBack == null) {
        break missingId;
      }
      id = IdRes.iv_light;
      AppCompatImageView ivLight = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (ivLight == null) {
        break missingId;
      }
      id = IdRes.iv_local;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = IdRes.iv_setting;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = IdRes.iv_tooltip;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = IdRes.ll_pin_no;
      LinearLayout llPinNo = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llPinNo == null) {
        break missingId;
      }
      id = IdRes.rl_barcode_scan;
      RelativeLayout rlBarcodeScan = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (rlBarcodeScan == null) {
        break missingId;
      }
      id = IdRes.tv_barcode;
      TextView tvBarcode = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvBarcode == null) {
        break missingId;
      }
      id = IdRes.tv_error;
      if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = IdRes.tv_pin;
      TextView tvPin = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvPin == null) {
        break missingId;
      }
      id = IdRes.tv_register;
      TextView tvRegister = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvRegister == null) {
        break missingId;
      }
      id = IdRes.tv_title;
      if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      LinearLayout root = (LinearLayout) view;
      ActivityBarcodeBinding binding = new ActivityBarcodeBinding(root, decoratedBarcodeView, etPinNo, ivBack,
          ivLight, llPinNo, rlBarcodeScan, tvBarcode, tvPin, tvRegister);
      this.binding = binding;
      setContentView(root);

      // Needs binding.decoratedBarcodeView, so it can only be created after the binding is built.
      captureManager = new CaptureManager(this, binding.decoratedBarcodeView);
      // Reads scanner options from the launching intent and any saved state; savedInstanceState is
      // null on a first launch.
      captureManager.initializeFromIntent(getIntent(), savedInstanceState);
      // The second argument is the message text of the dialog shown when camera permission is
      // missing.
      captureManager.setShowMissingCameraPermissionDialog(true, "카메라 권한 요청을 실패하였습니다.");
      beepManager = new BeepManager(this);
      beepManager.setBeepEnabled(true);
      beepManager.setVibrateEnabled(true);

      // Set up the scanner listener and start decoding
      DecoratedBarcodeView scannerView = binding.decoratedBarcodeView;
      // decodeContinuous delivers every decoded result to resultCallback rather than stopping
      // after the first one.
      scannerView.decodeContinuous(resultCallback);

      // onPause and the switch to PIN mode make this same call. onResume and the switch to barcode
      // mode call onResume() instead.
      captureManager.onPause();

      // Listeners are registered only after this.binding is set, so by the time onClick runs its
      // binding null checks normally pass.
      binding.ivBack.setOnClickListener(this);
      binding.tvPin.setOnClickListener(this);
      binding.tvBarcode.setOnClickListener(this);
      binding.ivLight.setOnClickListener(this);
      binding.tvRegister.setOnClickListener(this);
      return;
    }
    // For example, if tv_pin is absent, id was set to IdRes.tv_pin just before the break, so the
    // message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    captureManager.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    captureManager.onPause();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // These checks throw if either array is null, before super or CaptureManager sees them.
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded so CaptureManager can act on the camera permission result, including the dialog
    // configured in onCreate.
    captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Restarts capture that onCreate or onPause left paused.
    captureManager.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    // Saves the orientation lock under SAVED_ORIENTATION_LOCK, which initializeFromIntent reads back.
    captureManager.onSaveInstanceState(outState);
  }

  @Override
  public void onClick(View v) {
    // A null view gives a null valueOf, which fails every branch below, so the click is ignored.
    Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
    if (valueOf != null && valueOf.intValue() == IdRes.iv_back) {
      finish();
    } else if (valueOf != null && (valueOf.intValue() == IdRes.iv_alarm
        || valueOf.intValue() == IdRes.iv_local || valueOf.intValue() == IdRes.iv_setting)) {
      // These buttons have no action
    } else if (valueOf != null && valueOf.intValue() == IdRes.tv_pin) {
      ActivityBarcodeBinding binding4 = this.binding;
      if (binding4 == null) {
        // Throws UninitializedPropertyAccessException naming the property; the throw null after it
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // 8 is View.GONE, so this branch acts only while the PIN panel is hidden; a repeated tap
      // neither restyles the tabs nor pauses capture a second time.
      if (binding4.llPinNo.getVisibility() == 8) {
        // The selected tab gets dark text and the bg_gift_card_item background, while the other
        // tab turns grey with no background; the tv_barcode branch applies the reverse.
        binding4.tvPin.setTextColor(Color.parseColor("#111111"));
        binding4.tvPin.setBackgroundResource(DrawableRes.bg_gift_card_item);
        binding4.tvBarcode.setTextColor(Color.parseColor("#808080"));
        binding4.tvBarcode.setBackground(null);
        binding4.llPinNo.setVisibility(View.VISIBLE);
        binding4.rlBarcodeScan.setVisibility(View.GONE);
        CaptureManager captureManager2 = this.captureManager;
        if (captureManager2 != null) {
          // Capture is paused while the scan panel is hidden, so the camera does not keep decoding
          // behind the PIN form.
          captureManager2.onPause();
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("captureManager");
          throw null;
        }
      }
    } else if (valueOf != null && valueOf.intValue() == IdRes.tv_barcode) {
      ActivityBarcodeBinding binding = this.binding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // This mirrors the tv_pin branch. It acts only when the scan panel is hidden, so repeated
      // taps do not call onResume() twice.
      if (binding.rlBarcodeScan.getVisibility() == 8) {
        ActivityBarcodeBinding activityBarcodeBinding4 = binding;
        // Same styling as the PIN branch with the two tabs swapped.
        activityBarcodeBinding4.tvBarcode.setTextColor(Color.parseColor("#111111"));
        activityBarcodeBinding4.tvBarcode.setBackgroundResource(DrawableRes.bg_gift_card_item);
        activityBarcodeBinding4.tvPin.setTextColor(Color.parseColor("#808080"));
        activityBarcodeBinding4.tvPin.setBackground(null);
        activityBarcodeBinding4.rlBarcodeScan.setVisibility(View.VISIBLE);
        activityBarcodeBinding4.llPinNo.setVisibility(View.GONE);
        CaptureManager captureManager = this.captureManager;
        if (captureManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("captureManager");
          throw null;
        }
        // Resumes capture now that the scan panel is visible again.
        captureManager.onResume();
      }
    } else if (valueOf != null && valueOf.intValue() == IdRes.iv_light) {
      // Example: torchOn starts false, so the first tap sets it true, shows ico_light_off and
      // calls setTorch(true); the second tap reverses all three.
      if (!this.torchOn) {
        this.torchOn = true;
        ActivityBarcodeBinding binding3 = this.binding;
        if (binding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding3.ivLight.setImageResource(DrawableRes.ico_light_off);
        ActivityBarcodeBinding activityBarcodeBinding8 = this.binding;
        if (activityBarcodeBinding8 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityBarcodeBinding8.decoratedBarcodeView.getBarcodeView().setTorch(true);
      } else {
        this.torchOn = false;
        ActivityBarcodeBinding activityBarcodeBinding9 = this.binding;
        if (activityBarcodeBinding9 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The light icon is set back to ico_light_on, matching the torch being switched off below.
        activityBarcodeBinding9.ivLight.setImageResource(DrawableRes.ico_light_on);
        ActivityBarcodeBinding activityBarcodeBinding11 = this.binding;
        if (activityBarcodeBinding11 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityBarcodeBinding11.decoratedBarcodeView.getBarcodeView().setTorch(false);
      }
    } else if (valueOf != null && valueOf.intValue() == IdRes.tv_register) {
      ActivityBarcodeBinding binding2 = this.binding;
      if (binding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // 0 is View.VISIBLE, so the first branch runs in PIN mode, after tv_pin has shown the PIN
      // panel, and reads the typed PIN as a String; otherwise barcode mode is in effect.
      if (binding2.llPinNo.getVisibility() == 0) {
        binding2.etPinNo.getText().toString();
      } else {
        binding2.rlBarcodeScan.getVisibility();
      }
    }
  }
}
