/*
 * Connects AddressActivity's @BindView fields to views in its layout and clears them again on
 * unbind. ButterKnife.bind in the activity creates this binder. The one-argument constructor
 * searches the window's decor view.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so the layout ids and field types must stay in step.
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", RecyclerView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.name, "field 'editName'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.address_wallet, "field 'editAddress'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddress = null;
    target.editName = null;
    target.editAddress = null;
    target.btnSave = null;
    target.imBackground = null;
    target.toolbar = null;
  }
}
