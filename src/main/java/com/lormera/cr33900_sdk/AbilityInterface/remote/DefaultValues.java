package com.lormera.cr33900_sdk.AbilityInterface.remote;

/**
 * This class defines some default constant values.
 */
public final class DefaultValues {
    /**
     * Inlined into callers at compile time, so changing it requires recompiling them.
     */
    public static final int bufferSize = 256;
}
