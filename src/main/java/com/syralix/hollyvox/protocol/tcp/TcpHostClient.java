/*
 * Keeps one TCP link to a unit on port 6000 and matches replies to requests. connect, disconnect
 * and send all run on one writer thread, so they act in call order; connect closes any old socket
 * and starts a reader thread for the new one. The reader feeds bytes through Protocol.parseFrames,
 * and dispatch hands each frame to the oldest waiting protocol with the same command, which parses
 * and posts its payload. Both threads share the waiting list and lock on it.
 */
package com.syralix.hollyvox.protocol.tcp;

import android.util.Log;

import com.syralix.hollyvox.protocol.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 与设备的 TCP 连接。一个线程按顺序写，一个线程读；每个回复交给最早发出、命令相同且还在等待的协议对象。
 */
public class TcpHostClient {
    public static final String TAG = "无线通话";
    public static final int PORT = 6000;
    private static final int CONNECT_TIMEOUT = 5000;

    private static TcpHostClient instance;

    /**
     * One thread means a send queued after connect runs only after that connect attempt ends, and
     * two writes never interleave.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Requests sent and not yet answered, in send order; closeSocket empties it so old requests
     * get no reply from a new link.
     */
    private final List<Protocol> waiting = new LinkedList<>();
    private volatile Socket socket;
    private volatile boolean connected;

    public static synchronized TcpHostClient getInstance() {
        if (instance == null) {
            instance = new TcpHostClient();
        }
        return instance;
    }

    public void connect(final String ip) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Dropping the old link first also empties the waiting list; if the new connect
                // fails, the client stays disconnected.
                closeSocket();
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, PORT), CONNECT_TIMEOUT);
                } catch (IOException e) {
                    Log.e(TAG, "connect " + ip + " failed: " + e.getMessage());
                    return;
                }
                socket = s;
                connected = true;
                Log.i(TAG, "connected to " + ip);
                startReader(s);
            }
        });
    }

    public void disconnect() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void send(final Protocol protocol) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                if (s == null || !connected) {
                    Log.w(TAG, "send 0x" + Integer.toHexString(protocol.getCommand() & 0xFF) + ": not connected");
                    return;
                }
                // Added before writing, so a reply that arrives before write returns still finds
                // its request.
                synchronized (waiting) {
                    waiting.add(protocol);
                }
                try {
                    s.getOutputStream().write(protocol.getSendData());
                    s.getOutputStream().flush();
                } catch (IOException e) {
                    Log.e(TAG, "send failed: " + e.getMessage());
                    // A failed write has no reply to wait for; removing it keeps it from taking a
                    // later reply with the same command.
                    synchronized (waiting) {
                        waiting.remove(protocol);
                    }
                }
            }
        });
    }

    private void startReader(final Socket s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                int length = 0;
                try {
                    InputStream in = s.getInputStream();
                    int n;
                    while ((n = in.read(buffer, length, buffer.length - length)) != -1) {
                        length += n;
                        int used = Protocol.parseFrames(buffer, length, new Protocol.OnFrameListener() {
                            @Override
                            public void onFrame(byte version, byte command, byte[] payload) {
                                dispatch(version, command, payload);
                            }
                        });
                        // Moves the unparsed tail to the front, e.g. length 20 and used 13 leave 7
                        // bytes at positions 0 to 6.
                        System.arraycopy(buffer, used, buffer, 0, length - used);
                        length -= used;
                        // A full buffer after parsing means one frame is larger than the buffer;
                        // doubling (4096 to 8192) gives read room, since a read with zero space
                        // returns 0 and the loop would spin.
                        if (length == buffer.length) {
                            byte[] bigger = new byte[buffer.length * 2];
                            System.arraycopy(buffer, 0, bigger, 0, length);
                            buffer = bigger;
                        }
                    }
                } catch (IOException e) {
                    Log.i(TAG, "read ended: " + e.getMessage());
                }
                // Only the reader of the current socket clears connected; a reader whose socket
                // was replaced by connect leaves the new link alone.
                if (socket == s) {
                    connected = false;
                    Log.i(TAG, "link closed");
                }
                try {
                    s.close();
                } catch (IOException e) {
                    Log.w(TAG, "close: " + e.getMessage());
                }
            }
        }, "TcpHostClient-reader").start();
    }

    private void dispatch(byte version, byte command, byte[] payload) {
        Protocol target = null;
        synchronized (waiting) {
            Iterator<Protocol> it = waiting.iterator();
            while (it.hasNext()) {
                Protocol protocol = it.next();
                // The first match in send order wins, so two requests with the same command get
                // their replies in the order they were sent.
                if (protocol.getCommand() == command) {
                    it.remove();
                    target = protocol;
                    break;
                }
            }
        }
        if (target == null) {
            Log.w(TAG, "no request waits for 0x" + Integer.toHexString(command & 0xFF));
            return;
        }
        target.proVersion = version;
        // A short payload makes receiveData throw, for instance an index out of range; catching it
        // keeps the reader thread alive.
        try {
            target.receiveData(payload);
        } catch (RuntimeException e) {
            Log.e(TAG, "bad reply to 0x" + Integer.toHexString(command & 0xFF), e);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        connected = false;
        synchronized (waiting) {
            waiting.clear();
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e.getMessage());
            }
        }
    }
}
