/*
 * Checks that StaticLayoutWithMaxLines.create caps a wrapped layout at the given line count and
 * leaves shorter text alone.
 */
package com.netease.evvilix.util.picturecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Event titles on the chart wrap to the box and stop at the line limit. */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticLayoutWithMaxLinesTest {

    @Test
    public void aLongTitleStopsAtTheLineLimitAndAShortOneKeepsItsLines() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        String longTitle = "Non-farm payrolls and the unemployment rate for the month released together today";
        StaticLayout capped = StaticLayoutWithMaxLines.create(longTitle, 0, longTitle.length(), paint, 120,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false, null, 120, 2);
        // At text size 20 in a 120-pixel box the long title wraps past two lines, so exactly two
        // here means the rest was cut.
        assertEquals(2, capped.getLineCount());
        // The second line ends before the text does, so the tail is dropped rather than squeezed
        // in.
        assertTrue(capped.getLineEnd(1) < longTitle.length());

        String shortTitle = "CPI";
        StaticLayout one = StaticLayoutWithMaxLines.create(shortTitle, 0, shortTitle.length(), paint, 120,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false, null, 120, 2);
        // The cap does not add empty lines to a title that fits on one.
        assertEquals(1, one.getLineCount());
    }
}
