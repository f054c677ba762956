package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

import java.util.ArrayList;

/**
 * Base for the BLE command handlers. Subclass constructors set connection and responder; handle
 * dispatches on msg.what.
 */
public abstract class BleLiteHandler {
    private static final String LOG_TAG = "[BleLiteGeneralHandler] ";
    protected BleMain connection = null;
    protected ResponseCallback responder = null;
    /**
     * Writes a log line prefixed with the handler tag.
     * @param logStr   log content
     * @param level    log level
     */
    protected static void log(String logStr, int level){
        LogUtil.log("[BleLiteGeneralHandler] " + logStr, level);
    }

    public abstract int handle(Message msg);
    /**
     * general parse function for mac address, changing form for "a:b:c:d:e:f" into
     * arraylist<short> which contains hex data
     * @param macAddress string of mac address  for changing
     * @return the six parsed parts, or null if a part is not a hex number
     */
    public static ArrayList<Short> parseMacAddress(String macAddress){
        ArrayList<Short> list = new ArrayList<Short>(6);
        // split drops trailing empty parts, so "a:b:c:d:e:" yields five parts and throws below.
        String[] deList = macAddress.split(":");
        if(deList.length != 6){
            log("ERROR!  the length of input macaddress not 6 ", 0);
            // A wrong part count throws, while a bad part returns null; callers can get either.
            throw new RuntimeException("the length of input mac address is wrong");
        }
        for(int i = 0; i < deList.length; i++){
            try{
                String mac = "0x" + deList[i];
                // Each part is read as hex, e.g. "1A" gives 26. Parts above 7FFF overflow a short
                // and an empty part fails; both return null.
                Short dd = Short.decode(mac);
                list.add(dd);
            }catch (NumberFormatException e){
                log("CGI_Parse_MAC_ADDRESS Fail:"+macAddress+" loop:"+i, 0);
                return null;
            }

        }

        return list;
    }
    /**
     * general parse function for ip address, changing form for "a.b.c.d" into
     * arraylist<short> which contains decimal data
     * @param ipAddress string of ip address  for changing
     * @return the four parsed parts, or null if a part is not a number
     */

    public static ArrayList<Short> parseIpAddress(String ipAddress){
        ArrayList<Short> list = new ArrayList<Short>(4);
        // split takes a regex, so the dot must be escaped.
        String[] deList = ipAddress.split("\\.");
        if(deList.length != 4){
            log("ERROR!  the length of input ip address not 4 ", 0);
            throw new RuntimeException("the length of input mac address is wrong");
        }
        for(int i = 0; i < deList.length; i++){
            try{

                // Parts are decimal; any value a short can hold is accepted, including negative
                // ones.
                short dd = Short.parseShort(deList[i]);
                list.add(dd);
            }catch (NumberFormatException e){
                log("CGI_Parse_IP_ADDRESS Fail:"+ipAddress, 0);
                return null;
            }
        }

        return list;
    }
    private static LiteResponse noResponse() { return null; }
}
