/*
 * Builds a StaticLayout that is limited to maxLines on any API level. From API 23, build uses
 * StaticLayout.Builder with setMaxLines; below that, it uses the old constructor. create builds
 * once, and when the line count exceeds maxLines it rebuilds from a shortened text. Before API 23
 * with an ellipsize mode, it ellipsizes everything from the start of the last allowed line;
 * otherwise it cuts the text at the end of that line.
 */
package com.netease.evvilix.util.picturecrop;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A StaticLayout that shows at most maxLines lines of the text: with an ellipsize mode the last
 * line is ellipsized, without one the text is cut at the end of the last line that fits.
 */
public class StaticLayoutWithMaxLines {

    public static StaticLayout create(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerWidth,
                                      Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        StaticLayout layout = build(source, bufstart, bufend, paint, outerWidth, align, spacingMult, spacingAdd,
                includePad, ellipsize, ellipsisWidth, maxLines);
        // Within the limit, the first layout is returned as it is.
        if (layout.getLineCount() <= maxLines) {
            return layout;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && ellipsize != null) {
            // With maxLines 3, lastStart is the start of the third line; the first two lines are
            // kept verbatim and the rest is squeezed into ellipsisWidth.
            int lastStart = layout.getLineStart(maxLines - 1);
            CharSequence text = TextUtils.concat(source.subSequence(bufstart, lastStart),
                    TextUtils.ellipsize(source.subSequence(lastStart, bufend), paint, ellipsisWidth, ellipsize));
            // The joined text is a new sequence starting at 0, so the rebuild spans 0 to its
            // length rather than bufstart to bufend.
            return build(text, 0, text.length(), paint, outerWidth, align, spacingMult, spacingAdd, includePad,
                    ellipsize, ellipsisWidth, maxLines);
        }
        // Otherwise the layout is rebuilt from bufstart up to the end of line maxLines, which
        // drops the rest of the text.
        return build(source, bufstart, layout.getLineEnd(maxLines - 1), paint, outerWidth, align, spacingMult,
                spacingAdd, includePad, ellipsize, ellipsisWidth, maxLines);
    }

    private static StaticLayout build(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerWidth,
                                      Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Builder.setLineSpacing takes the added amount first and the multiplier second, the
            // reverse of the constructor's order.
            return StaticLayout.Builder.obtain(source, bufstart, bufend, paint, outerWidth)
                    .setAlignment(align)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePad)
                    .setEllipsize(ellipsize)
                    .setEllipsizedWidth(ellipsisWidth)
                    .setMaxLines(maxLines)
                    .build();
        }
        // The old constructor has no max-lines parameter, which is why create trims the text
        // itself on these versions.
        return new StaticLayout(source, bufstart, bufend, paint, outerWidth, align, spacingMult, spacingAdd,
                includePad, ellipsize, ellipsisWidth);
    }
}
