/*
 * Checks what one UDP broadcast leaves behind. The test chooses the unit's id and work mode,
 * subscribes, and clears UdpBoardCast's ready flag before starting the unit. It then waits for a
 * broadcast carrying that id and reads the values DataUtil now reports.
 */
package com.syralix.hollyvox.udp;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.protocol.pro.Pro_BoardCast;
import com.syralix.hollyvox.util.DataUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

import device.UnitStandIn;

@RunWith(RobolectricTestRunner.class)
public class UdpBoardCastTest {
    private UnitStandIn unit;

    @After
    public void tearDown() {
        // If the test fails before unit is assigned, stopUnit still runs, because it accepts null.
        UnitTestSupport.stopUnit(unit);
        Messenger.getDefault().unregister(this);
    }

    @Test
    public void broadcastFillsDataUtilAndMakesTheUnitKnown() throws Exception {
        // The unit is built but not started, so its id and work mode are set before its first
        // broadcast.
        unit = new UnitStandIn(UnitStandIn.LOCAL_IP);
        unit.id = "Z9Y8X7W6";
        unit.workMode = 2;
        AtomicReference<Pro_BoardCast> got = new AtomicReference<>();
        Messenger.getDefault().register(this, UdpBoardCast.TAG, Pro_BoardCast.class, got::set);
        // The flag lives for the whole test JVM; an earlier test's unit may have set it.
        ReflectionHelpers.setField(UdpBoardCast.getInstance(), "ready", false);
        unit.start();
        // The condition requires this unit's name, so a broadcast with any other name does not end
        // the wait.
        waitFor(() -> got.get() != null && "HLD_Z9Y8X7W6".equals(got.get().getDeviceName()));
        assertEquals("HLD_Z9Y8X7W6", DataUtil.getDeviceName());
        assertEquals(3, DataUtil.getDeviceType("HLD_Z9Y8X7W6"));
        // getDeviceType answers only for the name last broadcast: 3 for it and -1 for any other
        // name.
        assertEquals(-1, DataUtil.getDeviceType("HLD_OTHER"));
        assertEquals("Z9Y8X7W6", DataUtil.getDeviceId());
        assertEquals("127.0.0.1", DataUtil.getDeviceIp());
        assertEquals(2, DataUtil.getWorkMode());
        assertTrue(UdpBoardCast.getInstance().isReady());
    }
}
