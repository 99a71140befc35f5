/*
 * Builds a Pro_Set_Dev_Net_Info frame and runs Protocol.parseFrames over three pieces: a copy with
 * a corrupted last byte, the intact frame, and the first 3 bytes of it.
 */
package com.syralix.hollyvox.protocol;

import static org.junit.Assert.assertEquals;

import com.syralix.hollyvox.protocol.pro.Pro_Set_Dev_Net_Info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import device.UnitStandIn;

public class ProtocolTest {

    @Test
    public void builtCommandParsesBackBadChecksumIsDroppedAndPartialFrameWaits() {
        Pro_Set_Dev_Net_Info param = new Pro_Set_Dev_Net_Info();
        param.setIp("10.1.2.3".getBytes());
        byte[] good = param.getSendData();
        byte[] bad = good.clone();
        // Flipping the lowest bit of the final byte makes this copy fail its check.
        bad[bad.length - 1] ^= 1;
        byte[] stream = UnitStandIn.bytes(bad, good, Arrays.copyOf(good, 3));
        List<String> frames = new ArrayList<>();
        int used = Protocol.parseFrames(stream, stream.length, (version, command, payload) ->
                frames.add(version + " " + command + " " + payload.length + " " + new String(payload, 1, 16).trim()));
        // Only the intact frame is reported: version 1, command 81, a 49-byte payload whose bytes
        // 1 to 16 hold the IP text.
        assertEquals(Arrays.asList("1 81 49 10.1.2.3"), frames);
        // The rejected frame is counted as consumed; only the trailing 3-byte fragment is left for
        // a later read.
        assertEquals(stream.length - 3, used);
    }
}
