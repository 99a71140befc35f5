/*
 * Listens for unit broadcasts on UDP port 6001 on one background thread begun by start. Each
 * datagram is split into frames; only command 0x30 frames become a Pro_BoardCast, whose details
 * are stored through DataUtil before isReady turns true and the object is posted under TAG.
 */
package com.syralix.hollyvox.udp;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.protocol.pro.Pro_BoardCast;
import com.syralix.hollyvox.util.DataUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * 监听设备的 UDP 广播（0x30），记下设备信息。收到后 isReady() 为 true，设备的增益按 dB 显示。
 * 每次收到也以 TAG 发出 Pro_BoardCast。
 */
public class UdpBoardCast {
    public static final String TAG = "UdpBoardCast";
    public static final int PORT = 6001;

    private static UdpBoardCast instance;

    private Thread thread;
    private volatile boolean ready;

    public static synchronized UdpBoardCast getInstance() {
        if (instance == null) {
            instance = new UdpBoardCast();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while the thread lives does nothing; listen clears thread after an
        // IOException, so start can retry.
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        }, TAG);
        thread.start();
    }

    public boolean isReady() {
        return ready;
    }

    private void listen() {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            // Reuse must be set before bind, which is why the socket is created unbound.
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            socket.bind(new InetSocketAddress(PORT));
            byte[] buffer = new byte[1024];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // The returned count is ignored, so a frame cut at a datagram's end is dropped
                // rather than joined with the next datagram.
                Protocol.parseFrames(packet.getData(), packet.getLength(), new Protocol.OnFrameListener() {
                    @Override
                    public void onFrame(byte version, byte command, byte[] payload) {
                        if (command == 0x30) {
                            onBoardCast(version, payload);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.e("无线通话", "listen failed: " + e.getMessage());
        }
        synchronized (this) {
            thread = null;
        }
    }

    private void onBoardCast(byte version, byte[] payload) {
        Pro_BoardCast boardCast = new Pro_BoardCast();
        boardCast.proVersion = version;
        boardCast.receiveData(payload);
        // A broadcast with no name changes nothing stored and leaves isReady as it was.
        if (boardCast.getDeviceName() == null || boardCast.getDeviceName().isEmpty()) {
            return;
        }
        // Drops the first four characters of the name, e.g. HLD_0123 stores id 0123.
        DataUtil.setDeviceId(boardCast.getDeviceName().substring("HLD_".length()));
        DataUtil.setDeviceType(boardCast.getDeviceType());
        DataUtil.setWorkMode(boardCast.getDeviceMode());
        DataUtil.setDeviceIp(boardCast.getIp());
        // The name goes last: whoever sees it sees the type and IP of the same unit.
        DataUtil.setDeviceName(boardCast.getDeviceName());
        ready = true;
        Messenger.getDefault().send(boardCast, TAG);
    }
}
