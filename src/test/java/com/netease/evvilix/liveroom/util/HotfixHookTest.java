/*
 * Tests the hot-fix hook of PriceFormatter.format2 by writing its static $ledeIncementalChange
 * field through reflection. With the field null the method's own body formats to two decimals. A
 * patch whose isNeedPatch returns true has accessDispatch's return value taken as the result, and
 * it receives the call's arguments. A patch that declines leaves the own body running. Because the
 * field is static, the @After hook clears it so that no test's patch reaches the next one.
 */
package com.netease.evvilix.liveroom.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sydator.common.LedeIncementalChange;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Locale;

/** The hot-fix hook as PatchManager installs it: a patch in $ledeIncementalChange takes the call. */
public class HotfixHookTest {

    private static void install(LedeIncementalChange patch) throws Exception {
        // setAccessible lets the write succeed whatever the field's declared access, and the null
        // target in set works because the field is static.
        Field field = PriceFormatter.class.getDeclaredField("$ledeIncementalChange");
        field.setAccessible(true);
        field.set(null, patch);
    }

    @After
    public void uninstall() throws Exception {
        install(null);
    }

    @Test
    public void withoutPatchTheOriginalBodyRuns() {
        // Pins the default locale so the expected strings with a dot as the separator hold on any
        // machine.
        Locale.setDefault(Locale.US);
        // 3.14159 is cut to two places, giving "3.14", and 0.5 is padded, giving "0.50".
        assertEquals("3.14", PriceFormatter.format2(3.14159));
        assertEquals("0.50", PriceFormatter.format2(0.5));
    }

    @Test
    public void aPatchThatClaimsTheMethodTakesTheCall() throws Exception {
        // A one-element array lets the anonymous patch hand back the arguments it got, since a
        // captured local can't be reassigned.
        final Object[][] seen = new Object[1][];
        install(new LedeIncementalChange() {
            @Override
            public boolean isNeedPatch(Object target, int methodId, Object[] args) {
                return true;
            }

            @Override
            public Object accessDispatch(Object target, int methodId, Object... args) {
                seen[0] = args;
                return "patched";
            }
        });
        assertEquals("patched", PriceFormatter.format2(2.0));
        // The single double argument arrives boxed as the Double 2.0 in the varargs array.
        assertArrayEquals(new Object[]{2.0}, seen[0]);
    }

    @Test
    public void aPatchThatDeclinesLeavesTheOriginalBody() throws Exception {
        Locale.setDefault(Locale.US);
        install(new LedeIncementalChange() {
            @Override
            public boolean isNeedPatch(Object target, int methodId, Object[] args) {
                return false;
            }

            @Override
            public Object accessDispatch(Object target, int methodId, Object... args) {
                // Reaching dispatch after declining fails the test.
                throw new AssertionError("not claimed");
            }
        });
        assertEquals("2.00", PriceFormatter.format2(2.0));
    }
}
