/*
 * Defines a flat set of int message codes whose names repeat their values, plus two private bit
 * helpers and a marker annotation. The codes run from 8192 (0x2000) to 8292 (0x2064), with 8289
 * left out, so each one has bit 0x2000 set and the value 2 in bits 12 to 15. isCodeGroup tests
 * that bit, and maskGroup keeps bits 12 to 15, which gives 8192 for each constant here. Because
 * they are static final ints with constant initializers, the codes can be used as switch case
 * labels.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Final and holding only static members, so it is used without creating an instance.
 */
public final class MessageCodes {

    /**
     * As a compile-time constant, this value is inlined wherever it is used, so changing it
     * reaches other classes only when they are rebuilt.
     */
    public final static int Code8192 = 8192;
    public final static int Code8193 = 8193;
    public final static int Code8194 = 8194;
    public final static int Code8195 = 8195;
    public final static int Code8196 = 8196;
    public final static int Code8197 = 8197;
    public final static int Code8198 = 8198;
    public final static int Code8199 = 8199;
    public final static int Code8200 = 8200;
    public final static int Code8201 = 8201;
    public final static int Code8202 = 8202;
    public final static int Code8203 = 8203;
    public final static int Code8204 = 8204;
    public final static int Code8205 = 8205;
    public final static int Code8206 = 8206;
    public final static int Code8207 = 8207;
    public final static int Code8208 = 8208;
    public final static int Code8209 = 8209;
    public final static int Code8210 = 8210;
    public final static int Code8211 = 8211;
    public final static int Code8212 = 8212;
    public final static int Code8213 = 8213;
    public final static int Code8214 = 8214;
    public final static int Code8215 = 8215;
    public final static int Code8216 = 8216;
    public final static int Code8217 = 8217;
    public final static int Code8218 = 8218;
    public final static int Code8219 = 8219;
    public final static int Code8220 = 8220;
    public final static int Code8221 = 8221;
    public final static int Code8222 = 8222;
    public final static int Code8223 = 8223;
    public final static int Code8224 = 8224;
    public final static int Code8225 = 8225;
    public final static int Code8226 = 8226;
    public final static int Code8227 = 8227;
    public final static int Code8228 = 8228;
    public final static int Code8229 = 8229;
    public final static int Code8230 = 8230;
    public final static int Code8231 = 8231;
    public final static int Code8232 = 8232;
    public final static int Code8233 = 8233;
    public final static int Code8234 = 8234;
    public final static int Code8235 = 8235;
    public final static int Code8236 = 8236;
    public final static int Code8237 = 8237;
    public final static int Code8238 = 8238;
    public final static int Code8239 = 8239;
    public final static int Code8240 = 8240;
    public final static int Code8241 = 8241;
    public final static int Code8242 = 8242;
    public final static int Code8243 = 8243;
    public final static int Code8244 = 8244;
    public final static int Code8245 = 8245;
    public final static int Code8246 = 8246;
    public final static int Code8247 = 8247;
    public final static int Code8248 = 8248;
    public final static int Code8249 = 8249;
    public final static int Code8250 = 8250;
    public final static int Code8251 = 8251;
    public final static int Code8252 = 8252;
    public final static int Code8253 = 8253;
    public final static int Code8254 = 8254;
    public final static int Code8255 = 8255;
    public final static int Code8256 = 8256;
    public final static int Code8257 = 8257;
    public final static int Code8258 = 8258;
    public final static int Code8259 = 8259;
    public final static int Code8260 = 8260;
    public final static int Code8261 = 8261;
    public final static int Code8262 = 8262;
    public final static int Code8263 = 8263;
    public final static int Code8264 = 8264;
    public final static int Code8265 = 8265;
    public final static int Code8266 = 8266;
    public final static int Code8267 = 8267;
    public final static int Code8268 = 8268;
    public final static int Code8269 = 8269;
    public final static int Code8270 = 8270;
    public final static int Code8271 = 8271;
    public final static int Code8272 = 8272;
    public final static int Code8273 = 8273;
    public final static int Code8274 = 8274;
    public final static int Code8275 = 8275;
    public final static int Code8276 = 8276;
    public final static int Code8277 = 8277;
    public final static int Code8278 = 8278;
    public final static int Code8279 = 8279;
    public final static int Code8280 = 8280;
    public final static int Code8281 = 8281;
    public final static int Code8282 = 8282;
    public final static int Code8283 = 8283;
    public final static int Code8284 = 8284;
    public final static int Code8285 = 8285;
    public final static int Code8286 = 8286;
    public final static int Code8287 = 8287;
    public final static int Code8288 = 8288;
    /**
     * The sequence jumps from 8288 to 8290 here, so no constant has the value 8289.
     */
    public final static int Code8290 = 8290;
    public final static int Code8291 = 8291;
    public final static int Code8292 = 8292;

    /**
     * True when bit 13 (0x2000, which equals 8192) is set, whatever the other bits are. For
     * example, 8200 is 0x2008 and passes, 4096 is 0x1000 and fails, and 24576 is 0x6000 and passes
     * because it contains that bit.
     */
    private static boolean isCodeGroup(final int code) {
        return (code & 0x2000) == 8192;
    }

    /**
     * Clears every bit except bits 12 to 15, turning a code into its group base. For example, 8205
     * (0x200D) becomes 0x2000 = 8192, and 0x12345 also becomes 0x2000 because the bits above 15
     * are dropped too.
     */
    private static int maskGroup(final int code) {
        return code & 0x0000f000;
    }

    /**
     * SOURCE retention means the annotation is kept only in source and cannot be read through
     * reflection at run time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {

    }

}
