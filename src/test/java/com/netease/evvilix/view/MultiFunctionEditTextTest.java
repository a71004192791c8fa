/*
 * Checks MultiFunctionEditText's length limit, which trims over-long text and tells a listener,
 * and its reading of the text with spaces removed.
 */
package com.netease.evvilix.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiFunctionEditTextTest {

    @Test
    public void overLengthInputIsCutBackAndReportedAndSpacesAreDropped() {
        final MultiFunctionEditText edit = new MultiFunctionEditText(RuntimeEnvironment.getApplication());
        final List<EditText> warnings = new ArrayList<>();
        edit.setActionMaxLength(6);
        edit.setOverLengthListener(new MultiFunctionEditText.OnOverLengthListener() {
            @Override
            public void onOverLengthWarning(EditText editText) {
                warnings.add(editText);
            }
        });

        edit.setText("123456");
        // Text exactly at the limit is allowed without a warning.
        assertEquals(0, warnings.size());
        edit.setText("1234567");
        assertEquals("123456", edit.getText().toString());
        // The seventh character is cut off, and the one warning names the field itself.
        assertEquals(1, warnings.size());
        assertEquals(edit, warnings.get(0));

        // -1 lifts the limit, so the 19-character card number below fits.
        edit.setActionMaxLength(-1);
        edit.setText("6222 0200 1234 5678");
        // The three spaces go, leaving the 16 digits.
        assertEquals("6222020012345678", edit.getTextWithoutSpace());
    }
}
