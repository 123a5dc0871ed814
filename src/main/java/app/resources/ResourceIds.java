/*
 * Holds two kinds of process-wide data as public static fields: small int values from 0 to 0x3d,
 * and int arrays of larger 32-bit values. There are no methods, so other code reads the fields
 * directly. The field values are the only state, and they are shared by every reader. No field is
 * final, so any code can reassign a field or overwrite an array entry. Later readers see such a
 * change, and nothing here orders or locks those writes.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor or method, so it cannot be created with new
 * itself and is reached through its static fields. Because it is not final, a subclass could still
 * be declared.
 */
public abstract class ResourceIds{
/**
 * The attrKey fields are not final, so Java does not treat them as compile-time constants. They
 * cannot be used as switch case labels, and each read fetches the current value at run time rather
 * than one inlined where it is used. Values are not unique: 0x19 here is also the value of
 * attrKeyy4.
 */
public static int attrKeyA0=0x00000019;
public static int attrKeyA3=0x00000011;
public static int attrKeyA4=0x0000001b;
public static int attrKeyB0=0x0000001a;
public static int attrKeyB3=0x00000012;
public static int attrKeyB4=0x0000001c;
public static int attrKeyC0=0x0000001b;
public static int attrKeyC3=0x00000013;
public static int attrKeyC4=0x0000001d;
/**
 * Zero is shared by many fields in this group, among them attrKeyD1, attrKeyD2, attrKeyN and
 * attrKeyv. Comparing an int against these fields therefore cannot tell which one it came from.
 */
public static int attrKeyD=0x00000000;
public static int attrKeyD0=0x0000001c;
public static int attrKeyD1=0x00000000;
public static int attrKeyD2=0x00000000;
public static int attrKeyD3=0x00000014;
public static int attrKeyD4=0x0000001e;
/**
 * Values convert from hex as usual. For example, attrKeyE is 0x01 (1) and attrKeyE0 is 0x1d (29),
 * so names that differ only by a trailing digit can hold unrelated numbers.
 */
public static int attrKeyE=0x00000001;
public static int attrKeyE0=0x0000001d;
public static int attrKeyE3=0x00000015;
public static int attrKeyE4=0x0000001f;
public static int attrKeyF=0x00000002;
public static int attrKeyF0=0x0000001e;
public static int attrKeyF1=0x00000000;
public static int attrKeyF3=0x00000016;
public static int attrKeyF4=0x00000020;
public static int attrKeyG=0x00000003;
public static int attrKeyG0=0x0000001f;
public static int attrKeyG1=0x00000001;
public static int attrKeyG2=0x00000000;
public static int attrKeyG3=0x00000017;
public static int attrKeyG4=0x00000021;
public static int attrKeyH=0x00000004;
public static int attrKeyH0=0x00000020;
public static int attrKeyH1=0x00000002;
public static int attrKeyH2=0x00000001;
public static int attrKeyH3=0x00000018;
public static int attrKeyH4=0x00000022;
public static int attrKeyI=0x00000005;
public static int attrKeyI0=0x00000021;
public static int attrKeyI1=0x00000003;
public static int attrKeyI2=0x00000002;
public static int attrKeyI4=0x00000023;
public static int attrKeyJ=0x00000006;
public static int attrKeyJ0=0x00000022;
public static int attrKeyJ1=0x00000004;
public static int attrKeyJ2=0x00000003;
public static int attrKeyJ3=0x00000000;
public static int attrKeyJ4=0x00000024;
public static int attrKeyK0=0x00000023;
public static int attrKeyK1=0x00000005;
public static int attrKeyK2=0x00000004;
public static int attrKeyK3=0x00000001;
public static int attrKeyK4=0x00000025;
public static int attrKeyL0=0x00000024;
public static int attrKeyL1=0x00000006;
public static int attrKeyL2=0x00000005;
public static int attrKeyL3=0x00000002;
public static int attrKeyL4=0x00000026;
/**
 * attrKeyL0 is 0x24 and attrKeyM0 is 0x26, so 0x25 is skipped in the run from attrKeyA0 (0x19) to
 * attrKeyO0 (0x28). Code that steps from one field's value to the next by adding one would not
 * land on attrKeyM0.
 */
public static int attrKeyM0=0x00000026;
public static int attrKeyM1=0x00000007;
public static int attrKeyM2=0x00000006;
public static int attrKeyM3=0x00000003;
public static int attrKeyM4=0x00000027;
public static int attrKeyN=0x00000000;
public static int attrKeyN0=0x00000027;
public static int attrKeyN1=0x00000008;
public static int attrKeyN2=0x00000007;
public static int attrKeyN3=0x00000004;
public static int attrKeyN4=0x00000028;
public static int attrKeyO=0x00000001;
public static int attrKeyO0=0x00000028;
public static int attrKeyO1=0x00000009;
public static int attrKeyO2=0x00000008;
public static int attrKeyO3=0x00000005;
public static int attrKeyO4=0x00000029;
public static int attrKeyP=0x00000002;
public static int attrKeyP1=0x0000000a;
public static int attrKeyP2=0x00000009;
public static int attrKeyP3=0x00000006;
public static int attrKeyP4=0x0000002a;
public static int attrKeyQ=0x00000003;
public static int attrKeyQ0=0x00000000;
public static int attrKeyQ1=0x0000000b;
public static int attrKeyQ3=0x00000007;
public static int attrKeyQ4=0x0000002b;
public static int attrKeyR=0x00000004;
public static int attrKeyR0=0x00000001;
public static int attrKeyR1=0x0000000c;
public static int attrKeyR3=0x00000008;
public static int attrKeyR4=0x0000002c;
public static int attrKeyS=0x00000005;
public static int attrKeyS0=0x00000002;
public static int attrKeyS1=0x0000000d;
public static int attrKeyS3=0x00000009;
public static int attrKeyS4=0x0000002d;
public static int attrKeyT=0x00000006;
public static int attrKeyT0=0x00000003;
public static int attrKeyT1=0x0000000e;
public static int attrKeyT3=0x0000000a;
public static int attrKeyT4=0x0000002e;
public static int attrKeyU=0x00000007;
public static int attrKeyU0=0x00000004;
public static int attrKeyU1=0x0000000f;
public static int attrKeyU2=0x00000000;
/**
 * attrKeyT3 is 0x0a and attrKeyU3 is 0x0c, then attrKeyV3 is 0x0e, so neighbouring names in the
 * 3-suffixed run are not consecutive values.
 */
public static int attrKeyU3=0x0000000c;
public static int attrKeyU4=0x0000002f;
public static int attrKeyV=0x00000008;
public static int attrKeyV0=0x00000005;
public static int attrKeyV1=0x00000010;
public static int attrKeyV2=0x00000001;
public static int attrKeyV3=0x0000000e;
public static int attrKeyV4=0x00000030;
public static int attrKeyW=0x00000009;
public static int attrKeyW0=0x00000006;
/**
 * attrKeyW1 is 0x13 although attrKeyV1 is 0x10, a jump of three, so 0x11 and 0x12 do not appear in
 * the 1-suffixed run.
 */
public static int attrKeyW1=0x00000013;
public static int attrKeyW2=0x00000002;
public static int attrKeyW4=0x00000031;
public static int attrKeyX=0x0000000a;
public static int attrKeyX1=0x00000014;
public static int attrKeyX2=0x00000003;
public static int attrKeyX3=0x00000000;
public static int attrKeyX4=0x00000032;
public static int attrKeyY=0x0000000b;
public static int attrKeyY2=0x00000004;
public static int attrKeyY4=0x00000033;
public static int attrKeyZ2=0x00000005;
public static int attrKeyZ3=0x00000000;
/**
 * attrKeyZ4 jumps from attrKeyY4's 0x33 to 0x36, and attrKeya5 through attrKeyg5 continue from
 * 0x37 to 0x3d. The value 0x3d (61) is the largest int field value here and equals the last valid
 * position of the 62-entry styleableY3.
 */
public static int attrKeyZ4=0x00000036;
public static int attrKeya3=0x00000006;
public static int attrKeya4=0x00000001;
public static int attrKeya5=0x00000037;
public static int attrKeyb3=0x00000007;
public static int attrKeyb4=0x00000002;
public static int attrKeyb5=0x00000038;
public static int attrKeyc0=0x00000000;
public static int attrKeyc4=0x00000003;
public static int attrKeyc5=0x00000039;
public static int attrKeyd0=0x00000002;
public static int attrKeyd2=0x00000000;
public static int attrKeyd4=0x00000004;
public static int attrKeyd5=0x0000003a;
public static int attrKeye0=0x00000003;
public static int attrKeye2=0x00000001;
public static int attrKeye4=0x00000005;
public static int attrKeye5=0x0000003b;
public static int attrKeyf0=0x00000004;
public static int attrKeyf4=0x00000006;
public static int attrKeyf5=0x0000003c;
public static int attrKeyg0=0x00000005;
public static int attrKeyg1=0x00000000;
public static int attrKeyg2=0x00000000;
public static int attrKeyg4=0x00000007;
public static int attrKeyg5=0x0000003d;
public static int attrKeyh0=0x00000006;
public static int attrKeyh1=0x00000001;
public static int attrKeyh2=0x00000001;
public static int attrKeyh4=0x00000008;
public static int attrKeyi0=0x00000007;
public static int attrKeyi4=0x00000009;
/**
 * From attrKeyi5 the 5-suffixed values restart at 0 and rise to attrKeyk5 = 2, so the same suffix
 * carries two separate runs.
 */
public static int attrKeyi5=0x00000000;
public static int attrKeyj0=0x00000008;
public static int attrKeyj2=0x00000000;
public static int attrKeyj3=0x00000000;
public static int attrKeyj4=0x0000000a;
public static int attrKeyj5=0x00000001;
public static int attrKeyk0=0x00000009;
public static int attrKeyk1=0x00000000;
public static int attrKeyk2=0x00000001;
public static int attrKeyk3=0x00000001;
public static int attrKeyk4=0x0000000b;
public static int attrKeyk5=0x00000002;
public static int attrKeyl=0x00000000;
public static int attrKeyl0=0x0000000a;
public static int attrKeyl3=0x00000002;
public static int attrKeyl4=0x0000000c;
public static int attrKeym=0x00000001;
public static int attrKeym0=0x0000000b;
public static int attrKeym1=0x00000000;
public static int attrKeym2=0x00000000;
public static int attrKeym3=0x00000003;
public static int attrKeym4=0x0000000d;
public static int attrKeyn=0x00000002;
public static int attrKeyn0=0x0000000c;
public static int attrKeyn1=0x00000001;
public static int attrKeyn2=0x00000001;
public static int attrKeyn3=0x00000004;
public static int attrKeyn4=0x0000000e;
public static int attrKeyo=0x00000003;
public static int attrKeyo0=0x0000000d;
public static int attrKeyo3=0x00000005;
public static int attrKeyo4=0x0000000f;
public static int attrKeyp=0x00000004;
public static int attrKeyp0=0x0000000e;
public static int attrKeyp2=0x00000000;
public static int attrKeyp3=0x00000006;
public static int attrKeyp4=0x00000010;
public static int attrKeyq=0x00000005;
public static int attrKeyq0=0x0000000f;
public static int attrKeyq2=0x00000001;
public static int attrKeyq3=0x00000007;
public static int attrKeyq4=0x00000011;
public static int attrKeyr=0x00000006;
public static int attrKeyr0=0x00000010;
public static int attrKeyr1=0x00000000;
public static int attrKeyr2=0x00000002;
public static int attrKeyr3=0x00000008;
public static int attrKeyr4=0x00000012;
public static int attrKeys=0x00000007;
public static int attrKeys0=0x00000011;
public static int attrKeys1=0x00000001;
public static int attrKeys3=0x00000009;
public static int attrKeys4=0x00000013;
public static int attrKeyt0=0x00000012;
public static int attrKeyt1=0x00000002;
public static int attrKeyt3=0x0000000a;
public static int attrKeyt4=0x00000014;
public static int attrKeyu0=0x00000013;
public static int attrKeyu3=0x0000000b;
public static int attrKeyu4=0x00000015;
public static int attrKeyv=0x00000000;
public static int attrKeyv0=0x00000014;
public static int attrKeyv3=0x0000000c;
public static int attrKeyv4=0x00000016;
public static int attrKeyw=0x00000001;
public static int attrKeyw0=0x00000015;
public static int attrKeyw3=0x0000000d;
public static int attrKeyw4=0x00000017;
public static int attrKeyx0=0x00000016;
public static int attrKeyx3=0x0000000e;
public static int attrKeyx4=0x00000018;
public static int attrKeyy0=0x00000017;
public static int attrKeyy3=0x0000000f;
public static int attrKeyy4=0x00000019;
public static int attrKeyz0=0x00000018;
public static int attrKeyz3=0x00000010;
public static int attrKeyz4=0x0000001a;
/**
 * Each array field refers to one mutable array object shared by all readers, so writing
 * styleableAA[0] changes it for everyone. Assigning a new array to the field does not affect code
 * already holding the old reference. This array has 29 entries, so valid positions are 0 to 28.
 */
public static int[] styleableAA={
0x7f040034,
0x7f04003b,
0x7f04003c,
0x7f0400c6,
0x7f0400c7,
0x7f0400c8,
0x7f0400c9,
0x7f0400ca,
0x7f0400cb,
0x7f0400e5,
0x7f0400ee,
0x7f0400ef,
0x7f040102,
0x7f040141,
0x7f040147,
0x7f04014d,
0x7f04014e,
0x7f040151,
0x7f04015d,
0x7f04016a,
0x7f04019e,
0x7f0401c1,
0x7f0401da,
0x7f0401e1,
0x7f0401e2,
0x7f040223,
0x7f040226,
0x7f040278,
0x7f040282
};
/**
 * A single entry, 0x010100b3, that is also the first entry of styleablec1 and styleabley1. Only
 * position 0 is valid here.
 */
public static int[] styleableBA={
0x010100b3
};
/**
 * A single entry, 0x0101013f, matching the first entry of styleablea0 and the fourth entry of
 * styleablem5.
 */
public static int[] styleableCA={
0x0101013f
};
/**
 * An empty array rather than null: its length is 0, a loop over it runs zero times, and reading
 * any position throws ArrayIndexOutOfBoundsException.
 */
public static int[] styleableD={
};
/**
 * Shares several values with styleableAA at different positions. For example, 0x7f040226 is
 * position 26 in styleableAA but position 4 here, so a position is only meaningful for the array
 * it was taken from.
 */
public static int[] styleableE={
0x7f040034,
0x7f04003b,
0x7f04009c,
0x7f040141,
0x7f040226,
0x7f040282
};
public static int[] styleableF={
0x7f040115,
0x7f04015e
};
public static int[] styleableg={
0x010100f2,
0x7f040069,
0x7f04006a,
0x7f040193,
0x7f040194,
0x7f0401be,
0x7f040201,
0x7f040203
};
/**
 * Holds the same six values in the same order as styleabled3, but as a separate object. The two
 * compare unequal with == and equal with Arrays.equals, and writing to one leaves the other
 * unchanged.
 */
public static int[] styleableh={
0x0101011c,
0x01010194,
0x01010195,
0x01010196,
0x0101030c,
0x0101030d
};
public static int[] styleablei={
0x010100d0,
0x01010199
};
public static int[] styleablej={
0x01010199,
0x01010449,
0x0101044a,
0x0101044b
};
/**
 * Values are listed in increasing order, with those starting 0x0101 before those starting 0x7f04.
 * This matters if code searches these arrays with Arrays.binarySearch, which needs sorted input to
 * give a correct answer.
 */
public static int[] styleablek={
0x010100d4,
0x0101048f,
0x01010540,
0x7f040102,
0x7f040116,
0x7f04018b,
0x7f04018c,
0x7f04021d
};
public static int[] styleablet={
0x7f040217,
0x7f040218,
0x7f04021a,
0x7f04021b
};
public static int[] styleableu={
0x7f040189,
0x7f04018a
};
public static int[] styleablex={
0x01010119,
0x7f04020f,
0x7f040276,
0x7f040277
};
public static int[] styleabley={
0x01010142,
0x7f040273,
0x7f040274,
0x7f040275
};
public static int[] styleablez={
0x01010034,
0x0101016d,
0x0101016e,
0x0101016f,
0x01010170,
0x01010392,
0x01010393
};
public static int[] styleableA={
0x01010034,
0x7f04002f,
0x7f040030,
0x7f040031,
0x7f040032,
0x7f040033,
0x7f0400f3,
0x7f0400f4,
0x7f0400f5,
0x7f0400f6,
0x7f0400f8,
0x7f0400f9,
0x7f0400fa,
0x7f0400fb,
0x7f04012d,
0x7f040130,
0x7f040138,
0x7f04017e,
0x7f04018d,
0x7f040249,
0x7f040265
};
/**
 * The longest array here, with 125 entries at positions 0 to 124. Many of its positions lie above
 * 0x3d, the largest value any int field in this class holds.
 */
public static int[] styleableB={
0x01010057,
0x010100ae,
0x7f040000,
0x7f040001,
0x7f040002,
0x7f040003,
0x7f040004,
0x7f040005,
0x7f040006,
0x7f040007,
0x7f040008,
0x7f040009,
0x7f04000a,
0x7f04000b,
0x7f04000c,
0x7f04000e,
0x7f04000f,
0x7f040010,
0x7f040011,
0x7f040012,
0x7f040013,
0x7f040014,
0x7f040015,
0x7f040016,
0x7f040017,
0x7f040018,
0x7f040019,
0x7f04001a,
0x7f04001b,
0x7f04001c,
0x7f04001d,
0x7f04001e,
0x7f040022,
0x7f040023,
0x7f040024,
0x7f040025,
0x7f040026,
0x7f04002e,
0x7f040052,
0x7f040062,
0x7f040063,
0x7f040064,
0x7f040065,
0x7f040066,
0x7f04006c,
0x7f04006d,
0x7f040078,
0x7f04007f,
0x7f0400a2,
0x7f0400a3,
0x7f0400a4,
0x7f0400a5,
0x7f0400a6,
0x7f0400a7,
0x7f0400a8,
0x7f0400af,
0x7f0400b0,
0x7f0400b7,
0x7f0400d2,
0x7f0400eb,
0x7f0400ec,
0x7f0400ed,
0x7f0400f0,
0x7f0400f2,
0x7f0400fd,
0x7f0400fe,
0x7f0400ff,
0x7f040100,
0x7f040101,
0x7f04014d,
0x7f04015c,
0x7f04018f,
0x7f040190,
0x7f040191,
0x7f040192,
0x7f040195,
0x7f040196,
0x7f040197,
0x7f040198,
0x7f040199,
0x7f04019a,
0x7f04019b,
0x7f04019c,
0x7f04019d,
0x7f0401cd,
0x7f0401ce,
0x7f0401cf,
0x7f0401d9,
0x7f0401db,
0x7f0401e5,
0x7f0401e7,
0x7f0401e8,
0x7f0401e9,
0x7f0401f3,
0x7f0401f4,
0x7f0401f5,
0x7f0401f6,
0x7f04020c,
0x7f04020d,
0x7f04022d,
0x7f040254,
0x7f040256,
0x7f040257,
0x7f040258,
0x7f04025a,
0x7f04025b,
0x7f04025c,
0x7f04025d,
0x7f040260,
0x7f040261,
0x7f040284,
0x7f040285,
0x7f040286,
0x7f040287,
0x7f040297,
0x7f040299,
0x7f04029a,
0x7f04029b,
0x7f04029c,
0x7f04029d,
0x7f04029e,
0x7f04029f,
0x7f0402a0,
0x7f0402a1,
0x7f0402a2
};
/**
 * Seven entries, all starting 0x7f04. Like the other arrays, it is built once when the class
 * initialises, not on each access.
 */
public static int[] styleableC={
0x7f040035,
0x7f04003f,
0x7f040041,
0x7f04014f,
0x7f0401b6,
0x7f0401c3,
0x7f040296
};
public static int[] styleableK={
0x7f04003d,
0x7f040102,
0x7f040120,
0x7f040121,
0x7f040122,
0x7f040123,
0x7f040124,
0x7f040148,
0x7f0401c7,
0x7f0401c9,
0x7f0401ca
};
public static int[] styleableL={
0x7f04003d,
0x7f040102,
0x7f040162,
0x7f040165,
0x7f040167,
0x7f040168,
0x7f04016b,
0x7f040177,
0x7f040178,
0x7f040179,
0x7f04017d,
0x7f0401ba
};
public static int[] styleableM={
0x01010440,
0x7f04003d,
0x7f040045,
0x7f040046,
0x7f040047,
0x7f040048,
0x7f040049,
0x7f04004b,
0x7f04004c,
0x7f04004d,
0x7f04013c,
0x7f0401f8,
0x7f0401fb
};
/**
 * One entry, so only position 0 is valid; any int field whose value is above 0 would index past
 * its end.
 */
public static int[] styleableZ={
0x7f040027
};
public static int[] styleablea0={
0x0101013f,
0x01010140,
0x7f040070,
0x7f040071,
0x7f040072,
0x7f040074,
0x7f040075,
0x7f040076,
0x7f0400cc,
0x7f0400cd,
0x7f0400ce,
0x7f0400cf,
0x7f0400d0
};
/**
 * 41 entries, six starting 0x0101 followed by 35 starting 0x7f04. The pair 0x7f0401f8 and
 * 0x7f0401fb here also occurs in styleableM, styleablei1, styleableE1 and styleableY3.
 */
public static int[] styleableb0={
0x01010034,
0x01010098,
0x010100ab,
0x0101011f,
0x0101014f,
0x010101e5,
0x7f04007b,
0x7f04007c,
0x7f04007d,
0x7f04007e,
0x7f040080,
0x7f040081,
0x7f040082,
0x7f040084,
0x7f040085,
0x7f040086,
0x7f040087,
0x7f040088,
0x7f040089,
0x7f04008a,
0x7f04008f,
0x7f040090,
0x7f040091,
0x7f040093,
0x7f040095,
0x7f040096,
0x7f040097,
0x7f040098,
0x7f040099,
0x7f04009a,
0x7f04009b,
0x7f04010d,
0x7f040146,
0x7f040152,
0x7f040156,
0x7f0401ec,
0x7f0401f8,
0x7f0401fb,
0x7f0401ff,
0x7f040262,
0x7f040266
};
public static int[] styleableP0={
0x7f04007a,
0x7f04008b,
0x7f04008c,
0x7f04008d,
0x7f0401f7,
0x7f040204,
0x7f040205
};
public static int[] styleableX0={
0x7f04009f,
0x7f0400a0,
0x7f0400d1,
0x7f040117,
0x7f040118,
0x7f040119,
0x7f04011a,
0x7f04011b,
0x7f04011c,
0x7f04011d,
0x7f0401b8,
0x7f0401ee,
0x7f0401f0,
0x7f04021e,
0x7f040278,
0x7f040279,
0x7f040283
};
public static int[] styleableY0={
0x7f040184,
0x7f040185
};
/**
 * Begins with 0x010101a5, also the first entry of styleablev1, yet the two arrays differ after
 * that position.
 */
public static int[] styleableZ0={
0x010101a5,
0x0101031f,
0x7f040028
};
public static int[] styleablea1={
0x01010107,
0x7f040067,
0x7f04006e,
0x7f04006f
};
public static int[] styleableb1={
0x7f04017a,
0x7f04021c
};
public static int[] styleablec1={
0x010100b3,
0x7f040181,
0x7f040182,
0x7f040183,
0x7f040186,
0x7f040187,
0x7f040188
};
public static int[] styleabled1={
0x7f04002c,
0x7f04002d,
0x7f040042,
0x7f0400a1,
0x7f0400f7,
0x7f04013b,
0x7f04020b,
0x7f040269
};
public static int[] styleablee1={
0x7f040102,
0x7f04011e,
0x7f040146,
0x7f0401ff,
0x7f040202
};
public static int[] styleablef1={
0x7f040043,
0x7f040044
};
public static int[] styleablei1={
0x0101000e,
0x7f04003d,
0x7f04003e,
0x7f04004e,
0x7f040102,
0x7f04010d,
0x7f040125,
0x7f040126,
0x7f040146,
0x7f040150,
0x7f0401b7,
0x7f0401e0,
0x7f0401ec,
0x7f0401f8,
0x7f0401fb,
0x7f0401ff,
0x7f040293
};
/**
 * Its only entry, 0x7f040043, is also position 0 of styleablef1, which adds 0x7f040044 at position
 * 1.
 */
public static int[] styleablej1={
0x7f040043
};
public static int[] styleablel1={
0x7f040173,
0x7f04018e
};
public static int[] styleableo1={
0x7f040131,
0x7f040132,
0x7f040133,
0x7f040134,
0x7f040135,
0x7f040136
};
public static int[] styleablep1={
0x01010532,
0x01010533,
0x0101053f,
0x0101056f,
0x01010570,
0x7f04012f,
0x7f040137,
0x7f040138,
0x7f040139,
0x7f040292
};
public static int[] styleableq1={
0x01010109,
0x01010200,
0x7f04013a
};
public static int[] styleableu1={
0x0101019d,
0x0101019e,
0x010101a1,
0x010101a2,
0x010101a3,
0x010101a4,
0x01010201,
0x0101020b,
0x01010510,
0x01010511,
0x01010512,
0x01010513
};
public static int[] styleablev1={
0x010101a5,
0x01010514
};
/**
 * Its three entries equal the last three entries of styleableK, where they sit at positions 8 to
 * 10 instead of 0 to 2.
 */
public static int[] styleablew1={
0x7f0401c7,
0x7f0401c9,
0x7f0401ca
};
public static int[] styleablex1={
0x010100af,
0x010100c4,
0x01010126,
0x01010127,
0x01010128,
0x7f0400ef,
0x7f0400f1,
0x7f0401b9,
0x7f0401fe
};
public static int[] styleabley1={
0x010100b3,
0x010100f4,
0x010100f5,
0x01010181
};
public static int[] styleablez1={
0x010102ac,
0x010102ad
};
public static int[] styleableA1={
0x7f040036,
0x7f040037,
0x7f040038,
0x7f040039
};
public static int[] styleableB1={
0x7f0401a0,
0x7f0401a1,
0x7f0401a2,
0x7f0401a3,
0x7f0401a4
};
public static int[] styleableC1={
0x01010220
};
public static int[] styleableE1={
0x010100d4,
0x010101b7,
0x010101b8,
0x010101b9,
0x010101ba,
0x010101e5,
0x7f04003d,
0x7f04003e,
0x7f0400d9,
0x7f040102,
0x7f040151,
0x7f040153,
0x7f040154,
0x7f040155,
0x7f040157,
0x7f040158,
0x7f0401ec,
0x7f0401f8,
0x7f0401fb,
0x7f04021f,
0x7f040220
};
public static int[] styleableY1={
0x7f040079,
0x7f0401f7,
0x7f040205
};
public static int[] styleableZ1={
0x0101020d,
0x7f0400e6,
0x7f0400e7,
0x7f0400e8,
0x7f0400e9,
0x7f0401e6,
0x7f0402a3,
0x7f0402a4,
0x7f0402a5
};
public static int[] styleablea2={
0x010101b7,
0x010101b8,
0x010101b9,
0x010101ba,
0x7f040163,
0x7f04016c,
0x7f04016d,
0x7f040174,
0x7f040175,
0x7f040179
};
public static int[] styleableb2={
0x010101e5,
0x7f040073,
0x7f04007b,
0x7f04007d,
0x7f0401ec,
0x7f0401f8,
0x7f0401fb,
0x7f040219,
0x7f04021f,
0x7f040220
};
/**
 * Same contents as styleablef2 but a distinct array. Identity checks tell them apart, while
 * Arrays.equals does not.
 */
public static int[] styleablec2={
0x7f04006e,
0x7f040294
};
public static int[] styleablef2={
0x7f04006e,
0x7f040294
};
public static int[] styleablei2={
0x7f0401f8,
0x7f0401fb
};
/**
 * styleableo2 holds these same two values, shifted one position later behind 0x01010034. For
 * example, 0x7f04018d is at position 1 here and position 2 there.
 */
public static int[] styleablel2={
0x0101057f,
0x7f04018d
};
public static int[] styleableo2={
0x01010034,
0x0101057f,
0x7f04018d
};
public static int[] styleables2={
0x0101000e,
0x010100d0,
0x01010194,
0x010101de,
0x010101df,
0x010101e0
};
public static int[] styleablet2={
0x01010002,
0x0101000e,
0x010100d0,
0x01010106,
0x01010194,
0x010101de,
0x010101df,
0x010101e1,
0x010101e2,
0x010101e3,
0x010101e4,
0x010101e5,
0x0101026f,
0x7f04000d,
0x7f04001f,
0x7f040021,
0x7f040029,
0x7f0400c5,
0x7f040157,
0x7f040158,
0x7f0401c4,
0x7f0401fd,
0x7f040289
};
public static int[] styleableu2={
0x010100ae,
0x0101012c,
0x0101012d,
0x0101012e,
0x0101012f,
0x01010130,
0x01010131,
0x7f0401df,
0x7f040221
};
public static int[] styleablev2={
0x010100d4,
0x010100dd,
0x0101011f,
0x7f040102,
0x7f040140,
0x7f040162,
0x7f040164,
0x7f040166,
0x7f040167,
0x7f040168,
0x7f040169,
0x7f04016c,
0x7f04016d,
0x7f04016e,
0x7f04016f,
0x7f040170,
0x7f040171,
0x7f040172,
0x7f040176,
0x7f040179,
0x7f0401ba
};
public static int[] styleablew2={
0x01010176,
0x010102c9,
0x7f0401c5
};
public static int[] styleablex2={
0x7f040216
};
public static int[] styleabley2={
0x7f040295
};
public static int[] styleablez2={
0x7f0401c6,
0x7f0401cc
};
public static int[] styleableA2={
0x010100c4,
0x010100eb,
0x010100f1,
0x7f040127,
0x7f040128,
0x7f040129,
0x7f04012a,
0x7f04012b,
0x7f040180,
0x7f0401eb,
0x7f04020a,
0x7f040210
};
public static int[] styleableB2={
0x7f04015f
};
public static int[] styleableC2={
0x7f04004a
};
public static int[] styleableE2={
0x010100da,
0x0101011f,
0x01010220,
0x01010264,
0x7f040095,
0x7f0400c4,
0x7f0400ea,
0x7f04013d,
0x7f040159,
0x7f04017f,
0x7f0401e3,
0x7f0401e4,
0x7f0401f1,
0x7f0401f2,
0x7f040222,
0x7f04022a,
0x7f040298
};
public static int[] styleableF2={
0x7f0400d4,
0x7f0400d5,
0x7f0400d6,
0x7f0400d7,
0x7f0400d8,
0x7f0400da,
0x7f0400db,
0x7f0400dc,
0x7f0400dd,
0x7f0400de
};
public static int[] styleableQ2={
0x7f0401f8,
0x7f0401fb,
0x7f04021f,
0x7f040220
};
public static int[] styleableR2={
0x0101000e,
0x01010024,
0x01010146,
0x010102de,
0x010102df,
0x7f04013e,
0x7f04013f,
0x7f04017b,
0x7f04017c,
0x7f04026a,
0x7f04026b,
0x7f04026c,
0x7f040270,
0x7f040271,
0x7f040272,
0x7f04028b,
0x7f04028c,
0x7f04028d,
0x7f04028e
};
public static int[] styleableS2={
0x7f040207,
0x7f040208,
0x7f040209
};
public static int[] styleableT2={
0x0101011f,
0x7f040020,
0x7f04002a,
0x7f04003a,
0x7f04003d,
0x7f04003e,
0x7f040102,
0x7f0401b4
};
/**
 * Mixes four values starting 0x0101 with one starting 0x7f04, listed in increasing order like the
 * other arrays.
 */
public static int[] styleablec3={
0x010100b2,
0x01010176,
0x0101017b,
0x01010262,
0x7f0401da
};
public static int[] styleabled3={
0x0101011c,
0x01010194,
0x01010195,
0x01010196,
0x0101030c,
0x0101030d
};
public static int[] styleablee3={
0x01010199
};
public static int[] styleablef3={
0x01010124,
0x01010125,
0x01010142,
0x7f040200,
0x7f04020e,
0x7f04022b,
0x7f04022c,
0x7f04022e,
0x7f04026d,
0x7f04026e,
0x7f04026f,
0x7f04028a,
0x7f04028f,
0x7f040290
};
public static int[] styleableg3={
0x7f040294
};
public static int[] styleableh3={
0x01010002,
0x010100f2,
0x0101014f
};
public static int[] styleablei3={
0x7f04022f,
0x7f040230,
0x7f040231,
0x7f040232,
0x7f040233,
0x7f040234,
0x7f040235,
0x7f040236,
0x7f040237,
0x7f040238,
0x7f040239,
0x7f04023a,
0x7f04023b,
0x7f04023c,
0x7f04023d,
0x7f04023e,
0x7f04023f,
0x7f040240,
0x7f040241,
0x7f040242,
0x7f040243,
0x7f040244,
0x7f040246,
0x7f040247,
0x7f040248
};
/**
 * Sixteen entries, the last four matching the last four of styleableA, where they sit at positions
 * 17 to 20 instead of 12 to 15.
 */
public static int[] styleableI3={
0x01010095,
0x01010096,
0x01010097,
0x01010098,
0x0101009a,
0x0101009b,
0x01010161,
0x01010162,
0x01010163,
0x01010164,
0x010103ac,
0x01010585,
0x7f040130,
0x7f040138,
0x7f040249,
0x7f040265
};
public static int[] styleableW3={
0x7f040263
};
/**
 * 62 entries, at positions 0 to 61 (0x3d). It is the only array here whose last position equals
 * the largest int field value, attrKeyg5.
 */
public static int[] styleableY3={
0x0101000e,
0x0101009a,
0x01010150,
0x7f040057,
0x7f040058,
0x7f040059,
0x7f04005a,
0x7f04005b,
0x7f04005c,
0x7f04005d,
0x7f04005e,
0x7f04005f,
0x7f040060,
0x7f040061,
0x7f0400df,
0x7f0400e0,
0x7f0400e1,
0x7f0400e2,
0x7f0400e3,
0x7f0400e4,
0x7f040105,
0x7f040106,
0x7f040107,
0x7f040108,
0x7f040109,
0x7f04010a,
0x7f04010e,
0x7f04010f,
0x7f040110,
0x7f040111,
0x7f040112,
0x7f040113,
0x7f040114,
0x7f040142,
0x7f040143,
0x7f040144,
0x7f040145,
0x7f040149,
0x7f04014a,
0x7f04014b,
0x7f04014c,
0x7f0401d0,
0x7f0401d1,
0x7f0401d2,
0x7f0401d3,
0x7f0401d4,
0x7f0401d5,
0x7f0401d6,
0x7f0401d7,
0x7f0401dc,
0x7f0401dd,
0x7f0401de,
0x7f0401f8,
0x7f0401fb,
0x7f040211,
0x7f040212,
0x7f040213,
0x7f040214,
0x7f040215,
0x7f040227,
0x7f040228,
0x7f040229
};
public static int[] styleableh5={
0x01010034,
0x7f04010b,
0x7f04010c
};
public static int[] styleablel5={
0x010100af,
0x01010140,
0x7f040068,
0x7f04009d,
0x7f04009e,
0x7f0400c6,
0x7f0400c7,
0x7f0400c8,
0x7f0400c9,
0x7f0400ca,
0x7f0400cb,
0x7f04019e,
0x7f04019f,
0x7f0401b5,
0x7f0401ba,
0x7f0401bf,
0x7f0401c0,
0x7f0401da,
0x7f040223,
0x7f040224,
0x7f040225,
0x7f040278,
0x7f04027a,
0x7f04027b,
0x7f04027c,
0x7f04027d,
0x7f04027e,
0x7f04027f,
0x7f040280,
0x7f040281
};
public static int[] styleablem5={
0x01010034,
0x010100d5,
0x010100f6,
0x0101013f,
0x01010140,
0x0101014f,
0x7f04003d
};
public static int[] styleablen5={
0x01010000,
0x010100da,
0x7f0401c8,
0x7f0401cb,
0x7f040267
};
public static int[] styleableo5={
0x010100d4,
0x7f04003d,
0x7f04003e
};
public static int[] styleablep5={
0x010100c4
};
/**
 * The last array. Its first entry, 0x010100d0, also opens styleablei and appears at position 1 in
 * styleables2 and position 2 in styleablet2.
 */
public static int[] styleableq5={
0x010100d0,
0x010100f2,
0x010100f3
};
}
