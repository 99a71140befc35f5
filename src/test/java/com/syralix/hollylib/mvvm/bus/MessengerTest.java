/*
 * Checks that the shared Messenger delivers a payload only when both the token and the payload's
 * exact class match a registration, and delivers nothing to a recipient after it is unregistered.
 */
package com.syralix.hollylib.mvvm.bus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MessengerTest {

    @Test
    public void deliversByTokenAndExactClassUntilUnregistered() {
        Messenger messenger = Messenger.getDefault();
        Object recipient = new Object();
        List<Object> got = new ArrayList<>();
        messenger.register(recipient, "token", Integer.class, got::add);
        messenger.send(1, "token");
        messenger.send(2, "other");
        // A Byte is not delivered to an Integer registration, even though it holds a whole number;
        // a String under the right token is dropped too, so only the first send lands.
        messenger.send((byte) 3, "token");
        messenger.send("4", "token");
        assertEquals(1, got.size());
        assertEquals(1, got.get(0));
        messenger.unregister(recipient);
        messenger.send(5, "token");
        assertEquals(1, got.size());
    }
}
