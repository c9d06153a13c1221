/*
 * Holds fixed tables of integer attribute ids, plus named positions into some of those tables; the
 * only code that runs is the static initialization of the fields. Each int[] field keeps its ids
 * in a fixed order. Each styleable_N_k constant has the value k, which is a position inside the
 * array styleable_N, so styleable_N[styleable_N_k] reads one id. One id often sits in several
 * arrays at different positions, so a position constant is valid only with the array whose number
 * it carries. The arrays are built once when the class initializes. The int constants are
 * compile-time constants, so any code that uses them compiles their values into its own class
 * files.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of the attributes within them.
 */
public final class ResourceIds {
    /**
     * Twenty-nine ids at indices 0 through 28, with no position constants, so callers must use
     * literal indices. For example, 2130968945 is at index 12 here but at index 3 in styleable_11.
     * The leading 2130968637 and 2130968644 also open styleable_5 at indices 0 and 1. The final
     * modifier fixes only this field's reference: the elements are one shared array, seen by every
     * reader of the field.
     */
    public static final int[] item_element_animated_widget = new int[]{2130968637, 2130968644, 2130968645,
            2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968904, 2130968920,
            2130968921, 2130968945, 2130969049, 2130969056, 2130969062, 2130969063, 2130969066, 2130969079,
            2130969097, 2130969206, 2130969357, 2130969402, 2130969409, 2130969410, 2130969492, 2130969496,
            2130969586, 2130969598};

    /**
     * A single id, so only index 0 is valid. The same 16842931 is also at index 0 of styleable_40
     * and styleable_62.
     */
    public static final int[] styleable_2 = new int[]{16842931};

    /**
     * Holds one id, 16843071, at index 0. That id also sits at index 0 of styleable_25, index 3 of
     * styleable_123 and index 11 of styleable_35. An index that works here does not carry over to
     * those arrays.
     */
    public static final int[] styleable_3 = new int[]{16843071};

    /**
     * Zero-length array. Any indexed read throws ArrayIndexOutOfBoundsException, and a loop over
     * it runs no iterations. Code that takes length - 1 from it gets -1.
     */
    public static final int[] styleable_4 = new int[0];

    /**
     * Six ids with no position constants. Four of them also appear in
     * item_element_animated_widget, at different places. 2130969049 is at index 3 here and 13
     * there, and 2130969598 is at index 5 here and 28 there.
     */
    public static final int[] styleable_5 = new int[]{2130968637, 2130968644, 2130968790, 2130969049, 2130969496,
            2130969598};

    public static final int[] styleable_6 = new int[]{2130968965, 2130969085};

    /**
     * Eight ids read only by literal index. The first entry is in the lower numeric range used
     * throughout the class, and the other seven are in the higher range.
     */
    public static final int[] styleable_7 = new int[]{16842994, 2130968725, 2130968726, 2130969195, 2130969196,
            2130969353, 2130969456, 2130969458};

    /**
     * Element-for-element equal to styleable_111, but the two are separate array objects. A
     * comparison with == is false, while java.util.Arrays.equals returns true. A change to one
     * array's contents does not reach the other.
     */
    public static final int[] styleable_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * The id 16843161 at index 1 is also the only element of styleable_112 and index 0 of
     * styleable_10. So the same id is reached through three different index values.
     */
    public static final int[] styleable_9 = new int[]{16842960, 16843161};

    public static final int[] styleable_10 = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * Eight ids, and every position from 0 to 7 has a named constant. Worked trace:
     * styleable_11[styleable_11_3] reads index 3, which is 2130968945. The same call with
     * styleable_11_0 reads 16842964.
     */
    public static final int[] styleable_11 = new int[]{16842964, 16843919, 16844096, 2130968945, 2130968966,
            2130969185, 2130969186, 2130969486};
    /**
     * A compile-time constant, so code that reads it stores the literal 0. If the value changes,
     * every caller must be recompiled, or callers keep reading the old position. The same holds
     * for every int constant in this class.
     */
    public static final int styleable_11_0 = 0;
    public static final int styleable_11_1 = 1;
    public static final int styleable_11_2 = 2;
    public static final int styleable_11_3 = 3;
    public static final int styleable_11_4 = 4;
    public static final int styleable_11_5 = 5;
    public static final int styleable_11_6 = 6;
    public static final int styleable_11_7 = 7;

    /**
     * Four ids with no position constants. Reading any index from 4 upward throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable_12 = new int[]{2130969480, 2130969481, 2130969483, 2130969484};

    /**
     * Two ids, named by styleable_13_0 and styleable_13_1. styleable_13[styleable_13_1] yields
     * 2130969184.
     */
    public static final int[] styleable_13 = new int[]{2130969183, 2130969184};
    public static final int styleable_13_0 = 0;
    public static final int styleable_13_1 = 1;

    public static final int[] styleable_14 = new int[]{16843033, 2130969471, 2130969584, 2130969585};

    public static final int[] styleable_15 = new int[]{16843074, 2130969580, 2130969581, 2130969582};

    /**
     * Seven ids that start with 16842804. That same id is the first entry of styleable_17,
     * styleable_26, styleable_77, styleable_121 and styleable_123, so index 0 of each reads the
     * same value.
     */
    public static final int[] styleable_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};

    /**
     * Twenty-one ids with no position constants. 2130969031, 2130969039, 2130969536 and 2130969564
     * also appear here, with other ids between them. In styleable_118 they fill the last four
     * slots, indices 12 to 15.
     */
    public static final int[] styleable_17 = new int[]{16842804, 2130968631, 2130968632, 2130968633, 2130968634,
            2130968635, 2130968929, 2130968930, 2130968931, 2130968932, 2130968934, 2130968935, 2130968936,
            2130968937, 2130969009, 2130969031, 2130969039, 2130969119, 2130969188, 2130969536, 2130969564};

    /**
     * The longest array in the class: 125 ids at indices 0 through 124, and no position constants.
     * Any lookup into it must use the literal position.
     */
    public static final int[] styleable_18 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617,
            2130968630, 2130968667, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968728,
            2130968729, 2130968741, 2130968750, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802,
            2130968803, 2130968804, 2130968811, 2130968812, 2130968819, 2130968871, 2130968917, 2130968918,
            2130968919, 2130968922, 2130968924, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944,
            2130969062, 2130969077, 2130969191, 2130969192, 2130969193, 2130969194, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969380,
            2130969381, 2130969382, 2130969401, 2130969403, 2130969413, 2130969415, 2130969416, 2130969417,
            2130969434, 2130969435, 2130969436, 2130969437, 2130969468, 2130969469, 2130969503, 2130969547,
            2130969549, 2130969550, 2130969551, 2130969553, 2130969554, 2130969555, 2130969556, 2130969559,
            2130969560, 2130969600, 2130969601, 2130969602, 2130969603, 2130969631, 2130969640, 2130969641,
            2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649};

    /**
     * Seven ids with constants styleable_19_0 through styleable_19_6, one for each position.
     * styleable_19[styleable_19_6] reads the last element, 2130969630.
     */
    public static final int[] styleable_19 = new int[]{2130968638, 2130968648, 2130968650, 2130969064, 2130969239,
            2130969362, 2130969630};
    public static final int styleable_19_0 = 0;
    public static final int styleable_19_1 = 1;
    public static final int styleable_19_2 = 2;
    public static final int styleable_19_3 = 3;
    public static final int styleable_19_4 = 4;
    public static final int styleable_19_5 = 5;
    public static final int styleable_19_6 = 6;

    public static final int[] styleable_20 = new int[]{16843065, 2130969054, 2130969080, 2130969317, 2130969449,
            2130969451, 2130969610, 2130969613, 2130969615};

    /**
     * Eleven ids with no named positions. 2130968945 sits at index 1 here, one of at least nine
     * arrays in the class that hold that id, each at its own index.
     */
    public static final int[] styleable_21 = new int[]{2130968646, 2130968945, 2130968977, 2130968978, 2130968979,
            2130968980, 2130968981, 2130969057, 2130969373, 2130969375, 2130969376};

    public static final int[] styleable_22 = new int[]{2130969092};

    /**
     * Seventeen ids at indices 0 to 16, with constants only for 0 through 15.
     * styleable_23[styleable_23_15] is 2130969444. The last id, 2130969447 at index 16, has no
     * named constant and can only be read with the literal 16.
     */
    public static final int[] styleable_23 = new int[]{16843840, 2130968646, 2130968657, 2130968658, 2130968659,
            2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969044, 2130969373, 2130969375,
            2130969376, 2130969379, 2130969444, 2130969447};
    public static final int styleable_23_0 = 0;
    public static final int styleable_23_1 = 1;
    public static final int styleable_23_2 = 2;
    public static final int styleable_23_3 = 3;
    public static final int styleable_23_4 = 4;
    public static final int styleable_23_5 = 5;
    public static final int styleable_23_6 = 6;
    public static final int styleable_23_7 = 7;
    public static final int styleable_23_8 = 8;
    public static final int styleable_23_9 = 9;
    public static final int styleable_23_10 = 10;
    public static final int styleable_23_11 = 11;
    public static final int styleable_23_12 = 12;
    public static final int styleable_23_13 = 13;
    public static final int styleable_23_14 = 14;
    public static final int styleable_23_15 = 15;

    /**
     * One id, readable only at index 0. Any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable_24 = new int[]{2130968618};

    /**
     * Thirteen ids. Five of them (2130968862, 2130968863, 2130968865, 2130968866, 2130968868) also
     * appear in styleable_105, at indices 0, 1, 3, 4 and 6 there. Here they sit at 8 through 12,
     * because styleable_105 places 2130968864 and 2130968867 between them.
     */
    public static final int[] styleable_25 = new int[]{16843071, 16843072, 2130968732, 2130968733, 2130968734,
            2130968736, 2130968737, 2130968738, 2130968862, 2130968863, 2130968865, 2130968866, 2130968868};

    /**
     * Forty-two ids at indices 0 to 41, in ascending order. Constants exist for 0 through 37 and
     * for 39 through 41, so index 38, which holds 2130969447, has no name. Trace:
     * styleable_26[styleable_26_37] reads 2130969444, and styleable_26[styleable_26_39] reads
     * 2130969453.
     */
    public static final int[] styleable_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968744, 2130968745, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753,
            2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968766,
            2130968767, 2130968768, 2130968770, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787,
            2130968788, 2130968789, 2130968957, 2130969055, 2130969067, 2130969071, 2130969424, 2130969444,
            2130969447, 2130969453, 2130969561, 2130969565};
    public static final int styleable_26_0 = 0;
    public static final int styleable_26_1 = 1;
    public static final int styleable_26_2 = 2;
    public static final int styleable_26_3 = 3;
    public static final int styleable_26_4 = 4;
    public static final int styleable_26_5 = 5;
    public static final int styleable_26_6 = 6;
    public static final int styleable_26_7 = 7;
    public static final int styleable_26_8 = 8;
    public static final int styleable_26_9 = 9;
    public static final int styleable_26_10 = 10;
    public static final int styleable_26_11 = 11;
    public static final int styleable_26_12 = 12;
    public static final int styleable_26_13 = 13;
    public static final int styleable_26_14 = 14;
    public static final int styleable_26_15 = 15;
    public static final int styleable_26_16 = 16;
    public static final int styleable_26_17 = 17;
    public static final int styleable_26_18 = 18;
    public static final int styleable_26_19 = 19;
    public static final int styleable_26_20 = 20;
    public static final int styleable_26_21 = 21;
    public static final int styleable_26_22 = 22;
    public static final int styleable_26_23 = 23;
    public static final int styleable_26_24 = 24;
    public static final int styleable_26_25 = 25;
    public static final int styleable_26_26 = 26;
    public static final int styleable_26_27 = 27;
    public static final int styleable_26_28 = 28;
    public static final int styleable_26_29 = 29;
    public static final int styleable_26_30 = 30;
    public static final int styleable_26_31 = 31;
    public static final int styleable_26_32 = 32;
    public static final int styleable_26_33 = 33;
    public static final int styleable_26_34 = 34;
    public static final int styleable_26_35 = 35;
    public static final int styleable_26_36 = 36;
    public static final int styleable_26_37 = 37;
    /**
     * The value 39 is a position in styleable_26, not a running count of constants. Inserting or
     * removing an id before it would shift 2130969453 and require changing this value and the two
     * constants after it.
     */
    public static final int styleable_26_39 = 39;
    public static final int styleable_26_40 = 40;
    public static final int styleable_26_41 = 41;

    /**
     * Seven ids with one constant per position. 2130969438 and 2130969460 are at indices 4 and 6
     * here, but at 1 and 2 in styleable_69. So styleable_27_4 and styleable_69_1 name the same id
     * with different values.
     */
    public static final int[] styleable_27 = new int[]{2130968743, 2130968762, 2130968763, 2130968764, 2130969438,
            2130969459, 2130969460};
    public static final int styleable_27_0 = 0;
    public static final int styleable_27_1 = 1;
    public static final int styleable_27_2 = 2;
    public static final int styleable_27_3 = 3;
    public static final int styleable_27_4 = 4;
    public static final int styleable_27_5 = 5;
    public static final int styleable_27_6 = 6;

    /**
     * Three ids with no position constants. Valid literal indices are 0, 1 and 2.
     */
    public static final int[] styleable_28 = new int[]{2130969081, 2130969083, 2130969084};

    /**
     * Two ids, both named. styleable_29[styleable_29_1] yields 2130968782.
     */
    public static final int[] styleable_29 = new int[]{2130968779, 2130968782};
    public static final int styleable_29_0 = 0;
    public static final int styleable_29_1 = 1;

    /**
     * Three ids, each named. The middle one, 2130969231, is the only element of styleable_97.
     * There it is at index 0, so styleable_30_1 and styleable_97_0 name one id with different
     * values.
     */
    public static final int[] styleable_30 = new int[]{2130968780, 2130969231, 2130969439};
    public static final int styleable_30_0 = 0;
    public static final int styleable_30_1 = 1;
    public static final int styleable_30_2 = 2;

    /**
     * Eighteen ids, with constants styleable_31_0 through styleable_31_17 covering every position.
     * styleable_31[styleable_31_17] reads the last id, 2130969599.
     */
    public static final int[] styleable_31 = new int[]{2130968794, 2130968795, 2130968869, 2130968968, 2130968969,
            2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969242, 2130969429, 2130969431,
            2130969487, 2130969586, 2130969588, 2130969589, 2130969599};
    public static final int styleable_31_0 = 0;
    public static final int styleable_31_1 = 1;
    public static final int styleable_31_2 = 2;
    public static final int styleable_31_3 = 3;
    public static final int styleable_31_4 = 4;
    public static final int styleable_31_5 = 5;
    public static final int styleable_31_6 = 6;
    public static final int styleable_31_7 = 7;
    public static final int styleable_31_8 = 8;
    public static final int styleable_31_9 = 9;
    public static final int styleable_31_10 = 10;
    public static final int styleable_31_11 = 11;
    public static final int styleable_31_12 = 12;
    public static final int styleable_31_13 = 13;
    public static final int styleable_31_14 = 14;
    public static final int styleable_31_15 = 15;
    public static final int styleable_31_16 = 16;
    public static final int styleable_31_17 = 17;

    /**
     * Two ids with named positions 0 and 1.
     */
    public static final int[] styleable_32 = new int[]{2130969127, 2130969128};
    public static final int styleable_32_0 = 0;
    public static final int styleable_32_1 = 1;

    /**
     * Three ids with no named positions. 16843173 at index 0 is also the first element of
     * styleable_52.
     */
    public static final int[] styleable_33 = new int[]{16843173, 16843551, 2130968619};

    public static final int[] styleable_34 = new int[]{16843015, 2130968723, 2130968730, 2130968731};

    /**
     * A long array with no position constants. It shares long runs of ids with styleable_36,
     * styleable_38 and styleable_60, but the positions differ. For example, 2130968622 is at index
     * 27 here and at index 29 in styleable_38.
     */
    public static final int[] styleable_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968622, 2130968652, 2130968653, 2130968654, 2130968740, 2130968851, 2130968852,
            2130968928, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
            2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969029, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969342, 2130969343, 2130969388,
            2130969395, 2130969619, 2130969621, 2130969632};

    /**
     * Shares many ids with styleable_35 and styleable_38 but has a different mix of leading
     * entries. A literal index used on one of those arrays cannot be reused here.
     */
    public static final int[] styleable_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968652, 2130968653,
            2130968654, 2130968740, 2130968848, 2130968851, 2130968852, 2130969011, 2130969012, 2130969013,
            2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021,
            2130969022, 2130969023, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969121,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
            2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
            2130969169, 2130969170, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969182};

    public static final int[] styleable_37 = new int[]{2130968854, 2130969399};

    /**
     * Compared with styleable_35, it places 16843189 and 16843190 right after 16843072, and
     * 2130968916 after 2130968852. Those entries are absent from styleable_35, so ids common to
     * both sit two or three places later here.
     */
    public static final int[] styleable_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968622, 2130968652, 2130968653, 2130968654, 2130968740, 2130968851,
            2130968852, 2130968916, 2130968928, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023,
            2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
            2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
            2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969342,
            2130969343, 2130969388, 2130969395, 2130969619, 2130969621};

    public static final int[] styleable_39 = new int[]{2130969115, 2130969485};

    /**
     * Seven ids. The first, 16842931, is the only element of styleable_2. The other six have no
     * counterpart constants.
     */
    public static final int[] styleable_40 = new int[]{16842931, 2130969124, 2130969125, 2130969126, 2130969171,
            2130969180, 2130969181};

    public static final int[] styleable_41 = new int[]{2130968629, 2130968898, 2130968899, 2130968900, 2130968901,
            2130968902, 2130968903, 2130968905, 2130968906};

    /**
     * Eight ids read by literal index only.
     */
    public static final int[] styleable_42 = new int[]{2130968627, 2130968628, 2130968651, 2130968797, 2130968933,
            2130969043, 2130969467, 2130969568};

    /**
     * Six ids. 2130968945 is at index 1 here, unlike its index 12 in item_element_animated_widget.
     */
    public static final int[] styleable_43 = new int[]{2130968793, 2130968945, 2130968975, 2130969055, 2130969453,
            2130969457};

    /**
     * Two ids with constants 0 and 1. 2130968655 at index 0 is also the only element of
     * styleable_46. There it is also at index 0, so styleable_44_0 and styleable_46_0 happen to
     * agree.
     */
    public static final int[] styleable_44 = new int[]{2130968655, 2130968656};
    public static final int styleable_44_0 = 0;
    public static final int styleable_44_1 = 1;

    /**
     * Thirty-seven ids at indices 0 to 36 with no named positions. 2130969444 and 2130969447 sit
     * at indices 33 and 34.
     */
    public static final int[] styleable_45 = new int[]{16842766, 2130968646, 2130968647, 2130968666, 2130968945,
            2130968957, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
            2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969055,
            2130969065, 2130969241, 2130969408, 2130969424, 2130969444, 2130969447, 2130969453, 2130969627};

    public static final int[] styleable_46 = new int[]{2130968655};
    public static final int styleable_46_0 = 0;

    /**
     * Two ids with named positions. Valid values for styleable_47_0 and styleable_47_1 are the
     * only two indices this array accepts.
     */
    public static final int[] styleable_47 = new int[]{2130969106, 2130969189};
    public static final int styleable_47_0 = 0;
    public static final int styleable_47_1 = 1;

    public static final int[] styleable_48 = new int[]{2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
            2130969037};

    public static final int[] styleable_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
            2130969030, 2130969038, 2130969039, 2130969040, 2130969626};

    /**
     * Three ids, each with a constant. Index 2 holds 2130969041, the only id here in the higher
     * numeric range.
     */
    public static final int[] styleable_50 = new int[]{16843017, 16843264, 2130969041};
    public static final int styleable_50_0 = 0;
    public static final int styleable_50_1 = 1;
    public static final int styleable_50_2 = 2;

    public static final int[] styleable_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] styleable_52 = new int[]{16843173, 16844052};

    public static final int[] styleable_53 = new int[]{2130968621, 2130968683, 2130968870, 2130968895, 2130969371,
            2130969425, 2130969426, 2130969427, 2130969634};

    /**
     * Four ids, all also found in styleable_23. There they sit at indices 11 through 14, so
     * indices from this array do not transfer.
     */
    public static final int[] styleable_54 = new int[]{2130969373, 2130969375, 2130969376, 2130969379};

    public static final int[] styleable_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969042, 2130969342,
            2130969344, 2130969619, 2130969621};

    /**
     * Twenty ids. The first sixteen match styleable_58 entry for entry. Only the last four differ:
     * this array ends 2130969636 to 2130969639, while styleable_58 ends 2130969635 to 2130969638.
     * So 2130969636 is at index 16 here but at 17 there.
     */
    public static final int[] styleable_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968897, 2130969042, 2130969342, 2130969344, 2130969619,
            2130969621, 2130969636, 2130969637, 2130969638, 2130969639};

    public static final int[] styleable_57 = new int[]{2130968897, 2130968928, 2130969042, 2130969113, 2130969344,
            2130969388, 2130969390, 2130969391, 2130969392, 2130969393, 2130969461, 2130969619};

    public static final int[] styleable_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968897, 2130969042, 2130969342, 2130969344, 2130969619,
            2130969621, 2130969635, 2130969636, 2130969637, 2130969638};

    public static final int[] styleable_59 = new int[]{2130969042, 2130969344, 2130969345, 2130969346, 2130969364,
            2130969366, 2130969367, 2130969623, 2130969624, 2130969625};

    /**
     * Long array with no position constants, sharing many ids with styleable_35 and styleable_38
     * at different offsets.
     */
    public static final int[] styleable_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968652, 2130968653, 2130968654, 2130968740, 2130968851, 2130968852,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
            2130969170, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969240, 2130969244, 2130969316, 2130969320};

    public static final int[] styleable_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048,
            2130968921, 2130968923, 2130969274, 2130969452};

    public static final int[] styleable_62 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] styleable_63 = new int[]{2130969078, 2130969082};

    public static final int[] styleable_64 = new int[]{16843436, 16843437};

    public static final int[] styleable_65 = new int[]{2130968639, 2130968640, 2130968641, 2130968642};

    public static final int[] styleable_66 = new int[]{2130969208, 2130969209, 2130969210, 2130969211, 2130969212};

    /**
     * A single id, 16843296, named by styleable_67_0. The same id is at index 2 of styleable_103,
     * which has no constant for it.
     */
    public static final int[] styleable_67 = new int[]{16843296};
    public static final int styleable_67_0 = 0;

    /**
     * Twenty-one ids at indices 0 to 20. Constants cover 0 through 16 plus 19 and 20, leaving 17
     * (2130969444) and 18 (2130969447) unnamed. Trace: styleable_68[styleable_68_9] reads
     * 2130968945, and styleable_68[styleable_68_19] reads 2130969488.
     */
    public static final int[] styleable_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968646, 2130968647, 2130968878, 2130968945, 2130969066, 2130969068, 2130969069, 2130969070,
            2130969072, 2130969073, 2130969424, 2130969444, 2130969447, 2130969488, 2130969489};
    public static final int styleable_68_0 = 0;
    public static final int styleable_68_1 = 1;
    public static final int styleable_68_2 = 2;
    public static final int styleable_68_3 = 3;
    public static final int styleable_68_4 = 4;
    public static final int styleable_68_5 = 5;
    public static final int styleable_68_6 = 6;
    public static final int styleable_68_7 = 7;
    public static final int styleable_68_8 = 8;
    public static final int styleable_68_9 = 9;
    public static final int styleable_68_10 = 10;
    public static final int styleable_68_11 = 11;
    public static final int styleable_68_12 = 12;
    public static final int styleable_68_13 = 13;
    public static final int styleable_68_14 = 14;
    public static final int styleable_68_15 = 15;
    public static final int styleable_68_16 = 16;
    /**
     * Value 19, not 17: named positions jump over 17 and 18. The name and value still match the
     * array index, not the count of constants.
     */
    public static final int styleable_68_19 = 19;
    public static final int styleable_68_20 = 20;

    /**
     * Three ids with constants for every position. Indices 1 and 2 repeat ids that styleable_27
     * holds at 4 and 6.
     */
    public static final int[] styleable_69 = new int[]{2130968742, 2130969438, 2130969460};
    public static final int styleable_69_0 = 0;
    public static final int styleable_69_1 = 1;
    public static final int styleable_69_2 = 2;

    /**
     * Ten ids at indices 0 to 9. Named constants exist for 1 to 4 and 6 to 9, so index 0
     * (16843277) and index 5 (2130969361) can only be reached with literal indices.
     */
    public static final int[] styleable_70 = new int[]{16843277, 2130968907, 2130968908, 2130968909, 2130968910,
            2130969361, 2130969414, 2130969650, 2130969651, 2130969652};
    /**
     * The lowest named position for styleable_70 is 1, not 0. Its value points at 2130968907, the
     * second element.
     */
    public static final int styleable_70_1 = 1;
    public static final int styleable_70_2 = 2;
    public static final int styleable_70_3 = 3;
    public static final int styleable_70_4 = 4;
    public static final int styleable_70_6 = 6;
    public static final int styleable_70_7 = 7;
    public static final int styleable_70_8 = 8;
    public static final int styleable_70_9 = 9;

    /**
     * Ten ids with a constant for each position. Its first four entries, 16843191 through
     * 16843194, are at indices 1 through 4 of styleable_68. So styleable_71_0 and styleable_68_1
     * name the same id.
     */
    public static final int[] styleable_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969090,
            2130969099, 2130969100, 2130969107, 2130969108, 2130969112};
    public static final int styleable_71_0 = 0;
    public static final int styleable_71_1 = 1;
    public static final int styleable_71_2 = 2;
    public static final int styleable_71_3 = 3;
    public static final int styleable_71_4 = 4;
    public static final int styleable_71_5 = 5;
    public static final int styleable_71_6 = 6;
    public static final int styleable_71_7 = 7;
    public static final int styleable_71_8 = 8;
    public static final int styleable_71_9 = 9;

    /**
     * Twelve ids with no named positions. 2130969447 sits at index 8 here.
     */
    public static final int[] styleable_72 = new int[]{16843237, 2130968735, 2130968744, 2130968746, 2130968747,
            2130968748, 2130969424, 2130969444, 2130969447, 2130969482, 2130969488, 2130969489};

    /**
     * Same contents as styleable_74, in a separate array object. Constants styleable_73_1 and
     * styleable_74_1 both equal 1 and both select 2130969628, the sole element of styleable_115.
     */
    public static final int[] styleable_73 = new int[]{2130968730, 2130969628};
    public static final int styleable_73_0 = 0;
    public static final int styleable_73_1 = 1;

    public static final int[] styleable_74 = new int[]{2130968730, 2130969628};
    public static final int styleable_74_0 = 0;
    public static final int styleable_74_1 = 1;

    /**
     * Two ids, 2130969444 at index 0 and 2130969447 at index 1. Elsewhere 2130969447 is at index
     * 16 of styleable_23, 38 of styleable_26, 18 of styleable_68, 22 of styleable_91 and 56 of
     * styleable_120. This constant is valid only for this array.
     */
    public static final int[] styleable_75 = new int[]{2130969444, 2130969447};
    public static final int styleable_75_0 = 0;
    public static final int styleable_75_1 = 1;

    /**
     * Three ids with named positions 0 to 2. It differs from styleable_77 only at index 0
     * (16843958 here, 16842804 there), so the two arrays' constants have equal values.
     */
    public static final int[] styleable_76 = new int[]{16843958, 16844159, 2130969188};
    public static final int styleable_76_0 = 0;
    public static final int styleable_76_1 = 1;
    public static final int styleable_76_2 = 2;

    public static final int[] styleable_77 = new int[]{16842804, 16844159, 2130969188};
    public static final int styleable_77_0 = 0;
    public static final int styleable_77_1 = 1;
    public static final int styleable_77_2 = 2;

    public static final int[] styleable_78 = new int[]{2130968781, 2130969114};

    /**
     * Three ids, one constant per position. styleable_79[styleable_79_2] is 2130969587.
     */
    public static final int[] styleable_79 = new int[]{2130969356, 2130969493, 2130969587};
    public static final int styleable_79_0 = 0;
    public static final int styleable_79_1 = 1;
    public static final int styleable_79_2 = 2;

    public static final int[] styleable_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Twenty-three ids with no position constants. 2130969072 and 2130969073 sit at indices 18 and
     * 19, while styleable_68 holds them at 14 and 15.
     */
    public static final int[] styleable_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607,
            2130968609, 2130968620, 2130968855, 2130969072, 2130969073, 2130969363, 2130969450, 2130969605};

    public static final int[] styleable_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969407, 2130969490};

    public static final int[] styleable_83 = new int[]{2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326};

    public static final int[] styleable_84 = new int[]{2130968622, 2130968928, 2130969341, 2130969343, 2130969388,
            2130969619};

    public static final int[] styleable_85 = new int[]{2130969365, 2130969368};

    public static final int[] styleable_86 = new int[]{2130968625, 2130968896, 2130969121, 2130969327, 2130969342,
            2130969454};

    public static final int[] styleable_87 = new int[]{2130968911, 2130969122};

    public static final int[] styleable_88 = new int[]{2130969533, 2130969534, 2130969535};

    public static final int[] styleable_89 = new int[]{2130968646, 2130968945, 2130969089, 2130969094, 2130969095,
            2130969098, 2130969110, 2130969111, 2130969112, 2130969118, 2130969275};

    public static final int[] styleable_90 = new int[]{2130969048, 2130969276};

    /**
     * Twenty-three ids at indices 0 to 22, with constants for 0 through 20. The last two,
     * 2130969444 at 21 and 2130969447 at 22, have no named constant. Trace:
     * styleable_91[styleable_91_3] reads 2130968945, and styleable_91[styleable_91_20] reads
     * 2130969275.
     */
    public static final int[] styleable_91 = new int[]{16842964, 16842973, 16843039, 2130968945, 2130969048,
            2130969089, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969099, 2130969100,
            2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969109, 2130969112, 2130969275,
            2130969444, 2130969447};
    public static final int styleable_91_0 = 0;
    public static final int styleable_91_1 = 1;
    public static final int styleable_91_2 = 2;
    public static final int styleable_91_3 = 3;
    public static final int styleable_91_4 = 4;
    public static final int styleable_91_5 = 5;
    public static final int styleable_91_6 = 6;
    public static final int styleable_91_7 = 7;
    public static final int styleable_91_8 = 8;
    public static final int styleable_91_9 = 9;
    public static final int styleable_91_10 = 10;
    public static final int styleable_91_11 = 11;
    public static final int styleable_91_12 = 12;
    public static final int styleable_91_13 = 13;
    public static final int styleable_91_14 = 14;
    public static final int styleable_91_15 = 15;
    public static final int styleable_91_16 = 16;
    public static final int styleable_91_17 = 17;
    public static final int styleable_91_18 = 18;
    public static final int styleable_91_19 = 19;
    public static final int styleable_91_20 = 20;

    public static final int[] styleable_92 = new int[]{2130968778, 2130969532};

    public static final int[] styleable_93 = new int[]{2130968925, 2130968926, 2130968927, 2130969187, 2130969236,
            2130969243, 2130969347, 2130969360, 2130969369, 2130969606, 2130969607, 2130969608};

    /**
     * Three ids. 2130969370 at index 2 is the only higher-range id.
     */
    public static final int[] styleable_94 = new int[]{16843126, 16843465, 2130969370};

    public static final int[] styleable_95 = new int[]{2130969479};

    public static final int[] styleable_96 = new int[]{16842972, 16843551, 2130969160, 2130969342, 2130969632};

    /**
     * One id, named by styleable_97_0 with value 0. The same id is reached through styleable_30_1
     * in styleable_30.
     */
    public static final int[] styleable_97 = new int[]{2130969231};
    public static final int styleable_97_0 = 0;

    public static final int[] styleable_98 = new int[]{2130969318, 2130969629};

    public static final int[] styleable_99 = new int[]{2130969372, 2130969378};

    /**
     * Twelve ids read by literal index. Valid indices are 0 to 11.
     */
    public static final int[] styleable_100 = new int[]{16842948, 16842987, 16842993, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969123, 2130969423, 2130969466, 2130969472};

    public static final int[] styleable_101 = new int[]{2130969086};
    public static final int styleable_101_0 = 0;

    public static final int[] styleable_102 = new int[]{2130968662};
    public static final int styleable_102_0 = 0;

    /**
     * Seventeen ids with no position constants. 16843296 at index 2 is the id that styleable_67
     * holds at index 0.
     */
    public static final int[] styleable_103 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968783,
            2130968832, 2130968912, 2130969045, 2130969074, 2130969120, 2130969411, 2130969412, 2130969432,
            2130969433, 2130969491, 2130969500, 2130969633};

    /**
     * Ten ids with a named constant for each of positions 0 to 9. 2130968878 does not appear in
     * this array; it is at index 8 of styleable_68.
     */
    public static final int[] styleable_104 = new int[]{2130968873, 2130968874, 2130968875, 2130968876, 2130968877,
            2130968879, 2130968880, 2130968881, 2130968882, 2130968883};
    public static final int styleable_104_0 = 0;
    public static final int styleable_104_1 = 1;
    public static final int styleable_104_2 = 2;
    public static final int styleable_104_3 = 3;
    public static final int styleable_104_4 = 4;
    public static final int styleable_104_5 = 5;
    public static final int styleable_104_6 = 6;
    public static final int styleable_104_7 = 7;
    public static final int styleable_104_8 = 8;
    public static final int styleable_104_9 = 9;

    /**
     * Eleven ids. Indices 0 to 6 run 2130968862 through 2130968868, then 2130969444, 2130969447,
     * 2130969488 and 2130969489 follow at 7 to 10.
     */
    public static final int[] styleable_105 = new int[]{2130968862, 2130968863, 2130968864, 2130968865, 2130968866,
            2130968867, 2130968868, 2130969444, 2130969447, 2130969488, 2130969489};

    public static final int[] styleable_106 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487,
            2130969046, 2130969047, 2130969116, 2130969117, 2130969569, 2130969570, 2130969571, 2130969572,
            2130969573, 2130969577, 2130969578, 2130969579, 2130969583, 2130969610, 2130969611, 2130969612,
            2130969614};

    public static final int[] styleable_107 = new int[]{2130969463, 2130969464, 2130969465};

    /**
     * Eight ids, one constant per position. styleable_108[styleable_108_6] is 2130968945, and
     * styleable_108[styleable_108_0] is 16843039.
     */
    public static final int[] styleable_108 = new int[]{16843039, 2130968608, 2130968623, 2130968643, 2130968646,
            2130968647, 2130968945, 2130969237};
    public static final int styleable_108_0 = 0;
    public static final int styleable_108_1 = 1;
    public static final int styleable_108_2 = 2;
    public static final int styleable_108_3 = 3;
    public static final int styleable_108_4 = 4;
    public static final int styleable_108_5 = 5;
    public static final int styleable_108_6 = 6;
    public static final int styleable_108_7 = 7;

    public static final int[] styleable_109 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969402};

    public static final int[] styleable_110 = new int[]{16842960, 2130968853};

    /**
     * Same contents as styleable_8, held in its own array object, so edits to one do not affect
     * the other.
     */
    public static final int[] styleable_111 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532,
            16843533};

    public static final int[] styleable_112 = new int[]{16843161};

    public static final int[] styleable_113 = new int[]{2130968913};

    public static final int[] styleable_114 = new int[]{16843044, 16843045, 16843074, 2130969455, 2130969470,
            2130969501, 2130969502, 2130969504, 2130969574, 2130969575, 2130969576, 2130969609, 2130969616,
            2130969617};

    /**
     * One id, 2130969628, at index 0. styleable_73 and styleable_74 hold the same id at index 1.
     */
    public static final int[] styleable_115 = new int[]{2130969628};
    public static final int styleable_115_0 = 0;

    public static final int[] styleable_116 = new int[]{16842754, 16842994, 16843087};

    /**
     * Twenty-six ids at indices 0 to 25, each named by a constant. The values skip 2130969528
     * between 2130969527 and 2130969529, so from index 23 on, an element no longer equals
     * 2130969505 plus its index.
     */
    public static final int[] styleable_117 = new int[]{2130969505, 2130969506, 2130969507, 2130969508, 2130969509,
            2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517,
            2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525,
            2130969526, 2130969527, 2130969529, 2130969530, 2130969531};
    public static final int styleable_117_0 = 0;
    public static final int styleable_117_1 = 1;
    public static final int styleable_117_2 = 2;
    public static final int styleable_117_3 = 3;
    public static final int styleable_117_4 = 4;
    public static final int styleable_117_5 = 5;
    public static final int styleable_117_6 = 6;
    public static final int styleable_117_7 = 7;
    public static final int styleable_117_8 = 8;
    public static final int styleable_117_9 = 9;
    public static final int styleable_117_10 = 10;
    public static final int styleable_117_11 = 11;
    public static final int styleable_117_12 = 12;
    public static final int styleable_117_13 = 13;
    public static final int styleable_117_14 = 14;
    public static final int styleable_117_15 = 15;
    public static final int styleable_117_16 = 16;
    public static final int styleable_117_17 = 17;
    public static final int styleable_117_18 = 18;
    public static final int styleable_117_19 = 19;
    public static final int styleable_117_20 = 20;
    public static final int styleable_117_21 = 21;
    public static final int styleable_117_22 = 22;
    public static final int styleable_117_23 = 23;
    public static final int styleable_117_24 = 24;
    public static final int styleable_117_25 = 25;

    /**
     * Sixteen ids at indices 0 to 15. Constants exist for 0 through 10, 12 and 14, so 16844165
     * (11), 2130969039 (13) and 2130969564 (15) have no names. styleable_118[styleable_118_12]
     * reads 2130969031.
     */
    public static final int[] styleable_118 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969031, 2130969039,
            2130969536, 2130969564};
    public static final int styleable_118_0 = 0;
    public static final int styleable_118_1 = 1;
    public static final int styleable_118_2 = 2;
    public static final int styleable_118_3 = 3;
    public static final int styleable_118_4 = 4;
    public static final int styleable_118_5 = 5;
    public static final int styleable_118_6 = 6;
    public static final int styleable_118_7 = 7;
    public static final int styleable_118_8 = 8;
    public static final int styleable_118_9 = 9;
    public static final int styleable_118_10 = 10;
    /**
     * Position 12 follows position 10 in the named constants. Position 11 is a valid index but has
     * no name.
     */
    public static final int styleable_118_12 = 12;
    public static final int styleable_118_14 = 14;

    public static final int[] styleable_119 = new int[]{2130969562};
    public static final int styleable_119_0 = 0;

    /**
     * Sixty-five ids at indices 0 to 64. Constants cover 0 through 54 and 57 through 64, so index
     * 55 (2130969444) and index 56 (2130969447) are unnamed. Trace:
     * styleable_120[styleable_120_54] reads 2130969406, and styleable_120[styleable_120_57] reads
     * 2130969474.
     */
    public static final int[] styleable_120 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130968682, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968958,
            2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968967, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969058, 2130969059, 2130969060, 2130969061, 2130969383,
            2130969384, 2130969385, 2130969386, 2130969387, 2130969396, 2130969397, 2130969398, 2130969404,
            2130969405, 2130969406, 2130969444, 2130969447, 2130969474, 2130969475, 2130969476, 2130969477,
            2130969478, 2130969497, 2130969498, 2130969499};
    public static final int styleable_120_0 = 0;
    public static final int styleable_120_1 = 1;
    public static final int styleable_120_2 = 2;
    public static final int styleable_120_3 = 3;
    public static final int styleable_120_4 = 4;
    public static final int styleable_120_5 = 5;
    public static final int styleable_120_6 = 6;
    public static final int styleable_120_7 = 7;
    public static final int styleable_120_8 = 8;
    public static final int styleable_120_9 = 9;
    public static final int styleable_120_10 = 10;
    public static final int styleable_120_11 = 11;
    public static final int styleable_120_12 = 12;
    public static final int styleable_120_13 = 13;
    public static final int styleable_120_14 = 14;
    public static final int styleable_120_15 = 15;
    public static final int styleable_120_16 = 16;
    public static final int styleable_120_17 = 17;
    public static final int styleable_120_18 = 18;
    public static final int styleable_120_19 = 19;
    public static final int styleable_120_20 = 20;
    public static final int styleable_120_21 = 21;
    public static final int styleable_120_22 = 22;
    public static final int styleable_120_23 = 23;
    public static final int styleable_120_24 = 24;
    public static final int styleable_120_25 = 25;
    public static final int styleable_120_26 = 26;
    public static final int styleable_120_27 = 27;
    public static final int styleable_120_28 = 28;
    public static final int styleable_120_29 = 29;
    public static final int styleable_120_30 = 30;
    public static final int styleable_120_31 = 31;
    public static final int styleable_120_32 = 32;
    public static final int styleable_120_33 = 33;
    public static final int styleable_120_34 = 34;
    public static final int styleable_120_35 = 35;
    public static final int styleable_120_36 = 36;
    public static final int styleable_120_37 = 37;
    public static final int styleable_120_38 = 38;
    public static final int styleable_120_39 = 39;
    public static final int styleable_120_40 = 40;
    public static final int styleable_120_41 = 41;
    public static final int styleable_120_42 = 42;
    public static final int styleable_120_43 = 43;
    public static final int styleable_120_44 = 44;
    public static final int styleable_120_45 = 45;
    public static final int styleable_120_46 = 46;
    public static final int styleable_120_47 = 47;
    public static final int styleable_120_48 = 48;
    public static final int styleable_120_49 = 49;
    public static final int styleable_120_50 = 50;
    public static final int styleable_120_51 = 51;
    public static final int styleable_120_52 = 52;
    public static final int styleable_120_53 = 53;
    public static final int styleable_120_54 = 54;
    /**
     * Value 57 follows 54 in the named constants, because positions 55 and 56 have no constants.
     * The values must stay equal to the array positions even though the names are no longer
     * consecutive.
     */
    public static final int styleable_120_57 = 57;
    public static final int styleable_120_58 = 58;
    public static final int styleable_120_59 = 59;
    public static final int styleable_120_60 = 60;
    public static final int styleable_120_61 = 61;
    public static final int styleable_120_62 = 62;
    public static final int styleable_120_63 = 63;
    public static final int styleable_120_64 = 64;

    /**
     * Three ids with one constant per position. Index 0 holds 16842804, the same first entry as
     * styleable_16 and styleable_26.
     */
    public static final int[] styleable_121 = new int[]{16842804, 2130968955, 2130968956};
    public static final int styleable_121_0 = 0;
    public static final int styleable_121_1 = 1;
    public static final int styleable_121_2 = 2;

    /**
     * Thirty ids with no named positions. 2130968856 through 2130968861 sit at indices 5 to 10
     * here and at 3 to 8 in item_element_animated_widget.
     */
    public static final int[] styleable_122 = new int[]{16842927, 16843072, 2130968724, 2130968791, 2130968792,
            2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130969206, 2130969207,
            2130969238, 2130969275, 2130969354, 2130969355, 2130969402, 2130969492, 2130969494, 2130969495,
            2130969586, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969597};

    public static final int[] styleable_123 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968646};

    /**
     * Eleven ids, all also present in styleable_35, where they sit at indices 15 to 26. Here they
     * are at 0 to 10.
     */
    public static final int[] styleable_124 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840};

    public static final int[] styleable_125 = new int[]{16842960, 2130968636, 2130968849, 2130968850, 2130968941,
            2130969122, 2130969339, 2130969388, 2130969473, 2130969618, 2130969620};

    public static final int[] styleable_126 = new int[]{2130968853, 2130969419, 2130969420, 2130969421,
            2130969422};

    public static final int[] styleable_127 = new int[]{16842752, 16842970, 2130969374, 2130969377, 2130969566};

    /**
     * Three ids read by literal index. 2130968646 and 2130968647 at indices 1 and 2 also sit at
     * indices 6 and 7 of styleable_68.
     */
    public static final int[] styleable_128 = new int[]{16842964, 2130968646, 2130968647};

    public static final int[] styleable_129 = new int[]{16842948};

    /**
     * Three ids. The last, 16842995, appears in no other array in this class, while 16842994 at
     * index 1 is also at index 0 of styleable_7.
     */
    public static final int[] styleable_130 = new int[]{16842960, 16842994, 16842995};
}
