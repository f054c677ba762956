/*
 * Builds each request into an android.os.Message the same way the SDK does before routing. It then
 * checks the message's what code, the group that code falls in, the request's remote id, and that
 * the same request object can be taken back out of the message. The battery case also turns a
 * camera reply into the host response type and reads the level back.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostBLEMsg;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostWiFiMsg;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.HostMsgWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requests the app sends carry the ids AbilityInterface.sendMessage routes by. */
@RunWith(RobolectricTestRunner.class)
public class MessageIdTest {
    // what AbilityInterface.sendMessage(MessageRequest) builds before it routes
    private static Message wrap(MessageDefinitions.MessageRequest request) {
        // The wrapper is created with the request's own id, so msg.what below is that id.
        MessageWrapper wrapper = new MessageWrapper(request.getMsgId());
        wrapper.setRequest(request);
        return wrapper.getMessage();
    }

    @Test
    public void batteryRequestGoesToTheWifiGroupAndItsReplyReachesTheApp() {
        AbilityHostWiFiMsg.ReqGetBatteryLevel req = new AbilityHostWiFiMsg.ReqGetBatteryLevel();
        Message msg = wrap(req);
        assertEquals(8784, msg.what);
        assertEquals(MessageDefinitions.GROUP_WIFI, MessageDefinitions.getMsgGroup(msg.what));
        assertEquals(271104, req.getRemoteMsgId());
        // assertSame is used instead of assertEquals because the message must carry the request
        // object itself, not an equal copy.
        assertSame(req, MessageWrapper.requestFrom(msg));

        // wrapMsg returns the general type; the cast shows that it picks ResGetBatteryLevel for
        // this reply, and the level 85 comes through unchanged.
        GeneralResponseDef res = HostMsgWrapper.wrapMsg(new CameraMessages.GetBatteryLevelResponse(0, 85));
        assertEquals(85, ((AbilityHostWiFiMsg.ResGetBatteryLevel) res).getBatteryLevel());
    }

    @Test
    public void bleInitGoesToTheBleConnectionMachine() {
        AbilityHostBLEMsg.ReqCommandBleInit req = new AbilityHostBLEMsg.ReqCommandBleInit();
        Message msg = wrap(req);
        assertEquals(32, msg.what);
        assertEquals(MessageDefinitions.GROUP_CORE, MessageDefinitions.getMsgGroup(msg.what));
        // 32 is 0x20, so bits 4 to 7 hold 0x20 and the low four bits are zero.
        assertEquals(0x20, msg.what & 0xF0);
        assertEquals(0x41000, req.getRemoteMsgId());
        assertSame(req, MessageWrapper.requestFrom(msg));
    }
}
