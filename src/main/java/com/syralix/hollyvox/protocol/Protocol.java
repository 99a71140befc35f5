package com.syralix.hollyvox.protocol;

import java.io.ByteArrayOutputStream;

/**
 * 协议基类。帧格式（TCP 与 UDP 相同）：0xAA 0x55，版本，命令，负载长度（2 字节，低位在前），负载，
 * 校验（之前所有字节的异或）。
 */
public abstract class Protocol {
    public static final byte HEAD_1 = (byte) 0xAA;
    public static final byte HEAD_2 = 0x55;
    public static final byte VERSION = 1;
    /** Header, version, command and the two length bytes. */
    public static final int HEAD_LENGTH = 6;

    public byte statusCode;
    public byte proVersion = VERSION;
    private byte[] payload = new byte[0];

    public abstract byte getCommand();

    public abstract byte[] getSendData();

    public abstract void receiveData(byte[] data);

    public void setPayload(byte[][] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        payload = out.toByteArray();
    }

    public byte[] buildPacket() {
        return buildFrame(VERSION, getCommand(), payload);
    }

    public static byte[] buildFrame(byte version, byte command, byte[] payload) {
        byte[] frame = new byte[HEAD_LENGTH + payload.length + 1];
        frame[0] = HEAD_1;
        frame[1] = HEAD_2;
        frame[2] = version;
        frame[3] = command;
        frame[4] = (byte) payload.length;
        frame[5] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, HEAD_LENGTH, payload.length);
        byte check = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    /**
     * Splits the first length bytes of buffer into frames and hands each good one on. A frame with
     * a bad checksum is dropped and the search goes on after its header.
     *
     * @return how many bytes were used; the rest is the start of a frame that has not all arrived
     */
    public static int parseFrames(byte[] buffer, int length, OnFrameListener listener) {
        int start = 0;
        while (start + HEAD_LENGTH < length) {
            if (buffer[start] != HEAD_1 || buffer[start + 1] != HEAD_2) {
                start++;
                continue;
            }
            int payloadLength = (buffer[start + 4] & 0xFF) | (buffer[start + 5] & 0xFF) << 8;
            int end = start + HEAD_LENGTH + payloadLength;
            if (end >= length) {
                return start;
            }
            byte check = 0;
            for (int i = start; i < end; i++) {
                check ^= buffer[i];
            }
            if (check != buffer[end]) {
                start += 2;
                continue;
            }
            byte[] payload = new byte[payloadLength];
            System.arraycopy(buffer, start + HEAD_LENGTH, payload, 0, payloadLength);
            listener.onFrame(buffer[start + 2], buffer[start + 3], payload);
            start = end + 1;
        }
        return start;
    }

    public interface OnFrameListener {
        void onFrame(byte version, byte command, byte[] payload);
    }
}
