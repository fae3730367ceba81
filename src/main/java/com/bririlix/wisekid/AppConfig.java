package com.bririlix.wisekid;

/**
 * Interface fields are implicitly public static final, so every table is a global reachable as
 * AppConfig.name, or by bare name in an implementing class. final fixes only the array references:
 * any caller can reassign elements of any array, nested rows included, and the change is seen
 * process-wide. Word keys are not positions. In the first block the row at index 7 has key 22 and
 * the row at index 8 has key 8, so finding a word by key means scanning its block rather than
 * indexing it with key minus one.
 */
public interface AppConfig {
    /**
     * Joining two string literals with + is a constant expression, so the whole address is folded
     * into one literal at compile time and inlined into every class that reads settingsUrl.
     * Changing it therefore takes effect only in classes recompiled against the new value.
     */
    String settingsUrl = "http://app-settings.example/remote/wisekid/setting_" + "hamrahpay" + ".txt";
    /**
     * Holds five entries at indexes 0 to 4, and each entry ends in the digit one above its index,
     * so index 2 holds the string ending in 3. Being an array, its slots stay writable despite the
     * implicit final on the field.
     */
    String[] remoteKeys = {
            "HAMRAHPAY_SKU_PLACEHOLDER_1",
            "HAMRAHPAY_SKU_PLACEHOLDER_2",
            "HAMRAHPAY_SKU_PLACEHOLDER_3",
            "HAMRAHPAY_SKU_PLACEHOLDER_4",
            "HAMRAHPAY_SKU_PLACEHOLDER_5"
    };

    /**
     * An enum nested in an interface is implicitly public and static. Its constants take ordinals
     * 0 to 17 in declaration order, and ordinal(), compareTo, values() and EnumMap iteration all
     * follow this listing. Inserting or reordering constants shifts every later ordinal, so
     * ordinals saved under the old order would then name different constants. valueOf accepts only
     * the exact mixed-case names, such as AD_TapSell, and throws IllegalArgumentException for any
     * other spelling, including a change of case.
     */
    enum AdNetwork {
        /**
         * Ordinal 0 and the first element of values(). It is an ordinary constant, distinct from a
         * null reference, so a variable of this type can hold either one, and the two must be
         * tested for separately.
         */
        AD_Null,
        /**
         * Ordinal 1.
         */
        AD_DISABLE,
        /**
         * Ordinal 2. The enum itself gives this constant no link to the others, so any meaning
         * that covers several networks has to be coded by callers.
         */
        AD_ALL,
        /**
         * Ordinal 3. Constants sharing a name prefix, such as this one and the three after it
         * (ordinals 4 to 6), are unrelated values to the enum. AD_TapSell.equals(AD_TapSellVideo)
         * is false, so any grouping by prefix must be written out by callers.
         */
        AD_TapSell,
        AD_TapSellStdBanner,
        AD_TapSellInterstitial,
        AD_TapSellVideo,
        /**
         * Ordinal 7. Together with the next two constants (ordinals 8 and 9), three separate
         * values carry AdMob in their names, and a switch or equality test that handles one does
         * not cover the others.
         */
        AD_GoogleAdMob,
        AD_GoogleVideoAdMob,
        AD_AdMob,
        /**
         * Ordinal 10. The following constants run on consecutively: AD_AdStartApp 11,
         * AD_AdMobileCore 12, AD_DgAd 13.
         */
        AD_AdAppBrain,
        AD_AdStartApp,
        AD_AdMobileCore,
        AD_DgAd,
        /**
         * Ordinal 14, an ordinary member with no special handling in the enum itself.
         */
        AD_Offline,
        /**
         * Ordinal 15.
         */
        AD_Raykaad,
        /**
         * Ordinal 16, just before AD_Magnet at 17, the last constant. valueOf("AD_Magnet") returns
         * only that final constant, never this one, because names must match in full.
         */
        AD_MagnetNativeBanner,
        AD_Magnet
    }

    /**
     * Per category: {{word_key, sound_res, english_sound_res, persian_sound_res, image_res, flag}}
     */
    int[][][] pageResources = {
            new int[][]{
                    {1, R.raw.sound101, R.raw.en201, R.raw.fa201, R.drawable.pic_201, 1},
                    {2, R.raw.sound102, R.raw.en202, R.raw.fa202, R.drawable.pic_202, 0},
                    {3, R.raw.sound103, R.raw.en203, R.raw.fa203, R.drawable.pic_203, 0},
                    {4, R.raw.sound104, R.raw.en204, R.raw.fa204, R.drawable.pic_204, 0},
                    {5, R.raw.sound105, R.raw.en205, R.raw.fa205, R.drawable.pic_205, 0},
                    {6, R.raw.sound106, R.raw.en206, R.raw.fa206, R.drawable.pic_206, 0},
                    {7, R.raw.sound107, R.raw.en207, R.raw.fa207, R.drawable.pic_207, 0},
                    {22, R.raw.sound122, R.raw.en222, R.raw.fa222, R.drawable.pic_222, 0},
                    {8, R.raw.sound108, R.raw.en208, R.raw.fa208, R.drawable.pic_208, 1},
                    {9, R.raw.sound109, R.raw.en209, R.raw.fa209, R.drawable.pic_209, 1},
                    {10, R.raw.sound110, R.raw.en210, R.raw.fa210, R.drawable.pic_210, 0},
                    {11, R.raw.sound111, R.raw.en211, R.raw.fa211, R.drawable.pic_211, 0},
                    {12, R.raw.sound112, R.raw.en212, R.raw.fa212, R.drawable.pic_212, 0},
                    {13, R.raw.sound113, R.raw.en213, R.raw.fa213, R.drawable.pic_213, 0},
                    {14, R.raw.sound114, R.raw.en214, R.raw.fa214, R.drawable.pic_214, 0},
                    {15, R.raw.sound115, R.raw.en215, R.raw.fa215, R.drawable.pic_215, 0},
                    {16, R.raw.sound116, R.raw.en216, R.raw.fa216, R.drawable.pic_216, 0},
                    {17, R.raw.sound117, R.raw.en217, R.raw.fa217, R.drawable.pic_217, 0},
                    {18, R.raw.sound118, R.raw.en218, R.raw.fa218, R.drawable.pic_218, 1},
                    {19, R.raw.sound119, R.raw.en219, R.raw.fa219, R.drawable.pic_219, 0},
                    {20, R.raw.sound120, R.raw.en220, R.raw.fa220, R.drawable.pic_220, 0},
                    {21, R.raw.sound121, R.raw.en221, R.raw.fa221, R.drawable.pic_221, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en401, R.raw.fa401, R.drawable.pic_401, 0},
                    {2, R.raw.empty, R.raw.en402, R.raw.fa402, R.drawable.pic_402, 0},
                    {15, R.raw.empty, R.raw.en415, R.raw.fa415, R.drawable.pic_415, 0},
                    {3, R.raw.empty, R.raw.en403, R.raw.fa403, R.drawable.pic_403, 0},
                    {4, R.raw.empty, R.raw.en404, R.raw.fa404, R.drawable.pic_404, 0},
                    {18, R.raw.empty, R.raw.en418, R.raw.fa418, R.drawable.pic_418, 0},
                    {17, R.raw.empty, R.raw.en417, R.raw.fa417, R.drawable.pic_417, 0},
                    {16, R.raw.empty, R.raw.en416, R.raw.fa416, R.drawable.pic_416, 0},
                    {5, R.raw.empty, R.raw.en405, R.raw.fa405, R.drawable.pic_405, 0},
                    {6, R.raw.empty, R.raw.en406, R.raw.fa406, R.drawable.pic_406, 0},
                    {7, R.raw.empty, R.raw.en407, R.raw.fa407, R.drawable.pic_407, 0},
                    {8, R.raw.empty, R.raw.en408, R.raw.fa408, R.drawable.pic_408, 0},
                    {9, R.raw.empty, R.raw.en409, R.raw.fa409, R.drawable.pic_409, 0},
                    {10, R.raw.empty, R.raw.en410, R.raw.fa410, R.drawable.pic_410, 0},
                    {11, R.raw.empty, R.raw.en411, R.raw.fa411, R.drawable.pic_411, 0},
                    {12, R.raw.empty, R.raw.en412, R.raw.fa412, R.drawable.pic_412, 0},
                    {13, R.raw.empty, R.raw.en413, R.raw.fa413, R.drawable.pic_413, 0},
                    {14, R.raw.empty, R.raw.en414, R.raw.fa414, R.drawable.pic_414, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en301, R.raw.fa301, R.drawable.pic_301, 0},
                    {2, R.raw.empty, R.raw.en302, R.raw.fa302, R.drawable.pic_302, 0},
                    {3, R.raw.empty, R.raw.en303, R.raw.fa303, R.drawable.pic_303, 0},
                    {4, R.raw.empty, R.raw.en304, R.raw.fa304, R.drawable.pic_304, 0},
                    {5, R.raw.empty, R.raw.en305, R.raw.fa305, R.drawable.pic_305, 0},
                    {6, R.raw.empty, R.raw.en306, R.raw.fa306, R.drawable.pic_306, 0},
                    {7, R.raw.empty, R.raw.en307, R.raw.fa307, R.drawable.pic_307, 0},
                    {8, R.raw.empty, R.raw.en308, R.raw.fa308, R.drawable.pic_308, 0},
                    {9, R.raw.empty, R.raw.en309, R.raw.fa309, R.drawable.pic_309, 0},
                    {10, R.raw.empty, R.raw.en310, R.raw.fa310, R.drawable.pic_310, 0},
                    {11, R.raw.empty, R.raw.en311, R.raw.fa311, R.drawable.pic_311, 0},
                    {12, R.raw.empty, R.raw.en312, R.raw.fa312, R.drawable.pic_312, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en501, R.raw.fa501, R.drawable.pic_501, 0},
                    {2, R.raw.empty, R.raw.en502, R.raw.fa502, R.drawable.pic_502, 0},
                    {3, R.raw.empty, R.raw.en503, R.raw.fa503, R.drawable.pic_503, 0},
                    {4, R.raw.empty, R.raw.en504, R.raw.fa504, R.drawable.pic_504, 0},
                    {5, R.raw.empty, R.raw.en505, R.raw.fa505, R.drawable.pic_505, 0},
                    {6, R.raw.empty, R.raw.en506, R.raw.fa506, R.drawable.pic_506, 0},
                    {15, R.raw.empty, R.raw.en515, R.raw.fa515, R.drawable.pic_515, 0},
                    {7, R.raw.empty, R.raw.en507, R.raw.fa507, R.drawable.pic_507, 0},
                    {8, R.raw.empty, R.raw.empty, R.raw.fa508, R.drawable.pic_508, 0},
                    {9, R.raw.empty, R.raw.en509, R.raw.fa509, R.drawable.pic_509, 0},
                    {13, R.raw.empty, R.raw.en513, R.raw.fa513, R.drawable.pic_513, 0},
                    {10, R.raw.empty, R.raw.en510, R.raw.fa510, R.drawable.pic_510, 0},
                    {11, R.raw.empty, R.raw.en511, R.raw.fa511, R.drawable.pic_511, 0},
                    {12, R.raw.empty, R.raw.empty, R.raw.fa512, R.drawable.pic_512, 1},
                    {14, R.raw.empty, R.raw.en514, R.raw.fa514, R.drawable.pic_514, 0},
                    {16, R.raw.empty, R.raw.en516, R.raw.fa516, R.drawable.pic_516, 0},
                    {17, R.raw.empty, R.raw.en517, R.raw.fa517, R.drawable.pic_517, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en601, R.raw.fa601, R.drawable.pic_601, 0},
                    {2, R.raw.empty, R.raw.en602, R.raw.fa602, R.drawable.pic_602, 0},
                    {3, R.raw.empty, R.raw.en603, R.raw.fa603, R.drawable.pic_603, 0},
                    {4, R.raw.empty, R.raw.en604, R.raw.fa604, R.drawable.pic_604, 0},
                    {5, R.raw.empty, R.raw.en605, R.raw.fa605, R.drawable.pic_605, 0},
                    {6, R.raw.empty, R.raw.en606, R.raw.fa606, R.drawable.pic_606, 0},
                    {7, R.raw.empty, R.raw.en607, R.raw.fa607, R.drawable.pic_607, 1},
                    {8, R.raw.empty, R.raw.en608, R.raw.fa608, R.drawable.pic_608, 0},
                    {9, R.raw.empty, R.raw.en609, R.raw.fa609, R.drawable.pic_609, 0},
                    {10, R.raw.empty, R.raw.en610, R.raw.fa610, R.drawable.pic_610, 0},
                    {11, R.raw.empty, R.raw.en611, R.raw.fa611, R.drawable.pic_611, 0},
                    {12, R.raw.empty, R.raw.en612, R.raw.fa612, R.drawable.pic_612, 0},
                    {13, R.raw.empty, R.raw.en613, R.raw.fa613, R.drawable.pic_613, 0},
                    {14, R.raw.empty, R.raw.en614, R.raw.fa614, R.drawable.pic_614, 0},
                    {15, R.raw.empty, R.raw.en615, R.raw.fa615, R.drawable.pic_615, 1},
                    {16, R.raw.empty, R.raw.en616, R.raw.fa616, R.drawable.pic_616, 0},
                    {17, R.raw.empty, R.raw.en617, R.raw.fa617, R.drawable.pic_617, 0},
                    {18, R.raw.empty, R.raw.en618, R.raw.fa618, R.drawable.pic_618, 0},
                    {19, R.raw.empty, R.raw.en619, R.raw.fa619, R.drawable.pic_619, 0},
                    {20, R.raw.empty, R.raw.en620, R.raw.fa620, R.drawable.pic_620, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en701, R.raw.fa701, R.drawable.pic_701, 0},
                    {2, R.raw.empty, R.raw.en702, R.raw.fa702, R.drawable.pic_702, 0},
                    {3, R.raw.empty, R.raw.en703, R.raw.fa703, R.drawable.pic_703, 0},
                    {4, R.raw.empty, R.raw.en704, R.raw.fa704, R.drawable.pic_704, 0},
                    {5, R.raw.empty, R.raw.en705, R.raw.fa705, R.drawable.pic_705, 0},
                    {6, R.raw.empty, R.raw.en706, R.raw.fa706, R.drawable.pic_706, 0},
                    {7, R.raw.empty, R.raw.en707, R.raw.fa707, R.drawable.pic_707, 0},
                    {8, R.raw.empty, R.raw.en708, R.raw.fa708, R.drawable.pic_708, 0},
                    {9, R.raw.empty, R.raw.en709, R.raw.fa709, R.drawable.pic_709, 0},
                    {10, R.raw.empty, R.raw.en710, R.raw.fa710, R.drawable.pic_710, 0},
                    {11, R.raw.empty, R.raw.en711, R.raw.fa711, R.drawable.pic_711, 0},
                    {12, R.raw.empty, R.raw.en712, R.raw.fa712, R.drawable.pic_712, 0},
                    {13, R.raw.empty, R.raw.en713, R.raw.fa713, R.drawable.pic_713, 0},
                    {14, R.raw.empty, R.raw.en714, R.raw.fa714, R.drawable.pic_714, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en801, R.raw.fa801, R.drawable.pic_801, 0},
                    {2, R.raw.empty, R.raw.en802, R.raw.fa802, R.drawable.pic_802, 0},
                    {3, R.raw.empty, R.raw.en803, R.raw.fa803, R.drawable.pic_803, 0},
                    {4, R.raw.empty, R.raw.en804, R.raw.fa804, R.drawable.pic_804, 0},
                    {5, R.raw.empty, R.raw.en805, R.raw.fa805, R.drawable.pic_805, 0},
                    {6, R.raw.empty, R.raw.en806, R.raw.fa806, R.drawable.pic_806, 0},
                    {7, R.raw.empty, R.raw.en807, R.raw.fa807, R.drawable.pic_807, 0},
                    {8, R.raw.empty, R.raw.en808, R.raw.fa808, R.drawable.pic_808, 0},
                    {9, R.raw.empty, R.raw.en809, R.raw.fa809, R.drawable.pic_809, 0},
                    {10, R.raw.empty, R.raw.en810, R.raw.fa810, R.drawable.pic_810, 0},
                    {11, R.raw.empty, R.raw.en811, R.raw.fa811, R.drawable.pic_811, 0},
                    {12, R.raw.empty, R.raw.en812, R.raw.fa812, R.drawable.pic_812, 0},
                    {13, R.raw.empty, R.raw.en813, R.raw.fa813, R.drawable.pic_813, 0},
                    {14, R.raw.empty, R.raw.en814, R.raw.fa814, R.drawable.pic_814, 0},
                    {15, R.raw.empty, R.raw.en815, R.raw.fa815, R.drawable.pic_815, 0},
                    {16, R.raw.empty, R.raw.en816, R.raw.fa816, R.drawable.pic_816, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en101, R.raw.fa101, R.drawable.pic_101, 0},
                    {2, R.raw.empty, R.raw.en102, R.raw.fa102, R.drawable.pic_102, 0},
                    {3, R.raw.empty, R.raw.en103, R.raw.fa103, R.drawable.pic_103, 0},
                    {4, R.raw.empty, R.raw.en104, R.raw.fa104, R.drawable.pic_104, 0},
                    {5, R.raw.empty, R.raw.en105, R.raw.fa105, R.drawable.pic_105, 0},
                    {6, R.raw.empty, R.raw.en106, R.raw.fa106, R.drawable.pic_106, 0},
                    {7, R.raw.empty, R.raw.en107, R.raw.fa107, R.drawable.pic_107, 0},
                    {8, R.raw.empty, R.raw.en108, R.raw.fa108, R.drawable.pic_108, 0},
                    {9, R.raw.empty, R.raw.en109, R.raw.fa109, R.drawable.pic_109, 0},
                    {10, R.raw.empty, R.raw.en110, R.raw.fa110, R.drawable.pic_110, 0},
                    {11, R.raw.empty, R.raw.en111, R.raw.fa111, R.drawable.pic_111, 0},
                    {12, R.raw.empty, R.raw.en112, R.raw.fa112, R.drawable.pic_112, 0},
                    {13, R.raw.empty, R.raw.en113, R.raw.fa113, R.drawable.pic_113, 0},
                    {14, R.raw.empty, R.raw.en114, R.raw.fa114, R.drawable.pic_114, 0},
                    {15, R.raw.empty, R.raw.en115, R.raw.fa115, R.drawable.pic_115, 0},
            },
            new int[][]{
                    {1, R.raw.empty, R.raw.en901, R.raw.fa901, R.drawable.pic_901, 0},
                    {2, R.raw.empty, R.raw.en902, R.raw.fa902, R.drawable.pic_902, 0},
                    {3, R.raw.empty, R.raw.en903, R.raw.fa903, R.drawable.pic_903, 0},
                    {4, R.raw.empty, R.raw.en904, R.raw.fa904, R.drawable.pic_904, 0},
                    {5, R.raw.empty, R.raw.en905, R.raw.fa905, R.drawable.pic_905, 0},
                    {6, R.raw.empty, R.raw.en906, R.raw.fa906, R.drawable.pic_906, 0},
                    {7, R.raw.empty, R.raw.en907, R.raw.fa907, R.drawable.pic_907, 0},
                    {8, R.raw.empty, R.raw.en908, R.raw.fa908, R.drawable.pic_908, 0},
                    {9, R.raw.empty, R.raw.en909, R.raw.fa909, R.drawable.pic_909, 0},
                    {10, R.raw.empty, R.raw.en910, R.raw.fa910, R.drawable.pic_910, 0},
                    {11, R.raw.empty, R.raw.en911, R.raw.fa911, R.drawable.pic_911, 0},
                    {12, R.raw.empty, R.raw.en912, R.raw.fa912, R.drawable.pic_912, 0},
                    {13, R.raw.empty, R.raw.en913, R.raw.fa913, R.drawable.pic_913, 0},
                    {14, R.raw.empty, R.raw.en914, R.raw.fa914, R.drawable.pic_914, 0},
            }
    };

    /**
     * {(word_key, fa_txt, en_txt)}
     */
    String[][][] localizedWords = new String[][][]{
            {
                    {"1", "ماشین", "Car"},
                    {"2", "تاکسی", "Taxi"},
                    {"3", "هواپیما", "Airplane"},
                    {"4", "قطار", "Train"},
                    {"5", "کشتی", "Ship"},
                    {"6", "قایق", "Yacht"},
                    {"7", "کامیون", "Truck"},
                    {"22", "نیسان", "Nissan"},
                    {"8", "آمبولانس", "Ambulance"},
                    {"9", "ماشین پلیس", "Police Car"},
                    {"10", "ماشین آتش نشانی", "Fire Engine"},
                    {"11", "موتور سیکلت", "Motorcycle"},
                    {"12", "دوچرخه", "Bicycle"},
                    {"13", "بیل مکانیکی", "Excavator"},
                    {"14", "کامیون کمپرسی", "Dump Truck"},
                    {"15", "بولدوزر", "Bulldozer"},
                    {"16", "لودر", "Loader"},
                    {"17", "تراکتور", "Tractor"},
                    {"18", "اتوبوس", "Bus"},
                    {"19", "هلی کوپتر", "Helicopter"},
                    {"20", "سفینه فضایی", "Spaceship"},
                    {"21", "تانک", "Tank"},
            },
            {
                    {"1", "شلوار", "Pants"},
                    {"2", "جوراب", "Socks"},
                    {"15", "دامن", "Skirt"},
                    {"3", "بلوز", "Blouse"},
                    {"4", "کفش", "shoes"},
                    {"18", "دمپایی", "Slippers"},
                    {"17", "دمپایی انگشتی", "Flip Flops"},
                    {"16", "صندل", "sandals"},
                    {"5", "تی شرت", "T-shirt"},
                    {"6", "دستکش", "Gloves"},
                    {"7", "پوتین", "Boot"},
                    {"8", "کلاه", "Hat"},
                    {"9", "روسری", "kerchief"},
                    {"10", "شال گردن", "Scarf"},
                    {"11", "کمربند", "Belt"},
                    {"12", "جیب", "Pocket"},
                    {"13", "کیف", "Bag"},
                    {"14", "کاپشن", "Jacket"},
            },
            {
                    {"1", "قرمز", "Red"},
                    {"2", "آبی", "Blue"},
                    {"3", "زرد", "Yellow"},
                    {"4", "سبز", "Green"},
                    {"5", "نارنجی", "Orange"},
                    {"6", "سفید", "White"},
                    {"7", "سیاه", "Black"},
                    {"8", "صورتی", "Pink"},
                    {"9", "قهوه ای", "Brown"},
                    {"10", "بنفش", "Violet"},
                    {"11", "خاکستری", "Gray"},
                    {"12", "طلایی", "Golden"},
            },
            {
                    {"1", "سرسره", "Slide"},
                    {"2", "توپ", "Ball"},
                    {"3", "سه چرخه", "Tricycle"},
                    {"4", "تاب بازی", "Swing"},
                    {"5", "مکعب روبیک", "Rubik"},
                    {"6", "خمیر بازی", "Play Dough"},
                    {"15", "تفنگ", "Gun"},
                    {"7", "ماشین", "Car"},
                    {"8", "کلاه قرمزی", ""},
                    {"9", "لگو", "Lego"},
                    {"13", "جغجغه", "Rattles"},
                    {"10", "هلی کوپتر", "Helicopter"},
                    {"11", "تدی خرسه", "Teddy Bear"},
                    {"12", "شهر موش ها", ""},
                    {"14", "قلک", "Piggy bank"},
                    {"16", "آب بازی", "Water play"},
                    {"17", "تیوپ شنا", "swimming ring"}
            },
            {
                    {"1", "تلفن", "Phone"},
                    {"2", "تلویزیون", "Television"},
                    {"3", "میز", "Table"},
                    {"4", "صندلی", "Chair"},
                    {"5", "گلدان", "Flowerpot"},
                    {"6", "بخاری", "Heater"},
                    {"7", "شومینه", "Fireplace"},
                    {"8", "پنکه", "Fan"},
                    {"9", "کاناپه", "Sofa"},
                    {"10", "کنترل", "Remote Control"},
                    {"11", "پرده", "Curtain"},
                    {"12", "پنجره", "Window"},
                    {"13", "در", "Door"},
                    {"14", "کمد (دراور)", "Drawer"},
                    {"15", "کمد دیواری", "Closet"},
                    {"16", "تابلو", "Frame"},
                    {"17", "لوستر", "Lusters"},
                    {"18", "تخت خواب", "Bed"},
                    {"19", "آینه", "Mirror"},
                    {"20", "ساعت", "Clock"},
            },
            {
                    {"1", "قاشق", "Spoon"},
                    {"2", "چنگال", "Fork"},
                    {"3", "چاقو", "Knife"},
                    {"4", "لیوان", "Glass"},
                    {"5", "فنجان", "Cup"},
                    {"6", "پارچ", "Pitcher"},
                    {"7", "بشقاب", "Dish"},
                    {"8", "قابلمه", "Pot"},
                    {"9", "ماهی تابه", "Pan"},
                    {"10", "قوری", "Teapot"},
                    {"11", "کتری", "Kettle"},
                    {"12", "یخچال", "Refrigerator"},
                    {"13", "اجاق گاز", "Oven"},
                    {"14", "ماشین لباس شویی", "Washing Machine"}
            },
            {
                    {"1", "گوجه", "Tomato"},
                    {"2", "پیاز", "Onion"},
                    {"3", "خیار", "Cucumber"},
                    {"4", "سیب زمینی", "Potato"},
                    {"5", "هویج", "Carrot"},
                    {"6", "ذرت", "Corn"},
                    {"7", "بادمجان", "Eggplant"},
                    {"8", "کاهو", "Lettuce"},
                    {"9", "کدو", "Pumpkin"},
                    {"10", "تربچه", "Radish"},
                    {"11", "سیر", "Garlic"},
                    {"12", "فلفل", "Pepper"},
                    {"13", "فلفل دلمه", "Capsicum"},
                    {"14", "کلم", "Cabbage"},
                    {"15", "نخود فرنگی", "Pea"},
                    {"16", "شلغم", "Turnip"}
            },
            {
                    {"1", "سیب", "Apple"},
                    {"2", "موز", "Banana"},
                    {"3", "پرتقال", "Orange"},
                    {"4", "هندوانه", "Watermelon"},
                    {"5", "لیمو", "Lemon"},
                    {"6", "گلابی", "Pear"},
                    {"7", "هلو", "Peach"},
                    {"8", "انگور", "Grape"},
                    {"9", "انار", "Pomegranate"},
                    {"10", "آناناس", "Pineapple"},
                    {"11", "خربزه", "Melon"},
                    {"12", "کیوی", "Kiwi"},
                    {"13", "خرمالو", "Persimmon"},
                    {"14", "نارگیل", "Coconut"},
                    {"15", "انجیر", "Figs"}
            },
            {/*Body*/
                    {"1", "چشم", "Eye"},
                    {"2", "دندان", "Tooth"},
                    {"3", "گوش", "Ear"},
                    {"4", "بینی", "Nose"},
                    {"5", "دست", "Hand"},
                    {"6", "پا", "Foot"},
                    {"7", "انگشت", "Finger"},
                    {"8", "ناخن", "Nail"},
                    {"9", "مو", "Hair"},
                    {"10", "گردن", "Neck"},
                    {"11", "لب", "Lip"},
                    {"12", "زبان", "Tongue"},
                    {"13", "چانه", "Chin"},
                    {"14", "پیشانی", "Forehead"}
            }
    };

    /**
     * {category_key, category_fa, category_en, category_drawable, category_fa_media, category_en_media, media_start_item}
     */
    String[][] categories = {
            {"2", "ماشین", "Car", "cat_car", "fa2", "en2", "7"},
            {"4", "لباس", "Dress", "cat_dress", "fa4", "en4", "3"},
            {"3", "رنگ", "Color", "cat_color", "fa3", "en3", "3"},
            {"5", "اسباب بازی", "Toy", "cat_toys", "fa5", "en5", "3"},
            {"6", "وسایل خانه", "Home Appliances", "cat_appliances", "fa6", "en6", "3"},
            {"7", "آشپزخانه", "Kitchen", "cat_pot", "fa7", "en7", "3"},
            {"8", "سبزیجات", "Vegetable", "cat_radishes", "fa8", "en8", "3"},
            {"1", "میوه", "Fruit", "cat_apple", "fa1", "en1", "3"},
            {"9", "بدن", "Body", "cat_body", "fa9", "en9", "3"},
    };

    /**
     * {(category_key, category_fa, category_en)}
     */
    String[][] buyDialogTexts = {
            {"1", "خرید نسخه کامل", "Buy Full Version"},
            {"2", "خرید نسخه کامل", "Buy Full Version"},
            {"4", "خرید نسخه کامل", "Buy Full Version"},
            {"3", "خرید نسخه کامل", "Buy Full Version"},
            {"5", "خرید نسخه کامل", "Buy Full Version"},
            {"6", "خرید نسخه کامل", "Buy Full Version"},
            {"7", "خرید نسخه کامل", "Buy Full Version"},
            {"8", "خرید نسخه کامل", "Buy Full Version"},
            {"9", "خرید نسخه کامل", "Buy Full Version"},
    };

    /**
     * {category_key, sound_res, english_sound_res, persian_sound_res, image_res, flag}
     */
    int[][] buyResources = {
            {2, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy2, 0},
            {4, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy4, 0},
            {3, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy3, 0},
            {5, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy5, 0},
            {6, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy6, 0},
            {7, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy7, 0},
            {8, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy8, 0},
            {1, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy1, 0},
            {9, R.raw.empty, R.raw.empty_half_second, R.raw.empty_half_second, R.drawable.pic_buy9, 0},
    };
}
