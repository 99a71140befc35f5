package com.syralix.hollyvox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralix.hollyvox.protocol.tcp.TcpHostClient;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import device.UnitStandIn;

/**
 * Starts and stops the unit stand-in (stubs/device) on 127.0.0.1 and waits for the app to react.
 * TcpHostClient and UdpBoardCast live for the whole test JVM, so call stopUnit in @After.
 */
public final class UnitTestSupport {

    private UnitTestSupport() {
    }

    /** A unit that broadcasts to 127.0.0.1 every second and listens on 127.0.0.1:6000. */
    public static UnitStandIn startUnit() throws IOException {
        UnitStandIn unit = new UnitStandIn(UnitStandIn.LOCAL_IP);
        unit.start();
        return unit;
    }

    /** Opens the app's link to the unit and waits until it is up. */
    public static void connect() {
        TcpHostClient.getInstance().connect(UnitStandIn.LOCAL_IP);
        waitFor(() -> TcpHostClient.getInstance().isConnected());
    }

    /** Drops the app's link and stops the unit (null is allowed); call it before a screen is destroyed. */
    public static void stopUnit(UnitStandIn unit) {
        TcpHostClient.getInstance().disconnect();
        if (unit != null) {
            unit.stop();
        }
        waitFor(() -> !TcpHostClient.getInstance().isConnected());
        // A reply read just before the close may still be on its way to the main looper.
        long settled = System.currentTimeMillis() + 100;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
