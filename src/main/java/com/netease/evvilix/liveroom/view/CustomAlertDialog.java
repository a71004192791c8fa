/*
 * Builds a dialog from a fixed layout whose title, message or list, custom view and up to three
 * buttons are filled in from stored fields. Callers or the nested Builder set those fields first;
 * AlertParams copies the Builder's values onto a new dialog, and onCreate then sets the layout and
 * runs one setup step per panel. Button clicks come back to this class's onClick, which runs the
 * matching listener and then passes the dialog to Monitor.dismissDialog, unless the negative
 * button is set to keep it open. A list, when given, is backed by ListItemAdapter, whose row
 * clicks report the row index and dismiss the dialog 300 ms later.
 */
package com.netease.evvilix.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.silver.R;

/**
 * A subclass of the Dialog class that is able to display/replace any given
 * views in the dialog. By default, this dialog shows either no buttons, or up
 * to three buttons.
 * <p>
 * The {@link Builder} class should be used to construct the CustomAlertDialog
 * dialog.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    /**
     * -1 means no background override; setupViews applies the value only when it is zero or more,
     * so the default leaves the layout's own background on parentPanel.
     */
    private int backgroundRes = -1;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;
    private View customView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    /**
     * Applied to the window each time show() runs.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Cached from getWindow() in the constructor; onCreate, show and every setup method find their
     * views through it.
     */
    private Window window;
    /**
     * When true, a negative-button click runs its listener but does not pass the dialog to
     * Monitor.dismissDialog, so it stays on screen.
     */
    private boolean keepOpenOnNegative;
    /**
     * Both are filled only by AlertParams.applyListItems; setupContentPanel puts listView in place
     * of the message area when there is no message, and attaches adapter to it if one is present.
     */
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * When true, the message text is centred; it has no effect on the list branch.
     */
    private boolean centerMessage;

    /**
     * The dialog is always themed with R.style.CustomDialog, and the window is cached straight
     * away so show() and onCreate can use it.
     */
    public CustomAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        initWindow();
    }

    public void initWindow() {
        window = getWindow();
    }

    /**
     * Gravity is set just before showing, and any exception from either call is caught and
     * dropped, so callers never see one.
     */
    public void show() {
        try {
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions from dismissing are caught and dropped the same way as in show().
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }


    /**
     * Only stores the title for setupTitlePanel; Dialog's own setTitle is not called, so the text
     * appears only in the layout's title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Stores a drawable resource id for parentPanel; any negative value is ignored when the views
     * are set up.
     */
    public void setBackgroundResource2(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }


    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * The resource id is resolved to a string and routed through the CharSequence overload, so
     * both paths only store the title.
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * A null text leaves any earlier text and listener in place, so a button cannot be removed
     * once set; a non-null text with a null listener still shows the button, whose click then goes
     * straight to the dismiss step. The neutral and positive setters below follow the same rule.
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.negativeText = text;
            this.negativeListener = listener;
        }
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.neutralText = text;
            this.neutralListener = listener;
        }
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.positiveText = text;
            this.positiveListener = listener;
        }
    }

    /**
     * A non-null message makes setupContentPanel show it instead of any list, because the message
     * branch is checked first.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setKeepOpenOnNegative(boolean keepOpenOnNegative) {
        this.keepOpenOnNegative = keepOpenOnNegative;
    }

    public void setCenterMessage(boolean centerMessage) {
        this.centerMessage = centerMessage;
    }

    /**
     * onCreate runs once, on the first show; the layout must be set before setupViews because
     * every setup step looks its views up by id in the window, so field changes made after that
     * first show are not reflected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window.setContentView(R.layout.alert_dialog);
        setupViews();
    }

    /**
     * Setup the content/message panel.
     *
     * @param parent the parent view to which the message panel is added.
     */
    private void setupContentPanel(LinearLayout parent) {
        if (message != null) {
            TextView mTextView = (TextView) parent.findViewById(R.id.message);
            mTextView.setText(message);
            // Centring touches only the message view and is applied only in this branch.
            if (centerMessage)
                mTextView.setGravity(Gravity.CENTER);
            parent.setVisibility(View.VISIBLE);
        } else if (listView != null) {
            parent.setVisibility(View.VISIBLE);
            // The layout's scrollView, which holds the message, is hidden and then removed from
            // the panel so the list can take its place.
            View currentListView = window.findViewById(R.id.scrollView);
            currentListView.setVisibility(View.GONE);
            View layout = window.getDecorView();
            // Left and right padding on the whole decor view, from LiveRoomUtils.dpToPx(context,
            // 50), narrows the dialog while a list is shown.
            int padding = LiveRoomUtils.dpToPx(getContext(), 50);
            layout.setPadding(padding, 0, padding, 0);
            parent.removeView(currentListView);

            parent.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // With height 0 and weight 1 the panel is sized from the space its parent has left
            // over rather than from the list's own height.
            parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            // Without an adapter the list is added but shows no rows.
            if (adapter != null)
                listView.setAdapter(adapter);
        }
    }

    /**
     * Setup the custom content panel.
     *
     * @param parent the parent view to which the custom panel is added
     */
    private void setupCustomPanel(FrameLayout parent) {
        if (customView != null) {
            FrameLayout custom = (FrameLayout) parent.findViewById(R.id.custom);
            custom.addView(customView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup the button panel.
     *
     * @param parent the parent view to which the button panel is added
     */
    private void setupButtonPanel(LinearLayout parent) {
        // Each button with text is shown and wired to this dialog's onClick; the panel becomes
        // visible as soon as one button has text, and buttons without text keep whatever
        // visibility the layout gives them.
        if (positiveText != null) {
            positiveButton = (Button) parent.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }

        if (negativeText != null) {
            negativeButton = (Button) parent.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }

        if (neutralText != null) {
            neutralButton = (Button) parent.findViewById(R.id.neutralButton);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(this);
            neutralButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Setup the title panel.
     *
     * @param parent the parent view to which the title panel is added
     */
    private void setupTitlePanel(LinearLayout parent) {
        // Icon and title are independent: either one alone makes the title panel visible.
        if (icon != null) {
            ImageView mTitleIcon = ((ImageView) parent.findViewById(R.id.icon));
            mTitleIcon.setImageDrawable(icon);
            parent.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            TextView mTitleView = (TextView) parent.findViewById(R.id.title);
            mTitleView.setText(title);
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup all the views in the dialog.
     */
    private void setupViews() {
        // Example: the default -1 skips this step, while a resource id of 0 or more is applied to
        // parentPanel.
        if (backgroundRes >= 0)
            window.findViewById(R.id.parentPanel).setBackgroundResource(backgroundRes);

        // Order is title, content, buttons, custom; each step only ever sets its panel visible,
        // never hides it.
        LinearLayout mTitleTemplate = (LinearLayout) window.findViewById(R.id.title_panel);
        setupTitlePanel(mTitleTemplate);

        LinearLayout mTopPanel = (LinearLayout) window.findViewById(R.id.contentPanel);
        setupContentPanel(mTopPanel);

        LinearLayout mButtonPanel = (LinearLayout) window.findViewById(R.id.buttonPanel);
        setupButtonPanel(mButtonPanel);

        FrameLayout mCustomPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        setupCustomPanel(mCustomPanel);

    }


    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click ends here, with no listener run and
        // nothing dismissed; every path ends with Monitor.onViewClickEnd(null).
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // Buttons are told apart by view id; the listener gets this dialog and the matching
        // DialogInterface button constant, and runs before the dialog is passed to
        // Monitor.dismissDialog.
        if (v.getId() == R.id.positiveButton) {
            if (positiveListener != null)
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            Monitor.dismissDialog(CustomAlertDialog.this);
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeListener != null)
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            // Only the negative button can leave the dialog open; positive and neutral clicks
            // always reach Monitor.dismissDialog.
            if (!keepOpenOnNegative)
                Monitor.dismissDialog(CustomAlertDialog.this);
        } else if (v.getId() == R.id.neutralButton) {
            if (neutralListener != null)
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            Monitor.dismissDialog(CustomAlertDialog.this);
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * List item adaptor used for list dialog.
     */
    private static class ListItemAdapter extends BaseAdapter {
        /**
         * Set after construction by applyListItems; when null, a row click still schedules the
         * dismiss.
         */
        private DialogInterface.OnClickListener itemClickListener = null;

        /**
         * Stored as the row view's tag so a recycled row can be recognised and so a click can
         * recover the row's index.
         */
        private static class ViewHolder {
            CharSequence text;
            int position;
        }

        private final Context context;
        private final CharSequence[] items;
        private final LayoutInflater inflater;
        private final int layoutRes;
        /**
         * The dialog handed to item listeners and dismissed after an item click; applyListItems
         * passes the CustomAlertDialog itself.
         */
        private final DialogInterface dialog;


        ListItemAdapter(Context context, CharSequence[] items, DialogInterface dialog, int layoutRes) {
            this.context = context;
            this.items = items;
            // The inflater is taken from the context and cloned into that same context.
            inflater = LayoutInflater.from(this.context).cloneInContext(context);
            this.dialog = dialog;
            this.layoutRes = layoutRes;
        }

        ListItemAdapter(Context context, CharSequence[] items, DialogInterface dialog) {
            // Uses the standard list-item layout.
            this(context, items, dialog, R.layout.alert_dialog_list_item);
        }

        public void setItemClickListener(DialogInterface.OnClickListener onClickListener) {
            itemClickListener = onClickListener;
        }

        @Override
        public int getCount() {
            // A null items array reads as an empty list, and getItem then returns null.
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Missing items or an out-of-range position yield null rather than an exception.
            if (items == null || position < 0 || position >= items.length)
                return null;
            View view = convertView;
            ViewHolder holder;

            // A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh row
            // is inflated without a parent. Either way the holder takes this row's text and
            // position.
            if (view != null && view.getTag() instanceof ViewHolder)
                holder = (ViewHolder) view.getTag();
            else {
                view = inflater.inflate(layoutRes, null);
                holder = new ViewHolder();
                view.setTag(holder);
            }
            // Text and position are rewritten on every bind, so a recycled holder never keeps the
            // index of its previous row.
            holder.text = items[position];
            holder.position = position;
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(holder.text);
            // Example: with three items, row 0 gets the top background, row 2 the bottom one, and
            // row 1 neither; with one item only the top background is set.
            if (position == 0)
                textView.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
            else if (position == items.length - 1)
                textView.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
            // A new listener is attached on every bind, replacing the one set for the row's
            // previous position.
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // The index comes from the ViewHolder tag on the clicked view, with 0 used
                    // when that view has no tag.
                    int position = 0;
                    if (v.getTag() != null) {
                        ViewHolder holder = (ViewHolder) v.getTag();
                        position = holder.position;
                    }
                    if (itemClickListener != null)
                        itemClickListener.onClick(dialog, position);
                    // Dismissal is posted 300 ms later on a Handler for the current thread's
                    // Looper, after the item listener has already run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 300);
                    Monitor.onViewClickEnd(null);
                }

            });
            return view;
        }

    }

    /**
     * Every setter writes into params and returns this for chaining; nothing reaches a dialog
     * until create().
     */
    public static class Builder {
        protected AlertParams params;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            params = new AlertParams(context);
        }

        public Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        public Builder setIcon(int icon) {
            // Resolves the drawable id through the context's resources and delegates to the
            // Drawable overload.
            return setIcon(context.getResources().getDrawable(icon));
        }

        public Builder setTitle3(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitle2(int title) {
            // Resolves the string id and stores it through setTitle3.
            return setTitle3(context.getString(title));
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        /**
         * Unlike the dialog's own setter, this stores a null text too; apply forwards the button
         * only when the text is non-null.
         */
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setView(View view) {
            params.customView = view;
            return this;
        }

        public CustomAlertDialog create() {
            // A fresh dialog is created and all params applied before it is returned; its views
            // are built only when it is first shown.
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            params.apply(dialog);
            return dialog;
        }

        public Builder setKeepOpenOnNegative(boolean keep) {
            params.keepOpenOnNegative = keep;
            return this;
        }

        public Builder setCenterMessage(boolean centerMessage) {
            params.centerMessage = centerMessage;
            return this;
        }


        /**
         * Parameter holder class that is used to store all the parameters that
         * were set through the {@link Builder} class. Once the Builder sets all
         * the parameters,
         * {@link AlertParams#apply(CustomAlertDialog)} method is called to
         * propagate the parameters to the {@link CustomAlertDialog} object.
         */
        protected static class AlertParams {
            // dialog attributes
            public Drawable icon;
            public CharSequence title;
            public CharSequence message;
            public boolean keepOpenOnNegative;
            public boolean centerMessage;
            /**
             * Defaults to true and is copied to the dialog unconditionally, so the dialog is
             * cancelable unless setCancelable(false) was called.
             */
            public boolean cancelable = true;
            public int backgroundRes = -1;
            // listeners
            public DialogInterface.OnCancelListener cancelListener;
            public DialogInterface.OnKeyListener keyListener;

            // buttons
            public CharSequence positiveText;
            public CharSequence neutralText;
            public CharSequence negativeText;
            public DialogInterface.OnClickListener positiveListener;
            public DialogInterface.OnClickListener neutralListener;
            public DialogInterface.OnClickListener negativeListener;

            // list items
            public CharSequence[] items;
            public DialogInterface.OnClickListener itemClickListener;

            // custom views
            public View customView;

            // Services
            public final LayoutInflater inflater;
            public final Context context;

            /**
             * The inflater comes from the context's layout inflater service and is used only to
             * build the list view.
             */
            public AlertParams(Context context) {
                this.context = context;
                cancelable = true;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            /**
             * Apply the parameter attributes to the alert.
             *
             * @param dialog the {@link CustomAlertDialog} object to which all the
             *               parameters needs to be applied.
             */
            public void apply(CustomAlertDialog dialog) {
                // The key listener, background and buttons are forwarded only when set, while
                // icon, title, message, custom view, cancel settings and both flags are copied
                // unconditionally, so their null or false values overwrite the dialog's.
                if (keyListener != null)
                    dialog.setOnKeyListener(keyListener);
                if (backgroundRes >= 0)
                    dialog.setBackgroundResource2(backgroundRes);

                dialog.setIcon(icon);

                dialog.setTitle(title);

                dialog.setMessage(message);

                dialog.setCustomView(customView);

                dialog.setCancelable(cancelable);

                dialog.setOnCancelListener(cancelListener);

                dialog.setCenterMessage(centerMessage);

                dialog.setKeepOpenOnNegative(keepOpenOnNegative);

                if (positiveText != null)
                    dialog.setPositiveButton(positiveText, positiveListener);
                if (negativeText != null)
                    dialog.setNegativeButton(negativeText, negativeListener);
                if (neutralText != null)
                    dialog.setNeutralButton(neutralText, neutralListener);
                // List items become a ListView and adapter on the dialog; setupContentPanel shows
                // them only when no message was set.
                if (items != null) {
                    applyListItems(dialog);
                }
            }


            /**
             * Set up/customize the list item UI and set up listener.
             *
             * @param dialog the dialog that shows the list
             */
            private void applyListItems(CustomAlertDialog dialog) {
                // Inflated without a parent; setupContentPanel later adds it to the content panel
                // with full-size layout params.
                ListView listView = (ListView) inflater.inflate(
                        R.layout.alert_dialog_listview, null);
                ListItemAdapter listAdapter = new ListItemAdapter(context, items, dialog);
                // The dialog's private fields are written directly from this nested class; the
                // item listener goes to the adapter, which dismisses the dialog after each item
                // click.
                dialog.adapter = listAdapter;
                listAdapter.setItemClickListener(itemClickListener);
                dialog.listView = listView;
            }

        }

    }
}
