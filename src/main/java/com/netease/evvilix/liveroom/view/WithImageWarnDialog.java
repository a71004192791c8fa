/*
 * Builds a warning dialog with an icon, two text blocks and positive, negative and close buttons.
 * The setters only store values in fields. bindViews copies them into the views, and onCreate runs
 * it after inflating the layout, so the values must be set before the dialog is first shown. The
 * nested Builder collects the same values in Params, and create() copies them into a new dialog
 * through apply. Each button routes to onClick, which calls the matching listener and then
 * dismisses the dialog, except that keepOpen leaves it open after the negative button.
 */
package com.netease.evvilix.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.silver.R;

/**
 * 自定义dialog
 */
public class WithImageWarnDialog extends Dialog implements View.OnClickListener {

    private Drawable icon;
    private CharSequence funcDesc;
    private CharSequence accessDesc;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * -1 means no icon resource; bindViews falls back to it only when no drawable icon is set.
     */
    private int iconResource = -1;

    private Button positiveButton;
    private Button negativeButton;
    private Button closeButton;

    private ImageView iconView;
    private TextView funcDescView;
    private TextView accessDescView;
    /**
     * No method here changes it, so show() always centres the window.
     */
    private int gravity = Gravity.CENTER;
    private Window window;

    /**
     * When true, the negative button runs its listener but leaves the dialog open.
     */
    private boolean keepOpen;

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    /**
     * init window
     */
    private void initWindow() {
        // A Dialog has its window from construction, so the field is ready before show() or
        // onCreate use it.
        window = getWindow();
    }

    public WithImageWarnDialog(Context context) {
        super(context, R.style.CustomDialog);
        initWindow();
    }


    @Override
    public void show() {
        // Any exception from setting gravity or showing is swallowed, so the call can return
        // without a dialog on screen.
        try {
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from closing are swallowed the same way.
        try {
            super.dismiss();
        } catch (Exception e) {
            //ignore
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setFuncDesc(CharSequence funcDesc) {
        this.funcDesc = funcDesc;
    }

    public void setAccessDesc(CharSequence accessDesc) {
        this.accessDesc = accessDesc;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * A null text is ignored and any earlier text and listener stay in place; a null listener with
     * non-null text is stored.
     */
    public void setNegativeButton(CharSequence negativeText, OnClickListener negativeListener) {
        if (negativeText == null) {
            return;
        }
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    public void setPositiveButton(CharSequence positiveText, OnClickListener positiveListener) {
        if (positiveText == null) {
            return;
        }
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through the window, and bindViews must run after it so its
        // findViewById lookups find the inflated views.
        window.setContentView(R.layout.alert_dialog_with_image);
        bindViews();
    }

    private void bindViews() {
        iconView = (ImageView) window.findViewById(R.id.iv_warn);
        funcDescView = (TextView) window.findViewById(R.id.tv_func_desc);
        accessDescView = (TextView) window.findViewById(R.id.tv_access_desc);
        positiveButton = (Button) window.findViewById(R.id.btn_positive);
        negativeButton = (Button) window.findViewById(R.id.btn_negative);
        closeButton = (Button) window.findViewById(R.id.btn_close);

        // A drawable wins: the resource is applied only when no drawable was set and the resource
        // is not -1.
        iconView.setImageDrawable(icon);
        if (icon == null && iconResource != -1) {
            iconView.setImageResource(iconResource);
        }
        // Only an empty String hides a text block, and the other block then gets FILL gravity;
        // null, or an empty CharSequence that is not a String, goes to setText.
        if ("".equals(funcDesc)) {
            funcDescView.setVisibility(View.GONE);
            accessDescView.setGravity(Gravity.FILL);
        } else {
            funcDescView.setText(funcDesc);
        }
        if ("".equals(accessDesc)) {
            accessDescView.setVisibility(View.GONE);
            funcDescView.setGravity(Gravity.FILL);
        } else {
            accessDescView.setText(accessDesc);
        }
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(this);

        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        // A button is made VISIBLE only when its text is non-empty; with empty or null text it
        // keeps whatever visibility it already has.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // Positive always dismisses after its listener, and negative dismisses unless keepOpen is
        // set; the close button, or any other view, dismisses without calling a listener.
        if (v.getId() == R.id.btn_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }

            Monitor.dismissDialog(this);
        } else if (v.getId() == R.id.btn_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }

            if (!keepOpen) {
                Monitor.dismissDialog(this);
            }
        } else {
            Monitor.dismissDialog(this);
        }
        Monitor.onViewClickEnd(null);
    }

    /******************************************************************************
     * ****************************************************************************
     * ******                                                                ******
     * ******                    设计模式：创建者                                ******
     * ******                                                                ******
     * ****************************************************************************
     ******************************************************************************/

    public static class Builder {
        protected Params P;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            P = new Params(context);
        }

        public Builder setIcon(Drawable icon) {
            P.icon = icon;
            return this;
        }

        /**
         * The resource is resolved to a drawable at once, so it ends up in Params.icon and
         * Params.iconResource stays -1.
         */
        public Builder setIconResource(int iconId) {
            return setIcon(context.getResources().getDrawable(iconId));
        }

        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, OnClickListener negativeListener) {
            P.negativeText = negativeText;
            P.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, OnClickListener positiveListener) {
            P.positiveText = positiveText;
            P.positiveListener = positiveListener;
            return this;
        }

        public Builder setKeepOpen(boolean keepOpen) {
            P.keepOpen = keepOpen;
            return this;
        }

        /**
         * Each call builds a new dialog and copies the current values into it, so dialogs made
         * from one builder share the same listener objects.
         */
        public WithImageWarnDialog create() {
            WithImageWarnDialog dialog = new WithImageWarnDialog(context);
            P.apply(dialog);
            return dialog;
        }


        protected static class Params {
            public final Context context;
            public final LayoutInflater inflater;
            public CharSequence title;
            public CharSequence message;
            public CharSequence positiveText;
            public CharSequence negativeText;

            public Drawable icon;
            public DialogInterface.OnCancelListener cancelListener;
            public DialogInterface.OnKeyListener keyListener;
            public OnClickListener positiveListener;
            public OnClickListener negativeListener;
            /**
             * Defaults to true; apply always passes it to setCancelable.
             */
            public boolean cancelable = true;
            public int iconResource = -1;
            public boolean keepOpen;

            public Params(Context context) {
                this.context = context;
                cancelable = true;
                inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            public void apply(WithImageWarnDialog dialog) {
                if (keyListener != null) {
                    dialog.setOnKeyListener(keyListener);
                }

                // The icon resource is passed on only when it is a non-negative id; setIcon still
                // runs with a null drawable, which is why bindViews checks the resource as well.
                if (iconResource >= 0) {
                    dialog.setIconResource(iconResource);
                }
                dialog.setIcon(icon);
                // The title becomes the first text block and the message the second.
                dialog.setFuncDesc(title);
                dialog.setAccessDesc(message);
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);

                // Null texts are skipped here as well as in the dialog's own setters, and keepOpen
                // is only ever switched on, so the dialog keeps its defaults for anything left
                // unset.
                if (positiveText != null) {
                    dialog.setPositiveButton(positiveText, positiveListener);
                }
                if (negativeText != null) {
                    dialog.setNegativeButton(negativeText, negativeListener);
                }

                if (keepOpen) {
                    dialog.setKeepOpen(true);
                }
            }
        }
    }
}
