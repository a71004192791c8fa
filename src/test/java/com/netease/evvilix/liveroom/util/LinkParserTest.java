/*
 * Checks that LinkParser.parse splits text containing <@ href> tags into plain and link parts, and
 * that a link's hit test covers only the rectangles added to it.
 */
package com.netease.evvilix.liveroom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.netease.evvilix.model.LinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)

public class LinkParserTest {

    @Test
    public void linksAndPlainTextSplitAndOnlyDrawnAreasHit() {
        // The displayed text is "abcde", so the link text "cd" spans indices 2 up to 4.
        List<LinkInfo> parts = LinkParser.parse("ab<@ href=\"http://u.example\">cd</@>e");
        assertEquals(3, parts.size());
        assertEquals("ab", parts.get(0).getContent());
        assertTrue(parts.get(0).isCommonString());
        LinkInfo link = parts.get(1);
        assertTrue(link.isWebUrl());
        assertFalse(link.isCommonString());
        assertEquals("http://u.example", link.getUrl());
        assertEquals(2, link.getStartIndex());
        assertEquals(4, link.getEndIndex());
        assertTrue(parts.get(2).isCommonString());

        // With no rectangles added yet, a point hits nothing.
        assertFalse(link.contains(5, 5));
        link.addRectF(new RectF(0, 0, 10, 10));
        link.addRectF(new RectF(20, 0, 30, 10));
        assertTrue(link.contains(25, 5));
        // x = 15 falls in the gap between the rectangles at 0–10 and 20–30.
        assertFalse(link.contains(15, 5));
        link.getRectFList().clear();
        // Clearing the list that getRectFList returns removes the hit area, so contains reads that
        // same list.
        assertFalse(link.contains(25, 5));
    }
}
