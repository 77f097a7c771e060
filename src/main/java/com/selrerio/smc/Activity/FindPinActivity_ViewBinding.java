/*
 * Binds the six FindPinActivity view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in the given view and throws, naming the field, when a view is missing or has another type.
 * unbind nulls the target reference first, so a second call throws IllegalStateException.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class FindPinActivity_ViewBinding implements Unbinder {
  private FindPinActivity target;

  public FindPinActivity_ViewBinding(FindPinActivity target) {
    // No source view is given, so the lookup runs on the decor view, and setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FindPinActivity_ViewBinding(FindPinActivity target, View source) {
    this.target = target;

    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editMail'", EditText.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.edit_ID, "field 'editID'", EditText.class);
    target.btnRequest1 = Utils.findRequiredViewAsType(source, R.id.reque_1, "field 'btnRequest1'", Button.class);
    target.btnRequest2 = Utils.findRequiredViewAsType(source, R.id.reque_2, "field 'btnRequest2'", Button.class);
    // The view with id im_bg must be a ScrollView in this layout, or this lookup throws.
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBackground'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FindPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMail = null;
    target.editID = null;
    target.btnRequest1 = null;
    target.btnRequest2 = null;
    target.imBackground = null;
    target.toolbar = null;
  }
}
