/*
 * Decides which BLE scan results reach the application. With filtering on, a device passes only if
 * its advertised service UUID string equals one of BleCoreManager.FILTER_SERVICE_UUIDS; with
 * filtering off, every device passes. Each passing result is wrapped in a DeviceInfoResponse and
 * sent through the manager's notifyEvent.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.DeviceInfoResponse;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class ScanFilterListener implements BleMain.ScanListener {

    final BleCoreManager manager;

    final boolean filterEnabled;

    public ScanFilterListener(BleCoreManager manager, boolean enableFilter) {
        this.manager = manager;
        this.filterEnabled = enableFilter;
    }

    @Override
    public final void onScanResult(SBLE_DEVICE_INFO deviceInfo) {
        boolean filterMatched = false;

        if ( filterEnabled ) {
            filterMatched = false;
            for ( String uuid : BleCoreManager.FILTER_SERVICE_UUIDS){
                if ( deviceInfo.AdInfo.szServiceUuid.equals(uuid) ) {
                    filterMatched = true;
                    break;
                }
            }
            if ( filterMatched ) {
                BleCoreManager.log("BLE Filter is enabled, get matched one " + deviceInfo.szDeviceName, 4);
            }
        } else {
            filterMatched = true;
            BleCoreManager.log("BLE Filter is disabled, get " + deviceInfo.szDeviceName, 4);
        }

        if ( filterMatched == true) {
            Logger.init();

            DeviceInfoResponse deviceInfoResponse
                    = new DeviceInfoResponse(deviceInfo);

            manager.notifyEvent(deviceInfoResponse);
        }
    }
}
