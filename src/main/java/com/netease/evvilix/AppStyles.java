package com.netease.evvilix;

/**
 * Attribute sets read by the app's own views, made of the platform's attributes; a view reads
 * each by its index in the set.
 */
public final class AppStyles {

    public static final class LinearListViewStyle {
        /** text, textColor, textSize, maxLines, includeFontPadding */
        public static final int[] TextViewImpl = {
                android.R.attr.text, android.R.attr.textColor, android.R.attr.textSize,
                android.R.attr.maxLines, android.R.attr.includeFontPadding};

        /** divider, dividerHeight, bottom divider shown (footerDividersEnabled), top divider shown (headerDividersEnabled) */
        public static final int[] LinearListView = {
                android.R.attr.divider, android.R.attr.dividerHeight,
                android.R.attr.footerDividersEnabled, android.R.attr.headerDividersEnabled};
    }
}
