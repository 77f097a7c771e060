/*
 * Binds the done button, the PIN field and the background image of the PIN layout into an
 * EnterPinActivity, and nulls them on unbind. Each lookup fails at once if a view is missing or
 * has the wrong class.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class EnterPinActivity_ViewBinding implements Unbinder {
  private EnterPinActivity target;

  public EnterPinActivity_ViewBinding(EnterPinActivity target) {
    // Searches the whole decor view, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public EnterPinActivity_ViewBinding(EnterPinActivity target, View source) {
    this.target = target;

    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnterPinActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.editPin = null;
    target.imBg = null;
  }
}
