/*
 * Process-wide message bus. register records a recipient, a token, an exact message class and an
 * action. send picks the matching registrations while holding the lock and runs their actions
 * after releasing it, on the sender's thread. unregister removes registrations by recipient
 * identity.
 */
package com.syralix.hollylib.mvvm.bus;

import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息总线：按 token 和消息类型分发，在发送线程上回调
 */
public class Messenger {

    private static final Messenger DEFAULT = new Messenger();

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> action) {
        synchronized (registrations) {
            // Duplicates are kept, so registering the same action twice delivers each message
            // twice.
            registrations.add(new Registration(recipient, token, tClass, action));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void send(T message, Object token) {
        // Copying the matches lets an action register or unregister during delivery without a
        // ConcurrentModificationException and without holding the lock.
        List<Registration> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                // Tokens are compared with equals, but classes must match exactly: a registration
                // for Number does not receive an Integer.
                if (registration.token.equals(token) && registration.tClass == message.getClass()) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            ((BindingConsumer<T>) registration.action).call(message);
        }
    }

    public void unregister(Object recipient) {
        synchronized (registrations) {
            // Walking backwards keeps the indexes of items not yet visited valid after a removal.
            for (int i = registrations.size() - 1; i >= 0; i--) {
                // Recipients are compared by identity, not equals.
                if (registrations.get(i).recipient == recipient) {
                    registrations.remove(i);
                }
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final Object token;
        final Class<?> tClass;
        final BindingConsumer<?> action;

        Registration(Object recipient, Object token, Class<?> tClass, BindingConsumer<?> action) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.action = action;
        }
    }
}
