/*
 * Requests one entry by its 4-byte id (command 0x36) and decodes the reply into a BpBean with an
 * id, link byte, name and three group entries. The bean is posted on the default Messenger under
 * TAG. setPpId must run before getSendData, because getSendData places ppIdBytes in the payload.
 * receiveData overwrites ppIdBytes with the id from the reply, so a later send reuses that id.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.view.json.BpBean;
import com.syralix.hollyvox.view.json.BpGroupBean;

import java.util.ArrayList;

public class Pro_Get_Given_Bp_info extends Protocol {
    public static final String TAG = "PRO_GET_GIVEN_BP_INFO";
    public byte[] ppIdBytes = new byte[4];
    public byte[] ppNameBytes = new byte[16];
    public byte[] grpInfo1Bytes = new byte[24];
    public byte[] grpInfo2Bytes = new byte[24];
    public byte[] grpInfo3Bytes = new byte[24];
    public byte[] extraBytes = new byte[24];
    /**
     * Stays -1 until a reply has been decoded.
     */
    public byte ppLink = -1;

    @Override
    public byte getCommand() {
        return 0x36;
    }

    @Override
    public byte[] getSendData() {
        // The buffer is sent as it stands, which is four zero bytes if setPpId was never called.
        setPayload(new byte[][]{ppIdBytes});
        return buildPacket();
    }

    private BpGroupBean getGrpInfo(byte[] byteGrp) {
        byte[] behaviorBytes = new byte[4];
        System.arraycopy(byteGrp, 0, behaviorBytes, 0, 4);
        int behavior = NumberUtil.bytesToInt(behaviorBytes,0);

        byte[] grpNoBytes = new byte[4];
        System.arraycopy(byteGrp, 4, grpNoBytes, 0, 4);
        int grpNo = NumberUtil.bytesToInt(grpNoBytes,0);

        byte[] grpNameBytes = new byte[16];
        System.arraycopy(byteGrp, 8, grpNameBytes, 0, 16);
        Log.i("无线通话", "Pro_Get_Given_Bp_info getGrpInfo be::" + behavior + ",grpNos::" + grpNo + ",grpName::" + new String(grpNameBytes).trim());
        // As in the list reply, a group counts as assigned only when grpNo is positive.
        return new BpGroupBean.BpGroupBeanBuilder()
                .behavior(behavior)
                .grpNo(grpNo)
                .grpName(new String(grpNameBytes).trim())
                .isAssign(grpNo > 0)
                .build();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Layout is status 0, id 1..4, link 5, name 6..21 and groups at 22, 46 and 70, so at least
        // 94 bytes are needed; shorter input throws before anything is posted.
        System.arraycopy(data, 1, ppIdBytes, 0, ppIdBytes.length);
        int ppId = NumberUtil.bytesToInt(ppIdBytes,0);
        ppLink = data[1 + ppIdBytes.length];
        System.arraycopy(data, 2 + ppIdBytes.length, ppNameBytes, 0, ppNameBytes.length);
        String ppName = "";
        // Unlike the group names, the entry name keeps only its non-zero bytes, each cast straight
        // to char, so padding anywhere in the block is dropped rather than trimmed.
        for (int i = 0; i < ppNameBytes.length; i++) {
            ppName = ppNameBytes[i] != 0 ? ppName + (char) ppNameBytes[i] : ppName;
        }
        Log.i("无线通话", "Pro_Get_Given_Bp_info statusCode::" + statusCode + ",ppLink::" + ppLink + ",ppid::" + ppId
                + ",ppName::" + ppName);
        ArrayList<BpGroupBean> groupBeans = new ArrayList<>();
        // ppIdBytes.length + ppNameBytes.length + 2 equals 22, counting the status and link bytes
        // plus the id and name blocks.
        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2, grpInfo1Bytes, 0, grpInfo1Bytes.length);
        Log.i("无线通话", "-------grpInfo1---------");
        groupBeans.add(getGrpInfo(grpInfo1Bytes));
        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2 + grpInfo1Bytes.length, grpInfo2Bytes, 0, grpInfo2Bytes.length);
        Log.i("无线通话", "-------grpInfo2---------");
        groupBeans.add(getGrpInfo(grpInfo2Bytes));
        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2 + grpInfo1Bytes.length + grpInfo2Bytes.length, grpInfo3Bytes, 0, grpInfo3Bytes.length);
        Log.i("无线通话", "-------grpInfo3---------");
        groupBeans.add(getGrpInfo(grpInfo3Bytes));
        BpBean bpBean = new BpBean();
        bpBean.setPpName(ppName);
        bpBean.setPpId(ppId);
        bpBean.setPpLink(ppLink);
        bpBean.setGroupBeans(groupBeans);
        Messenger.getDefault().send(bpBean, TAG);
    }

    public void setPpId(byte[] ppId) {
        // Copies ppId.length bytes into the 4-byte buffer. A longer array throws, and a shorter
        // one leaves the remaining bytes from before.
        System.arraycopy(ppId, 0, this.ppIdBytes, 0, ppId.length);
    }
}
