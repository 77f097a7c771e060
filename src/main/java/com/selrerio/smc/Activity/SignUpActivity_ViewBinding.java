/*
 * Links each bound field of SignUpActivity to its view in the layout by id, and clears those
 * fields again on unbind. ButterKnife.bind(this) in SignUpActivity.onCreate reaches the
 * one-argument constructor, which searches from the window's decor view, so it has to run after
 * setContentView.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: the quoted field name labels the error raised when a view with that
   * id is missing or has another type.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ScrollView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.id_signup, "field 'userID'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name_signup, "field 'userName'", EditText.class);
    target.userPass = Utils.findRequiredViewAsType(source, R.id.password_signup, "field 'userPass'", EditText.class);
    target.userPass2 = Utils.findRequiredViewAsType(source, R.id.password2_signup, "field 'userPass2'", EditText.class);
    target.userMail = Utils.findRequiredViewAsType(source, R.id.email_signup, "field 'userMail'", EditText.class);
    target.userPIN = Utils.findRequiredViewAsType(source, R.id.pin_signup, "field 'userPIN'", EditText.class);
    target.userPIN2 = Utils.findRequiredViewAsType(source, R.id.pin2_signup, "field 'userPIN2'", EditText.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignUp'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_signup, "field 'checkBox'", CheckBox.class);
    target.llCheckBox = Utils.findRequiredViewAsType(source, R.id.layout_checkbox, "field 'llCheckBox'", LinearLayout.class);
  }

  /**
   * Clears the target reference first, so a second call hits the guard and throws rather than
   * nulling the fields again.
   */
  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBg = null;
    target.userID = null;
    target.userName = null;
    target.userPass = null;
    target.userPass2 = null;
    target.userMail = null;
    target.userPIN = null;
    target.userPIN2 = null;
    target.btnSignUp = null;
    target.checkBox = null;
    target.llCheckBox = null;
  }
}
