/*
 * Assigns ReceiveActivity's two image views, address text, copy button and toolbar from the layout
 * by id, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the search root. A missing view or a view of the wrong type fails with the quoted field name.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class ReceiveActivity_ViewBinding implements Unbinder {
  private ReceiveActivity target;

  @UiThread
  public ReceiveActivity_ViewBinding(ReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveActivity_ViewBinding(ReceiveActivity target, View source) {
    this.target = target;

    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.imReceive = Utils.findRequiredViewAsType(source, R.id.im_receive, "field 'imReceive'", ImageView.class);
    target.Address = Utils.findRequiredViewAsType(source, R.id.address_wallet, "field 'Address'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than silently run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBg = null;
    target.imReceive = null;
    target.Address = null;
    target.btnCopy = null;
    target.toolbar = null;
  }
}
