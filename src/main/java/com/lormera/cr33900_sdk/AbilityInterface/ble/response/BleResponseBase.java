/*
 * Holds hexadecimal integer codes for responses plus one string constant, all as static finals
 * that subclasses inherit; the class is abstract, so it is never instantiated itself. Categories
 * occupy bits 12 to 19, while groups and message codes fit in the low 12 bits, so a category and a
 * message code combine with OR or addition without overlapping. The private mask helper pulls the
 * category back out of such a combined value. Categories and the 0x4xx codes are public, while
 * groups and the 0x1xx to 0x7xx message codes are protected, so only subclasses and this package
 * can use the latter. Nothing here holds state.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.response;

/**
 * Message code constants shared by the response definitions
 */

@SuppressWarnings("unused")
public abstract class BleResponseBase {
	
	// Categories
	public static final int CATEGORY_40000 = 0x40000;
	/**
	 * Each category differs from the others only in bits 12 to 19, so mask() returns it unchanged
	 * and leaves the low 12 bits free for a code; for example 0x41000 | 0x205 gives 0x41205.
	 */
	public static final int CATEGORY_41000 = 0x41000;
	public static final int CATEGORY_42000 = 0x42000;
	
	// Groups
	protected static final int GROUP_000 = 0x000;
	/**
	 * Groups step by 0x100, so each one fixes the third hex digit of a 12-bit code; masking a
	 * message code with 0xf00 gives its group, e.g. MSG_23A & 0xf00 = 0x200 = GROUP_200, and
	 * GROUP_000 is a zero group digit.
	 */
	protected static final int GROUP_100 = 0x100;
	protected static final int GROUP_200 = 0x200;
	protected static final int GROUP_300 = 0x300;
	protected static final int GROUP_400 = 0x400;
	protected static final int GROUP_500 = 0x500;
	protected static final int GROUP_600 = 0x600;
	protected static final int GROUP_700 = 0x700;
	/**
	 * 0xf00 is the highest value the group digit can take and still stays below 0x1000, so even
	 * this group never reaches the bits that mask() keeps.
	 */
	protected static final int GROUP_F00 = 0xf00;
	
	/**
	 * Each message code carries its own hex digits in its name, and every one from 0x100 to 0x702
	 * stays below 0x1000, so adding a category never carries into the category bits; 0x42000 +
	 * 0x131 = 0x42131.
	 */
	protected static final int MSG_100 = 0x100;
	protected static final int MSG_101 = 0x101;
	protected static final int MSG_102 = 0x102;
	protected static final int MSG_103 = 0x103;
	protected static final int MSG_104 = 0x104;
	
	/**
	 * Codes 0x110 to 0x113 share group bits 0x100 with the block above; only the low byte tells
	 * them apart, e.g. 0x112 & 0xff = 0x12.
	 */
	protected static final int MSG_110 = 0x110;
	protected static final int MSG_111 = 0x111;
	protected static final int MSG_112 = 0x112;
	protected static final int MSG_113 = 0x113;
	
	/**
	 * The 0x115 to 0x11B run continues in group 0x100; hex letters are lowercase in the values but
	 * uppercase in the names, which both mean the same number, e.g. 0x11a = 0x11A = 282.
	 */
	protected static final int MSG_115 = 0x115;
	protected static final int MSG_116 = 0x116;
	protected static final int MSG_117 = 0x117;
	protected static final int MSG_118 = 0x118;
	protected static final int MSG_119 = 0x119;
	protected static final int MSG_11A = 0x11a;
	protected static final int MSG_11B = 0x11b;
	
	/**
	 * From 0x120 to 0x131 the codes cross a second-digit boundary at 0x12F to 0x130, yet 0x131 &
	 * 0xf00 is still 0x100, so all of them stay in the same group.
	 */
	protected static final int MSG_120 = 0x120;
	protected static final int MSG_121 = 0x121;
	protected static final int MSG_122 = 0x122;
	protected static final int MSG_123 = 0x123;
	protected static final int MSG_124 = 0x124;
	protected static final int MSG_125 = 0x125;
	protected static final int MSG_126 = 0x126;
	protected static final int MSG_127 = 0x127;
	protected static final int MSG_128 = 0x128;
	protected static final int MSG_129 = 0x129;
	protected static final int MSG_12A = 0x12a;
	protected static final int MSG_12B = 0x12b;
	protected static final int MSG_12C = 0x12c;
	protected static final int MSG_12D = 0x12d;
	protected static final int MSG_12E = 0x12e;
	protected static final int MSG_12F = 0x12f;
	protected static final int MSG_130 = 0x130;
	protected static final int MSG_131 = 0x131;
	
	/**
	 * Group 0x200 holds the longest run, from 0x200 up to 0x26A; since the name spells the value,
	 * a code found in a received message can be checked against the constant by reading the hex
	 * digits directly.
	 */
	protected static final int MSG_200 = 0x200;
	protected static final int MSG_201 = 0x201;
	protected static final int MSG_202 = 0x202;
	protected static final int MSG_203 = 0x203;
	protected static final int MSG_204 = 0x204;
	protected static final int MSG_205 = 0x205;
	protected static final int MSG_206 = 0x206;
	protected static final int MSG_207 = 0x207;
	protected static final int MSG_208 = 0x208;
	protected static final int MSG_209 = 0x209;
	protected static final int MSG_20A = 0x20a;
	protected static final int MSG_20B = 0x20b;
	protected static final int MSG_20C = 0x20c;
	protected static final int MSG_20D = 0x20d;
	protected static final int MSG_20E = 0x20e;
	protected static final int MSG_20F = 0x20f;
	protected static final int MSG_210 = 0x210;
	protected static final int MSG_211 = 0x211;
	protected static final int MSG_212 = 0x212;
	protected static final int MSG_213 = 0x213;
	protected static final int MSG_214 = 0x214;
	protected static final int MSG_215 = 0x215;
	protected static final int MSG_216 = 0x216;
	protected static final int MSG_217 = 0x217;
	protected static final int MSG_218 = 0x218;
	protected static final int MSG_219 = 0x219;
	protected static final int MSG_21A = 0x21a;
	protected static final int MSG_21B = 0x21b;
	protected static final int MSG_21C = 0x21c;
	protected static final int MSG_21D = 0x21d;
	protected static final int MSG_21E = 0x21e;
	protected static final int MSG_21F = 0x21f;
	protected static final int MSG_220 = 0x220;
	protected static final int MSG_221 = 0x221;
	protected static final int MSG_222 = 0x222;
	protected static final int MSG_223 = 0x223;
	protected static final int MSG_224 = 0x224;
	protected static final int MSG_225 = 0x225;
	protected static final int MSG_226 = 0x226;
	protected static final int MSG_227 = 0x227;
	protected static final int MSG_228 = 0x228;
	protected static final int MSG_229 = 0x229;
	protected static final int MSG_22A = 0x22a;
	protected static final int MSG_22B = 0x22b;
	protected static final int MSG_22C = 0x22c;
	protected static final int MSG_22D = 0x22d;
	protected static final int MSG_22E = 0x22e;
	protected static final int MSG_22F = 0x22f;
	protected static final int MSG_230 = 0x230;
	protected static final int MSG_231 = 0x231;
	protected static final int MSG_232 = 0x232;
	protected static final int MSG_233 = 0x233;
	protected static final int MSG_234 = 0x234;
	protected static final int MSG_235 = 0x235;
	protected static final int MSG_236 = 0x236;
	protected static final int MSG_237 = 0x237;
	protected static final int MSG_238 = 0x238;
	protected static final int MSG_239 = 0x239;
	protected static final int MSG_23A = 0x23a;
	protected static final int MSG_23B = 0x23b;
	protected static final int MSG_23C = 0x23c;
	protected static final int MSG_23D = 0x23d;
	protected static final int MSG_23E = 0x23e;
	protected static final int MSG_23F = 0x23f;
	protected static final int MSG_240 = 0x240;
	protected static final int MSG_241 = 0x241;
	protected static final int MSG_242 = 0x242;
	protected static final int MSG_243 = 0x243;
	protected static final int MSG_244 = 0x244;
	protected static final int MSG_245 = 0x245;
	protected static final int MSG_246 = 0x246;
	protected static final int MSG_247 = 0x247;
	protected static final int MSG_248 = 0x248;
	protected static final int MSG_249 = 0x249;
	protected static final int MSG_24A = 0x24a;
	protected static final int MSG_24B = 0x24b;
	protected static final int MSG_24C = 0x24c;
	protected static final int MSG_24D = 0x24d;
	protected static final int MSG_24E = 0x24e;
	protected static final int MSG_24F = 0x24f;
	protected static final int MSG_250 = 0x250;
	protected static final int MSG_251 = 0x251;
	protected static final int MSG_252 = 0x252;
	protected static final int MSG_253 = 0x253;
	protected static final int MSG_254 = 0x254;
	protected static final int MSG_255 = 0x255;
	protected static final int MSG_256 = 0x256;
	protected static final int MSG_257 = 0x257;
	protected static final int MSG_258 = 0x258;
	protected static final int MSG_259 = 0x259;
	protected static final int MSG_25A = 0x25a;
	protected static final int MSG_25B = 0x25b;
	protected static final int MSG_25C = 0x25c;
	protected static final int MSG_25D = 0x25d;
	protected static final int MSG_25E = 0x25e;
	protected static final int MSG_25F = 0x25f;
	protected static final int MSG_260 = 0x260;
	protected static final int MSG_261 = 0x261;
	protected static final int MSG_263 = 0x263;
	protected static final int MSG_264 = 0x264;
	protected static final int MSG_265 = 0x265;
	protected static final int MSG_266 = 0x266;
	protected static final int MSG_267 = 0x267;
	protected static final int MSG_268 = 0x268;
	protected static final int MSG_269 = 0x269;
	protected static final int MSG_26A = 0x26a;
	
	/**
	 * After 0x30B this group jumps to 0x3E0 and 0x3E1, which still belong to group 0x300 because
	 * 0x3E0 & 0xf00 = 0x300.
	 */
	protected static final int MSG_300 = 0x300;
	protected static final int MSG_301 = 0x301;
	protected static final int MSG_302 = 0x302;
	protected static final int MSG_303 = 0x303;
	protected static final int MSG_304 = 0x304;
	protected static final int MSG_305 = 0x305;
	protected static final int MSG_306 = 0x306;
	protected static final int MSG_307 = 0x307;
	protected static final int MSG_308 = 0x308;
	protected static final int MSG_309 = 0x309;
	protected static final int MSG_30A = 0x30a;
	protected static final int MSG_30B = 0x30b;
	protected static final int MSG_3E0 = 0x3e0;
	protected static final int MSG_3E1 = 0x3e1;
	
	/**
	 * The only code in group 0x500; combined with a category, e.g. CATEGORY_40000 | MSG_500, it
	 * gives 0x40500, and mask(0x40500) returns 0x40000 again.
	 */
	protected static final int MSG_500 = 0x500;
	
	/**
	 * Group 0x700 codes 0x700 to 0x702 are the highest message codes here and still leave the bits
	 * above 0xfff clear.
	 */
	protected static final int MSG_700 = 0x700;
	protected static final int MSG_701 = 0x701;
	protected static final int MSG_702 = 0x702;
	
	/**
	 * Unlike the message codes these are public, so classes outside the subclasses and package can
	 * compare against them; all 53 values from 0x400 to 0x434 give 0x400 when masked with 0xf00,
	 * the same bits as GROUP_400.
	 */
	public static final int CODE_400 = 0x400;
	public static final int CODE_401 = 0x401;
	public static final int CODE_402 = 0x402;
	public static final int CODE_403 = 0x403;
	public static final int CODE_404 = 0x404;
	public static final int CODE_405 = 0x405;
	public static final int CODE_406 = 0x406;
	public static final int CODE_407 = 0x407;
	public static final int CODE_408 = 0x408;
	public static final int CODE_409 = 0x409;
	public static final int CODE_40A = 0x40a;
	public static final int CODE_40B = 0x40b;
	public static final int CODE_40C = 0x40c;
	public static final int CODE_40D = 0x40d;
	public static final int CODE_40E = 0x40e;
	public static final int CODE_40F = 0x40f;
	public static final int CODE_410 = 0x410;
	public static final int CODE_411 = 0x411;
	public static final int CODE_412 = 0x412;
	public static final int CODE_413 = 0x413;
	public static final int CODE_414 = 0x414;
	public static final int CODE_415 = 0x415;
	public static final int CODE_416 = 0x416;
	public static final int CODE_417 = 0x417;
	public static final int CODE_418 = 0x418;
	public static final int CODE_419 = 0x419;
	public static final int CODE_41A = 0x41a;
	public static final int CODE_41B = 0x41b;
	public static final int CODE_41C = 0x41c;
	public static final int CODE_41D = 0x41d;
	public static final int CODE_41E = 0x41e;
	public static final int CODE_41F = 0x41f;
	public static final int CODE_420 = 0x420;
	public static final int CODE_421 = 0x421;
	public static final int CODE_422 = 0x422;
	public static final int CODE_423 = 0x423;
	public static final int CODE_424 = 0x424;
	public static final int CODE_425 = 0x425;
	public static final int CODE_426 = 0x426;
	public static final int CODE_427 = 0x427;
	public static final int CODE_428 = 0x428;
	public static final int CODE_429 = 0x429;
	public static final int CODE_42A = 0x42a;
	public static final int CODE_42B = 0x42b;
	public static final int CODE_42C = 0x42c;
	public static final int CODE_42D = 0x42d;
	public static final int CODE_42E = 0x42e;
	public static final int CODE_42F = 0x42f;
	public static final int CODE_430 = 0x430;
	public static final int CODE_431 = 0x431;
	public static final int CODE_432 = 0x432;
	public static final int CODE_433 = 0x433;
	public static final int CODE_434 = 0x434;
	
	/**
	 * The only non-integer member; because it is a static final String set from a literal, Java
	 * treats it as a compile-time constant and copies it into each class that reads it, so
	 * changing it means recompiling those classes too.
	 */
	public static final String STRING_CODE = "AB2018102003002";
	
	// Keeps the category part of a code
	private static int mask(int base) {
		// The mask keeps bits 12 to 19 and clears both the low 12 bits and anything above 0xfffff;
		// mask(0x41205) returns 0x41000, and a bare message code such as 0x205 gives 0.
		return base & 0xff000;
	}
	
}
