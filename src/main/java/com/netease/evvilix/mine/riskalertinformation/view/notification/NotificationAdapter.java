/*
 * Binds a list of notification records to list-view rows, one row per record, and reuses inflated
 * rows through a holder stored in each row's tag. Every method first checks the static
 * $ledeIncementalChange hook. When that hook reports a patch for the method's id, the method
 * returns what accessDispatch gives instead of running its own body. Binding a row fills in the
 * content, a formatted time, the title and a jump link. The link's target URL is stored on the
 * link view's tag and read at click time by the listener set when the row was first inflated.
 */
package com.netease.evvilix.mine.riskalertinformation.view.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMNotification;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    /**
     * When this is non-null and isNeedPatch answers true for a method's id and arguments, that
     * method's result comes from accessDispatch; while it is null, every body runs as written.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The constructor keeps this reference without copying it, and getCount and getView read it
     * directly, so it must not be null.
     */
    private List<NPMNotification> notifications;

    private Context context = null;

    /**
     * All adapter instances share this formatter; the pattern gives year-month-day hour:minute
     * text in the device's default time zone.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NotificationAdapter(Context context, List<NPMNotification> notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getCount() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        // The row count equals the list size, so an empty list shows no rows.
        return this.notifications.size();
    }

    @Override
    public Object getItem(int position) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }
        ViewHolder holder;
        // Only a freshly inflated row builds a holder and click listener; recycled rows take both
        // from the tag, so per-item data must be bound after this branch, not inside it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
            holder.contentView = (TextView) convertView.findViewById(R.id.text_view_information_content);
            holder.dateView = (TextView) convertView.findViewById(R.id.text_view_information_date);
            holder.typeView = (TextView) convertView.findViewById(R.id.text_view_information_type);
            holder.jumpView = (TextView) convertView.findViewById(R.id.tv_jump);
            // The listener is set once per row view and reads the URL from the view's tag at click
            // time, so the tag written during the latest bind decides where a recycled row jumps.
            holder.jumpView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true, the click goes no further;
                    // onViewClickEnd is called on both paths to close the monitored call.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if (v.getTag() != null && (v.getTag() instanceof String)) {
                        String jumpUrl = (String) v.getTag();
                        // The URL opens through the UI bus service only when it is non-empty and
                        // not the literal text "null"; a tag that is not a String is ignored.
                        if (!Tools.isEmpty(jumpUrl) && !"null".equals(jumpUrl)) {
                            LDAppContext.getInstance().getUIBusService().openUri(jumpUrl, null);
                        }
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            // Keeping the holder on the row lets the else branch skip the four findViewById
            // lookups when the row is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentView.setText(Tools.toDBC(notifications.get(position).getContent()));
        // updateTime must be a decimal count of milliseconds since the epoch; if it is null or not
        // numeric, Long.parseLong throws and the row is not returned.
        Long millisecond = Long.parseLong(notifications.get(position).getUpdateTime());
        Date dateNew = new Date(millisecond);
        // The formatted text goes through Tools.formatDateTime before it is shown.
        holder.dateView.setText(Tools.formatDateTime(dateFormat.format(dateNew)));
        holder.typeView.setText(notifications.get(position).getTitle());
        String jumpUrl2 = notifications.get(position).getUrl();
        // This applies the same empty-or-"null" test as the click handler, so the link shows only
        // when a click could open something; only the visible branch rewrites the tag.
        if (Tools.isEmpty(jumpUrl2) || "null".equals(jumpUrl2)) {
            holder.jumpView.setVisibility(View.GONE);
        } else {
            holder.jumpView.setVisibility(View.VISIBLE);
            holder.jumpView.setTag(jumpUrl2);
        }
        return convertView;
    }

    /**
     * Caches a row's four text views so that rebinding a recycled row needs no further lookups.
     */
    private final class ViewHolder {
        public TextView contentView;
        public TextView dateView;
        public TextView typeView;
        public TextView jumpView;
    }
}
