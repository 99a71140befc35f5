/*
 * Stand-in for the intercom unit (the device itself can't be had here). It is written from the
 * protocol, not from the app: it announces itself by UDP broadcast, serves the TCP link, keeps all
 * its settings in memory, answers every Get from them, applies every Set, and after a factory reset
 * restores its defaults and closes the link. Uses the JDK only.
 *
 * Run: java stubs/device/UnitStandIn.java 127.0.0.1   (the host its broadcast goes to)
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UnitStandIn {
    public static final String LOCAL_IP = "127.0.0.1";
    public static final int TCP_PORT = 6000;
    public static final int UDP_PORT = 6001;

    public static class BeltPack {
        public int id;
        public byte link;
        public String name;
        public int behavior;

        BeltPack(int id, byte link, String name, int behavior) {
            this.id = id;
            this.link = link;
            this.name = name;
            this.behavior = behavior;
        }
    }

    public final String host;
    public final int port;
    /** Command bytes received, in order. */
    public final List<Integer> commands = Collections.synchronizedList(new ArrayList<Integer>());

    // What the broadcast carries.
    public byte type = 3;
    public byte workMode;
    public String id = "A1B2C3D4";
    public String firmware = "1.0.2";
    public byte logo = 1;
    public String hardware = "HW-A";
    public String productId = "P001";

    // Settings (set to their defaults by reset()).
    public byte msMode;
    public String masterIp;
    public byte resistance;
    public byte cableLength;
    public byte twoWireIn;
    public byte twoWireOut;
    public int autoNullRuns;
    public byte fourWireIn;
    public byte fourWireOut;
    public byte orderSwitch;
    public byte language;
    public byte wifiChannel;
    public String wifiPassword;
    public byte dhcp;
    public String ip;
    public String netMask;
    public String gateway;
    public byte quickGroup;
    public List<BeltPack> beltPacks;
    /** Index 1..3 = group A..C; index 0 is not used. */
    public String[] groupNames;
    /** Member bitmaps of groups 1..3: bit 63 - i set means belt pack i is a member. */
    public long[] groupMembers;
    public List<String> masterIps;

    private ServerSocket server;
    private DatagramSocket udp;
    private final List<Socket> clients = new ArrayList<>();
    private volatile boolean running;

    public UnitStandIn(String host) {
        this(host, UDP_PORT);
    }

    public UnitStandIn(String host, int port) {
        this.host = host;
        this.port = port;
        reset();
    }

    public synchronized void reset() {
        msMode = 0;
        masterIp = "0.0.0.0";
        resistance = 0;
        cableLength = 1;
        twoWireIn = 18;
        twoWireOut = 18;
        fourWireIn = 18;
        fourWireOut = 18;
        orderSwitch = 0;
        language = 0;
        wifiChannel = 6;
        wifiPassword = "12345678";
        dhcp = 0;
        ip = LOCAL_IP;
        netMask = "255.0.0.0";
        gateway = "0.0.0.0";
        quickGroup = 0;
        beltPacks = new ArrayList<>(Arrays.asList(new BeltPack(0, (byte) 1, "Stage", 1),
                new BeltPack(1, (byte) 1, "Light", 1), new BeltPack(2, (byte) 0, "Sound", 2),
                new BeltPack(3, (byte) 1, "Camera", 1)));
        groupNames = new String[]{"", "Group A", "Group B", "Group C"};
        groupMembers = new long[4];
        setMember(1, 0, true);
        setMember(1, 1, true);
        setMember(2, 1, true);
        setMember(2, 2, true);
        setMember(3, 3, true);
        masterIps = new ArrayList<>(Arrays.asList("127.0.0.2", "127.0.0.3"));
    }

    public boolean isMember(int group, int bp) {
        return (groupMembers[group] >>> (63 - bp) & 1) == 1;
    }

    public void setMember(int group, int bp, boolean member) {
        long bit = 1L << (63 - bp);
        groupMembers[group] = member ? groupMembers[group] | bit : groupMembers[group] & ~bit;
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(LOCAL_IP, TCP_PORT));
        udp = new DatagramSocket();
        running = true;
        new Thread(this::broadcastLoop, "unit-broadcast").start();
        new Thread(this::acceptLoop, "unit-accept").start();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        udp.close();
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    private void broadcastLoop() {
        while (running) {
            try {
                byte[] frame = frame((byte) 0x30, broadcastPayload());
                udp.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(host), port));
                Thread.sleep(1000);
            } catch (IOException | InterruptedException e) {
                if (running) {
                    System.out.println("UnitStandIn broadcast: " + e);
                }
                return;
            }
        }
    }

    private synchronized byte[] broadcastPayload() {
        return bytes(new byte[]{type, workMode}, text(id, 8), text(LOCAL_IP, 16), text(firmware, 16),
                new byte[]{logo}, text(hardware, 12), text(productId, 4));
    }

    private void acceptLoop() {
        while (running) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (clients) {
                clients.add(s);
            }
            new Thread(() -> serve(s), "unit-client").start();
        }
    }

    private void serve(Socket s) {
        byte[] buf = new byte[4096];
        int len = 0;
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int n;
            while ((n = in.read(buf, len, buf.length - len)) != -1) {
                len += n;
                int start = 0;
                while (len - start >= 7) {
                    if (buf[start] != (byte) 0xAA || buf[start + 1] != 0x55) {
                        start++;
                        continue;
                    }
                    int plen = (buf[start + 4] & 0xFF) | (buf[start + 5] & 0xFF) << 8;
                    int end = start + 6 + plen;
                    if (end >= len) {
                        break;
                    }
                    byte check = 0;
                    for (int i = start; i < end; i++) {
                        check ^= buf[i];
                    }
                    if (check != buf[end]) {
                        start += 2;
                        continue;
                    }
                    byte cmd = buf[start + 3];
                    byte[] reply = handle(cmd, Arrays.copyOfRange(buf, start + 6, end));
                    start = end + 1;
                    if (reply != null) {
                        out.write(frame(cmd, reply));
                        out.flush();
                    }
                    if (cmd == 0x4A) {
                        return;
                    }
                }
                System.arraycopy(buf, start, buf, 0, len - start);
                len -= start;
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("UnitStandIn: link ended: " + e);
        } finally {
            synchronized (clients) {
                clients.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Applies or answers one command; returns the reply payload (status byte first). */
    synchronized byte[] handle(byte cmd, byte[] p) {
        commands.add(cmd & 0xFF);
        System.out.println("UnitStandIn: command 0x" + Integer.toHexString(cmd & 0xFF) + ", " + p.length + " payload bytes");
        byte[] ok = {0};
        switch (cmd) {
            case 0x31:
                return bytes(ok, new byte[]{msMode}, text(masterIp, 16));
            case 0x32:
                msMode = p[0];
                masterIp = readText(p, 1, 16);
                return ok;
            case 0x33:
                byte[][] ips = new byte[masterIps.size() + 2][];
                ips[0] = ok;
                ips[1] = new byte[]{(byte) masterIps.size()};
                for (int i = 0; i < masterIps.size(); i++) {
                    ips[i + 2] = text(masterIps.get(i), 16);
                }
                return bytes(ips);
            case 0x34:
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                all.write(0);
                for (BeltPack bp : beltPacks) {
                    all.write(record(bp), 0, 117);
                }
                return all.toByteArray();
            case 0x36:
                int wanted = readInt(p, 0);
                for (BeltPack bp : beltPacks) {
                    if (bp.id == wanted) {
                        return bytes(ok, record(bp));
                    }
                }
                return bytes(new byte[]{1}, new byte[117]);
            case 0x39:
                int g = readInt(p, 0);
                if (g < 1 || g >= groupNames.length) {
                    return bytes(new byte[]{1}, new byte[24]);
                }
                byte[] bits = new byte[8];
                for (int i = 0; i < 8; i++) {
                    bits[i] = (byte) (groupMembers[g] >>> (56 - 8 * i));
                }
                return bytes(ok, text(groupNames[g], 16), bits);
            case 0x3A:
                return new byte[]{0, quickGroup};
            case 0x3B:
                quickGroup = p[0];
                return ok;
            case 0x3D:
                autoNullRuns++;
                return ok;
            case 0x3E:
                return new byte[]{0, resistance, cableLength, twoWireIn, twoWireOut};
            case 0x3F:
                resistance = p[0];
                cableLength = p[1];
                twoWireIn = p[2];
                twoWireOut = p[3];
                return ok;
            case 0x40:
                return new byte[]{0, fourWireIn, fourWireOut, orderSwitch};
            case 0x41:
                fourWireIn = p[0];
                fourWireOut = p[1];
                orderSwitch = p[2];
                return ok;
            case 0x42:
                return bytes(ok, new byte[]{wifiChannel}, text(wifiPassword, 16));
            case 0x43:
                wifiChannel = p[0];
                wifiPassword = readText(p, 1, 16);
                return ok;
            case 0x46:
                return new byte[]{0, language};
            case 0x47:
                language = p[0];
                return ok;
            case 0x48:
                return bytes(ok, text(firmware, 12));
            case 0x4A:
                reset();
                return ok;
            case 0x50:
                return bytes(ok, new byte[]{dhcp}, text(ip, 16), text(netMask, 16), text(gateway, 16));
            case 0x51:
                // With DHCP on the fields come blank and the unit keeps its last address.
                dhcp = p[0];
                if (dhcp == 0) {
                    ip = readText(p, 1, 16);
                    netMask = readText(p, 17, 16);
                    gateway = readText(p, 33, 16);
                }
                return ok;
            default:
                System.out.println("UnitStandIn: unknown command, no reply");
                return null;
        }
    }

    /** 117 bytes: id, link, name, three group slots (behavior, group number, name), 24 spare. */
    private byte[] record(BeltPack bp) {
        byte[][] parts = new byte[5][];
        parts[0] = bytes(le(bp.id), new byte[]{bp.link}, text(bp.name, 16));
        for (int g = 1; g <= 3; g++) {
            boolean in = isMember(g, bp.id);
            parts[g] = bytes(le(in ? bp.behavior : 0), le(in ? g : 0), text(in ? groupNames[g] : "", 16));
        }
        parts[4] = new byte[24];
        return bytes(parts);
    }

    public static byte[] frame(byte cmd, byte[] payload) {
        byte[] f = bytes(new byte[]{(byte) 0xAA, 0x55, 1, cmd, (byte) payload.length, (byte) (payload.length >> 8)},
                payload, new byte[1]);
        for (int i = 0; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }

    public static byte[] bytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static byte[] text(String s, int width) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), width);
    }

    static String readText(byte[] p, int offset, int width) {
        int end = offset;
        while (end < offset + width && p[end] != 0) {
            end++;
        }
        return new String(p, offset, end - offset, StandardCharsets.US_ASCII);
    }

    public static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    static int readInt(byte[] p, int offset) {
        return (p[offset] & 0xFF) | (p[offset + 1] & 0xFF) << 8 | (p[offset + 2] & 0xFF) << 16 | (p[offset + 3] & 0xFF) << 24;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1 && args.length != 2) {
            System.out.println("usage: java stubs/device/UnitStandIn.java <host to broadcast to, e.g. 127.0.0.1> [port, default "
                    + UDP_PORT + "]");
            return;
        }
        UnitStandIn unit = new UnitStandIn(args[0], args.length == 2 ? Integer.parseInt(args[1]) : UDP_PORT);
        unit.start();
        System.out.println("UnitStandIn: HLD_" + unit.id + " broadcasting to " + args[0] + ":" + unit.port
                + " every second, listening on " + LOCAL_IP + ":" + TCP_PORT);
    }
}
