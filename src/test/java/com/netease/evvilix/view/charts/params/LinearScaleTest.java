package com.netease.evvilix.view.charts.params;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinearScaleTest {

    @Test
    public void pixelsMapToPriceInMainAreaAndToValueInSlaveArea() {
        LinearScale scale = new LinearScale();
        // Main (price) area: bottom at 500 px, 2 px per unit, prices start at 10.
        scale.setXRect(new RectF(0, 100, 300, 500));
        scale.setScale(2);
        scale.setOffset(10);
        // Slave (volume/index) area: bottom at 400 px, 3 px per unit.
        scale.setYRect(new RectF(0, 300, 300, 400));
        scale.setYScale(3);
        scale.setYOffset(0);

        assertEquals(110f, scale.toValueX(300), 0.0001f);
        assertEquals(10f, scale.toValueX(500), 0.0001f);
        assertEquals(100f, scale.toValueY(100), 0.0001f);
        assertEquals(0f, scale.toValueY(400), 0.0001f);
    }
}
