/*
 * Feeds hand-built packets straight into three parsers' receiveData. Pro_BoardCast is read into
 * its own fields. Pro_Get_All_Pp_Info posts a JSON string, and Pro_Get_Grp_Name posts a
 * GroupBpBean, both through the shared Messenger. Those posts are collected in got, and tearDown
 * unregisters the test so no registration outlives it.
 */
package com.syralix.hollyvox.protocol.pro;

import static device.UnitStandIn.bytes;
import static device.UnitStandIn.le;
import static device.UnitStandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.Utils;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.json.GroupBpBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProParsersTest {
    private final List<Object> got = new ArrayList<>();

    @After
    public void tearDown() {
        Messenger.getDefault().unregister(this);
    }

    /**
     * The full packet is 2 + 8 + 16 + 16 + 1 + 12 + 4 = 59 bytes. Cutting it to 43 ends right
     * after the single byte, so both trailing optional fields are absent; 42 is one byte short of
     * even that.
     */
    private static byte[] boardCast(String id, int length) {
        byte[] full = bytes(new byte[]{3, 1}, text(id, 8), text("127.0.0.1", 16), text("1.0.2", 16),
                new byte[]{1}, text("HW-A", 12), text("P001", 4));
        return Arrays.copyOf(full, length);
    }

    @Test
    public void boardCastReadsOptionalFieldsOnlyWhenPresentAndIgnoresShortPackets() {
        Pro_BoardCast bc = new Pro_BoardCast();
        bc.receiveData(boardCast("A1B2C3D4", 59));
        assertEquals("HW-A", bc.hardVersion);
        assertEquals("P001", bc.devProductId);
        assertEquals("HLD_A1B2C3D4", bc.getDeviceName());

        // At 43 bytes the optional fields are not read, so hardVersion keeps "HW-A" from the
        // previous packet rather than being cleared.
        bc.receiveData(boardCast("B2", 43));
        assertEquals("HLD_B2", bc.getDeviceName());
        assertEquals("HW-A", bc.hardVersion);

        // At 42 bytes the whole packet is ignored, so every field, including the device name
        // "HLD_B2", stays as the 43-byte packet left it.
        bc.receiveData(boardCast("C3", 42));
        assertEquals("HLD_B2", bc.getDeviceName());
        assertEquals("127.0.0.1", bc.getIp());
        assertEquals(3, bc.getDeviceType());
        assertEquals("1.0.2", bc.getFirmVersion());
    }

    private static byte[] record(int id, String name, int group) {
        return bytes(le(id), new byte[]{1}, text(name, 16), le(1), le(group), text("Group", 16),
                new byte[48], new byte[24]);
    }

    @Test
    public void allPpInfoReadsWholeRecordsAndSkipsStrayByte() {
        // Each test registers this instance, and tearDown removes it, so posts from one test never
        // reach the next.
        Messenger.getDefault().register(this, Pro_Get_All_Pp_Info.TAG, String.class, got::add);
        // Two records sit between a leading 0 and a trailing 5; the lone trailing byte makes no
        // record, so the array has exactly two entries.
        new Pro_Get_All_Pp_Info().receiveData(bytes(new byte[]{0}, record(7, "Stage", 2), record(9, "Light", 0), new byte[]{5}));
        JsonArray bps = JsonParser.parseString((String) got.get(0)).getAsJsonArray();
        assertEquals(2, bps.size());
        JsonObject first = bps.get(0).getAsJsonObject();
        assertEquals("Stage", first.get("ppName").getAsString());
        assertEquals(7, first.get("ppId").getAsInt());
        JsonObject group = first.getAsJsonArray("groupBeans").get(0).getAsJsonObject();
        assertEquals(2, group.get("grpNo").getAsInt());
        assertEquals(true, group.get("isAssign").getAsBoolean());
        JsonObject second = bps.get(1).getAsJsonObject();
        assertEquals("Light", second.get("ppName").getAsString());
        assertEquals(false, second.getAsJsonArray("groupBeans").get(0).getAsJsonObject().get("isAssign").getAsBoolean());
        // A record with group 0 still yields three groupBeans whose first is not assigned, while
        // group 2 yields an assigned first bean with grpNo 2.
        assertEquals(3, second.getAsJsonArray("groupBeans").size());
    }

    /**
     * Stores the work mode and the mic channel where the parser reads them, parses one group
     * packet, and returns the bit numbers kept in the posted bean.
     */
    private List<Integer> groupBps(int workMode, int micChannel) {
        DataUtil.setWorkMode(workMode);
        // commit writes synchronously, so the value is in place before receiveData runs.
        Utils.getContext().getSharedPreferences("hollyvox_data", Context.MODE_PRIVATE).edit()
                .putInt("pre_mic_channel", micChannel).commit();
        // bits 2, 12 and 19 (most significant bit first)
        byte[] bits = {0x20, 0x08, 0x10, 0, 0, 0, 0, 0};
        // Reading most significant bit first: 0x20 in byte 0 is bit 2, 0x08 in byte 1 is 8 + 4 =
        // 12, and 0x10 in byte 2 is 16 + 3 = 19.
        new Pro_Get_Grp_Name().receiveData(bytes(new byte[]{0}, text("Group A", 16), bits));
        // got accumulates across calls, so the bean from this call is the last element.
        GroupBpBean bean = (GroupBpBean) got.get(got.size() - 1);
        return bean.getBps();
    }

    @Test
    public void grpNameReadsTheWindowOfTheWorkModeAndMicChannel() {
        Messenger.getDefault().register(this, Pro_Get_Grp_Name.TAG, GroupBpBean.class, got::add);
        // In work mode 0 the mic channel picks a window of bits: channel 0 keeps only 2, and
        // channel 1 keeps 12 and 19. Work mode 1 with channel 0 keeps all three.
        assertEquals(Arrays.asList(2), groupBps(0, 0));
        assertEquals(Arrays.asList(12, 19), groupBps(0, 1));
        assertEquals(Arrays.asList(2, 12, 19), groupBps(1, 0));
    }
}
