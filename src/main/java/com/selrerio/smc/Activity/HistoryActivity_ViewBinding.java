/*
 * Fills HistoryActivity's five bound view fields from its layout and nulls them on unbind. Each
 * lookup throws when the id is missing or the view has another type, and the message names the
 * field. unbind clears the target reference before it clears the fields, so a second call fails
 * with IllegalStateException and does not run again.
 */
package com.selrerio.smc.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.smc.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Without a source view the lookups search the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btnPhoto'", Button.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBg = null;
    target.toolbar = null;
    target.lvHistory = null;
    target.search = null;
    target.btnPhoto = null;
  }
}
