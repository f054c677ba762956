/*
 * Holds the numeric message ids this package exchanges, along with small request and response
 * classes built on those ids. Ids are plain int constants. Each is written as a range base plus an
 * offset, and `rangeOf` recovers the range by clearing the low 8 bits. Request classes extend
 * `MessageRequest` and set only `remoteMsgId` in their constructors, plus any payload fields.
 * Response classes extend `GeneralResponseDef`. Their constructors call `super()` first, then set
 * a separate small `msgId` and a result code, so later assignments override whatever the base
 * constructor left.
 */
package com.lormera.cr33900_sdk.AbilityInterface.internal.messages;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;

/**
 * Message ids and message classes. Ids are grouped in ranges; the range of an id is id & 0xfff00.
 */
public final class MessageIds extends MessageDefinitions {
    // range base ids
    public static final int RANGE_131072 = (131072);
    /**
     * Every range base here is a multiple of 256, so `rangeOf` returns each base unchanged. For
     * example, 274176 & 0xfff00 = 274176. A new base must keep its low 8 bits zero, or ids built
     * from it will mask to a different value.
     */
    public static final int RANGE_270336 = (270336);
    public static final int RANGE_270592 = (270592);
    public static final int RANGE_270848 = (270848);
    public static final int RANGE_271104 = (271104);
    public static final int RANGE_271360 = (271360);
    public static final int RANGE_271616 = (271616);
    public static final int RANGE_271872 = (271872);
    public static final int RANGE_272128 = (272128);
    public static final int RANGE_274176 = (274176);

    // masks an id down to the base id of its range
    private static int rangeOf(int id) {
        // The mask keeps bits 8 through 19 and drops everything else. Any id from base to base +
        // 255 therefore maps back to its base: 274177 & 0xfff00 = 274176. Bits at or above 2^20
        // are dropped too, but every id declared here is below 1048576.
        return id & 0xfff00;
    }

    /**
     * The id 272096 is 271872 + 224, so `rangeOf` places this request in `RANGE_271872`, not in
     * `RANGE_272128`.
     */
    public static final class LiveviewStreamRequest extends MessageRequest {
        public LiveviewStreamRequest() {
            remoteMsgId = 272096;
        }
    }

    /**
     * The public payload fields start as 0 and null and are only overwritten by the constructor.
     * Readers outside the class use the fields directly, because the accessors are private.
     */
    public static final class DownloadByIndexRequest extends MessageRequest {
        public int value1 = 0;
        public int value2 = 0;
        public String text1 = null;
        public String text2 = null;

        /**
         * The parameters come in the order value1, text1, text2, value2, which differs from the
         * field order. Callers must pass arguments in this sequence, or the two ints and the two
         * strings get swapped. Because the constructor is private, instances can only be made from
         * code inside `MessageIds`.
         */
        private DownloadByIndexRequest(int value1, String text1, String text2, int value2) {
            // 272102 equals `ID_272102` and masks to range 271872, since 272102 = 271872 + 230.
            remoteMsgId = 272102;

            this.value1 = value1;
            this.value2 = value2;

            this.text1 = text1;
            this.text2 = text2;
        }

        /**
         * The private accessor returns the stored field as is, so a null text or zero value set at
         * construction comes back unchanged.
         */
        private int value2() {
            return value2;
        }

        private String text1() {
            return text1;
        }

        private String text2() {
            return text2;
        }

    }


    /**
     * 272111 matches `ID_272111` and also falls in range 271872, as 271872 + 239.
     */
    public static final class OnlineVideoStreamRequest extends MessageRequest {
        public OnlineVideoStreamRequest() {
            remoteMsgId = 272111;
        }

    }

    public static final class ConnectEventServerRequest extends MessageRequest {

        public ConnectEventServerRequest() {
            // 271615 is 271360 + 255, the highest offset range 271360 can hold. `rangeOf`
            // therefore puts this request in `RANGE_271360`, even though it is only one below
            // `RANGE_271616`.
            remoteMsgId = 271615;
        }
    }

    public static final class CommandKeepAliveRequest extends MessageRequest {
        public CommandKeepAliveRequest() {
            // The id equals both `RANGE_274176` and `ID_274176`, so masking returns the id itself.
            remoteMsgId = 274176;
        }
    }
    /**
     * Shares range 274176 with CommandKeepAliveRequest, since 274177 differs from it only in the low 8 bits.
     */
    public static final class DataKeepAliveRequest extends MessageRequest {
        public DataKeepAliveRequest() {
            remoteMsgId = 274177;
        }
    }


    public static final class Request270818 extends MessageRequest {
        /**
         * The flag is package-private with a default of false. It changes only through the private
         * fluent setter below.
         */
        boolean flag = false;
        public Request270818() {
            // 270818 is 270592 + 226, so this request belongs to `RANGE_270592` rather than
            // `RANGE_270848`.
            remoteMsgId = 270818;
        }

        /**
         * Returning `this` lets the setter be chained right after construction, e.g. `new
         * Request270818().flag(true)`.
         */
        private Request270818 flag(boolean value) { flag = value; return this; }
    }


    // ids from 270336
    public static final int ID_270336 = (270336);
    /**
     * Each id is base plus offset, so `rangeOf` yields 270336 for any offset from 0 to 255. For
     * example, 270343 = 270336 + 7.
     */
    public static final int ID_270337 = (270336 + 1);
    public static final int ID_270338 = (270336 + 2);
    public static final int ID_270339 = (270336 + 3);
    public static final int ID_270340 = (270336 + 4);
    public static final int ID_270341 = (270336 + 5);
    public static final int ID_270342 = (270336 + 6);
    public static final int ID_270343 = (270336 + 7);

    /**
     * Offsets resume at 16 and end at 30 with `ID_270366`. That is still well under 256, so all of
     * these stay in range 270336.
     */
    public static final int ID_270352 = (270336 + 16);
    public static final int ID_270353 = (270336 + 17);
    public static final int ID_270354 = (270336 + 18);
    public static final int ID_270355 = (270336 + 19);
    public static final int ID_270356 = (270336 + 20);
    public static final int ID_270357 = (270336 + 21);
    public static final int ID_270366 = (270336 + 30);

    // ids from 270592
    public static final int ID_270592 = (270592);
    /**
     * Ids in this group use offsets up to 49 above 270592, and each one masks back to
     * `RANGE_270592`.
     */
    public static final int ID_270593 = (270592 + 1);
    public static final int ID_270594 = (270592 + 2);
    public static final int ID_270595 = (270592 + 3);
    public static final int ID_270596 = (270592 + 4);
    public static final int ID_270608 = (270592 + 16);
    public static final int ID_270609 = (270592 + 17);
    public static final int ID_270610 = (270592 + 18);
    public static final int ID_270611 = (270592 + 19);
    public static final int ID_270613 = (270592 + 21);
    public static final int ID_270614 = (270592 + 22);
    public static final int ID_270615 = (270592 + 23);
    public static final int ID_270616 = (270592 + 24);
    public static final int ID_270617 = (270592 + 25);
    public static final int ID_270618 = (270592 + 26);
    public static final int ID_270619 = (270592 + 27);
    public static final int ID_270624 = (270592 + 32);
    public static final int ID_270625 = (270592 + 33);
    public static final int ID_270626 = (270592 + 34);
    public static final int ID_270627 = (270592 + 35);
    public static final int ID_270628 = (270592 + 36);
    /**
     * These two constants appear before offsets 37 to 47 in the file. Each value comes from its
     * own expression, though, so declaration order has no effect on the ids.
     */
    public static final int ID_270640 = (270592 + 48);
    public static final int ID_270641 = (270592 + 49);
    public static final int ID_270629 = (270592 + 37);
    public static final int ID_270630 = (270592 + 38);
    public static final int ID_270631 = (270592 + 39);
    public static final int ID_270632 = (270592 + 40);
    public static final int ID_270633 = (270592 + 41);
    public static final int ID_270634 = (270592 + 42);
    public static final int ID_270635 = (270592 + 43);
    public static final int ID_270636 = (270592 + 44);
    public static final int ID_270638 = (270592 + 46);
    public static final int ID_270639 = (270592 + 47);

    // ids from 270816
    public static final int ID_270816 = (270816);
    /**
     * 270816 is 270848 - 32, so this group sits below `RANGE_270848`. `rangeOf` maps it to 270592;
     * for example, 270829 = 270592 + 237.
     */
    public static final int ID_270817 = (270816 + 1);
    public static final int ID_270818 = (270816 + 2);
    public static final int ID_270819 = (270816 + 3);
    public static final int ID_270820 = (270816 + 4);
    public static final int ID_270821 = (270816 + 5);
    public static final int ID_270822 = (270816 + 6);
    public static final int ID_270824 = (270816 + 8);
    public static final int ID_270825 = (270816 + 9);
    public static final int ID_270826 = (270816 + 10);
    public static final int ID_270827 = (270816 + 11);
    public static final int ID_270828 = (270816 + 12);
    public static final int ID_270829 = (270816 + 13);

    // ids from 270848
    public static final int ID_270848 = (270848);
    /**
     * Offsets 1 to 106 above 270848 all stay inside one 256-wide range, so every id in this group
     * masks to `RANGE_270848`.
     */
    public static final int ID_270849 = (270848 + 1);
    public static final int ID_270850 = (270848 + 2);
    public static final int ID_270851 = (270848 + 3);
    public static final int ID_270852 = (270848 + 4);
    public static final int ID_270853 = (270848 + 5);
    public static final int ID_270854 = (270848 + 6);
    public static final int ID_270855 = (270848 + 7);
    public static final int ID_270856 = (270848 + 8);
    public static final int ID_270857 = (270848 + 9);
    public static final int ID_270858 = (270848 + 10);
    public static final int ID_270859 = (270848 + 11);
    public static final int ID_270860 = (270848 + 12);
    public static final int ID_270861 = (270848 + 13);
    public static final int ID_270862 = (270848 + 14);
    public static final int ID_270863 = (270848 + 15);
    public static final int ID_270864 = (270848 + 16);
    public static final int ID_270865 = (270848 + 17);
    public static final int ID_270866 = (270848 + 18);
    public static final int ID_270867 = (270848 + 19);
    public static final int ID_270868 = (270848 + 20);
    public static final int ID_270869 = (270848 + 21);
    public static final int ID_270870 = (270848 + 22);
    public static final int ID_270871 = (270848 + 23);
    public static final int ID_270872 = (270848 + 24);
    public static final int ID_270873 = (270848 + 25);
    public static final int ID_270874 = (270848 + 26);
    public static final int ID_270875 = (270848 + 27);
    public static final int ID_270876 = (270848 + 28);
    public static final int ID_270877 = (270848 + 29);
    /**
     * Offsets 105 and 106 are placed among offsets in the 20s and 30s. Their values are still
     * 270953 and 270954, which mask to 270848 like their neighbours.
     */
    public static final int ID_270953 = (270848 + 105);
    public static final int ID_270954 = (270848 + 106);
    public static final int ID_270878 = (270848 + 30);
    public static final int ID_270879 = (270848 + 31);
    public static final int ID_270880 = (270848 + 32);
    public static final int ID_270881 = (270848 + 33);
    public static final int ID_270882 = (270848 + 34);
    public static final int ID_270883 = (270848 + 35);
    public static final int ID_270884 = (270848 + 36);
    public static final int ID_270885 = (270848 + 37);
    public static final int ID_270886 = (270848 + 38);
    public static final int ID_270887 = (270848 + 39);
    public static final int ID_270888 = (270848 + 40);
    public static final int ID_270889 = (270848 + 41);
    public static final int ID_270890 = (270848 + 42);
    public static final int ID_270891 = (270848 + 43);
    public static final int ID_270892 = (270848 + 44);
    public static final int ID_270893 = (270848 + 45);
    public static final int ID_270894 = (270848 + 46);
    public static final int ID_270895 = (270848 + 47);
    public static final int ID_270896 = (270848 + 48);
    public static final int ID_270897 = (270848 + 49);
    public static final int ID_270898 = (270848 + 50);
    public static final int ID_270899 = (270848 + 51);
    public static final int ID_270900 = (270848 + 52);
    public static final int ID_270901 = (270848 + 53);
    public static final int ID_270902 = (270848 + 54);
    public static final int ID_270903 = (270848 + 55);
    public static final int ID_270904 = (270848 + 56);
    public static final int ID_270905 = (270848 + 57);
    public static final int ID_270906 = (270848 + 58);
    public static final int ID_270907 = (270848 + 59);
    public static final int ID_270908 = (270848 + 60);
    public static final int ID_270909 = (270848 + 61);
    public static final int ID_270910 = (270848 + 62);
    public static final int ID_270911 = (270848 + 63);
    public static final int ID_270912 = (270848 + 64);
    public static final int ID_270913 = (270848 + 65);
    public static final int ID_270914 = (270848 + 66);
    public static final int ID_270915 = (270848 + 67);
    public static final int ID_270916 = (270848 + 68);
    public static final int ID_270917 = (270848 + 69);
    public static final int ID_270918 = (270848 + 70);
    public static final int ID_270919 = (270848 + 71);
    public static final int ID_270920 = (270848 + 72);
    public static final int ID_270921 = (270848 + 73);
    public static final int ID_270922 = (270848 + 74);
    public static final int ID_270923 = (270848 + 75);
    public static final int ID_270924 = (270848 + 76);
    public static final int ID_270925 = (270848 + 77);
    public static final int ID_270926 = (270848 + 78);
    public static final int ID_270927 = (270848 + 79);
    public static final int ID_270928 = (270848 + 80);
    public static final int ID_270929 = (270848 + 81);
    public static final int ID_270930 = (270848 + 82);
    public static final int ID_270931 = (270848 + 83);
    public static final int ID_270932 = (270848 + 84);
    public static final int ID_270933 = (270848 + 85);
    public static final int ID_270934 = (270848 + 86);
    public static final int ID_270935 = (270848 + 87);
    public static final int ID_270936 = (270848 + 88);
    public static final int ID_270937 = (270848 + 89);
    public static final int ID_270938 = (270848 + 90);
    public static final int ID_270939 = (270848 + 91);
    public static final int ID_270940 = (270848 + 92);
    public static final int ID_270941 = (270848 + 93);
    public static final int ID_270942 = (270848 + 94);
    public static final int ID_270943 = (270848 + 95);
    public static final int ID_270944 = (270848 + 96);
    public static final int ID_270945 = (270848 + 97);
    /**
     * Offset 98 has no constant here, so the ids jump from 270945 to 270947 within the same range.
     */
    public static final int ID_270947 = (270848 + 99);
    public static final int ID_270948 = (270848 + 100);
    public static final int ID_270949 = (270848 + 101);
    public static final int ID_270950 = (270848 + 102);
    public static final int ID_270951 = (270848 + 103);
    public static final int ID_270952 = (270848 + 104);

    // ids from 272096
    public static final int ID_272096 = (272128 - 32);
    /**
     * `272128 - 32` is 272096, which lies 224 above 271872. Every id in this group therefore masks
     * to `RANGE_271872`; for example, 272115 = 271872 + 243.
     */
    public static final int ID_272097 = (272128 - 32 + 1);
    public static final int ID_272098 = (272128 - 32 + 2);
    public static final int ID_272099 = (272128 - 32 + 3);
    public static final int ID_272100 = (272128 - 32 + 4);
    public static final int ID_272101 = (272128 - 32 + 5);
    public static final int ID_272102 = (272128 - 32 + 6);
    public static final int ID_272103 = (272128 - 32 + 7);
    public static final int ID_272104 = (272128 - 32 + 8);
    public static final int ID_272105 = (272128 - 32 + 9);
    public static final int ID_272106 = (272128 - 32 + 10);
    public static final int ID_272107 = (272128 - 32 + 11);
    public static final int ID_272108 = (272128 - 32 + 12);
    /**
     * Offsets 13 and 14 have no constant here, so the sequence continues at 272111.
     */
    public static final int ID_272111 = (272128 - 32 + 15);
    public static final int ID_272112 = (272128 - 32 + 16);
    public static final int ID_272113 = (272128 - 32 + 17);
    public static final int ID_272114 = (272128 - 32 + 18);
    public static final int ID_272115 = (272128 - 32 + 19);

    // ids from 271616
    public static final int ID_271616 = (271616);

    // ids from 272128
    public static final int ID_272128 = (272128);
    /**
     * 272129 and 272130 are offsets 1 and 2 above 272128, so these ids, and only these, share
     * `RANGE_272128` with `ID_272128`.
     */
    public static final int ID_272129 = (272128 + 1);
    public static final int ID_272130 = (272128 + 2);

    // ids from 271104
    public static final int ID_271104 = (271104);
    /**
     * Offsets 0 to 11 above 271104 all mask back to `RANGE_271104`.
     */
    public static final int ID_271105 = (271104 + 1);
    public static final int ID_271106 = (271104 + 2);
    public static final int ID_271107 = (271104 + 3);
    public static final int ID_271108 = (271104 + 4);
    public static final int ID_271109 = (271104 + 5);
    public static final int ID_271110 = (271104 + 6);
    public static final int ID_271111 = (271104 + 7);
    public static final int ID_271112 = (271104 + 8);
    public static final int ID_271113 = (271104 + 9);
    /**
     * 271328 is 271104 + 224. That is still under 256, so it belongs to range 271104 despite being
     * declared between offsets 9 and 10.
     */
    public static final int ID_271328 = (271104 + 224);
    public static final int ID_271114 = (271104 + 10);
    public static final int ID_271115 = (271104 + 11);
    /**
     * 271329 is 271104 + 225, which keeps it in the same range as the lower offsets around it.
     */
    public static final int ID_271329 = (271104 + 225);

    // ids from 271360
    public static final int ID_271360 = (271360);
    /**
     * This group covers offsets 1 to 52 above 271360, and each id masks to `RANGE_271360`.
     */
    public static final int ID_271361 = (271360 + 1);
    public static final int ID_271362 = (271360 + 2);
    public static final int ID_271363 = (271360 + 3);
    public static final int ID_271364 = (271360 + 4);
    public static final int ID_271365 = (271360 + 5);
    public static final int ID_271366 = (271360 + 6);
    public static final int ID_271367 = (271360 + 7);
    public static final int ID_271368 = (271360 + 8);
    public static final int ID_271369 = (271360 + 9);
    public static final int ID_271370 = (271360 + 10);
    public static final int ID_271371 = (271360 + 11);
    public static final int ID_271372 = (271360 + 12);
    public static final int ID_271373 = (271360 + 13);
    public static final int ID_271374 = (271360 + 14);
    public static final int ID_271375 = (271360 + 15);
    public static final int ID_271376 = (271360 + 16);
    public static final int ID_271377 = (271360 + 17);
    public static final int ID_271378 = (271360 + 18);
    public static final int ID_271379 = (271360 + 19);
    public static final int ID_271380 = (271360 + 20);
    public static final int ID_271381 = (271360 + 21);
    public static final int ID_271382 = (271360 + 22);
    public static final int ID_271383 = (271360 + 23);
    public static final int ID_271384 = (271360 + 24);
    public static final int ID_271385 = (271360 + 25);
    public static final int ID_271386 = (271360 + 26);
    public static final int ID_271387 = (271360 + 27);
    public static final int ID_271388 = (271360 + 28);
    public static final int ID_271389 = (271360 + 29);
    public static final int ID_271390 = (271360 + 30);
    public static final int ID_271391 = (271360 + 31);
    public static final int ID_271392 = (271360 + 32);
    public static final int ID_271393 = (271360 + 33);
    public static final int ID_271394 = (271360 + 34);
    public static final int ID_271395 = (271360 + 35);
    public static final int ID_271396 = (271360 + 36);
    public static final int ID_271397 = (271360 + 37);
    public static final int ID_271398 = (271360 + 38);
    public static final int ID_271399 = (271360 + 39);
    public static final int ID_271400 = (271360 + 40);
    public static final int ID_271401 = (271360 + 41);
    public static final int ID_271402 = (271360 + 42);
    public static final int ID_271403 = (271360 + 43);
    public static final int ID_271404 = (271360 + 44);
    public static final int ID_271405 = (271360 + 45);
    public static final int ID_271406 = (271360 + 46);
    public static final int ID_271407 = (271360 + 47);
    public static final int ID_271408 = (271360 + 48);
    public static final int ID_271409 = (271360 + 49);
    public static final int ID_271410 = (271360 + 50);
    public static final int ID_271411 = (271360 + 51);
    public static final int ID_271412 = (271360 + 52);

    // ids from 271584
    public static final int ID_271584 = (271552 + 32);
    /**
     * 271552 + 32 = 271584, which is 271360 + 224. The whole group therefore masks to
     * `RANGE_271360`, not to 271552 or 271616.
     */
    public static final int ID_271585 = (271552 + 32 + 1);
    public static final int ID_271586 = (271552 + 32 + 2);
    public static final int ID_271587 = (271552 + 32 + 3);
    public static final int ID_271588 = (271552 + 32 + 4);
    public static final int ID_271589 = (271552 + 32 + 5);
    public static final int ID_271590 = (271552 + 32 + 6);
    public static final int ID_271591 = (271552 + 32 + 7);
    public static final int ID_271592 = (271552 + 32 + 8);
    public static final int ID_271593 = (271552 + 32 + 9);
    public static final int ID_271594 = (271552 + 32 + 10);

    /**
     * 271552 + 32 + 31 = 271615, the last value before 271616. It is the id
     * `ConnectEventServerRequest` sends, and it stays in range 271360.
     */
    public static final int ID_271615 = (271552 + 32 + 31);


    // ids from 274176
    public static final int ID_274176 = (274176);
    /**
     * 274177 is the id `DataKeepAliveRequest` sends. Masking it gives 274176.
     */
    public static final int ID_274177 = (274176 + 1);


    /**
     * The `msgId` values set by these response classes (96 to 116) form a separate numbering from
     * the `remoteMsgId` ranges above, so `rangeOf` is not meant for them. This one carries a
     * caller-supplied text along with the caller's result code.
     */
    public static final class WfdInitResponse extends GeneralResponseDef {
        public String text;

        public WfdInitResponse(String text, int result) {
            // Java runs the base constructor before the body anyway. The assignments that follow
            // then replace any `msgId` or result the base constructor set.
            super();

            msgId = 96;

            this.text = text;
            // The result is stored exactly as passed. Any int value, including 0, is accepted
            // without checks.
            setResult(result);
        }

        /**
         * Returns the text as stored, which may be null if null was passed to the constructor.
         */
        private String text() {
            return text;
        }
    }

    public static final class WfdDeinitResponse extends GeneralResponseDef {

        /**
         * With no arguments, this response always reports result 0 under `msgId` 97.
         */
        public WfdDeinitResponse() {
            super();

            msgId = 97;

            setResult(0);
        }
    }

    public static final class WfdCancelConnectResponse extends GeneralResponseDef {
        public WfdCancelConnectResponse() {
            // `msgId` 110 sits outside the 96 to 101 run used by the other Wfd responses. Its
            // result is fixed at 0.
            super();

            msgId = 110;

            setResult(0);
        }
    }

    public static final class WfdConnectResponse extends GeneralResponseDef {

        /**
         * Unlike the other result-taking responses, this constructor is private. Only code inside
         * `MessageIds` can build one, with `msgId` 98 and the given result.
         */
        private WfdConnectResponse(int result) {
            super();

            msgId = 98;

            setResult(result);
        }
    }

    /**
     * There is no constructor body, so `msgId` and the result keep whatever defaults
     * `GeneralResponseDef` provides.
     */
    public static final class EmptyResponse extends GeneralResponseDef {
    }

    public static final class WfdDisconnectResponse extends GeneralResponseDef {

        /**
         * Fixed to `msgId` 99 with result 0, whatever the outcome of the disconnect it answers.
         */
        public WfdDisconnectResponse() {
            super();

            msgId = 99;

            setResult(0);
        }
    }

    public static final class WfdScanStartResponse extends GeneralResponseDef {

        /**
         * The caller's result passes straight through under `msgId` 100, so a non-zero code
         * reaches the receiver unchanged.
         */
        public WfdScanStartResponse(int result) {
            super();

            msgId = 100;

            setResult(result);
        }
    }

    public static final class WfdScanStopResponse extends GeneralResponseDef {

        /**
         * Always `msgId` 101 with result 0.
         */
        public WfdScanStopResponse() {
            super();

            msgId = 101;

            setResult(0);
        }
    }

    public static final class WifiInitResponse extends GeneralResponseDef {

        /**
         * The Wifi responses use `msgId` 112 to 116. This one fixes result 0 under 112.
         */
        public WifiInitResponse() {
            super();

            msgId = 112;

            setResult(0);
        }
    }

    public static final class WifiDeinitResponse extends GeneralResponseDef {

        /**
         * Always `msgId` 113 with result 0.
         */
        public WifiDeinitResponse() {
            super();

            msgId = 113;

            setResult(0);
        }
    }

    /**
     * This type is distinct from `EmptyResponse` but has the same empty body. Either one keeps the
     * `GeneralResponseDef` defaults for `msgId` and result.
     */
    public static final class PlainResponse extends GeneralResponseDef {
    }

    public static final class WifiConnectResponse extends GeneralResponseDef {

        /**
         * Passes the caller's result under `msgId` 114, following the same pattern as
         * `WfdScanStartResponse`.
         */
        public WifiConnectResponse(int result) {
            super();

            msgId = 114;

            setResult(result);
        }
    }

    public static final class RemoteStopResponse extends GeneralResponseDef {

        /**
         * Always `msgId` 115 with result 0.
         */
        public RemoteStopResponse() {
            super();

            msgId = 115;

            setResult(0);
        }
    }

    public static final class WifiCancelConnectResponse extends GeneralResponseDef {

        /**
         * Always `msgId` 116 with result 0.
         */
        public WifiCancelConnectResponse() {
            super();

            msgId = 116;

            setResult(0);
        }
    }

    public static final class Result extends GeneralResponseDef {

        /**
         * Only the result is set to 0, while `msgId` is never assigned, so it keeps the value from
         * `GeneralResponseDef`.
         */
        public Result() {
            super();

            setResult(0);
        }
    }

}
