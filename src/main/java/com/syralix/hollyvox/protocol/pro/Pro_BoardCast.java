/*
 * Decodes a device announcement packet (command 0x30) into public fields that the getters expose.
 * receiveData rejects packets shorter than 43 bytes. It then reads fixed-width fields in order:
 * type, mode, an 8-byte id, a 16-byte IP text, a 16-byte firmware text and a logo byte. The
 * hardware version and product id are read only when the packet is long enough to hold them. Each
 * text field is built from the non-zero bytes of its block, and getSendData adds no payload before
 * calling buildPacket.
 */
package com.syralix.hollyvox.protocol.pro;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.hollyvox.protocol.Protocol;

public class Pro_BoardCast extends Protocol {
    public static final String TAG = "无线通话";
    public byte deviceType;
    public byte deviceMode;
    public String deviceName;
    /**
     * These fixed block widths serve as the offsets in receiveData, so resizing one shifts every
     * later field.
     */
    public byte[] deviceIdBytes = new byte[8];
    public byte[] ipBytes = new byte[16];
    public String ip;
    public String firmVersion;
    public String hardVersion;
    public byte[] firmVersionBytes = new byte[16];
    public byte[] hardVersionBytes = new byte[12];
    public byte[] productIdBytes = new byte[4];
    public String devProductId;
    public byte devLogo;

    @Override
    public byte getCommand() {
        return 0x30;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // 43 is type and mode (2), id (8), IP (16), firmware (16) and the logo byte at index 42;
        // shorter input returns early and leaves every field as it was.
        if (data == null || data.length < 3 + deviceIdBytes.length + ipBytes.length + firmVersionBytes.length) {
            Log.w(TAG, "receiveData:: packet too short: " + (data == null ? 0 : data.length));
            return;
        }
        // Offsets are type 0, mode 1, id 2..9, IP 10..25, firmware 26..41 and logo 42.
        deviceType = data[0];
        deviceMode = data[1];
        System.arraycopy(data, 2, deviceIdBytes, 0, deviceIdBytes.length);
        System.arraycopy(data, 2 + deviceIdBytes.length, ipBytes, 0, ipBytes.length);
        String addr = "";
        String id = "";
        // Zero bytes are skipped wherever they fall rather than ending the text, so any NUL
        // padding inside the block disappears.
        for (int i = 0; i < ipBytes.length; i++) {
            addr = ipBytes[i] != 0 ? addr + (char) ipBytes[i] : addr;
        }
        for (int i = 0; i < deviceIdBytes.length; i++) {
            id = deviceIdBytes[i] != 0 ? id + (char) deviceIdBytes[i] : id;
        }
        ip = addr;
        // An empty id leaves deviceName as the empty string instead of a bare "HLD_".
        if (!TextUtils.isEmpty(id)) {
            deviceName = "HLD_" + id;
        } else {
            deviceName = id;
        }
        System.arraycopy(data, 2 + deviceIdBytes.length + ipBytes.length, firmVersionBytes, 0, firmVersionBytes.length);
        String firmVersionText = "";
        for (int i = 0; i < firmVersionBytes.length; i++) {
            firmVersionText = firmVersionBytes[i] != 0 ? firmVersionText + (char) firmVersionBytes[i] : firmVersionText;
        }
        firmVersion = firmVersionText;
        // The logo byte follows the firmware version; the optional fields start one byte later.
        devLogo = data[2 + deviceIdBytes.length + ipBytes.length + firmVersionBytes.length];
        // 55 bytes are needed for the 12-byte hardware version at 43..54; on a shorter packet
        // hardVersion keeps its earlier value, which is null on a fresh object.
        if (data.length >= 3 + hardVersionBytes.length + deviceIdBytes.length + ipBytes.length + firmVersionBytes.length) {
            System.arraycopy(data, 3 + deviceIdBytes.length + ipBytes.length + firmVersionBytes.length, hardVersionBytes, 0,
                    hardVersionBytes.length);
            String hardVersionText = "";
            for (int i = 0; i < hardVersionBytes.length; i++) {
                hardVersionText = hardVersionBytes[i] != 0 ? hardVersionText + (char) hardVersionBytes[i] : hardVersionText;
            }
            hardVersion = hardVersionText;
        }
        // 59 bytes are needed for the 4-byte product id at 55..58; otherwise devProductId and
        // productIdBytes keep their earlier contents.
        if (data.length >= 3 + hardVersionBytes.length + firmVersionBytes.length + ipBytes.length + deviceIdBytes.length + productIdBytes.length) {
            System.arraycopy(data, 3 + firmVersionBytes.length + hardVersionBytes.length + ipBytes.length + deviceIdBytes.length, productIdBytes, 0, productIdBytes.length);
            String productId = "";
            for (int i = 0; i < productIdBytes.length; i++) {
                productId = productIdBytes[i] != 0 ? productId + (char) productIdBytes[i] : productId;
            }
            devProductId = productId;
        }
        // pid is only logged. It is read from productIdBytes even when this packet carried no
        // product id, and then it reflects the array's earlier contents, which are zeros on a
        // fresh object.
        int pid=NumberUtil.bytesToInt(productIdBytes,0);
        Log.d(TAG, "receiveData:: " + "ip: " + addr + ",deviceType:" + deviceType
                + ",id:" + id + ",deviceMode:" + deviceMode + ",firmVersion:" + firmVersion
                + ",devLogo:" + devLogo + ",proVersion:" + proVersion + ",hardVersion:" + hardVersion + ",devProductId:" + devProductId+",pid:: "+pid);
    }

    public byte[] getDeviceIdBytes() {
        return deviceIdBytes;
    }

    public byte[] getIpBytes() {
        return ipBytes;
    }

    public byte getDevLogo() {
        return devLogo;
    }

    public byte getDeviceMode() {
        return deviceMode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getFirmVersion() {
        return firmVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    public byte getProVersion() {
        return this.proVersion;
    }
}
