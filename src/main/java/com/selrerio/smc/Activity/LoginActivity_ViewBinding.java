/*
 * Assigns LoginActivity's nine bound view fields from the layout by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the other accepts
 * any root view. Each lookup fails when its view is missing or of the wrong type. The fields hold
 * no views before construction or after unbind.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window's view tree as the search root, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view id is absent or its view has
    // another type.
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.id_login, "field 'userID'", EditText.class);
    target.checkBoxLogin = Utils.findRequiredViewAsType(source, R.id.checkbox_login, "field 'checkBoxLogin'", CheckBox.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'userPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignUp'", Button.class);
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", TextView.class);
    target.forget_password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null first, so a second unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBg = null;
    target.spinner = null;
    target.userID = null;
    target.checkBoxLogin = null;
    target.userPassword = null;
    target.btnLogin = null;
    target.btnSignUp = null;
    target.policy = null;
    target.forget_password = null;
  }
}
