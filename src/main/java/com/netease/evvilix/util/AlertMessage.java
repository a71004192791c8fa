/*
 * Shows short messages as toasts, either the platform's default toast or, when the static customed
 * flag is set, a toast whose view is a padded white-text TextView kept behind a weak reference for
 * reuse. The int-id and plain-string overloads go through the boolean overload with long duration,
 * which picks the plain or custom path. Every toast is shown through Monitor.showToast.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

import java.lang.ref.WeakReference;

/*Toast提示弹出托管类*/
public class AlertMessage {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Read on each call to the boolean overload; setting it sends every later message through the
     * custom TextView toast.
     */
    public static boolean  customed = false;
    /**
     * A weak reference does not keep the cached view alive, so a collected view is simply rebuilt.
     */
    private static WeakReference<TextView> view;
    public static void show(Context context, String message, boolean longtime){
        if (AlertMessage.$ledeIncementalChange != null && AlertMessage.$ledeIncementalChange.isNeedPatch(null, -1673202554, new Object[]{context,message,new Boolean(longtime)})) {
            AlertMessage.$ledeIncementalChange.accessDispatch(null, -1673202554, context,message,new Boolean(longtime));
        } else {
            int time = longtime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if(customed){
                show(context,message,time);
            }else{
                Toast toast = Toast.makeText(context, message, time);

                Monitor.showToast(toast);
            }
        }
    }

    public static void show(Context context, int id){
        if (AlertMessage.$ledeIncementalChange != null && AlertMessage.$ledeIncementalChange.isNeedPatch(null, -1822032833, new Object[]{context,new Integer(id)})) {
            AlertMessage.$ledeIncementalChange.accessDispatch(null, -1822032833, context,new Integer(id));
        } else {
            String message = context.getString(id);

            show(context,message,true);
        }
    }

    public static void show(Context context, String message){
        if (AlertMessage.$ledeIncementalChange != null && AlertMessage.$ledeIncementalChange.isNeedPatch(null, -1439449074, new Object[]{context,message})) {
            AlertMessage.$ledeIncementalChange.accessDispatch(null, -1439449074, context,message);
        } else {
            show(context,message,true);
        }
    }

    public static void show(Context context, String message, int time){
        if (AlertMessage.$ledeIncementalChange != null && AlertMessage.$ledeIncementalChange.isNeedPatch(null, -1673218891, new Object[]{context,message,new Integer(time)})) {
            AlertMessage.$ledeIncementalChange.accessDispatch(null, -1673218891, context,message,new Integer(time));
        } else {
            // Any failure while building or showing the toast is swallowed, so that message is
            // just not shown.
            try {
                TextView textView;
                // A new TextView is built when none is cached, the cached one was collected, or it
                // still has a parent, meaning an earlier toast still holds it; a view can have
                // only one parent.
                if (view == null || view.get() == null || view.get().getParent() != null) {
                    textView = new TextView(context);
                    // 15dp horizontal and 8dp vertical padding, converted to pixels for this
                    // screen.
                    int verticalPadding = Tools.getPixelByDip(context, 8);
                    int horizontalPadding = Tools.getPixelByDip(context, 15);
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    textView.setMinHeight(Tools.getPixelByDip(context, 30));
                    textView.setText(message);
                    textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    view = new WeakReference<TextView>(textView);
                } else {
                    textView = view.get();
                }
                Toast toast = new Toast(context);
                // Set again because a reused view still shows the previous message.
                textView.setText(message);
                toast.setView(textView);
                toast.setDuration(time);
                Monitor.showToast(toast);
            } catch (Exception e) {
            }
        }
    }
}
