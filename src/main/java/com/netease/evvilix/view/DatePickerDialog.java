/*
 * Shows a dialog built from a fixed layout whose title, content, button and custom panels are
 * filled from values stored in advance. The setters and the nested builder only record the icon,
 * title, message, buttons, list and custom view. onCreate sets the layout, and setupViews copies
 * those values into the panels, so they must be set before the dialog is first created. Every
 * button click goes through onClick, which calls the matching DialogInterface listener and then
 * passes the dialog to Monitor.dismissDialog. The builder collects values in BuilderParams, and
 * apply copies them onto a new dialog, building a list view and adapter when items are present.
 */
package com.netease.evvilix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.main.adapter.DialogListAdapter;
import com.netease.silver.R;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private View customView;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;
    private BaseAdapter adapter;
    private ListView listView;
    private Drawable icon;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    private Window window;
    /**
     * -1 means no background change; setupViews and apply only pass on values of zero or more.
     */
    private int backgroundResource = -1;
    /**
     * Applied to the window on every show call, so setGravity between shows takes effect on the
     * next one.
     */
    private int gravity = Gravity.CENTER;
    private int textColor = Color.BLACK;


    public DatePickerDialog(Context context) {
        super(context, R.style.CustomDialog);

        // Kept once in the constructor; show, onCreate and every setup step look views up through
        // this field.
        initWindow();
    }

    public void initWindow() {
        this.window = this.getWindow();
    }

    @Override
    public void show() {
        // Any exception from setting gravity or showing is caught and dropped, so the caller gets
        // no sign that the dialog did not appear.
        try {
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // As with show, a failure while dismissing is swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Does not call super, so the title never reaches the window's own title; it appears only in
     * the title panel during setupViews.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setBackgroundResource3(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and stores it through the CharSequence overload.
        setTitle(getContext().getString(titleId));
    }

    public void setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        // A null text is ignored and keeps any button set earlier. A text with a null listener
        // still shows the button, but a click on it only reaches Monitor.dismissDialog. The
        // neutral and positive setters follow the same rule.
        if (negativeText != null) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
        }
    }

    public void setNeutralButton(CharSequence neutralText, DialogInterface.OnClickListener neutralListener) {
        if (neutralText != null) {
            this.neutralText = neutralText;
            this.neutralListener = neutralListener;
        }
    }

    public void setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        if (positiveText != null) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupViews, because every findViewById there looks up ids from this
        // layout.
        window.setContentView(R.layout.date_picker_dialog);

        setupViews();
    }

    private void setupContentPanel(LinearLayout contentPanel) {
        // The message takes precedence: if both a message and a list are set, the list is never
        // added.
        if (message != null) {
            TextView tv = (TextView) contentPanel.findViewById(R.id.message);
            tv.setText(message);
            contentPanel.setVisibility(View.VISIBLE);
        } else if (listView != null) {
            contentPanel.setVisibility(View.VISIBLE);
            // The message's scroll view is hidden and then removed, so the list takes its place
            // inside contentPanel.
            View scrollView = window.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            View view = window.getDecorView();
            // The decor view gets left and right padding of 50 converted through
            // Tools.getPixelByDip, which narrows the list dialog.
            int padding = Tools.getPixelByDip(getContext(), 50);
            view.setPadding(padding, 0, padding, 0);

            contentPanel.removeView(scrollView);
            // The list was inflated with a null root and has no layout params of its own, so these
            // MATCH_PARENT params give it its size.
            contentPanel.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Zero height with weight 1 lets contentPanel take the leftover height of a vertical
            // LinearLayout parent instead of its own content height.
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

            if (this.adapter != null) {
                listView.setAdapter(adapter);
            }
        }

    }

    private void setupCustomPanel(FrameLayout customPanel) {
        // The custom view fills customPanel, and the panel is shown only when a custom view
        // exists.
        if (customView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            customPanel.addView(customView, params);
            customPanel.setVisibility(View.VISIBLE);
        }
    }

    private void setupButtonPanel(LinearLayout buttonPanel) {
        // Each button is looked up, labelled, wired to this dialog's onClick and made visible only
        // if its text is set. buttonPanel becomes visible as soon as any one of them is.
        if (positiveText != null) {
            positiveButton = (Button) buttonPanel.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (negativeText != null) {
            negativeButton = (Button) buttonPanel.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (this.neutralText != null) {

            neutralButton = (Button) buttonPanel.findViewById(R.id.neutralButton);
            neutralButton.setText(this.neutralText);
            neutralButton.setOnClickListener(this);
            neutralButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitlePanel(LinearLayout titlePanel) {
        // The icon and the title each reveal titlePanel on their own, so either one alone shows
        // the panel.
        if (icon != null) {
            ImageView iconView = (ImageView) titlePanel.findViewById(R.id.icon);
            iconView.setImageDrawable(icon);
            titlePanel.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            TextView titleView = (TextView) titlePanel.findViewById(R.id.title);
            titleView.setText(title);
            titlePanel.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews() {
        // The background goes on parentPanel first. Then the title, content, button and custom
        // panels are filled in turn, each independently of the others.
        if (backgroundResource >= 0) {
            View texView = window.findViewById(R.id.parentPanel);
            texView.setBackgroundResource(backgroundResource);
        }

        LinearLayout titlePanel = (LinearLayout) window.findViewById(R.id.title_panel);
        setupTitlePanel(titlePanel);

        LinearLayout contentPanel = (LinearLayout) window.findViewById(R.id.contentPanel);
        setupContentPanel(contentPanel);

        LinearLayout buttonPanel = (LinearLayout) window.findViewById(R.id.buttonPanel);
        setupButtonPanel(buttonPanel);


        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        setupCustomPanel(customPanel);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click stops here: no listener runs and
        // Monitor.dismissDialog is not called. onViewClickEnd is still called on both paths.
        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }
        // The view id picks the listener, which receives this dialog and the matching
        // BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL constant. A missing listener is
        // skipped.
        if (v.getId() == R.id.positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.neutralButton) {
            if (neutralListener != null) {
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        }
        // Reached after every click not stopped above, whether or not a listener ran.
        Monitor.dismissDialog(this);
        Monitor.onViewClickEnd(null);

    }

    /**
     * Through this builder only the custom view can be set. Other BuilderParams fields keep their
     * defaults unless set directly on params.
     */
    public static class DatePickerDialogBuilder {

        private Context context;
        protected BuilderParams params;


        public DatePickerDialogBuilder(Context context) {
            this.context = context;
            this.params = new BuilderParams(context);
        }

        public DatePickerDialogBuilder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * Each call makes a new dialog and applies the current params to it.
         */
        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context);
            params.apply(dialog);
            return dialog;
        }

        protected static class BuilderParams {
            public final Context context;
            public final LayoutInflater inflater;
            public Drawable icon;
            public CharSequence title;
            public View customView;
            public CharSequence message;
            public CharSequence positiveText;
            public DialogInterface.OnClickListener positiveListener;
            public CharSequence negativeText;
            public DialogInterface.OnClickListener negativeListener;
            public CharSequence neutralText;
            public DialogInterface.OnClickListener neutralListener;
            public DialogInterface.OnCancelListener cancelListener;
            public DialogInterface.OnKeyListener keyListener;
            public boolean cancelable = true;
            public CharSequence[] items;
            public DialogInterface.OnClickListener listListener;

            /**
             * -1 makes apply skip setBackgroundResource3.
             */
            public int backgroundResource = -1;
            public BuilderParams(Context context) {
                this.context = context;
                this.cancelable = true;

                // Used only by createListView to inflate the list layout.
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            public void apply(DatePickerDialog dialog) {
                // The key listener and background are applied only when set. Icon, title, message,
                // custom view and cancel listener are passed even when null.
                if (this.keyListener != null) {
                    dialog.setOnKeyListener(keyListener);
                }
                if (backgroundResource >= 0) {
                    dialog.setBackgroundResource3(this.backgroundResource);
                }
                dialog.setIcon(icon);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setCustomView(customView);
                // Defaults to true from the field and constructor.
                dialog.setCancelable(cancelable);

                dialog.setOnCancelListener(cancelListener);

                // Each button is set only when its text is non-null, matching the null check in
                // the dialog's own setters.
                if (positiveText != null) {
                    dialog.setPositiveButton(positiveText, positiveListener);
                }

                if (negativeText != null) {
                    dialog.setNegativeButton(negativeText, negativeListener);
                }

                if (neutralText != null) {
                    dialog.setNeutralButton(neutralText, neutralListener);
                }

                // The list is built only when items exist, and setupContentPanel still shows a
                // message instead if one is set.
                if (items != null) {
                    createListView(dialog);
                }

            }

            private void createListView(DatePickerDialog dialog) {
                // Inflating with a null root drops the layout params of the XML root, which
                // setupContentPanel then supplies.
                final ListView lv = (ListView) inflater.inflate(R.layout.alert_dialog_listview, null);
                // The adapter gets the items and this dialog, and listListener is handed to it for
                // row clicks.
                final DialogListAdapter mAdapter = new DialogListAdapter(context,
                        items, dialog);
                // Writes the outer dialog's private fields directly, which the nested class is
                // allowed to do; setupContentPanel reads them later.
                dialog.adapter = mAdapter;
                mAdapter.setListener(listListener);
                dialog.listView = lv;

            }
        }
    }

}
