/*
 * Binds six views of the change-password layout into the matching fields of a ChangePassword
 * activity, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing view or one of the wrong class makes the constructor
 * fail. The one-argument constructor searches the activity's whole window.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class ChangePassword_ViewBinding implements Unbinder {
  private ChangePassword target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ChangePassword_ViewBinding(ChangePassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassword_ViewBinding(ChangePassword target, View source) {
    this.target = target;

    target.editCurrent = Utils.findRequiredViewAsType(source, R.id.edit_current_password, "field 'editCurrent'", EditText.class);
    target.editNewPass = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'editNewPass'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPass'", EditText.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChangePassword target = this.target;
    // unbind works once only: it forgets the target first, so a second call throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCurrent = null;
    target.editNewPass = null;
    target.editConfirmPass = null;
    target.btnChange = null;
    target.imBg = null;
    target.toolbar = null;
  }
}
