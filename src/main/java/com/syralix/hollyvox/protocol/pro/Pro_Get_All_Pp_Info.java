/*
 * Decodes a list reply (command 0x34) made of a status byte followed by fixed 117-byte records.
 * Each record becomes a BpBean holding an id, a link byte, a name and three group entries.
 * receiveData slices the records, getBpInfo parses each one, and getGrpInfo parses its 24-byte
 * group blocks. The resulting list is serialized with Gson, and the JSON string is posted on the
 * default Messenger under TAG.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.google.gson.Gson;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.view.json.BpBean;
import com.syralix.hollyvox.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class Pro_Get_All_Pp_Info extends Protocol {
    public static final String TAG = "Pro_Get_All_Pp_Info";
    /**
     * Nothing in this class clears the list, so a second receiveData call on the same instance
     * appends its records after the first reply's.
     */
    public List<BpBean> bpList = new ArrayList<>();

    @Override
    public byte getCommand() {
        return 0x34;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    /**
     * Group block layout is a behavior int at 0..3, a group number at 4..7 and a 16-byte name at
     * 8..23; both ints are decoded by NumberUtil.bytesToInt.
     */
    private BpGroupBean getGrpInfo(byte[] bytesGroup) {
        byte[] behaviorBytes = new byte[4];
        System.arraycopy(bytesGroup, 0, behaviorBytes, 0, 4);
        int behavior = NumberUtil.bytesToInt(behaviorBytes,0);

        byte[] grpNoBytes = new byte[4];
        System.arraycopy(bytesGroup, 4, grpNoBytes, 0, 4);
        int grpNo = NumberUtil.bytesToInt(grpNoBytes,0);

        byte[] grpNameBytes = new byte[16];
        System.arraycopy(bytesGroup, 8, grpNameBytes, 0, 16);
        // Decoded with the platform default charset; trim() strips NUL padding as well as spaces,
        // because it removes every character up to U+0020 at both ends.
        String grpName = new String(grpNameBytes).trim();
        // A group counts as assigned only when its number is positive; zero or a negative number
        // gives isAssign false.
        return new BpGroupBean.BpGroupBeanBuilder()
                .behavior(behavior)
                .grpNo(grpNo)
                .grpName(grpName)
                .isAssign(grpNo > 0)
                .build();
    }

    /**
     * Record layout is the id at 0..3, the link byte at 4, the name at 5..20, and group blocks at
     * 21, 45 and 69; parsing reads the first 93 of the record's 117 bytes.
     */
    private BpBean getBpInfo(int i, byte[] bytesBpInfo) {
        byte[] ppIdBytes = new byte[4];
        byte[] ppNameBytes = new byte[16];
        byte[] group1Bytes = new byte[24];
        byte[] group2Bytes = new byte[24];
        byte[] group3Bytes = new byte[24];
        System.arraycopy(bytesBpInfo, 0, ppIdBytes, 0, 4);
        int ppId = NumberUtil.bytesToInt(ppIdBytes,0);
        byte ppLink = bytesBpInfo[4];
        System.arraycopy(bytesBpInfo, 5, ppNameBytes, 0, 16);
        String ppName = new String(ppNameBytes).trim();
        Log.i("无线通话", "Pro_Get_Given_Bp_info index::" + i + ",ppLink::" + ppLink + ",ppid::" + ppId
                + ",ppName::" + ppName);
        ArrayList<BpGroupBean> groupBeans = new ArrayList<>();
        // Three 24-byte group records follow the name.
        System.arraycopy(bytesBpInfo, 5 + ppNameBytes.length, group1Bytes, 0, 24);
        groupBeans.add(getGrpInfo(group1Bytes));
        // 21 is where the name ends (5 + 16); adding one group width gives offset 45 for the
        // second block, and adding two gives 69 for the third.
        System.arraycopy(bytesBpInfo, 21 + group1Bytes.length, group2Bytes, 0, 24);
        groupBeans.add(getGrpInfo(group2Bytes));
        System.arraycopy(bytesBpInfo, 21 + group1Bytes.length + group2Bytes.length, group3Bytes, 0, 24);
        groupBeans.add(getGrpInfo(group3Bytes));
        BpBean bpBean = new BpBean();
        bpBean.setPpName(ppName);
        bpBean.setPpId(ppId);
        bpBean.setPpLink(ppLink);
        bpBean.setGroupBeans(groupBeans);
        return bpBean;
    }

    @Override
    public void receiveData(byte[] data) {
        // An empty array throws here; a 1-byte reply adds no records and posts the list as it
        // stands, which is "[]" on a fresh object.
        statusCode = data[0];
        // After the status byte the payload is a sequence of 117-byte records.
        int length = data.length - 1;
        // Integer division drops a trailing partial record. For example, a 240-byte reply has 239
        // payload bytes, so num is 2, records start at 1 and 118, and the last 5 bytes are
        // ignored.
        int num = length / 117;
        for (int i = 0; i < num; i++) {
            byte[] p = new byte[117];
            System.arraycopy(data,i*117+1,p,0,p.length);
            BpBean bp = getBpInfo(i,p);
            bpList.add(bp);
        }
        Messenger.getDefault().send(new Gson().toJson(bpList), TAG);
        Log.d("无线通话", "Pro_Get_All_Pp_Info statusCode::" + statusCode + ",,length::" + data.length +",,bpBeanList size:"+bpList.size()+",,bpBeanList:: "+new Gson().toJson(bpList));
    }
}
