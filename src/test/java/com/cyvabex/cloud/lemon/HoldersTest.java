/*
 * Checks that the Mtc holder objects return what was set on them and that setData keeps a pointer
 * wrapper. Deleting a holder twice releases it only once.
 */
package com.cyvabex.cloud.lemon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvabex.cloud.NativeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoldersTest {

    @Test
    public void holdersKeepTheirValuesAndAreFreedOnce() {
        MtcNumber number = new MtcNumber();
        MtcString string = new MtcString();
        MtcByteArray bytes = new MtcByteArray();
        number.setValue(-5);
        string.setValue("value");
        bytes.setValue(new byte[] {1, 2, 3});
        bytes.setSize(3);
        assertEquals(-5, number.getValue());
        assertEquals("value", string.getValue());
        assertArrayEquals(new byte[] {1, 2, 3}, bytes.getValue());
        assertEquals(3, bytes.getSize());

        // The data pointer is null until set.
        assertNull(bytes.getData());
        MtcNumber pointee = new MtcNumber();
        // The pointer wrapper is built from the native address of another holder, and the same
        // address must come back.
        bytes.setData(new SWIGTYPE_p_void(MtcNumber.getCPtr(pointee), false));
        assertEquals(MtcNumber.getCPtr(pointee), SWIGTYPE_p_void.getCPtr(bytes.getData()));

        int live = NativeStandIn.liveHolders();
        // The second delete must not release again, so the live count drops by exactly one and the
        // address becomes 0.
        number.delete();
        number.delete();
        assertEquals(live - 1, NativeStandIn.liveHolders());
        assertEquals(0, MtcNumber.getCPtr(number));
    }
}
