/*
 * Holds thirteen consecutive message ids, 4096 to 4108, and two private helpers that test the high
 * bits of a flag value. Each of these ids has the 0x1000 bit set and no higher bit, so isFlagSet
 * returns true and getFlagMask returns 4096 for every one of them.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MessageFlags
{
    static public final int         MSG_ID_4096            = 4096;
    static public final int         MSG_ID_4097            = 4097;
    static public final int         MSG_ID_4098            = 4098;
    static public final int         MSG_ID_4099            = 4099;
    static public final int         MSG_ID_4100            = 4100;
    static public final int         MSG_ID_4101            = 4101;
    static public final int         MSG_ID_4102            = 4102;
    static public final int         MSG_ID_4103            = 4103;
    static public final int         MSG_ID_4104            = 4104;
    static public final int         MSG_ID_4105            = 4105;
    static public final int         MSG_ID_4106            = 4106;
    static public final int         MSG_ID_4107            = 4107;
    static public final int         MSG_ID_4108            = 4108;

    // true when the 0x1000 bit is set
    static private boolean isFlagSet(int flags)
    {
        // Example: 4105 & 0x1000 is 4096, giving true; 0x2000 & 0x1000 is 0, giving false.
        return ((flags & 0x1000) == 4096);
    }

    /**
     * Keeps only bits 12 to 15, so 0x3105 gives 0x3000 and any id declared above gives 4096.
     */
    static private int getFlagMask(int flags)
    {
        return (flags & 0xf000);
    }

    /**
     * SOURCE retention means the compiler discards this marker, so it cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagAnnotation {
    }
}
