/*
 * Fills a list of live-room rows from a list of RoomInfo objects: setRooms supplies the data, and
 * getView inflates a row and caches its child views in a ViewHolder tag, then reuses the row when
 * the list recycles it. bindViewHolder writes one room's icon, name, feature text, user-status
 * label, play icon and live-status label into the holder. Room icons load through Picasso with
 * ShrinkTransform, which scales each bitmap to the screen width while keeping its aspect ratio.
 */
package com.netease.evvilix.liveroom.roomlist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.util.PicassoHolder;
import com.netease.evvilix.model.RoomInfo;
import com.netease.silver.R;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * 直播间列表适配器
 */
public class RoomListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set only through setRooms; getCount reports 0 while it is null, so no rows are requested
     * until a list is supplied.
     */
    private List<RoomInfo> rooms;
    /**
     * Width in pixels that drives both the bottom bar height and the icon scaling; when it is 0,
     * ShrinkTransform copies the icon without scaling it.
     */
    private int screenWidth;

    public RoomListAdapter(Context context, int screenWidth) {
        this.context = context;
        // Gives the adapter its own inflater tied to the adapter's context.
        this.inflater = LayoutInflater.from(context).cloneInContext(context);
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are only stable while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the room before the view is built or reused, so the position must be within the
        // list set by setRooms.
        RoomInfo info = rooms.get(position);
        ViewHolder viewHolder;
        // Views are looked up only when a new row is inflated; recycled rows get their holder back
        // from the tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_room_item_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.roomIcon = (ImageView) convertView.findViewById(R.id.iv_room);
            viewHolder.userStatusView = (TextView) convertView.findViewById(R.id.tv_room_user_status);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
            viewHolder.liveStatusView = (TextView) convertView.findViewById(R.id.tv_live_status);
            viewHolder.peopleCountView = (TextView) convertView.findViewById(R.id.tv_people_number);
            viewHolder.roomNameView = (TextView) convertView.findViewById(R.id.tv_room_name);
            viewHolder.featureView = (TextView) convertView.findViewById(R.id.tv_room_feature);
            viewHolder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.bottomLayout.getLayoutParams();
            // Scales the bottom bar height with the screen width by a ratio of 130/750 using
            // integer math, so a width of 1080 gives 140400 / 750 = 187 pixels.
            layoutParams.height = screenWidth * 130 / 750;
            viewHolder.bottomLayout.requestLayout();

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(viewHolder, info, position);
        return convertView;
    }


    private void bindViewHolder(final ViewHolder holder, RoomInfo info, int position) {

        // A missing or empty URL loads the default avatar directly; otherwise the same drawable is
        // used as a placeholder while the URL loads.
        if (TextUtils.isEmpty(info.getRoomIconUrl())) {
            PicassoHolder.getPicasso(context).load(R.drawable.live_room_list_default_avatar).into(holder.roomIcon);
        } else {
            PicassoHolder.getPicasso(context).load(info.getRoomIconUrl()).placeholder(R.drawable.live_room_list_default_avatar).transform(new ShrinkTransform()).into(holder.roomIcon);
        }

        holder.roomNameView.setText(info.getRoomName());
        holder.featureView.setText(info.getFeature());

        // Status 1 shows the "可参与的" label and status 2 shows "我参与的"; any other value hides the
        // label, so a recycled row never keeps an old label.
        switch (info.getRoomUserStatus()) {
            case 1:
                holder.userStatusView.setText("可参与的");
                holder.userStatusView.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.userStatusView.setText("我参与的");
                holder.userStatusView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.userStatusView.setVisibility(View.GONE);

        }

        // The play icon is shown only when both the live status and the video status are 1.
        if (info.getLiveStatus() == 1 && info.getVideoStatus() == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        // Both branches set the text, the background and the people-count visibility, so a
        // recycled row never keeps values from the room it showed before.
        if (info.getLiveStatus() == 1) {
            holder.liveStatusView.setText("直播");
            holder.liveStatusView.setBackgroundResource(R.drawable.liveroom_live_bg1);
            holder.peopleCountView.setVisibility(View.GONE);
        } else {
            holder.liveStatusView.setText("休息");
            holder.liveStatusView.setBackgroundResource(R.color.transparent);
            holder.peopleCountView.setVisibility(View.GONE);
        }

    }

    private static class ViewHolder {
        ImageView roomIcon;
        TextView userStatusView;
        ImageView playIcon;
        TextView liveStatusView;
        TextView peopleCountView;
        TextView roomNameView;
        TextView featureView;
        RelativeLayout bottomLayout;
    }

    /**
     * Picasso runs this on each downloaded icon before it is shown.
     */
    private class ShrinkTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // A width of 0 keeps the image unscaled, since scaling to width 0 cannot produce a
            // bitmap. Picasso expects the source to be recycled when a different bitmap is
            // returned.
            Bitmap result = screenWidth == 0 ? Bitmap.createBitmap(source) : toRoundedBitmap(screenWidth, source);
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this constant key to the request's cache key, so a bitmap cached with
            // this transformation is reused for the same URL.
            return "shrinkTransform";
        }
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    private Bitmap toRoundedBitmap(int maxWidth, Bitmap source) {
        // Keeps the aspect ratio at the new width: a 400x300 source with maxWidth 1080 gives 1080
        // * 0.75 = 810 pixels of height.
        int maxHeight = (int) (maxWidth * ((float) source.getHeight() / source.getWidth()));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, maxWidth, maxHeight, false);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap roundedBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(roundedBitmap);

        // A corner radius of 0 draws a plain rectangle as the mask, and SRC_IN then keeps only the
        // scaled pixels that fall inside it.
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The scaled copy is only an intermediate bitmap, so it is recycled once it has been drawn
        // into the result.
        bitmap.recycle();
        return roundedBitmap;
    }

}
