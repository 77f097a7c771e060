/*
 * Connects each view field of SendActivity to the view with the matching id in the given root,
 * checking its type, and unbind sets every one of those fields back to null. The one-argument
 * constructor uses the activity window's decor view as the root. A required view that is missing
 * or of the wrong type makes the lookup throw, so the binding fails while the screen is being set
 * up, before any field is used.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class SendActivity_ViewBinding implements Unbinder {
  private SendActivity target;

  public SendActivity_ViewBinding(SendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendActivity_ViewBinding(SendActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.balanceCoin = Utils.findRequiredViewAsType(source, R.id.balance_coin, "field 'balanceCoin'", TextView.class);
    target.balanceETH = Utils.findRequiredViewAsType(source, R.id.balance_eth, "field 'balanceETH'", TextView.class);
    target.btnRecipient = Utils.findRequiredViewAsType(source, R.id.save_recipient, "field 'btnRecipient'", Button.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.name_address, "field 'editName'", AutoCompleteTextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'editAddress'", EditText.class);
    target.editCoin = Utils.findRequiredViewAsType(source, R.id.edit_coin, "field 'editCoin'", EditText.class);
    target.scanner = Utils.findRequiredViewAsType(source, R.id.ScannerOpen, "field 'scanner'", Button.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
  }

  @Override
  public void unbind() {
    SendActivity target = this.target;
    // Clears target before the fields, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imBg = null;
    target.balanceCoin = null;
    target.balanceETH = null;
    target.btnRecipient = null;
    target.editName = null;
    target.editAddress = null;
    target.editCoin = null;
    target.scanner = null;
    target.btnTransfer = null;
  }
}
