/*
 * Binds the email and ID fields, both request buttons, the background ScrollView and the toolbar
 * of the password recovery layout into a FindPassword activity. It nulls all six on unbind. A
 * missing or wrongly typed view makes the constructor fail.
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

public class FindPassword_ViewBinding implements Unbinder {
  private FindPassword target;

  public FindPassword_ViewBinding(FindPassword target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindPassword_ViewBinding(FindPassword target, View source) {
    this.target = target;

    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editMail'", EditText.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.edit_ID, "field 'editID'", EditText.class);
    target.btnRequest1 = Utils.findRequiredViewAsType(source, R.id.reque_1, "field 'btnRequest1'", Button.class);
    target.btnRequest2 = Utils.findRequiredViewAsType(source, R.id.reque_2, "field 'btnRequest2'", Button.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBackground'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FindPassword target = this.target;
    // The stored target is cleared first, so only the first unbind call succeeds and later ones
    // throw.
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
