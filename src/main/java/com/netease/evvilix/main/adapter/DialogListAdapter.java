/*
 * Supplies one text row per array item to a list shown inside a dialog. getView inflates the row
 * layout only when no view is recycled, sets the row's text, and attaches a click handler that
 * calls the listener with the dialog and the row's position and then dismisses the dialog. The
 * listener is read when the click happens, so it may be set or replaced any time before.
 */
package com.netease.evvilix.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.silver.R;

/**
 * The rows of a list dialog (DatePickerDialog in list mode): one text row per item. Clicking a
 * row hands its position to the listener and closes the dialog.
 */
public class DialogListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given; its length is the row count, so it must not be null.
     */
    private final CharSequence[] items;
    private final Dialog dialog;
    private DialogInterface.OnClickListener listener;

    public DialogListAdapter(Context context, CharSequence[] items, Dialog dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, as the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
        // A new handler is attached on every bind, recycled views included, so the captured
        // position matches the row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
                // Dismissal follows the callback even when no listener is set.
                dialog.dismiss();
            }
        });
        return convertView;
    }
}
