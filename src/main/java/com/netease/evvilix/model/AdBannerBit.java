/*
 * Pairs an AdBanner with a Bitmap and an int position, so banner data and its image travel in one
 * object. The same patch-hook check used in the other models guards each getter and setter.
 * Position defaults to 0 and both references to null until set. Nothing here ties position to a
 * list or checks its range.
 */
package com.netease.evvilix.model;

import android.graphics.Bitmap;

import com.sydator.common.LedeIncementalChange;

public class AdBannerBit {
    /**
     * While this is null, each accessor reads or writes its field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private AdBanner adBanner;
    private Bitmap bitmap;
    private int position;

    public int getPosition() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1659368345, new Object[0])) {
            // The dispatched result is typed as Number and narrowed with intValue, so any boxed
            // numeric type the hook returns is accepted.
            return ((Number) ledeIncementalChange.accessDispatch(this, 1659368345)).intValue();
        }
        return position;
    }

    public void setPosition(int position) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The int is boxed into an Integer because isNeedPatch and accessDispatch take their
        // arguments as Objects.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1930601839, new Object[]{new Integer(position)})) {
            ledeIncementalChange.accessDispatch(this, -1930601839, new Integer(position));
            return;
        }
        this.position = position;
    }

    public AdBanner getAdBanner() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1001389252, new Object[0])) {
            return (AdBanner) ledeIncementalChange.accessDispatch(this, -1001389252);
        }
        return adBanner;
    }

    public void setAdBanner(AdBanner adBanner) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 247530984, new Object[]{adBanner})) {
            // After dispatch the method returns, so the stored banner is not also replaced.
            ledeIncementalChange.accessDispatch(this, 247530984, adBanner);
            return;
        }
        this.adBanner = adBanner;
    }

    public Bitmap getBitmap() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -974878454, new Object[0])) {
            return (Bitmap) ledeIncementalChange.accessDispatch(this, -974878454);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1631616246, new Object[]{bitmap})) {
            ledeIncementalChange.accessDispatch(this, 1631616246, bitmap);
            return;
        }
        // Only the reference is stored here; no copy of the bitmap is made.
        this.bitmap = bitmap;
    }
}
