/*
 * Connects HomeActivity's twelve bound fields to views in its layout and disconnects them on
 * unbind. The one-argument constructor uses the window's decor view, so setContentView must
 * already have run. The two-argument constructor looks up each id in the given view and throws,
 * naming the field, when a view is missing or has another type. The lookups run in a different
 * order from the field declarations, which has no effect because each field is set on its own.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", Button.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    // This view must be a DrawerLayout, because HomeActivity calls openDrawer, closeDrawer and
    // isDrawerVisible on it.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.imNavigation = Utils.findRequiredViewAsType(source, R.id.im_navigation, "field 'imNavigation'", ImageView.class);
    target.balanceCoin = Utils.findRequiredViewAsType(source, R.id.balance_coin, "field 'balanceCoin'", TextView.class);
    target.balanceETH = Utils.findRequiredViewAsType(source, R.id.balance_eth, "field 'balanceETH'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", Button.class);
    target.btnChangePass = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btnChangePass'", Button.class);
    target.findPIN = Utils.findRequiredViewAsType(source, R.id.btn_find_pin, "field 'findPIN'", Button.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'btnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    // Takes the target and nulls the reference before clearing the fields, so unbind can run only
    // once and a second call throws IllegalStateException. After it, any HomeActivity code that
    // reads these fields gets null.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.btnReceive = null;
    target.imBg = null;
    target.drawerLayout = null;
    target.imNavigation = null;
    target.balanceCoin = null;
    target.balanceETH = null;
    target.btnShare = null;
    target.btnHistory = null;
    target.btnChangePass = null;
    target.findPIN = null;
    target.btnLogout = null;
  }
}
