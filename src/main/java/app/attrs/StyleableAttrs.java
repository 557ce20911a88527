/*
 * Holds named constant int arrays and nothing else: there are no methods, no lookups and no state
 * beyond these fields. Because the class is abstract, it cannot be instantiated with new, so
 * callers read the arrays through the static fields, as in StyleableAttrs.attrSetA. Every
 * non-empty array lists its values in strictly ascending order with no repeats, and where both
 * kinds appear, the values starting 0x0101 come before those starting 0x7f. Each field is final,
 * but that fixes only the reference, so a write to an element is seen by every reader of that
 * field.
 */
package app.attrs;

/**
 * Attribute resource id arrays used for styled attribute lookups.
 */
public abstract class StyleableAttrs {

    /**
     * Holds 29 values, all beginning 0x7f04, from 0x7f04004a at index 0 to 0x7f0404dd at index 28.
     * Five of them (0x7f04004a, 0x7f040051, 0x7f040234, 0x7f04044d and 0x7f0404dd) reappear in
     * attrSetE. The run 0x7f04013e through 0x7f040143 reappears unchanged in attrSetNTwo. A reader
     * that relies on the position of a value depends on this order, so inserting a value shifts
     * the index of every later element.
     */
    public static final int[] attrSetA = {
            0x7f04004a, 0x7f040051, 0x7f040052, 0x7f04013e,
            0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142,
            0x7f040143, 0x7f04016c, 0x7f040188, 0x7f040189,
            0x7f0401ab, 0x7f040234, 0x7f04023c, 0x7f040242,
            0x7f040243, 0x7f040247, 0x7f040255, 0x7f040273,
            0x7f0402ef, 0x7f04036c, 0x7f0403a3, 0x7f0403b7,
            0x7f0403b8, 0x7f040449, 0x7f04044d, 0x7f0404ce,
            0x7f0404dd
    };
    /**
     * A one-element array, so index 0 is its only valid index and any other index throws
     * ArrayIndexOutOfBoundsException. Its value 0x10100b3 is also index 0 of styleSetX,
     * attrSetKZero, styleSetFZero and attrSetPOne.
     */
    public static final int[] attrSetB = {
            0x10100b3
    };
    /**
     * A single value that also appears at index 0 of styleSetE, index 3 of attrSetKTwo and index 4
     * of attrSetOTwo.
     */
    public static final int[] attrSetC = {
            0x101013f
    };
    /**
     * Empty, with length 0: a loop over it runs zero times, and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSetD = {

    };
    /**
     * The comma after the last value is legal in a Java array initializer and adds no element, so
     * the length is 6. Every value except 0x7f0400dd also appears in attrSetA.
     */
    public static final int[] attrSetE = {
            0x7f04004a,
            0x7f040051,
            0x7f0400dd,
            0x7f040234,
            0x7f04044d,
            0x7f0404dd,
    };
    /**
     * Two values, in ascending order like every other non-empty array here.
     */
    public static final int[] attrSetF = {
            0x7f0401cb,
            0x7f04025c
    };
    /**
     * The two values differ by 2. The value between them, 0x7f040026, is not listed here but
     * appears in attrSetU.
     */
    public static final int[] attrSetG = {
            0x7f040025,
            0x7f040027
    };
    /**
     * A single value, so only index 0 is valid.
     */
    public static final int[] attrSetH = {
            0x7f040035
    };
    /**
     * Holds 8 values. Only index 0, 0x10100f2, begins 0x0101, and that value is also index 0 of
     * attrSetWOne, attrSetXOne and styleSetKOne.
     */
    public static final int[] attrSetI = {
            0x10100f2, 0x7f040093, 0x7f040096, 0x7f0402e4,
            0x7f0402e5, 0x7f040368, 0x7f0403fb, 0x7f040403
    };
    /**
     * Holds the same six values in the same order as styleSetZOne. The two are separate array
     * objects, so a write to an element of one does not change the other.
     */
    public static final int[] attrSetJ = {
            0x101011c, 0x1010194, 0x1010195, 0x1010196,
            0x101030c, 0x101030d
    };
    /**
     * Holds two values. The second, 0x1010199, is also index 0 of attrSetL and the only value of
     * attrSetATwo.
     */
    public static final int[] attrSetK = {
            0x10100d0, 0x1010199
    };
    /**
     * Holds 4 values. Index 0 is shared with attrSetK, and the other three run consecutively from
     * 0x1010449 to 0x101044b.
     */
    public static final int[] attrSetL = {
            0x1010199, 0x1010449, 0x101044a, 0x101044b
    };
    /**
     * Holds 9 values. Indices 0 to 2 begin 0x0101 and indices 3 to 8 begin 0x7f04, so the
     * ascending order puts the two groups in that sequence.
     */
    public static final int[] attrSetM = {
            0x10100d4, 0x101048f, 0x1010540,
            0x7f0401ab, 0x7f0401cc, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f04043f
    };
    /**
     * Two consecutive pairs with a gap between them. Of the skipped values, 0x7f040438 appears in
     * styleSetRZero and 0x7f040439 and 0x7f04043a make up styleSetTZero.
     */
    public static final int[] attrSetN = {
            0x7f040436, 0x7f040437, 0x7f04043b, 0x7f04043c
    };
    /**
     * Three consecutive values, 0x7f0402d3 to 0x7f0402d5.
     */
    public static final int[] attrSetO = {
            0x7f0402d3, 0x7f0402d4, 0x7f0402d5
    };
    /**
     * Empty, like attrSetD: its length is 0, so any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSetP = {

    };
    /**
     * Holds 4 values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetQ = {
            0x1010119, 0x7f04042b, 0x7f0404cb, 0x7f0404cc
    };
    /**
     * Holds 4 values. Index 0 begins 0x0101, and the other three run consecutively from 0x7f0404c5
     * to 0x7f0404c7.
     */
    public static final int[] attrSetR = {
            0x1010142, 0x7f0404c5, 0x7f0404c6, 0x7f0404c7
    };
    /**
     * Holds 7 values, all beginning 0x0101. Index 0, 0x1010034, is also index 0 of attrSetT,
     * styleSetI, styleSetZZero, styleSetIOne, styleSetJOne, attrSetLTwo and attrSetOTwo.
     */
    public static final int[] attrSetS = {
            0x1010034, 0x101016d, 0x101016e, 0x101016f,
            0x1010170, 0x1010392, 0x1010393
    };
    /**
     * Holds 22 values, and only index 0 begins 0x0101. Its last four values (0x7f040216,
     * 0x7f040220, 0x7f04047e, 0x7f0404af) are also the last four of attrSetITwo.
     */
    public static final int[] attrSetT = {
            0x1010034, 0x7f040043, 0x7f040044, 0x7f040045,
            0x7f040046, 0x7f040047, 0x7f040195, 0x7f040196,
            0x7f040197, 0x7f040198, 0x7f04019a, 0x7f04019b,
            0x7f04019c, 0x7f04019d, 0x7f0401af, 0x7f0401f2,
            0x7f040216, 0x7f040220, 0x7f040290, 0x7f0402db,
            0x7f04047e, 0x7f0404af
    };
    /**
     * Holds 127 values, more than any other array here. Indices 0 and 1 begin 0x0101 and the rest
     * begin 0x7f04. The opening run from 0x7f040000 skips 0x7f04000d, which appears in attrSetDOne
     * instead.
     */
    public static final int[] attrSetU = {
            0x1010057, 0x10100ae, 0x7f040000, 0x7f040001,
            0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005,
            0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009,
            0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000e,
            0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012,
            0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016,
            0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a,
            0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e,
            0x7f04001f, 0x7f040020, 0x7f040026, 0x7f04002a,
            0x7f04002b, 0x7f04002c, 0x7f04002d, 0x7f040041,
            0x7f040078, 0x7f04008b, 0x7f04008c, 0x7f04008d,
            0x7f04008e, 0x7f04008f, 0x7f040098, 0x7f040099,
            0x7f0400ac, 0x7f0400b7, 0x7f0400ea, 0x7f0400eb,
            0x7f0400ec, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0,
            0x7f0400f1, 0x7f04010a, 0x7f04010c, 0x7f040122,
            0x7f04014d, 0x7f04017f, 0x7f040184, 0x7f040185,
            0x7f04018b, 0x7f040190, 0x7f0401a2, 0x7f0401a3,
            0x7f0401a7, 0x7f0401a8, 0x7f0401aa, 0x7f040242,
            0x7f040253, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2,
            0x7f0402e3, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8,
            0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec,
            0x7f0402ed, 0x7f0402ee, 0x7f04038b, 0x7f04038c,
            0x7f04038d, 0x7f0403a2, 0x7f0403a4, 0x7f0403bc,
            0x7f0403bf, 0x7f0403c0, 0x7f0403c1, 0x7f0403d4,
            0x7f0403d9, 0x7f0403db, 0x7f0403dc, 0x7f040410,
            0x7f040411, 0x7f040459, 0x7f040495, 0x7f040497,
            0x7f040498, 0x7f040499, 0x7f04049b, 0x7f04049c,
            0x7f04049d, 0x7f04049e, 0x7f0404a4, 0x7f0404a5,
            0x7f0404e0, 0x7f0404e1, 0x7f0404e3, 0x7f0404e4,
            0x7f040518, 0x7f04052a, 0x7f04052b, 0x7f04052c,
            0x7f04052d, 0x7f04052e, 0x7f04052f, 0x7f040530,
            0x7f040531, 0x7f040532, 0x7f040533
    };
    /**
     * Holds two values. The second, 0x7f0403db, is also an element of attrSetU.
     */
    public static final int[] attrSetV = {
            0x101030e, 0x7f0403db
    };
    /**
     * Holds 27 values, all beginning 0x7f04. Because the order is strictly ascending,
     * java.util.Arrays.binarySearch gives correct results on this array, as it does on every
     * non-empty array here. A value inserted out of order would make such a search return wrong
     * answers.
     */
    public static final int[] attrSetW = {
            0x7f040040, 0x7f04004b, 0x7f040055, 0x7f040056,
            0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005b,
            0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f,
            0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063,
            0x7f040064, 0x7f040065, 0x7f040244, 0x7f040245,
            0x7f04028f, 0x7f04032a, 0x7f04032f, 0x7f040373,
            0x7f040376, 0x7f040516, 0x7f040517
    };
    /**
     * Holds 10 values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetX = {
            0x1010139, 0x7f040239, 0x7f040256, 0x7f04025b,
            0x7f040338, 0x7f0403f2, 0x7f0403f4, 0x7f0404ed,
            0x7f0404f0, 0x7f0404f7
    };
    /**
     * Three values, all beginning 0x7f04.
     */
    public static final int[] attrSetY = {
            0x7f040076, 0x7f04017e, 0x7f0402f7
    };
    /**
     * Holds 17 values. Indices 3 to 9 form the consecutive run 0x7f0401de to 0x7f0401e4.
     */
    public static final int[] attrSetZ = {
            0x7f040028, 0x7f040053, 0x7f0401ab, 0x7f0401de,
            0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2,
            0x7f0401e3, 0x7f0401e4, 0x7f04023d, 0x7f040334,
            0x7f04036b, 0x7f040382, 0x7f040384, 0x7f040385,
            0x7f0403c7
    };
    /**
     * Holds 5 values. Its last two, 0x7f0403e4 and 0x7f0403ec, are exactly the contents of
     * styleSetWZero, and that pair recurs in many arrays here.
     */
    public static final int[] styleSetA = {
            0x1010140, 0x7f040136, 0x7f04026d, 0x7f0403e4,
            0x7f0403ec
    };
    /**
     * Holds 24 values. Indices 0 to 2 begin 0x0101. Seven of the values also appear in
     * attrSetTZero; the one attrSetTZero value it lacks is 0x7f040387.
     */
    public static final int[] styleSetB = {
            0x101011f, 0x1010120, 0x1010440,
            0x7f040053, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f04006f, 0x7f040070, 0x7f040072, 0x7f040073,
            0x7f040074, 0x7f040075, 0x7f04022f, 0x7f0402f4,
            0x7f0402f5, 0x7f0402f6, 0x7f040382, 0x7f040384,
            0x7f040385, 0x7f040389, 0x7f0403e4, 0x7f0403ec,
            0x7f0403f1
    };
    /**
     * A single value, so only index 0 is valid.
     */
    public static final int[] styleSetC = {
            0x7f040031
    };
    /**
     * Two values, in ascending order.
     */
    public static final int[] styleSetD = {
            0x7f0403bb, 0x7f0403ef
    };
    /**
     * Holds 13 values. Its run from 0x7f040144 to 0x7f04014a skips 0x7f040146 and 0x7f040149, both
     * of which styleSetMOne includes.
     */
    public static final int[] styleSetE = {
            0x101013f, 0x1010140, 0x7f04009c, 0x7f04009d,
            0x7f04009e, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2,
            0x7f040144, 0x7f040145, 0x7f040147, 0x7f040148,
            0x7f04014a
    };
    /**
     * A single value.
     */
    public static final int[] styleSetF = {
            0x7f0400a4
    };
    /**
     * Holds six values, and each one also appears in attrSetETwo and attrSetFTwo. Those two arrays
     * add 0x101036b, 0x101036c, 0x7f04045b and 0x7f04045c.
     */
    public static final int[] styleSetG = {
            0x10101ef, 0x10101f0, 0x10101f1, 0x7f040187,
            0x7f040453, 0x7f040454
    };
    /**
     * Holds 4 values. Index 0 begins 0x0101 and the rest run from 0x7f0400a9 to 0x7f0400ab.
     */
    public static final int[] styleSetH = {
            0x1010108, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab
    };
    /**
     * Holds 42 values. Indices 0 to 6 begin 0x0101, and the ascending order keeps them ahead of
     * the 35 values that begin 0x7f04.
     */
    public static final int[] styleSetI = {
            0x1010034, 0x1010095, 0x1010098, 0x10100ab,
            0x101011f, 0x101014f, 0x10101e5, 0x7f0400af,
            0x7f0400b0, 0x7f0400b4, 0x7f0400b5, 0x7f0400b8,
            0x7f0400b9, 0x7f0400ba, 0x7f0400bc, 0x7f0400bd,
            0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1,
            0x7f0400c2, 0x7f0400c7, 0x7f0400c8, 0x7f0400c9,
            0x7f0400cb, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8,
            0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc,
            0x7f0401be, 0x7f04023a, 0x7f040248, 0x7f04024d,
            0x7f0403c9, 0x7f0403e4, 0x7f0403ec, 0x7f0403f7,
            0x7f0404a6, 0x7f0404b0
    };
    /**
     * Holds 7 values. Two of its last three, 0x7f0403e2 and 0x7f040406, also end styleSetOZero,
     * which does not include 0x7f040404.
     */
    public static final int[] styleSetJ = {
            0x7f0400ae, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5,
            0x7f0403e2, 0x7f040404, 0x7f040406
    };
    /**
     * Holds 9 values. Indices 0 and 1 begin 0x0101.
     */
    public static final int[] styleSetK = {
            0x10100c4, 0x10100d4, 0x7f0400a6, 0x7f0401ef,
            0x7f04038a, 0x7f0403bd, 0x7f04040c, 0x7f040441,
            0x7f040442
    };
    /**
     * Three values. The value skipped between the first two, 0x7f040258, appears in styleSetGZero.
     */
    public static final int[] styleSetL = {
            0x7f040257, 0x7f040259, 0x7f04025a
    };
    /**
     * Two values.
     */
    public static final int[] styleSetM = {
            0x7f0400d2, 0x7f0400d5
    };
    /**
     * Three values, all beginning 0x7f04.
     */
    public static final int[] styleSetN = {
            0x7f0400d3, 0x7f040314, 0x7f0403e3
    };
    /**
     * Holds 24 values, all beginning 0x7f04. Indices 4 to 11 form the consecutive run 0x7f0401ce
     * to 0x7f0401d5.
     */
    public static final int[] styleSetO = {
            0x7f0400e1, 0x7f0400e2, 0x7f0400e3, 0x7f04014b,
            0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1,
            0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5,
            0x7f0401dd, 0x7f040228, 0x7f04032e, 0x7f0403ce,
            0x7f0403d0, 0x7f040440, 0x7f0404ce, 0x7f0404d0,
            0x7f0404d1, 0x7f0404d9, 0x7f0404dc, 0x7f0404df
    };
    /**
     * Two consecutive values.
     */
    public static final int[] styleSetP = {
            0x7f04029a, 0x7f04029b
    };
    /**
     * Holds 5 values. Indices 0 to 2 begin 0x0101.
     */
    public static final int[] styleSetQ = {
            0x10101a5, 0x101031f, 0x1010647, 0x7f040032, 0x7f04028b
    };
    /**
     * Holds 4 values. It shares 0x1010107, 0x7f040090 and 0x7f04009a with styleSetSZero.
     */
    public static final int[] styleSetR = {
            0x1010107, 0x7f040090, 0x7f04009a, 0x7f04009b
    };
    /**
     * Holds 109 values: 27 beginning 0x0101, then 82 beginning 0x7f04. It differs from styleSetV
     * in only a few values. It lacks 0x10101b5, 0x10101b6 and 0x7f04017d, which styleSetV has, and
     * it ends with 0x7f04051a, which styleSetV lacks. Its long run 0x7f04029c to 0x7f0402ce skips
     * only 0x7f0402c6.
     */
    public static final int[] styleSetS = {
            0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4,
            0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
            0x10100fa, 0x101011f, 0x1010120, 0x101013f,
            0x1010140, 0x101031f, 0x1010320, 0x1010321,
            0x1010322, 0x1010323, 0x1010324, 0x1010325,
            0x1010326, 0x1010327, 0x1010328, 0x10103b5,
            0x10103b6, 0x10103fa, 0x1010440, 0x7f040038,
            0x7f040067, 0x7f040068, 0x7f040069, 0x7f0400a7,
            0x7f04013a, 0x7f040194, 0x7f040202, 0x7f040203,
            0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207,
            0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b,
            0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f040210,
            0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214,
            0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f,
            0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3,
            0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7,
            0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab,
            0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af,
            0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3,
            0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7,
            0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb,
            0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf,
            0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3,
            0x7f0402c4, 0x7f0402c5, 0x7f0402c7, 0x7f0402c8,
            0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc,
            0x7f0402cd, 0x7f0402ce, 0x7f040362, 0x7f040363,
            0x7f040393, 0x7f04039b, 0x7f0404fb, 0x7f0404fd,
            0x7f04051a
    };
    /**
     * Holds 90 values. It carries the same 0x7f04029c to 0x7f0402ce run as styleSetS, also without
     * 0x7f0402c6, and ends at 0x7f0402d2, the value just before attrSetO's run.
     */
    public static final int[] styleSetT = {
            0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7,
            0x10100d8, 0x10100d9, 0x10100dc, 0x101011f,
            0x1010120, 0x101013f, 0x1010140, 0x10103b3,
            0x10103b4, 0x1010440, 0x7f040067, 0x7f040068,
            0x7f040069, 0x7f0400a7, 0x7f040137, 0x7f04013a,
            0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205,
            0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209,
            0x7f04020a, 0x7f04020b, 0x7f04020c, 0x7f04020d,
            0x7f04020e, 0x7f040210, 0x7f040211, 0x7f040212,
            0x7f040213, 0x7f040214, 0x7f040293, 0x7f04029c,
            0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0,
            0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4,
            0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8,
            0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac,
            0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0,
            0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4,
            0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8,
            0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
            0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0,
            0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
            0x7f0402c5, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9,
            0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
            0x7f0402ce, 0x7f0402d2
    };
    /**
     * Two values.
     */
    public static final int[] styleSetU = {
            0x7f04013c, 0x7f0403a0
    };
    /**
     * Holds 111 values: 29 beginning 0x0101, then 82 beginning 0x7f04. The differences from
     * styleSetS are the extra 0x10101b5, 0x10101b6 and 0x7f04017d, and the absent trailing
     * 0x7f04051a.
     */
    public static final int[] styleSetV = {
            0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4,
            0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
            0x10100fa, 0x101011f, 0x1010120, 0x101013f,
            0x1010140, 0x10101b5, 0x10101b6, 0x101031f,
            0x1010320, 0x1010321, 0x1010322, 0x1010323,
            0x1010324, 0x1010325, 0x1010326, 0x1010327,
            0x1010328, 0x10103b5, 0x10103b6, 0x10103fa,
            0x1010440, 0x7f040038, 0x7f040067, 0x7f040068,
            0x7f040069, 0x7f0400a7, 0x7f04013a, 0x7f04017d,
            0x7f040194, 0x7f040202, 0x7f040203, 0x7f040204,
            0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208,
            0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f04020c,
            0x7f04020d, 0x7f04020e, 0x7f040210, 0x7f040211,
            0x7f040212, 0x7f040213, 0x7f040214, 0x7f04029c,
            0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0,
            0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4,
            0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8,
            0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac,
            0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0,
            0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4,
            0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8,
            0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
            0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0,
            0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
            0x7f0402c5, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9,
            0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
            0x7f0402ce, 0x7f040362, 0x7f040363, 0x7f040393,
            0x7f04039b, 0x7f0404fb, 0x7f0404fd
    };
    /**
     * Two values, both beginning 0x7f04.
     */
    public static final int[] styleSetW = {
            0x7f04028a, 0x7f04043e
    };
    /**
     * Holds 7 values. Its 0x7f0402c6 is the one value inside the 0x7f04029c to 0x7f0402ce run that
     * styleSetS, styleSetT, styleSetV and styleSetCZero all leave out.
     */
    public static final int[] styleSetX = {
            0x10100b3, 0x7f040297, 0x7f040298, 0x7f040299,
            0x7f0402c6, 0x7f0402cf, 0x7f0402d0
    };
    /**
     * Holds 9 values. Indices 1 to 6 form the consecutive run 0x7f040166 to 0x7f04016b.
     */
    public static final int[] styleSetY = {
            0x7f04003f, 0x7f040166, 0x7f040167, 0x7f040168,
            0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016d,
            0x7f04016e
    };
    /**
     * Holds 12 values. The first six run consecutively from 0x10101f2 to 0x10101f7.
     */
    public static final int[] styleSetZ = {
            0x10101f2, 0x10101f3, 0x10101f4, 0x10101f5,
            0x10101f6, 0x10101f7, 0x7f040180, 0x7f040181,
            0x7f040182, 0x7f040186, 0x7f04036f, 0x7f0403a5
    };
    /**
     * Holds 8 values. The trailing comma and the blank line before the closing brace add no
     * element.
     */
    public static final int[] attrSetAZero = {
            0x7f04003d,
            0x7f04003e,
            0x7f040066,
            0x7f0400e9,
            0x7f040199,
            0x7f04022d,
            0x7f04040f,
            0x7f0404b2,

    };
    /**
     * A single value, 0x7f0401ab, which also appears in attrSetA, attrSetM, attrSetZ,
     * attrSetFZero, attrSetHZero and several other arrays.
     */
    public static final int[] attrSetBZero = {
            0x7f0401ab

    };
    /**
     * Its single value, 0x7f040514, is also the last element of styleSetIZero.
     */
    public static final int[] attrSetCZero = {
            0x7f040514
    };
    /**
     * A single value.
     */
    public static final int[] attrSetDZero = {
            0x7f04032b
    };
    /**
     * A single value.
     */
    public static final int[] attrSetEZero = {
            0x7f0401b0
    };
    /**
     * Holds 7 values, all beginning 0x7f04.
     */
    public static final int[] attrSetFZero = {
            0x7f0400e0,
            0x7f0401ab,
            0x7f0401d6,
            0x7f0401d7,
            0x7f04023a,
            0x7f0403f7,
            0x7f0403fc
    };
    /**
     * Two consecutive values. The first on its own makes up attrSetIZero.
     */
    public static final int[] attrSetGZero = {
            0x7f04006a,
            0x7f04006b
    };
    /**
     * Holds 17 values. Only index 0, 0x101000e, begins 0x0101.
     */
    public static final int[] attrSetHZero = {
            0x101000e,
            0x7f040053,
            0x7f040054,
            0x7f040077,
            0x7f0401ab,
            0x7f0401be,
            0x7f0401e5,
            0x7f0401e6,
            0x7f04023a,
            0x7f040246,
            0x7f04032d,
            0x7f0403b5,
            0x7f0403c9,
            0x7f0403e4,
            0x7f0403ec,
            0x7f0403f7,
            0x7f040511

    };
    /**
     * A single value, which is also index 0 of attrSetGZero.
     */
    public static final int[] attrSetIZero = {
            0x7f04006a

    };
    /**
     * Holds 7 values. Indices 0 and 1 begin 0x0101, and that same pair also opens styleSetEZero.
     */
    public static final int[] attrSetJZero = {
            0x10100af,
            0x10100c4,
            0x7f040173,
            0x7f04027e,
            0x7f040294,
            0x7f0402dd,
            0x7f040528
    };
    /**
     * Three values. Index 0 matches the single value of attrSetB.
     */
    public static final int[] attrSetKZero = {
            0x10100b3,
            0x7f0402d1,
            0x7f0402d6

    };
    /**
     * Seven consecutive values, 0x7f040218 to 0x7f04021e, with no gap.
     */
    public static final int[] attrSetLZero = {
            0x7f040218,
            0x7f040219,
            0x7f04021a,
            0x7f04021b,
            0x7f04021c,
            0x7f04021d,
            0x7f04021e
    };
    /**
     * Holds 10 values. The blank line after the brace adds nothing. Index 5 is 0x7f040215, the
     * single value that attrSetRTwo through attrSetUTwo each hold.
     */
    public static final int[] attrSetMZero = {

            0x1010532,
            0x1010533,
            0x101053f,
            0x101056f,
            0x1010570,
            0x7f040215,
            0x7f04021f,
            0x7f040220,
            0x7f040221,
            0x7f040502
    };
    /**
     * Holds three values. The first two begin 0x0101.
     */
    public static final int[] attrSetNZero = {

            0x1010109,
            0x1010200,
            0x7f04022a

    };
    /**
     * Three values, all beginning 0x0101. attrSetPZero is this array without its middle value,
     * 0x10100d0.
     */
    public static final int[] attrSetOZero = {
            0x1010003,
            0x10100d0,
            0x10100d1
    };
    /**
     * Two values, the first and last of attrSetOZero.
     */
    public static final int[] attrSetPZero = {
            0x1010003,
            0x10100d1
    };
    /**
     * Holds 12 values, all beginning 0x0101. The last four run consecutively from 0x1010510 to
     * 0x1010513.
     */
    public static final int[] attrSetQZero = {
            0x101019d,
            0x101019e,
            0x10101a1,
            0x10101a2,
            0x10101a3,
            0x10101a4,
            0x1010201,
            0x101020b,
            0x1010510,
            0x1010511,
            0x1010512,
            0x1010513
    };
    /**
     * Two values, both beginning 0x0101.
     */
    public static final int[] attrSetRZero = {
            0x10101a5,
            0x1010514
    };
    /**
     * Holds 9 values. Indices 5 to 7 run consecutively from 0x7f0403ca to 0x7f0403cc.
     */
    public static final int[] attrSetSZero = {
            0x7f040034,
            0x7f04008a,
            0x7f04014c,
            0x7f040161,
            0x7f040380,
            0x7f0403ca,
            0x7f0403cb,
            0x7f0403cc,
            0x7f040522

    };
    /**
     * Holds 8 values. The trailing comma adds no element. Every value except 0x7f040387 also
     * appears in styleSetB.
     */
    public static final int[] attrSetTZero = {
            0x7f0402f4,
            0x7f0402f5,
            0x7f0402f6,
            0x7f040382,
            0x7f040384,
            0x7f040385,
            0x7f040387,
            0x7f040389,
    };
    /**
     * Holds 18 values. The first ten run consecutively from 0x101031f to 0x1010328. attrSetVZero
     * drops 0x1010320 and 0x1010321 from that run and adds 0x7f040524 to 0x7f040527.
     */
    public static final int[] attrSetUZero = {
            0x101031f,
            0x1010320,
            0x1010321,
            0x1010322,
            0x1010323,
            0x1010324,
            0x1010325,
            0x1010326,
            0x1010327,
            0x1010328,
            0x10103fa,
            0x1010440,
            0x7f040165,
            0x7f04022c,
            0x7f040362,
            0x7f040364,
            0x7f0404fb,
            0x7f0404fd

    };
    /**
     * Holds 20 values. Its first 16 match the first 16 of styleSetAZero, and the two differ only
     * at the end: this array has 0x7f040527 where styleSetAZero has 0x7f040523.
     */
    public static final int[] attrSetVZero = {
            0x101031f,
            0x1010322,
            0x1010323,
            0x1010324,
            0x1010325,
            0x1010326,
            0x1010327,
            0x1010328,
            0x10103fa,
            0x1010440,
            0x7f040165,
            0x7f04022c,
            0x7f040362,
            0x7f040364,
            0x7f0404fb,
            0x7f0404fd,
            0x7f040524,
            0x7f040525,
            0x7f040526,
            0x7f040527
    };
    /**
     * Empty, with length 0, so any indexed read throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSetWZero = {

    };
    /**
     * Empty as well, with length 0.
     */
    public static final int[] attrSetXZero = {

    };
    /**
     * Empty as well, with length 0.
     */
    public static final int[] attrSetYZero = {

    };
    /**
     * Holds 12 values. The first value sits on the declaration line, and the blank line before the
     * brace adds no element.
     */
    public static final int[] attrSetZZero = {0x7f040165,
            0x7f040194,
            0x7f04022c,
            0x7f040288,
            0x7f040364,
            0x7f040393,
            0x7f040395,
            0x7f040396,
            0x7f040397,
            0x7f040398,
            0x7f040407,
            0x7f0404fb

    };

    /**
     * Holds 20 values. The trailing comma adds no element. It shares its first 16 with
     * attrSetVZero, then runs 0x7f040523 to 0x7f040526.
     */
    public static final int[] styleSetAZero = {
            0x101031f,
            0x1010322,
            0x1010323,
            0x1010324,
            0x1010325,
            0x1010326,
            0x1010327,
            0x1010328,
            0x10103fa,
            0x1010440,
            0x7f040165,
            0x7f04022c,
            0x7f040362,
            0x7f040364,
            0x7f0404fb,
            0x7f0404fd,
            0x7f040523,
            0x7f040524,
            0x7f040525,
            0x7f040526,

    };
    /**
     * Holds 10 values, all beginning 0x7f04.
     */
    public static final int[] styleSetBZero = {
            0x7f04022c,
            0x7f040364,
            0x7f040365,
            0x7f040366,
            0x7f040377,
            0x7f040379,
            0x7f04037a,
            0x7f0404ff,
            0x7f040500,
            0x7f040501
    };
    /**
     * Holds 67 values. Within 0x7f04029c to 0x7f0402ce it skips 0x7f0402bb as well as 0x7f0402c6,
     * so it does not match the run in styleSetS.
     */
    public static final int[] styleSetCZero = {
            0x10100c4,
            0x10100f4,
            0x10100f5,
            0x10100f7,
            0x10100f8,
            0x10100f9,
            0x10100fa,
            0x10103b5,
            0x10103b6,
            0x7f040067,
            0x7f040068,
            0x7f040069,
            0x7f0400a7,
            0x7f04013a,
            0x7f04029c,
            0x7f04029d,
            0x7f04029e,
            0x7f04029f,
            0x7f0402a0,
            0x7f0402a1,
            0x7f0402a2,
            0x7f0402a3,
            0x7f0402a4,
            0x7f0402a5,
            0x7f0402a6,
            0x7f0402a7,
            0x7f0402a8,
            0x7f0402a9,
            0x7f0402aa,
            0x7f0402ab,
            0x7f0402ac,
            0x7f0402ad,
            0x7f0402ae,
            0x7f0402af,
            0x7f0402b0,
            0x7f0402b1,
            0x7f0402b2,
            0x7f0402b3,
            0x7f0402b4,
            0x7f0402b5,
            0x7f0402b6,
            0x7f0402b7,
            0x7f0402b8,
            0x7f0402b9,
            0x7f0402ba,
            0x7f0402bc,
            0x7f0402bd,
            0x7f0402be,
            0x7f0402bf,
            0x7f0402c0,
            0x7f0402c1,
            0x7f0402c2,
            0x7f0402c3,
            0x7f0402c4,
            0x7f0402c5,
            0x7f0402c7,
            0x7f0402c8,
            0x7f0402c9,
            0x7f0402ca,
            0x7f0402cb,
            0x7f0402cc,
            0x7f0402cd,
            0x7f0402ce,
            0x7f04032c,
            0x7f040331,
            0x7f040337,
            0x7f04033b

    };
    /**
     * Holds 7 values. Only index 0 begins 0x0101.
     */
    public static final int[] styleSetDZero = {
            0x10100d4,
            0x7f0400a6,
            0x7f04022e,
            0x7f0402de,
            0x7f0403de,
            0x7f040442,
            0x7f04050f
    };
    /**
     * Holds 9 values. Indices 0 to 4 begin 0x0101, and the first two match attrSetJZero.
     */
    public static final int[] styleSetEZero = {
            0x10100af,
            0x10100c4,
            0x1010126,
            0x1010127,
            0x1010128,
            0x7f040189,
            0x7f04018e,
            0x7f040332,
            0x7f0403f5
    };
    /**
     * Four values, all beginning 0x0101.
     */
    public static final int[] styleSetFZero = {
            0x10100b3,
            0x10100f4,
            0x10100f5,
            0x1010181
    };
    /**
     * Three values. The middle one fills the gap in styleSetL.
     */
    public static final int[] styleSetGZero = {
            0x7f040254,
            0x7f040258,
            0x7f0404f6
    };
    /**
     * Two consecutive values beginning 0x0101.
     */
    public static final int[] styleSetHZero = {
            0x10102ac,
            0x10102ad
    };
    /**
     * Holds 5 values. The first four are attrSetLOne exactly, and the last is attrSetCZero's
     * single value.
     */
    public static final int[] styleSetIZero = {
            0x10100b2,
            0x10101f8,
            0x7f0401bf,
            0x7f0401c0,
            0x7f040514
    };
    /**
     * Three values.
     */
    public static final int[] styleSetJZero = {
            0x7f0400cc,
            0x7f040251,
            0x7f040252
    };
    /**
     * Holds 5 values: four consecutive from 0x7f04004c, then 0x7f040053.
     */
    public static final int[] styleSetKZero = {
            0x7f04004c,
            0x7f04004d,
            0x7f04004e,
            0x7f04004f,
            0x7f040053
    };
    /**
     * Six consecutive values, 0x7f0402f8 to 0x7f0402fd.
     */
    public static final int[] styleSetLZero = {
            0x7f0402f8,
            0x7f0402f9,
            0x7f0402fa,
            0x7f0402fb,
            0x7f0402fc,
            0x7f0402fd
    };
    /**
     * Holds 7 values. The last four run consecutively from 0x7f0403ff to 0x7f040402.
     */
    public static final int[] styleSetMZero = {
            0x1010220,
            0x101048c,
            0x7f0401a1,
            0x7f0403ff,
            0x7f040400,
            0x7f040401,
            0x7f040402
    };
    /**
     * Holds 22 values. Indices 0 to 5 begin 0x0101, and indices 1 to 4 form the run 0x10101b7 to
     * 0x10101ba.
     */
    public static final int[] styleSetNZero = {
            0x10100d4,
            0x10101b7,
            0x10101b8,
            0x10101b9,
            0x10101ba,
            0x10101e5,
            0x7f040053,
            0x7f040054,
            0x7f040155,
            0x7f0401ab,
            0x7f040247,
            0x7f040249,
            0x7f04024a,
            0x7f04024b,
            0x7f04024e,
            0x7f04024f,
            0x7f0403c9,
            0x7f0403e4,
            0x7f0403ec,
            0x7f040441,
            0x7f040442,
            0x7f0404de
    };
    /**
     * Holds 4 values. It shares its last two with the end of styleSetJ.
     */
    public static final int[] styleSetOZero = {
            0x101000e,
            0x7f0400ad,
            0x7f0403e2,
            0x7f040406
    };
    /**
     * Holds 11 values. The last three run consecutively from 0x7f040538 to 0x7f04053a.
     */
    public static final int[] styleSetPZero = {
            0x101020d,
            0x7f040053,
            0x7f04016f,
            0x7f040170,
            0x7f040171,
            0x7f040172,
            0x7f040372,
            0x7f0403be,
            0x7f040538,
            0x7f040539,
            0x7f04053a
    };
    /**
     * Holds 10 values. Its first four, 0x10101b7 to 0x10101ba, match indices 1 to 4 of
     * styleSetNZero.
     */
    public static final int[] styleSetQZero = {
            0x10101b7,
            0x10101b8,
            0x10101b9,
            0x10101ba,
            0x7f04026b,
            0x7f040277,
            0x7f040278,
            0x7f04027f,
            0x7f040280,
            0x7f040285
    };
    /**
     * Holds 13 values. Only index 0 begins 0x0101.
     */
    public static final int[] styleSetRZero = {
            0x10101e5,
            0x7f04009f,
            0x7f0400af,
            0x7f0400b1,
            0x7f0400b2,
            0x7f0400b3,
            0x7f0400b4,
            0x7f0403c9,
            0x7f0403e4,
            0x7f0403ec,
            0x7f040438,
            0x7f040441,
            0x7f040442
    };
    /**
     * Holds 11 values. Both values of styleSetVZero appear in it.
     */
    public static final int[] styleSetSZero = {
            0x1010107,
            0x7f040090,
            0x7f040092,
            0x7f040094,
            0x7f040095,
            0x7f04009a,
            0x7f0400a5,
            0x7f0400b6,
            0x7f0401c1,
            0x7f0401c8,
            0x7f040513
    };
    /**
     * Two consecutive values. The trailing comma adds no element.
     */
    public static final int[] styleSetTZero = {
            0x7f040439,
            0x7f04043a,
    };
    /**
     * Holds 5 values. The trailing comma adds no element.
     */
    public static final int[] styleSetUZero = {
            0x7f04018a,
            0x7f04018c,
            0x7f04018d,
            0x7f04018f,
            0x7f040291,
    };

    /**
     * Two values, each also found in styleSetSZero.
     */
    public static final int[] styleSetVZero = {
            0x7f04009a,
            0x7f040513
    };

    /**
     * This pair also appears adjacent in styleSetA, styleSetB, styleSetI, styleSetRZero,
     * styleSetMOne and other arrays here.
     */
    public static final int[] styleSetWZero = {
            0x7f0403e4,
            0x7f0403ec
    };
    /**
     * Holds 7 values: 0x7f0404b6 to 0x7f0404b9, then 0x7f0404f1 to 0x7f0404f3.
     */
    public static final int[] styleSetXZero = {
            0x7f0404b6,
            0x7f0404b7,
            0x7f0404b8,
            0x7f0404b9,
            0x7f0404f1,
            0x7f0404f2,
            0x7f0404f3
    };
    /**
     * Three values. It differs from styleSetZZero only at index 0.
     */
    public static final int[] styleSetYZero = {
            0x10104b6,
            0x101057f,
            0x7f0402db
    };
    /**
     * Three values. It shares indices 1 and 2 with styleSetYZero.
     */
    public static final int[] styleSetZZero = {
            0x1010034,
            0x101057f,
            0x7f0402db
    };

    /**
     * Three values, all beginning 0x7f04.
     */
    public static final int[] attrSetAOne = {
            0x7f040053,
            0x7f0400d4,
            0x7f040289
    };
    /**
     * Five values, all beginning 0x7f04.
     */
    public static final int[] attrSetBOne = {
            0x7f0402f0,
            0x7f0402f2,
            0x7f04036b,
            0x7f04044a,
            0x7f0404cf
    };
    /**
     * Six values, all beginning 0x0101. Five of them also appear in attrSetDOne; the last,
     * 0x10101e0, does not.
     */
    public static final int[] attrSetCOne = {
            0x101000e,
            0x10100d0,
            0x1010194,
            0x10101de,
            0x10101df,
            0x10101e0
    };
    /**
     * Holds 23 values. Indices 0 to 12 begin 0x0101. It includes 0x7f04000d, the one value missing
     * from attrSetU's opening run.
     */
    public static final int[] attrSetDOne = {
            0x1010002,
            0x101000e,
            0x10100d0,
            0x1010106,
            0x1010194,
            0x10101de,
            0x10101df,
            0x10101e1,
            0x10101e2,
            0x10101e3,
            0x10101e4,
            0x10101e5,
            0x101026f,
            0x7f04000d,
            0x7f040021,
            0x7f040023,
            0x7f040033,
            0x7f04013d,
            0x7f04024e,
            0x7f04024f,
            0x7f040375,
            0x7f0403f3,
            0x7f0404e6
    };
    /**
     * Holds 9 values. Indices 1 to 6 run consecutively from 0x101012c to 0x1010131.
     */
    public static final int[] attrSetEOne = {
            0x10100ae,
            0x101012c,
            0x101012d,
            0x101012e,
            0x101012f,
            0x1010130,
            0x1010131,
            0x7f0403b4,
            0x7f040443
    };
    /**
     * Six consecutive values, 0x7f04033c to 0x7f040341.
     */
    public static final int[] attrSetFOne = {
            0x7f04033c,
            0x7f04033d,
            0x7f04033e,
            0x7f04033f,
            0x7f040340,
            0x7f040341
    };
    /**
     * Six values, all beginning 0x7f04.
     */
    public static final int[] attrSetGOne = {
            0x7f040038,
            0x7f040194,
            0x7f040361,
            0x7f040363,
            0x7f040393,
            0x7f0404fb
    };
    /**
     * Two values.
     */
    public static final int[] attrSetHOne = {
            0x7f040378,
            0x7f04037b
    };
    /**
     * Six values, all beginning 0x7f04.
     */
    public static final int[] attrSetIOne = {
            0x7f04003b,
            0x7f040162,
            0x7f040293,
            0x7f040342,
            0x7f040362,
            0x7f0403f8
    };
    /**
     * Two values.
     */
    public static final int[] attrSetJOne = {
            0x7f040174,
            0x7f040295
    };
    /**
     * Three consecutive values.
     */
    public static final int[] attrSetKOne = {
            0x7f04047b,
            0x7f04047c,
            0x7f04047d
    };
    /**
     * Holds 4 values, which are exactly the first four of styleSetIZero.
     */
    public static final int[] attrSetLOne = {
            0x10100b2,
            0x10101f8,
            0x7f0401bf,
            0x7f0401c0
    };
    /**
     * Holds 5 values. The first three begin 0x0101.
     */
    public static final int[] attrSetMOne = {
            0x1010155,
            0x1010159,
            0x10101a5,
            0x7f0402f3,
            0x7f0403e4
    };
    /**
     * Holds 16 values, all beginning 0x7f04. Indices 10 to 13 run consecutively from 0x7f040282 to
     * 0x7f040285.
     */
    public static final int[] attrSetNOne = {
            0x7f040024,
            0x7f040053,
            0x7f0401ab,
            0x7f040269,
            0x7f04026a,
            0x7f04026f,
            0x7f040270,
            0x7f040274,
            0x7f040275,
            0x7f040276,
            0x7f040282,
            0x7f040283,
            0x7f040284,
            0x7f040285,
            0x7f04028e,
            0x7f040333
    };
    /**
     * Eight values, all beginning 0x7f04, ending with the recurring pair 0x7f0403e4 and
     * 0x7f0403ec.
     */
    public static final int[] attrSetOOne = {
            0x7f040233,
            0x7f040272,
            0x7f040335,
            0x7f040382,
            0x7f040387,
            0x7f040389,
            0x7f0403e4,
            0x7f0403ec
    };
    /**
     * Holds 36 values. Indices 0 to 3 begin 0x0101, and index 0 matches attrSetB's single value.
     */
    public static final int[] attrSetPOne = {
            0x10100b3,
            0x10100d4,
            0x10100dd,
            0x101011f,
            0x7f04007a,
            0x7f04018c,
            0x7f04018d,
            0x7f04019f,
            0x7f0401ab,
            0x7f040233,
            0x7f04026a,
            0x7f04026c,
            0x7f04026e,
            0x7f04026f,
            0x7f040270,
            0x7f040271,
            0x7f040276,
            0x7f040277,
            0x7f040278,
            0x7f040279,
            0x7f04027a,
            0x7f04027b,
            0x7f04027c,
            0x7f04027d,
            0x7f040281,
            0x7f040283,
            0x7f040285,
            0x7f040286,
            0x7f040333,
            0x7f0403e4,
            0x7f0403ec,
            0x7f040444,
            0x7f040445,
            0x7f040446,
            0x7f040447,
            0x7f0404e7
    };
    /**
     * Holds 10 values. The first five run consecutively from 0x7f04025f to 0x7f040263.
     */
    public static final int[] attrSetQOne = {
            0x7f04025f,
            0x7f040260,
            0x7f040261,
            0x7f040262,
            0x7f040263,
            0x7f0403df,
            0x7f0403e0,
            0x7f0403e1,
            0x7f04040d,
            0x7f040519
    };
    /**
     * Two values.
     */
    public static final int[] attrSetROne = {
            0x7f0400d0,
            0x7f04047a
    };
    /**
     * Holds 12 values. It opens with three consecutive values from 0x7f040191 and closes with
     * three from 0x7f0404e9.
     */
    public static final int[] attrSetSOne = {
            0x7f040191,
            0x7f040192,
            0x7f040193,
            0x7f0402da,
            0x7f040327,
            0x7f040330,
            0x7f040367,
            0x7f040370,
            0x7f04037c,
            0x7f0404e9,
            0x7f0404ea,
            0x7f0404eb
    };
    /**
     * Three values. The first two begin 0x0101.
     */
    public static final int[] attrSetTOne = {
            0x1010176,
            0x10102c9,
            0x7f04037f
    };
    /**
     * A single value.
     */
    public static final int[] attrSetUOne = {
            0x7f040435
    };
    /**
     * Holds 36 values: 16 beginning 0x0101, then 20 beginning 0x7f04.
     */
    public static final int[] attrSetVOne = {
            0x1010002,
            0x101000d,
            0x101000e,
            0x10100f2,
            0x10101e1,
            0x10101e6,
            0x10101e8,
            0x10101e9,
            0x10101ea,
            0x10101eb,
            0x10101ec,
            0x10101ed,
            0x10101ee,
            0x10102e3,
            0x101055c,
            0x1010561,
            0x7f04002e,
            0x7f040030,
            0x7f040179,
            0x7f04017c,
            0x7f0401b1,
            0x7f0401b3,
            0x7f04022b,
            0x7f040247,
            0x7f04024c,
            0x7f040268,
            0x7f040287,
            0x7f040292,
            0x7f04037d,
            0x7f04039a,
            0x7f0403da,
            0x7f0403f0,
            0x7f040405,
            0x7f040452,
            0x7f0404ce,
            0x7f040529
    };
    /**
     * Holds the same four values as attrSetXOne. The two are separate arrays, so they must be
     * changed together if they are to stay equal.
     */
    public static final int[] attrSetWOne = {
            0x10100f2,
            0x1010129,
            0x101012a,
            0x7f04002f
    };
    /**
     * Matches attrSetWOne value for value, in the same order.
     */
    public static final int[] attrSetXOne = {
            0x10100f2,
            0x1010129,
            0x101012a,
            0x7f04002f
    };
    /**
     * Three values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetYOne = {
            0x10101e7,
            0x7f04025d,
            0x7f04037e
    };
    /**
     * Four values. The first two begin 0x0101 and the last two begin 0x7f04.
     */
    public static final int[] attrSetZOne = {
            0x101011f,
            0x1010120,
            0x7f04032c,
            0x7f040331
    };
    /**
     * Holds 17 values. Indices 4 to 13 form the run 0x7f0403a7 to 0x7f0403b0.
     */
    public static final int[] styleSetAOne = {
            0x7f0400a8,
            0x7f040183,
            0x7f0401a4,
            0x7f0401a9,
            0x7f0403a7,
            0x7f0403a8,
            0x7f0403a9,
            0x7f0403aa,
            0x7f0403ab,
            0x7f0403ac,
            0x7f0403ad,
            0x7f0403ae,
            0x7f0403af,
            0x7f0403b0,
            0x7f0403d8,
            0x7f040457,
            0x7f040458
    };
    /**
     * Holds 5 values. The first two begin 0x0101.
     */
    public static final int[] styleSetBOne = {
            0x10100dc,
            0x101031f,
            0x7f0402bb,
            0x7f040362,
            0x7f04051a
    };
    /**
     * A single value, which is also index 1 of styleSetN.
     */
    public static final int[] styleSetCOne = {
            0x7f040314
    };
    /**
     * Two values.
     */
    public static final int[] styleSetDOne = {
            0x7f040339,
            0x7f040515
    };
    /**
     * Two values.
     */
    public static final int[] styleSetEOne = {
            0x7f040381,
            0x7f040388
    };
    /**
     * Holds 12 values. Indices 3 to 7 run consecutively from 0x7f0401ea to 0x7f0401ee.
     */
    public static final int[] styleSetFOne = {
            0x10100c4,
            0x10100eb,
            0x10100f1,
            0x7f0401ea,
            0x7f0401eb,
            0x7f0401ec,
            0x7f0401ed,
            0x7f0401ee,
            0x7f040296,
            0x7f0403c8,
            0x7f04040e,
            0x7f04042c
    };
    /**
     * A single value.
     */
    public static final int[] styleSetGOne = {
            0x7f04025e
    };
    /**
     * A single value.
     */
    public static final int[] styleSetHOne = {
            0x7f040071
    };
    /**
     * Holds 13 values. The first three begin 0x0101.
     */
    public static final int[] styleSetIOne = {
            0x1010034,
            0x101014f,
            0x1010150,
            0x7f040053,
            0x7f040175,
            0x7f040177,
            0x7f0401ab,
            0x7f040229,
            0x7f04023b,
            0x7f04036b,
            0x7f040441,
            0x7f040442,
            0x7f0404cd
    };
    /**
     * Holds 29 values. The first seven begin 0x0101.
     */
    public static final int[] styleSetJOne = {
            0x1010034,
            0x10100da,
            0x101011f,
            0x101014f,
            0x1010150,
            0x1010220,
            0x1010264,
            0x7f040036,
            0x7f040037,
            0x7f040042,
            0x7f040049,
            0x7f040053,
            0x7f0400d6,
            0x7f040135,
            0x7f040176,
            0x7f040230,
            0x7f040233,
            0x7f04023b,
            0x7f040250,
            0x7f040292,
            0x7f0403b9,
            0x7f0403ba,
            0x7f0403d1,
            0x7f0403d2,
            0x7f0403d3,
            0x7f040448,
            0x7f040451,
            0x7f040512,
            0x7f04051b
    };
    /**
     * Holds 7 values. The blank line before the brace adds no element.
     */
    public static final int[] styleSetKOne = {
            0x10100f2,
            0x1010136,
            0x7f040029,
            0x7f040336,
            0x7f0403d7,
            0x7f0403f9,
            0x7f040510

    };
    /**
     * Holds 10 values from 0x7f040150 to 0x7f04015a, with only 0x7f040155 skipped.
     */
    public static final int[] styleSetLOne = {
            0x7f040150,
            0x7f040151,
            0x7f040152,
            0x7f040153,
            0x7f040154,
            0x7f040156,
            0x7f040157,
            0x7f040158,
            0x7f040159,
            0x7f04015a
    };
    /**
     * Holds 11 values. The first seven run without a gap from 0x7f040144 to 0x7f04014a, covering
     * the two values that styleSetE skips.
     */
    public static final int[] styleSetMOne = {
            0x7f040144,
            0x7f040145,
            0x7f040146,
            0x7f040147,
            0x7f040148,
            0x7f040149,
            0x7f04014a,
            0x7f0403e4,
            0x7f0403ec,
            0x7f040441,
            0x7f040442
    };
    /**
     * Holds 8 values. The first three begin 0x0101, and they match the first three of styleSetB.
     */
    public static final int[] styleSetNOne = {
            0x101011f,
            0x1010120,
            0x1010440,
            0x7f040053,
            0x7f04006c,
            0x7f04014f,
            0x7f0403e4,
            0x7f0403ec
    };
    /**
     * Three values.
     */
    public static final int[] styleSetOOne = {
            0x7f040097,
            0x7f040112,
            0x7f0403cd
    };
    /**
     * Holds 19 consecutive values, 0x7f040418 to 0x7f04042a. The trailing comma adds no element.
     */
    public static final int[] styleSetPOne = {
            0x7f040418,
            0x7f040419,
            0x7f04041a,
            0x7f04041b,
            0x7f04041c,
            0x7f04041d,
            0x7f04041e,
            0x7f04041f,
            0x7f040420,
            0x7f040421,
            0x7f040422,
            0x7f040423,
            0x7f040424,
            0x7f040425,
            0x7f040426,
            0x7f040427,
            0x7f040428,
            0x7f040429,
            0x7f04042a,
    };
    /**
     * Holds 30 values, of which the first five begin 0x0101. The trailing comma adds no element.
     */
    public static final int[] styleSetQOne = {
            0x101000e,
            0x1010024,
            0x1010146,
            0x10102de,
            0x10102df,
            0x7f040231,
            0x7f040232,
            0x7f04028c,
            0x7f04028d,
            0x7f04033a,
            0x7f0404b3,
            0x7f0404b4,
            0x7f0404b5,
            0x7f0404ba,
            0x7f0404bb,
            0x7f0404bc,
            0x7f0404c0,
            0x7f0404c1,
            0x7f0404c2,
            0x7f0404c3,
            0x7f0404c4,
            0x7f0404c8,
            0x7f0404c9,
            0x7f0404ca,
            0x7f0404ed,
            0x7f0404ee,
            0x7f0404ef,
            0x7f0404f4,
            0x7f0404f5,
            0x7f0404f6,
    };
    /**
     * Holds 12 consecutive values, 0x7f040503 to 0x7f04050e.
     */
    public static final int[] styleSetROne = {
            0x7f040503,
            0x7f040504,
            0x7f040505,
            0x7f040506,
            0x7f040507,
            0x7f040508,
            0x7f040509,
            0x7f04050a,
            0x7f04050b,
            0x7f04050c,
            0x7f04050d,
            0x7f04050e
    };
    /**
     * Three consecutive values.
     */
    public static final int[] styleSetSOne = {
            0x7f040409,
            0x7f04040a,
            0x7f04040b
    };
    /**
     * Holds 10 values. Only index 0 begins 0x0101.
     */
    public static final int[] styleSetTOne = {
            0x101011f,
            0x7f040022,
            0x7f040039,
            0x7f040050,
            0x7f040053,
            0x7f040054,
            0x7f0401ab,
            0x7f040328,
            0x7f0403e4,
            0x7f0403ec
    };
    /**
     * Holds 5 values. The first four begin 0x0101.
     */
    public static final int[] styleSetUOne = {
            0x10100b2,
            0x1010176,
            0x101017b,
            0x1010262,
            0x7f0403a3
    };
    /**
     * Three values.
     */
    public static final int[] styleSetVOne = {
            0x7f0403b6,
            0x7f0403d5,
            0x7f0403d6
    };
    /**
     * Holds 7 values. The last four run consecutively from 0x7f040413 to 0x7f040416, and
     * styleSetXOne repeats that run.
     */
    public static final int[] styleSetWOne = {
            0x7f0400cf,
            0x7f0401f0,
            0x7f0401f1,
            0x7f040413,
            0x7f040414,
            0x7f040415,
            0x7f040416
    };
    /**
     * Holds 5 values: 0x7f04039c followed by the last four of styleSetWOne.
     */
    public static final int[] styleSetXOne = {
            0x7f04039c,
            0x7f040413,
            0x7f040414,
            0x7f040415,
            0x7f040416
    };
    /**
     * Two values.
     */
    public static final int[] styleSetYOne = {
            0x10100d0,
            0x7f04013b
    };
    /**
     * Matches attrSetJ value for value. It is a separate array object, so each must be edited on
     * its own.
     */
    public static final int[] styleSetZOne = {
            0x101011c,
            0x1010194,
            0x1010195,
            0x1010196,
            0x101030c,
            0x101030d
    };
    /**
     * A single value, which is also the second of attrSetK and the first of attrSetL.
     */
    public static final int[] attrSetATwo = {
            0x1010199
    };
    /**
     * A single value.
     */
    public static final int[] attrSetBTwo = {
            0x7f040178
    };
    /**
     * Holds 14 values. The first three begin 0x0101.
     */
    public static final int[] attrSetCTwo = {
            0x1010124,
            0x1010125,
            0x1010142,
            0x7f0403fa,
            0x7f040417,
            0x7f040455,
            0x7f040456,
            0x7f04045a,
            0x7f0404bd,
            0x7f0404be,
            0x7f0404bf,
            0x7f0404ec,
            0x7f0404f8,
            0x7f0404f9
    };
    public static final int[] attrSetDTwo = {
            0x7f040513
    };
    /**
     * Holds 10 values and matches attrSetFTwo exactly. It contains all six values of styleSetG.
     */
    public static final int[] attrSetETwo = {
            0x10101ef,
            0x10101f0,
            0x10101f1,
            0x101036b,
            0x101036c,
            0x7f040187,
            0x7f040453,
            0x7f040454,
            0x7f04045b,
            0x7f04045c
    };
    /**
     * Matches attrSetETwo value for value, in the same order.
     */
    public static final int[] attrSetFTwo = {
            0x10101ef,
            0x10101f0,
            0x10101f1,
            0x101036b,
            0x101036c,
            0x7f040187,
            0x7f040453,
            0x7f040454,
            0x7f04045b,
            0x7f04045c
    };
    /**
     * Three values, all beginning 0x0101.
     */
    public static final int[] attrSetGTwo = {
            0x1010002,
            0x10100f2,
            0x101014f
    };
    /**
     * Holds 27 values: the run 0x7f04045d to 0x7f040479, without 0x7f040473 and 0x7f040476.
     */
    public static final int[] attrSetHTwo = {
            0x7f04045d,
            0x7f04045e,
            0x7f04045f,
            0x7f040460,
            0x7f040461,
            0x7f040462,
            0x7f040463,
            0x7f040464,
            0x7f040465,
            0x7f040466,
            0x7f040467,
            0x7f040468,
            0x7f040469,
            0x7f04046a,
            0x7f04046b,
            0x7f04046c,
            0x7f04046d,
            0x7f04046e,
            0x7f04046f,
            0x7f040470,
            0x7f040471,
            0x7f040472,
            0x7f040474,
            0x7f040475,
            0x7f040477,
            0x7f040478,
            0x7f040479
    };
    /**
     * Holds 16 values. The first 12 begin 0x0101 and the last four repeat the tail of attrSetT.
     */
    public static final int[] attrSetITwo = {
            0x1010095,
            0x1010096,
            0x1010097,
            0x1010098,
            0x101009a,
            0x101009b,
            0x1010161,
            0x1010162,
            0x1010163,
            0x1010164,
            0x10103ac,
            0x1010585,
            0x7f040216,
            0x7f040220,
            0x7f04047e,
            0x7f0404af
    };
    public static final int[] attrSetJTwo = {
            0x7f0404aa
    };
    /**
     * Holds 74 values. Indices 0 to 6 begin 0x0101.
     */
    public static final int[] attrSetKTwo = {
            0x101000e,
            0x101009a,
            0x101011f,
            0x101013f,
            0x1010150,
            0x1010157,
            0x101015a,
            0x7f04007f,
            0x7f040080,
            0x7f040081,
            0x7f040082,
            0x7f040083,
            0x7f040084,
            0x7f040085,
            0x7f040086,
            0x7f040087,
            0x7f040088,
            0x7f040089,
            0x7f04015b,
            0x7f04015c,
            0x7f04015d,
            0x7f04015e,
            0x7f04015f,
            0x7f040160,
            0x7f040163,
            0x7f040164,
            0x7f0401b4,
            0x7f0401b5,
            0x7f0401b6,
            0x7f0401b7,
            0x7f0401b8,
            0x7f0401b9,
            0x7f0401ba,
            0x7f0401bb,
            0x7f0401c2,
            0x7f0401c3,
            0x7f0401c4,
            0x7f0401c5,
            0x7f0401c6,
            0x7f0401c7,
            0x7f0401c9,
            0x7f0401ca,
            0x7f0401cd,
            0x7f040235,
            0x7f040236,
            0x7f040237,
            0x7f040238,
            0x7f04023e,
            0x7f04023f,
            0x7f040240,
            0x7f040241,
            0x7f04038e,
            0x7f04038f,
            0x7f040390,
            0x7f040391,
            0x7f040392,
            0x7f04039d,
            0x7f04039e,
            0x7f04039f,
            0x7f0403b1,
            0x7f0403b2,
            0x7f0403b3,
            0x7f0403e4,
            0x7f0403ec,
            0x7f04042e,
            0x7f04042f,
            0x7f040430,
            0x7f040431,
            0x7f040432,
            0x7f040433,
            0x7f040434,
            0x7f04044e,
            0x7f04044f,
            0x7f040450
    };
    /**
     * Three values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetLTwo = {
            0x1010034,
            0x7f0401bc,
            0x7f0401bd
    };
    /**
     * Holds 15 values. The first three begin 0x0101, and indices 4 to 9 run consecutively from
     * 0x7f040222 to 0x7f040227.
     */
    public static final int[] attrSetMTwo = {
            0x1010095,
            0x1010098,
            0x10100d4,
            0x7f0400d1,
            0x7f040222,
            0x7f040223,
            0x7f040224,
            0x7f040225,
            0x7f040226,
            0x7f040227,
            0x7f0402dc,
            0x7f0403dd,
            0x7f0403de,
            0x7f0404d8,
            0x7f0404e8
    };
    /**
     * Holds 30 values. Indices 0 and 1 begin 0x0101.
     */
    public static final int[] attrSetNTwo = {
            0x10100af,
            0x1010140,
            0x7f040091,
            0x7f0400de,
            0x7f0400df,
            0x7f04013e,
            0x7f04013f,
            0x7f040140,
            0x7f040141,
            0x7f040142,
            0x7f040143,
            0x7f0402ef,
            0x7f0402f1,
            0x7f040329,
            0x7f040333,
            0x7f040369,
            0x7f04036a,
            0x7f0403a3,
            0x7f040449,
            0x7f04044b,
            0x7f04044c,
            0x7f0404ce,
            0x7f0404d2,
            0x7f0404d3,
            0x7f0404d4,
            0x7f0404d5,
            0x7f0404d6,
            0x7f0404d7,
            0x7f0404da,
            0x7f0404db
    };
    /**
     * Holds 9 values. The first seven begin 0x0101.
     */
    public static final int[] attrSetOTwo = {
            0x1010034,
            0x1010098,
            0x10100d5,
            0x10100f6,
            0x101013f,
            0x1010140,
            0x101014f,
            0x7f040053,
            0x7f0403f6
    };
    /**
     * Holds 11 values, all beginning 0x0101: the run 0x1010320 to 0x1010328, then 0x10103fa and
     * 0x1010440.
     */
    public static final int[] attrSetPTwo = {
            0x1010320,
            0x1010321,
            0x1010322,
            0x1010323,
            0x1010324,
            0x1010325,
            0x1010326,
            0x1010327,
            0x1010328,
            0x10103fa,
            0x1010440
    };
    /**
     * Holds 11 values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetQTwo = {
            0x10100d0,
            0x7f040048,
            0x7f040138,
            0x7f040139,
            0x7f0401a5,
            0x7f040295,
            0x7f04035f,
            0x7f040393,
            0x7f04042d,
            0x7f0404fa,
            0x7f0404fc
    };
    /**
     * This array and the next three each hold only 0x7f040215, as separate arrays. A write to one
     * leaves the others unchanged.
     */
    public static final int[] attrSetRTwo = {
            0x7f040215
    };
    /**
     * Same single value as attrSetRTwo.
     */
    public static final int[] attrSetSTwo = {
            0x7f040215
    };
    /**
     * Same single value as attrSetRTwo.
     */
    public static final int[] attrSetTTwo = {
            0x7f040215
    };
    /**
     * Same single value as attrSetRTwo.
     */
    public static final int[] attrSetUTwo = {
            0x7f040215
    };
    /**
     * Holds 5 values. Index 0 begins 0x0101, and indices 1 to 3 run consecutively from 0x7f0401e7.
     */
    public static final int[] attrSetVTwo = {
            0x10100d4,
            0x7f0401e7,
            0x7f0401e8,
            0x7f0401e9,
            0x7f0403de
    };
    /**
     * Holds 5 values. The last four run consecutively from 0x7f0403c3 to 0x7f0403c6.
     */
    public static final int[] attrSetWTwo = {
            0x7f04013b,
            0x7f0403c3,
            0x7f0403c4,
            0x7f0403c5,
            0x7f0403c6
    };
    /**
     * Holds 5 values. The first two begin 0x0101.
     */
    public static final int[] attrSetXTwo = {
            0x1010000,
            0x10100da,
            0x7f040383,
            0x7f040386,
            0x7f0404b1
    };
    /**
     * Three values. Only index 0 begins 0x0101.
     */
    public static final int[] attrSetYTwo = {
            0x10100d4,
            0x7f040053,
            0x7f040054
    };
    /**
     * A single value.
     */
    public static final int[] attrSetZTwo = {
            0x10100c4
    };
    /**
     * Six consecutive values, 0x7f04051c to 0x7f040521.
     */
    public static final int[] styleSetATwo = {
            0x7f04051c,
            0x7f04051d,
            0x7f04051e,
            0x7f04051f,
            0x7f040520,
            0x7f040521
    };
    /**
     * Three values, all beginning 0x0101.
     */
    public static final int[] styleSetBTwo = {
            0x10100d0,
            0x10100f2,
            0x10100f3
    };
    /**
     * Together with styleSetDTwo and styleSetETwo, this array covers every value from 0x7f040127
     * to 0x7f040134 exactly once: 6 values here, 6 there and 2 in styleSetETwo make 14.
     */
    public static final int[] styleSetCTwo = {
            0x7f040127,
            0x7f040129,
            0x7f04012a,
            0x7f040130,
            0x7f040131,
            0x7f040133
    };
    /**
     * Holds six values, and none of them appears in styleSetCTwo or styleSetETwo.
     */
    public static final int[] styleSetDTwo = {
            0x7f040128,
            0x7f04012c,
            0x7f04012d,
            0x7f04012e,
            0x7f04012f,
            0x7f040134
    };
    /**
     * Two values, the only ones from 0x7f040127 to 0x7f040134 not held by styleSetCTwo or
     * styleSetDTwo.
     */
    public static final int[] styleSetETwo = {
            0x7f04012b,
            0x7f040132
    };
    /**
     * BezelImageView's attrs (res/values/attrs.xml, ids pinned in public.xml): index 0 the
     * foreground drawable, 1 the pressed-effect flag, 2 the background drawable.
     */
    public static final int[] bezelImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
    };

}
