/*
 * Receives each result or event the SDK delivers through onResult.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;

public interface AbilityInterfaceListener {
    public void onResult(GeneralResponseDef response);
}
