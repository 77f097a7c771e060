/*
 * Assigns ScanActivity's scanner view from the layout by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and a missing or mistyped view fails
 * with the field name. A second unbind throws.
 */
package com.selrerio.smc.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scannerView'", ZBarScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
