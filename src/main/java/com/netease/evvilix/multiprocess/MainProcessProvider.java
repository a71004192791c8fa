/*
 * Serves the signed-in user's identity to other processes through a content provider. onCreate
 * builds a URI matcher that maps the path mpUserInfo under the authority com.netease.evvilix.mp to
 * code 1. query answers that code with a UserInfoCursor and every other URI with null. The cursor
 * stores no user data: each getString call reads the current values from NPMUserService, so a
 * reader sees login changes made after the query. Insert, update, delete and getType do nothing
 * beyond the patch hook and return null or 0.
 */
package com.netease.evvilix.multiprocess;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.service.NPMUserService;

public class MainProcessProvider extends ContentProvider {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Filled in onCreate; query relies on it to tell the user-info path (code 1) from everything
     * else (-1).
     */
    private UriMatcher uriMatcher;

    public MainProcessProvider() {
    }

    @Override
    public boolean onCreate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 413640390, new Object[0])) {
            return ((Boolean)$ledeIncementalChange.accessDispatch(this, 413640390, new Object[0])).booleanValue();
        } else {
            // The -1 given here is the code returned for a URI with no match, which sends query
            // down its null branch.
            this.uriMatcher = new UriMatcher(-1);
            // The path is added with no wildcard segment, so only the exact path matches; a URI
            // such as mpUserInfo/5 yields -1.
            this.uriMatcher.addURI("com.netease.evvilix.mp", "mpUserInfo", 1);
            return false;
        }
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Projection, selection, selection arguments and sort order are never read: a match
        // returns a new UserInfoCursor with all four columns and one row, whatever the caller
        // asked for.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1383068673, new Object[]{uri, projection, selection, selectionArgs, sortOrder})?(Cursor)$ledeIncementalChange.accessDispatch(this, -1383068673, new Object[]{uri, projection, selection, selectionArgs, sortOrder}):(this.uriMatcher.match(uri) == 1?new MainProcessProvider.UserInfoCursor():null);
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -83424080, new Object[]{uri})?(String)$ledeIncementalChange.accessDispatch(this, -83424080, new Object[]{uri}):null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2008902540, new Object[]{uri, values})?(Uri)$ledeIncementalChange.accessDispatch(this, 2008902540, new Object[]{uri, values}):null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1990647469, new Object[]{uri, selection, selectionArgs})?((Number)$ledeIncementalChange.accessDispatch(this, -1990647469, new Object[]{uri, selection, selectionArgs})).intValue():0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1758868419, new Object[]{uri, values, selection, selectionArgs})?((Number)$ledeIncementalChange.accessDispatch(this, 1758868419, new Object[]{uri, values, selection, selectionArgs})).intValue():0;
    }

    /**
     * One-row cursor whose cells are computed when read rather than stored; the row position the
     * cursor is moved to is ignored, so every read behaves as if on row 0.
     */
    private static class UserInfoCursor extends AbstractCursor {
        private String[] columns;
        static LedeIncementalChange $ledeIncementalChange;

        private UserInfoCursor() {
            // Column order fixes the index: getString(0) is the cached ID, 1 the token, 2 the urs
            // value and 3 the ursMain value.
            this.columns = new String[]{"id", "token", "urs", "ursMain"};
        }

        @Override
        public int getCount() {
            // A single row lets a caller's moveToFirst succeed and makes a getCount loop run
            // exactly once.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])?((Number)$ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue():1;
        }

        @Override
        public String[] getColumnNames() {
            // Hands back the held array itself, not a copy; AbstractCursor's getColumnIndex
            // searches this array by name.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 399898610, new Object[0])?(String[])$ledeIncementalChange.accessDispatch(this, 399898610, new Object[0]):this.columns;
        }

        @Override
        public String getString(int position) {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 323816587, new Object[]{new Integer(position)})) {
                return (String)$ledeIncementalChange.accessDispatch(this, 323816587, new Object[]{new Integer(position)});
            } else {
                String result = null;
                // Returns null unless the user is logged in and the index is 0 to 3; for example,
                // getString(4), or any call while logged out, yields null.
                if(NPMUserService.instance().hasLogin() && position >= 0 && position < this.columns.length) {
                    // The user object is fetched on every call but is used only by the urs and
                    // ursMain branches.
                    NPMUser user = NPMUserService.instance().getUser();
                    if("id".equals(this.columns[position])) {
                        result = NPMUserService.instance().getCachedID();
                    } else if("token".equals(this.columns[position])) {
                        result = NPMUserService.instance().getToken();
                    } else if("urs".equals(this.columns[position])) {
                        result = user.getUserName();
                    } else if("ursMain".equals(this.columns[position])) {
                        result = user.getUrsMainUserName();
                    }
                }

                return result;
            }
        }

        @Override
        public short getShort(int column) {
            // Every column holds text, so the numeric getters return zero unless a patch supplies
            // a value.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1220681811, new Object[]{new Integer(column)})?((Number)$ledeIncementalChange.accessDispatch(this, 1220681811, new Object[]{new Integer(column)})).shortValue():0;
        }

        @Override
        public int getInt(int column) {
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1699691978, new Object[]{new Integer(column)})?((Number)$ledeIncementalChange.accessDispatch(this, -1699691978, new Object[]{new Integer(column)})).intValue():0;
        }

        @Override
        public long getLong(int column) {
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 70965150, new Object[]{new Integer(column)})?((Number)$ledeIncementalChange.accessDispatch(this, 70965150, new Object[]{new Integer(column)})).longValue():0L;
        }

        @Override
        public float getFloat(int column) {
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1362153882, new Object[]{new Integer(column)})?((Number)$ledeIncementalChange.accessDispatch(this, -1362153882, new Object[]{new Integer(column)})).floatValue():0.0F;
        }

        @Override
        public double getDouble(int column) {
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1989412067, new Object[]{new Integer(column)})?((Number)$ledeIncementalChange.accessDispatch(this, 1989412067, new Object[]{new Integer(column)})).doubleValue():0.0D;
        }

        @Override
        public boolean isNull(int column) {
            // A column counts as null exactly when getString returns null, so while logged out
            // every column reads as null.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2120853457, new Object[]{new Integer(column)})?((Boolean)$ledeIncementalChange.accessDispatch(this, -2120853457, new Object[]{new Integer(column)})).booleanValue():getString(column) == null;
        }
    }
}
