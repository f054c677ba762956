/*
 * Single-method callback that receives each finished response as a GeneralResponseDef.
 */
package com.lormera.cr33900_sdk.AbilityInterface.remote;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;

/**
 * To provide a callback interface
 */
public interface ResponseCallback
{
    public void onResponse(GeneralResponseDef response);
}
