/*
 * Runs the app's TCP client against a local UnitStandIn. setUp starts the unit before connecting,
 * since the client needs a listener, and tearDown drops the link and stops the unit. The send
 * helper turns each command into a round trip: subscribe, send, idle the main looper until the
 * reply is posted, unsubscribe. The tests check the token and exact class each reply is posted
 * under, and read the unit's fields to confirm the change reached it.
 */
package com.syralix.hollyvox.protocol.tcp;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Dev_Net_Info;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Master_Prob_Ip;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Ms_Mode;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Wifi_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Default_Setting;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Dev_Net_Info;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Language;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Wifi_Param;
import com.syralix.hollyvox.view.json.NetConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.UnitStandIn;

@RunWith(RobolectricTestRunner.class)
public class TcpHostClientTest {
    /**
     * Each test gets a fresh unit; tests set its public fields beforehand or read them afterwards.
     */
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        unit = UnitTestSupport.startUnit();
        UnitTestSupport.connect();
    }

    @After
    public void tearDown() {
        UnitTestSupport.stopUnit(unit);
    }

    /** Sends the command and returns what its reply posts under token as cls. */
    private static <T> T send(Protocol command, String token, Class<T> cls) {
        // A fresh recipient per call means no earlier subscription can take this reply, and
        // unregistering afterwards stops later replies from overwriting got.
        Object recipient = new Object();
        AtomicReference<T> got = new AtomicReference<>();
        Messenger.getDefault().register(recipient, token, cls, got::set);
        TcpHostClient.getInstance().send(command);
        // Messenger matches the exact class, so a reply posted under another token or class never
        // arrives, and waitFor fails after 10 seconds.
        waitFor(() -> got.get() != null);
        Messenger.getDefault().unregister(recipient);
        return got.get();
    }

    @Test
    public void setReplyPostsIntegerAndGetShowsTheChangeAsByte() {
        Pro_Set_Ms_Mode set = new Pro_Set_Ms_Mode();
        set.setMode((byte) 1);
        set.setMasterIp("127.0.0.2".getBytes());
        // The set command's reply comes as Integer 0, while the matching get reports the mode as a
        // Byte.
        assertEquals(Integer.valueOf(0), send(set, "Pro_Set_Ms_Mode", Integer.class));
        assertEquals(Byte.valueOf((byte) 1), send(new Pro_Get_Ms_Mode(), "Pro_Get_Ms_Mode", Byte.class));
        // The master IP is read from the unit's own state, not from a reply.
        assertEquals("127.0.0.2", unit.masterIp);
    }

    @Test
    public void wifiGetPostsItselfWithTheNewPassword() {
        Pro_Set_Wifi_Param set = new Pro_Set_Wifi_Param();
        set.setChannel((byte) 11);
        set.setPassword("abcd1234".getBytes());
        assertEquals(Integer.valueOf(0), send(set, "Pro_Set_Wifi_Param", Integer.class));
        // The wifi get posts the command object itself, now filled from the unit's reply.
        Pro_Get_Wifi_Param got = send(new Pro_Get_Wifi_Param(), "Pro_Get_Wifi_Param", Pro_Get_Wifi_Param.class);
        assertEquals(11, got.getChannel());
        // trim strips trailing characters at or below space, such as zero padding after the
        // password.
        assertEquals("abcd1234", new String(got.getPassword()).trim());
    }

    @Test
    public void masterProbePostsArrayListUnderDevIp() {
        unit.masterIps = new ArrayList<>(Arrays.asList("127.0.0.5", "127.0.0.6", "127.0.0.7"));
        // The reply is posted under "Pro_Get_Dev_Ip" rather than this command's class name, and as
        // a raw ArrayList, because matching is by exact class.
        ArrayList<?> ips = send(new Pro_Get_Master_Prob_Ip(), "Pro_Get_Dev_Ip", ArrayList.class);
        assertEquals(unit.masterIps, ips);
    }

    @Test
    public void netInfoSetPostsIntegerWhereItsCallerListens() {
        Pro_Set_Dev_Net_Info set = new Pro_Set_Dev_Net_Info();
        set.setDhcpEnable((byte) 0);
        set.setIp("10.0.0.9".getBytes());
        set.setNetMask("255.255.255.0".getBytes());
        set.setGateway("10.0.0.1".getBytes());
        // The set reply is posted under the get command's TAG; the later get uses the same token
        // and is told apart only by its NetConfigBean class.
        assertEquals(Integer.valueOf(0), send(set, Pro_Get_Dev_Net_Info.TAG, Integer.class));
        NetConfigBean bean = send(new Pro_Get_Dev_Net_Info(), Pro_Get_Dev_Net_Info.TAG, NetConfigBean.class);
        assertEquals("10.0.0.9", bean.getIp());
        assertEquals("255.255.255.0", bean.getNetMask());
        assertEquals("10.0.0.1", bean.getGateway());
    }

    @Test
    public void factoryResetRestoresDefaultsAndDropsTheLink() {
        Pro_Set_Language language = new Pro_Set_Language();
        language.setLanguage((byte) 2);
        // The language is changed first so the reset has a non-default value to restore, from 2
        // back to 0.
        send(language, "Pro_Set_Language", Integer.class);
        assertEquals(2, unit.language);
        assertEquals(Integer.valueOf(0), send(new Pro_Set_Default_Setting(), "Pro_Set_Default_Setting", Integer.class));
        // After the reset the unit closes the link, so the wait must see the client disconnected
        // before the unit's language is checked.
        waitFor(() -> !TcpHostClient.getInstance().isConnected());
        assertFalse(TcpHostClient.getInstance().isConnected());
        assertEquals(0, unit.language);
    }
}
