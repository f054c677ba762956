/*
 * Holds the integer codes for category 0x41000, the group bases to compare them against, a second
 * copy of the 0x400-range codes, and a set of small response classes. Each response class extends
 * GeneralResponseDef, and its constructor does two things: it writes a fixed msgId, then stores a
 * result through setResult. To test which group a received code belongs to, clear its message byte
 * as groupMask does and compare the result with a GROUP_ base. The base class's mask keeps only
 * the category. Message ids 32 to 40 cover the init to wake-up responses, and 294 to 297 cover the
 * completion events.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.response;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;

/**
 * Code constants for category 0x41000 and the response messages built on GeneralResponseDef. A
 * full code packs three fields: bits 12–19 hold the category, bits 8–11 the group, and bits 0–7
 * the message within the group. For example, 0x4120A splits into category 0x41000, group 0x200 and
 * message 0x0A.
 */
public final class BleResponses extends BleResponseBase {
	
	// Group bases
	public static final int GROUP_41000 = 0x41000;
	/**
	 * A code belongs to one of these groups when groupMask(code) equals the base. For example,
	 * groupMask(CODE_41125) is 0x41100, which equals GROUP_41100. GROUP_41000 has the same value
	 * as CATEGORY_41000 and CODE_41000, so those three names compare equal.
	 */
	public static final int GROUP_41100 = 0x41100;
	public static final int GROUP_41200 = 0x41200;
	public static final int GROUP_41300 = 0x41300;
	public static final int GROUP_41700 = 0x41700;
	/**
	 * No CODE_ constant in this class falls in group 0x41F00. The highest group that has codes is
	 * 0x41700.
	 */
	public static final int GROUP_41F00 = 0x41F00;
	
	// Group 0x41000
	public static final int CODE_41000 = 0x41000;
	/**
	 * Message bytes in this group run only from 0x00 to 0x09. So groupMask of each code is
	 * 0x41000, the same value as its category.
	 */
	public static final int CODE_41001 = 0x41001;
	public static final int CODE_41002 = 0x41002;
	public static final int CODE_41003 = 0x41003;
	public static final int CODE_41004 = 0x41004;
	public static final int CODE_41005 = 0x41005;
	public static final int CODE_41006 = 0x41006;
	public static final int CODE_41007 = 0x41007;
	public static final int CODE_41008 = 0x41008;
	public static final int CODE_41009 = 0x41009;
	
	// Group 0x41100
	public static final int CODE_41100 = 0x41100;
	/**
	 * These are the MSG_1xx values of the base class plus CATEGORY_41000, so they share the same
	 * gaps. There is nothing from 0x41105 to 0x4110F and no 0x41114. The run stops at 0x41125,
	 * although MSG_ values continue up to 0x131.
	 */
	public static final int CODE_41101 = 0x41101;
	public static final int CODE_41102 = 0x41102;
	public static final int CODE_41103 = 0x41103;
	public static final int CODE_41104 = 0x41104;
	public static final int CODE_41110 = 0x41110;
	public static final int CODE_41111 = 0x41111;
	public static final int CODE_41112 = 0x41112;
	public static final int CODE_41113 = 0x41113;
	public static final int CODE_41115 = 0x41115;
	public static final int CODE_41116 = 0x41116;
	public static final int CODE_41117 = 0x41117;
	public static final int CODE_41118 = 0x41118;
	public static final int CODE_41119 = 0x41119;
	public static final int CODE_4111A = 0x4111A;
	public static final int CODE_4111B = 0x4111B;
	public static final int CODE_41120 = 0x41120;
	public static final int CODE_41121 = 0x41121;
	public static final int CODE_41122 = 0x41122;
	public static final int CODE_41123 = 0x41123;
	public static final int CODE_41124 = 0x41124;
	public static final int CODE_41125 = 0x41125;
	/**
	 * Only the message byte 0xE0 is far from the other codes. groupMask still returns 0x41100, so
	 * this code stays in GROUP_41100. The same low byte appears again in CODE_412E0, CODE_413E0
	 * and CODE_417E0.
	 */
	public static final int CODE_411E0 = 0x411E0;
	
	/**
	 * This value has no category bits, even though it sits among the 0x41100 codes. groupMask
	 * returns 0x500 and mask returns 0, so it matches none of the GROUP_ bases above. It equals
	 * MSG_500 and GROUP_500 in the base class.
	 */
	public static final int CODE_500 = 0x500;
	
	// Group 0x41200
	public static final int CODE_41200 = 0x41200;
	/**
	 * This run has no gaps from 0x41200 to 0x41261, then jumps to 0x41269. The codes 0x41262 to
	 * 0x41268 do not exist here, even though MSG_263 to MSG_268 are defined in the base class.
	 */
	public static final int CODE_41201 = 0x41201;
	public static final int CODE_41202 = 0x41202;
	public static final int CODE_41203 = 0x41203;
	public static final int CODE_41204 = 0x41204;
	public static final int CODE_41205 = 0x41205;
	public static final int CODE_41206 = 0x41206;
	public static final int CODE_41207 = 0x41207;
	public static final int CODE_41208 = 0x41208;
	public static final int CODE_41209 = 0x41209;
	public static final int CODE_4120A = 0x4120A;
	public static final int CODE_4120B = 0x4120B;
	public static final int CODE_4120C = 0x4120C;
	public static final int CODE_4120D = 0x4120D;
	public static final int CODE_4120E = 0x4120E;
	public static final int CODE_4120F = 0x4120F;
	public static final int CODE_41210 = 0x41210;
	public static final int CODE_41211 = 0x41211;
	public static final int CODE_41212 = 0x41212;
	public static final int CODE_41213 = 0x41213;
	public static final int CODE_41214 = 0x41214;
	public static final int CODE_41215 = 0x41215;
	public static final int CODE_41216 = 0x41216;
	public static final int CODE_41217 = 0x41217;
	public static final int CODE_41218 = 0x41218;
	public static final int CODE_41219 = 0x41219;
	public static final int CODE_4121A = 0x4121A;
	public static final int CODE_4121B = 0x4121B;
	public static final int CODE_4121C = 0x4121C;
	public static final int CODE_4121D = 0x4121D;
	public static final int CODE_4121E = 0x4121E;
	public static final int CODE_4121F = 0x4121F;
	public static final int CODE_41220 = 0x41220;
	public static final int CODE_41221 = 0x41221;
	public static final int CODE_41222 = 0x41222;
	public static final int CODE_41223 = 0x41223;
	public static final int CODE_41224 = 0x41224;
	public static final int CODE_41225 = 0x41225;
	public static final int CODE_41226 = 0x41226;
	public static final int CODE_41227 = 0x41227;
	public static final int CODE_41228 = 0x41228;
	public static final int CODE_41229 = 0x41229;
	public static final int CODE_4122A = 0x4122A;
	public static final int CODE_4122B = 0x4122B;
	public static final int CODE_4122C = 0x4122C;
	public static final int CODE_4122D = 0x4122D;
	public static final int CODE_4122E = 0x4122E;
	public static final int CODE_4122F = 0x4122F;
	public static final int CODE_41230 = 0x41230;
	public static final int CODE_41231 = 0x41231;
	public static final int CODE_41232 = 0x41232;
	public static final int CODE_41233 = 0x41233;
	public static final int CODE_41234 = 0x41234;
	public static final int CODE_41235 = 0x41235;
	public static final int CODE_41236 = 0x41236;
	public static final int CODE_41237 = 0x41237;
	public static final int CODE_41238 = 0x41238;
	public static final int CODE_41239 = 0x41239;
	public static final int CODE_4123A = 0x4123A;
	public static final int CODE_4123B = 0x4123B;
	public static final int CODE_4123C = 0x4123C;
	public static final int CODE_4123D = 0x4123D;
	public static final int CODE_4123E = 0x4123E;
	public static final int CODE_4123F = 0x4123F;
	public static final int CODE_41240 = 0x41240;
	public static final int CODE_41241 = 0x41241;
	public static final int CODE_41242 = 0x41242;
	public static final int CODE_41243 = 0x41243;
	public static final int CODE_41244 = 0x41244;
	public static final int CODE_41245 = 0x41245;
	public static final int CODE_41246 = 0x41246;
	public static final int CODE_41247 = 0x41247;
	public static final int CODE_41248 = 0x41248;
	public static final int CODE_41249 = 0x41249;
	public static final int CODE_4124A = 0x4124A;
	public static final int CODE_4124B = 0x4124B;
	public static final int CODE_4124C = 0x4124C;
	public static final int CODE_4124D = 0x4124D;
	public static final int CODE_4124E = 0x4124E;
	public static final int CODE_4124F = 0x4124F;
	public static final int CODE_41250 = 0x41250;
	public static final int CODE_41251 = 0x41251;
	public static final int CODE_41252 = 0x41252;
	public static final int CODE_41253 = 0x41253;
	public static final int CODE_41254 = 0x41254;
	public static final int CODE_41255 = 0x41255;
	public static final int CODE_41256 = 0x41256;
	public static final int CODE_41257 = 0x41257;
	public static final int CODE_41258 = 0x41258;
	public static final int CODE_41259 = 0x41259;
	public static final int CODE_4125A = 0x4125A;
	public static final int CODE_4125B = 0x4125B;
	public static final int CODE_4125C = 0x4125C;
	public static final int CODE_4125D = 0x4125D;
	public static final int CODE_4125E = 0x4125E;
	public static final int CODE_4125F = 0x4125F;
	public static final int CODE_41260 = 0x41260;
	public static final int CODE_41261 = 0x41261;
	public static final int CODE_41269 = 0x41269;
	public static final int CODE_4126A = 0x4126A;
	/**
	 * groupMask(0x412E0) is 0x41200, so this code counts as part of GROUP_41200 despite its high
	 * message byte.
	 */
	public static final int CODE_412E0 = 0x412E0;
	
	// Group 0x41300
	public static final int CODE_41300 = 0x41300;
	/**
	 * The run goes from 0x41300 to 0x41309. MSG_30A and MSG_30B exist in the base class but have
	 * no CODE_ counterpart in this group.
	 */
	public static final int CODE_41301 = 0x41301;
	public static final int CODE_41302 = 0x41302;
	public static final int CODE_41303 = 0x41303;
	public static final int CODE_41304 = 0x41304;
	public static final int CODE_41305 = 0x41305;
	public static final int CODE_41306 = 0x41306;
	public static final int CODE_41307 = 0x41307;
	public static final int CODE_41308 = 0x41308;
	public static final int CODE_41309 = 0x41309;
	public static final int CODE_413E0 = 0x413E0;
	
	// Group 0x41700
	public static final int CODE_41700 = 0x41700;
	/**
	 * There is no 0x41701 here, although MSG_701 exists in the base class.
	 */
	public static final int CODE_41702 = 0x41702;
	/**
	 * These two use message bytes 0xE0 and 0xE1, the same pattern as MSG_3E0 and MSG_3E1. Here
	 * they sit under group 0x700, so groupMask gives 0x41700 for both.
	 */
	public static final int CODE_417E0 = 0x417E0;
	public static final int CODE_417E1 = 0x417E1;
	
	/**
	 * These repeat CODE_400 to CODE_434 from BleResponseBase value for value. A RESPONSE_ name and
	 * a CODE_ name with the same digits therefore compare equal. Both carry no category bits and
	 * sit in group 0x400.
	 */
	public static final int RESPONSE_400 = 0x400;
	/**
	 * groupMask of any of these gives 0x400. That value matches none of the GROUP_ bases, so these
	 * codes fall outside every 0x41000 group.
	 */
	public static final int RESPONSE_401 = 0x401;
	public static final int RESPONSE_402 = 0x402;
	public static final int RESPONSE_403 = 0x403;
	public static final int RESPONSE_404 = 0x404;
	public static final int RESPONSE_405 = 0x405;
	public static final int RESPONSE_406 = 0x406;
	public static final int RESPONSE_407 = 0x407;
	public static final int RESPONSE_408 = 0x408;
	public static final int RESPONSE_409 = 0x409;
	public static final int RESPONSE_40A = 0x40A;
	public static final int RESPONSE_40B = 0x40B;
	public static final int RESPONSE_40C = 0x40C;
	public static final int RESPONSE_40D = 0x40D;
	public static final int RESPONSE_40E = 0x40E;
	public static final int RESPONSE_40F = 0x40F;
	public static final int RESPONSE_410 = 0x410;
	public static final int RESPONSE_411 = 0x411;
	public static final int RESPONSE_412 = 0x412;
	public static final int RESPONSE_413 = 0x413;
	public static final int RESPONSE_414 = 0x414;
	public static final int RESPONSE_415 = 0x415;
	public static final int RESPONSE_416 = 0x416;
	public static final int RESPONSE_417 = 0x417;
	public static final int RESPONSE_418 = 0x418;
	public static final int RESPONSE_419 = 0x419;
	public static final int RESPONSE_41A = 0x41A;
	public static final int RESPONSE_41B = 0x41B;
	public static final int RESPONSE_41C = 0x41C;
	public static final int RESPONSE_41D = 0x41D;
	public static final int RESPONSE_41E = 0x41E;
	public static final int RESPONSE_41F = 0x41F;
	public static final int RESPONSE_420 = 0x420;
	public static final int RESPONSE_421 = 0x421;
	public static final int RESPONSE_422 = 0x422;
	public static final int RESPONSE_423 = 0x423;
	public static final int RESPONSE_424 = 0x424;
	public static final int RESPONSE_425 = 0x425;
	public static final int RESPONSE_426 = 0x426;
	public static final int RESPONSE_427 = 0x427;
	public static final int RESPONSE_428 = 0x428;
	public static final int RESPONSE_429 = 0x429;
	public static final int RESPONSE_42A = 0x42A;
	public static final int RESPONSE_42B = 0x42B;
	public static final int RESPONSE_42C = 0x42C;
	public static final int RESPONSE_42D = 0x42D;
	public static final int RESPONSE_42E = 0x42E;
	public static final int RESPONSE_42F = 0x42F;
	public static final int RESPONSE_430 = 0x430;
	public static final int RESPONSE_431 = 0x431;
	public static final int RESPONSE_432 = 0x432;
	public static final int RESPONSE_433 = 0x433;
	public static final int RESPONSE_434 = 0x434;
	
	// Keeps the group part of a code
	private static int groupMask(int code) {
		// Category and group are kept together, and only the message byte is cleared. For example,
		// 0x4123F gives 0x41200. Bits above 19 are dropped as well, so 0x14120A also gives
		// 0x41200.
		return code & 0xfff00;
	}
	
	/**
	 * msgId is a field of GeneralResponseDef. Each response class assigns its own fixed number and
	 * never takes it from the caller. Only the result passed to the constructor varies between
	 * instances.
	 */
	public static final class BleInitResponse extends GeneralResponseDef {
		public BleInitResponse(int result) {
			// Id 32 starts the block that runs without gaps up to 40 in BleWakeUpResponse.
			msgId = 32;
			// The caller's result is stored as given. This constructor does not check its range.
			setResult(result);
		}
	}

	public static final class BleDeinitResponse extends GeneralResponseDef {
		/**
		 * The no-argument responses always store result 0. A caller has no way to report a
		 * different result through these classes.
		 */
		public BleDeinitResponse() {
			msgId = 33;
			// Result 0 is written even though nothing was passed in. Every instance of this class
			// therefore carries the same result.
			setResult(0);
		}
	}

	/**
	 * Id 34, together with 35 below, pairs the start and stop of a scan. Neither constructor takes
	 * a result, so both always store 0.
	 */
	public static final class BleScanStartResponse extends GeneralResponseDef {
		public BleScanStartResponse() {
			msgId = 34;
			setResult(0);
		}
	}

	/**
	 * Id 35 is the stop counterpart of 34. Its result is fixed at 0, like the start response.
	 */
	public static final class BleScanStopResponse extends GeneralResponseDef {
		public BleScanStopResponse() {
			msgId = 35;
			setResult(0);
		}
	}

	public static final class BleConnectResponse extends GeneralResponseDef {
		/**
		 * Unlike the scan responses, this constructor takes the result from the caller, so a
		 * connection attempt can report an outcome other than 0.
		 */
		public BleConnectResponse(int result) {
			msgId = 36;
			setResult(result);
		}
	}
	
	public static final class BleConnectDleResponse extends GeneralResponseDef {
		/**
		 * Id 37 comes right after the plain connect response's 36. This constructor also passes
		 * the caller's result straight to setResult.
		 */
		public BleConnectDleResponse(int result) {
			msgId = 37;
			setResult(result);
		}
	}
	
	public static final class BleCancelConnectResponse extends GeneralResponseDef {
		/**
		 * Id 38 is the cancel-connect response. Its completion is reported separately, with result
		 * 0, by BleCancelConnectDoneEvent (id 295).
		 */
		public BleCancelConnectResponse(int result) {
			msgId = 38;
			setResult(result);
		}
	}
	
	public static final class BleDisconnectResponse extends GeneralResponseDef {
		/**
		 * Id 39 takes no argument and stores result 0. The later disconnect outcome arrives as
		 * BleDisconnectDoneEvent with id 296.
		 */
		public BleDisconnectResponse() {
			msgId = 39;
			setResult(0);
		}
	}
	
	public static final class BleWakeUpResponse extends GeneralResponseDef {
		/**
		 * Id 40 is the last id in the 32 to 40 block. The matching completion event is
		 * BleWakeUpDoneEvent, which uses id 297.
		 */
		public BleWakeUpResponse(int result) {
			msgId = 40;
			setResult(result);
		}
	}
	
	public static final class BleConnectDoneEvent extends GeneralResponseDef {
		/**
		 * Ids 294 to 297 form a block separate from 32 to 40.
		 */
		public BleConnectDoneEvent(int result) {
			msgId = 294;
			setResult(result);
		}
	}
	
	public static final class BleCancelConnectDoneEvent extends GeneralResponseDef {
		/**
		 * The done event for cancel takes no argument and stores 0, while the request response,
		 * BleCancelConnectResponse, does accept a result.
		 */
		public BleCancelConnectDoneEvent() {
			msgId = 295;
			setResult(0);
		}
	}
	
	public static final class BleWakeUpDoneEvent extends GeneralResponseDef {
		/**
		 * This class is declared before BleDisconnectDoneEvent but takes the higher id 297. The
		 * ids come from these assignments, not from the order of the classes in the file.
		 */
		public BleWakeUpDoneEvent(int result) {
			msgId = 297;
			setResult(result);
		}
	}

	public static final class BleDisconnectDoneEvent extends GeneralResponseDef {
		/**
		 * Id 296 completes the 294 to 297 block. Like the other no-argument classes, it always
		 * stores result 0.
		 */
		public BleDisconnectDoneEvent() {
			msgId = 296;
			setResult(0);
		}
	}
}
