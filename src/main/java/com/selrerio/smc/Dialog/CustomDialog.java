/*
 * A dialog, themed without an action bar, that shows a success or failure image, a message, a
 * confirm button and an optional close icon. The constructors only store the text, the flag and
 * the listeners. onCreate inflates the layout, binds the views and then applies those stored
 * values. The close icon and the tv_close view are visible only when a close listener was
 * supplied.
 */
package com.selrerio.smc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.R;

public class CustomDialog extends Dialog {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until the dialog
     * is first created.
     */
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.im_close)
    ImageView imClose;
    @BindView(R.id.tv_content)
    TextView mContentView;
    @BindView(R.id.btn_check)
    Button btnCheck;

    /**
     * These values are held until onCreate copies them onto the views.
     */
    private String mContent;
    private boolean success;
    private View.OnClickListener listener;
    private View.OnClickListener closeListener;

    public CustomDialog(Context context, String content, boolean success,
                        View.OnClickListener listener, View.OnClickListener closeListener) {
        super(context, R.style.Theme_AppCompat_NoActionBar);
        this.mContent = content;
        this.success = success;
        this.listener = listener;
        this.closeListener = closeListener;
    }

    /**
     * Leaves closeListener null, so the close icon is hidden.
     */
    public CustomDialog(Context context, String content, boolean success,
                        View.OnClickListener listener) {
        super(context, R.style.Theme_AppCompat_NoActionBar);
        this.mContent = content;
        this.success = success;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        if(success) {
            imBg.setImageResource(R.drawable.dialog_success);
        } else {
            imBg.setImageResource(R.drawable.dialog_fail);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if(closeListener != null)imClose.setOnClickListener(closeListener);
        else imClose.setVisibility(View.INVISIBLE);
        // tv_close has no bound field, so it is looked up directly and given the same visibility
        // as the icon.
        findViewById(R.id.tv_close).setVisibility(imClose.getVisibility());

        mContentView.setText(mContent);

        btnCheck.setOnClickListener(listener);
    }
}
