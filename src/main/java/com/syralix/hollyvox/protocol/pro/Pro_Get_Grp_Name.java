/*
 * Requests a group by its 4-byte id (command 0x39) and decodes the reply into a GroupBpBean
 * holding the group name and a list of member indices. The bean is posted on the default Messenger
 * under TAG. The reply carries a status byte, a 16-byte name and an 8-byte member bitmap. Which
 * bitmap positions are read depends on the work mode and mic channel returned by DataUtil.
 * setGrpId must run before getSendData so that the payload carries the intended id.
 */
package com.syralix.hollyvox.protocol.pro;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ConvertUtils;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.json.GroupBpBean;

import java.util.ArrayList;
import java.util.List;

public class Pro_Get_Grp_Name extends Protocol {
    public static final String TAG = "Pro_Get_Grp_Name";
    public byte[] grpIdBytes = new byte[4];
    public byte[] grpNameBytes = new byte[16];
    public byte[] bpInfoBytes = new byte[8];

    @Override
    public byte getCommand() {
        return 0x39;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{grpIdBytes});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // Needs at least 25 bytes: status at 0, name at 1..16 and member bitmap at 17..24.
        statusCode = data[0];
        System.arraycopy(data, 1, grpNameBytes, 0, grpNameBytes.length);
        System.arraycopy(data, 1 + grpNameBytes.length, bpInfoBytes, 0, bpInfoBytes.length);
        Log.i("无线通话", "Pro_Get_Grp_Name statusCode::" + statusCode + ",,,groupName::" + new String(grpNameBytes).trim() + ",,bpInfo::"
                + ConvertUtils.bytesToBits(bpInfoBytes));
        // One character per bit: "1" marks a member of the group.
        String bpBits = ConvertUtils.bytesToBits(bpInfoBytes);
        List<String> bpInfoList = new ArrayList<>();
        // split("") yields single characters, and the empty check drops any empty leading element,
        // so each list entry is exactly one character.
        for (String info : bpBits.split("")) {
            if (!TextUtils.isEmpty(info)) {
                bpInfoList.add(info);
            }
        }
        List<Integer> bps = new ArrayList<>();
        // Work mode 0 reads ten positions chosen by the mic channel, and any other mode reads the
        // first twenty. For example, mode 0 with channel 1 and characters 10 and 12 set to "1"
        // gives [10, 12].
        int workMode = DataUtil.getWorkMode();
        int preMicChannel = DataUtil.getPreMicChannel();
        if (workMode == 0) {
            if (preMicChannel == 0) {
                // subList throws if the bit string holds fewer than 10 characters, or 20 in the
                // other branches; positions past the chosen range are ignored.
                List<String> stringList = bpInfoList.subList(0, 10);
                for (int i = 0; i < stringList.size(); i++) {
                    // parseInt throws NumberFormatException on any character that is not a digit.
                    if (Integer.parseInt(stringList.get(i)) == 1) {
                        bps.add(i);
                    }
                }
            } else {
                List<String> stringList = bpInfoList.subList(10, 20);
                for (int i = 0; i < stringList.size(); i++) {
                    if (Integer.parseInt(stringList.get(i)) == 1) {
                        bps.add(i + 10);
                    }
                }
            }
        } else {
            List<String> stringList = bpInfoList.subList(0, 20);
            for (int i = 0; i < stringList.size(); i++) {
                if (Integer.parseInt(stringList.get(i)) == 1) {
                    bps.add(i);
                }
            }
        }
        GroupBpBean groupBpBean = new GroupBpBean();
        groupBpBean.setGrpName(new String(grpNameBytes).trim());
        groupBpBean.setBps(bps);
        Messenger.getDefault().send(groupBpBean, TAG);
        Log.i("无线通话", "组包含腰包list::" + bps.toString());
    }

    public void setGrpId(byte[] grpId) {
        // Copies grpId.length bytes into the 4-byte buffer. A longer array throws, and a shorter
        // one leaves the rest from before.
        System.arraycopy(grpId, 0, this.grpIdBytes, 0, grpId.length);
    }
}
