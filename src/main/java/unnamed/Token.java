/*
 * Defines a fixed set of 137 Token constants, each built from a small integer argument and a
 * weight argument, and four static methods that each return every constant in a new array ordered
 * by that argument. The constructor does not keep its arguments as given: it multiplies each by a
 * fixed odd constant in 32-bit int arithmetic, so code reading index or weight sees the products.
 * The constants are created during class initialization in declaration order, which differs from
 * array order; the array methods only read the finished fields. A separate reset method forwards
 * to a cache held by ColorDefinition.
 */
package unnamed;

/**
 * Code outside package unnamed cannot construct instances because the constructor is
 * package-private, so from outside the 137 constants are the whole set; equality between tokens is
 * by reference, since neither equals nor hashCode is overridden.
 */
public class Token {
    /**
     * Each constant's name number equals its first constructor argument, and that number is its
     * slot in the arrays returned below; this declaration list is not sorted, so find a constant
     * by name rather than by position here. Here index becomes 80 * -1586870697 = -126949655760,
     * which wraps to 1899363120.
     */
    public static final Token ENTRY_80 = new Token(80, 6);
    /**
     * With argument 1 the stored index is the multiplier itself, -1586870697, and weight 7 becomes
     * 7 * -121612521 = -851287647.
     */
    public static final Token ENTRY_1 = new Token(1, 7);
    /**
     * With argument 2 the product -3173741394 is below Integer.MIN_VALUE and wraps, by adding
     * 2^32, to 1121225902, so stored indexes are not ordered like the arguments.
     */
    public static final Token ENTRY_2 = new Token(2, 6);
    public static final Token ENTRY_3 = new Token(3, 12);
    public static final Token ENTRY_52 = new Token(52, 9);
    public static final Token ENTRY_117 = new Token(117, 5);
    /**
     * A negative weight argument yields a positive stored weight: -2 * -121612521 = 243225042.
     */
    public static final Token ENTRY_17 = new Token(17, -2);
    public static final Token ENTRY_46 = new Token(46, 4);
    public static final Token ENTRY_8 = new Token(8, 2);
    public static final Token ENTRY_9 = new Token(9, 10);
    /**
     * The largest argument, 136, gives -215814414792, which keeps its low 32 bits as -1066049992.
     */
    public static final Token ENTRY_136 = new Token(136, 2);
    public static final Token ENTRY_22 = new Token(22, 1);
    public static final Token ENTRY_62 = new Token(62, 2);
    public static final Token ENTRY_13 = new Token(13, 6);
    public static final Token ENTRY_14 = new Token(14, 7);
    public static final Token ENTRY_119 = new Token(119, 2);
    /**
     * A weight argument of 0 is the only one whose stored weight is also 0, because the multiplier
     * is odd and so maps no other int to 0.
     */
    public static final Token ENTRY_16 = new Token(16, 0);
    public static final Token ENTRY_5 = new Token(5, 6);
    public static final Token ENTRY_18 = new Token(18, 2);
    public static final Token ENTRY_78 = new Token(78, 3);
    public static final Token ENTRY_20 = new Token(20, 7);
    public static final Token ENTRY_21 = new Token(21, -2);
    public static final Token ENTRY_37 = new Token(37, -2);
    public static final Token ENTRY_23 = new Token(23, 4);
    public static final Token ENTRY_41 = new Token(41, 1);
    /**
     * Argument 0 gives index 0, and weight -1 gives 121612521, the negated multiplier.
     */
    public static final Token ENTRY_0 = new Token(0, -1);
    public static final Token ENTRY_26 = new Token(26, 9);
    public static final Token ENTRY_27 = new Token(27, 3);
    /**
     * Weight 20 overflows: 20 * -121612521 = -2432250420, which wraps by adding 2^32 to
     * 1862716876, so larger arguments can give stored weights of either sign.
     */
    public static final Token ENTRY_28 = new Token(28, 20);
    public static final Token ENTRY_12 = new Token(12, -2);
    public static final Token ENTRY_30 = new Token(30, 4);
    public static final Token ENTRY_11 = new Token(11, 8);
    public static final Token ENTRY_32 = new Token(32, 4);
    public static final Token ENTRY_33 = new Token(33, 8);
    public static final Token ENTRY_34 = new Token(34, 6);
    public static final Token ENTRY_35 = new Token(35, 12);
    public static final Token ENTRY_36 = new Token(36, -1);
    /**
     * ENTRY_19 also passes weight 14, so both store -1702575294; stored weights are not unique
     * across tokens, only across distinct arguments.
     */
    public static final Token ENTRY_114 = new Token(114, 14);
    public static final Token ENTRY_54 = new Token(54, 10);
    public static final Token ENTRY_39 = new Token(39, 5);
    public static final Token ENTRY_40 = new Token(40, 5);
    public static final Token ENTRY_126 = new Token(126, 11);
    public static final Token ENTRY_44 = new Token(44, 5);
    public static final Token ENTRY_43 = new Token(43, 8);
    public static final Token ENTRY_38 = new Token(38, 6);
    public static final Token ENTRY_45 = new Token(45, 0);
    public static final Token ENTRY_97 = new Token(97, 7);
    public static final Token ENTRY_73 = new Token(73, 2);
    public static final Token ENTRY_15 = new Token(15, -2);
    public static final Token ENTRY_49 = new Token(49, 2);
    public static final Token ENTRY_50 = new Token(50, 10);
    public static final Token ENTRY_51 = new Token(51, 6);
    public static final Token ENTRY_127 = new Token(127, 5);
    public static final Token ENTRY_53 = new Token(53, -1);
    public static final Token ENTRY_6 = new Token(6, 5);
    public static final Token ENTRY_58 = new Token(58, -2);
    public static final Token ENTRY_56 = new Token(56, -1);
    public static final Token ENTRY_57 = new Token(57, 1);
    public static final Token ENTRY_19 = new Token(19, 14);
    public static final Token ENTRY_59 = new Token(59, 4);
    public static final Token ENTRY_60 = new Token(60, -2);
    public static final Token ENTRY_61 = new Token(61, 5);
    public static final Token ENTRY_134 = new Token(134, -2);
    /**
     * Unlike the others except ENTRY_90, this constant has no public modifier, so only classes in
     * package unnamed can name it, yet it still appears at slot 63 in every public array method.
     */
    static final Token ENTRY_63 = new Token(63, -2);
    public static final Token ENTRY_64 = new Token(64, 20);
    public static final Token ENTRY_65 = new Token(65, 6);
    /**
     * The largest weight argument, 28, gives -3405150588, which wraps to 889816708.
     */
    public static final Token ENTRY_66 = new Token(66, 28);
    public static final Token ENTRY_67 = new Token(67, 4);
    public static final Token ENTRY_68 = new Token(68, -2);
    public static final Token ENTRY_69 = new Token(69, 6);
    public static final Token ENTRY_70 = new Token(70, 5);
    public static final Token ENTRY_71 = new Token(71, 0);
    public static final Token ENTRY_72 = new Token(72, -1);
    public static final Token ENTRY_10 = new Token(10, 2);
    public static final Token ENTRY_74 = new Token(74, 8);
    public static final Token ENTRY_82 = new Token(82, 6);
    public static final Token ENTRY_7 = new Token(7, 4);
    public static final Token ENTRY_24 = new Token(24, -2);
    public static final Token ENTRY_42 = new Token(42, -1);
    public static final Token ENTRY_79 = new Token(79, 8);
    public static final Token ENTRY_132 = new Token(132, 2);
    public static final Token ENTRY_77 = new Token(77, 6);
    public static final Token ENTRY_75 = new Token(75, -2);
    public static final Token ENTRY_83 = new Token(83, -2);
    public static final Token ENTRY_84 = new Token(84, 4);
    public static final Token ENTRY_85 = new Token(85, -2);
    public static final Token ENTRY_86 = new Token(86, 0);
    public static final Token ENTRY_87 = new Token(87, 7);
    public static final Token ENTRY_47 = new Token(47, 0);
    public static final Token ENTRY_89 = new Token(89, 4);
    /**
     * Package-private like ENTRY_63; outside code reaches it only through slot 90 of the returned
     * arrays.
     */
    static final Token ENTRY_90 = new Token(90, 7);
    public static final Token ENTRY_91 = new Token(91, 0);
    public static final Token ENTRY_4 = new Token(4, 8);
    public static final Token ENTRY_93 = new Token(93, 2);
    public static final Token ENTRY_94 = new Token(94, 0);
    public static final Token ENTRY_95 = new Token(95, 4);
    public static final Token ENTRY_96 = new Token(96, -2);
    public static final Token ENTRY_25 = new Token(25, 8);
    public static final Token ENTRY_55 = new Token(55, 0);
    public static final Token ENTRY_108 = new Token(108, 6);
    public static final Token ENTRY_100 = new Token(100, 2);
    public static final Token ENTRY_101 = new Token(101, 3);
    public static final Token ENTRY_102 = new Token(102, -2);
    public static final Token ENTRY_103 = new Token(103, 1);
    public static final Token ENTRY_104 = new Token(104, 0);
    public static final Token ENTRY_105 = new Token(105, -2);
    public static final Token ENTRY_106 = new Token(106, 1);
    public static final Token ENTRY_107 = new Token(107, 8);
    public static final Token ENTRY_121 = new Token(121, -1);
    public static final Token ENTRY_109 = new Token(109, 10);
    public static final Token ENTRY_110 = new Token(110, -2);
    public static final Token ENTRY_111 = new Token(111, -2);
    public static final Token ENTRY_81 = new Token(81, 9);
    public static final Token ENTRY_113 = new Token(113, 1);
    public static final Token ENTRY_48 = new Token(48, -1);
    public static final Token ENTRY_115 = new Token(115, -1);
    public static final Token ENTRY_116 = new Token(116, 3);
    public static final Token ENTRY_76 = new Token(76, -2);
    public static final Token ENTRY_118 = new Token(118, -2);
    public static final Token ENTRY_31 = new Token(31, -2);
    public static final Token ENTRY_120 = new Token(120, -2);
    public static final Token ENTRY_29 = new Token(29, 7);
    public static final Token ENTRY_112 = new Token(112, -2);
    public static final Token ENTRY_123 = new Token(123, -2);
    public static final Token ENTRY_124 = new Token(124, 1);
    public static final Token ENTRY_125 = new Token(125, 1);
    public static final Token ENTRY_99 = new Token(99, 6);
    public static final Token ENTRY_122 = new Token(122, 0);
    public static final Token ENTRY_128 = new Token(128, -2);
    public static final Token ENTRY_129 = new Token(129, -2);
    public static final Token ENTRY_130 = new Token(130, 4);
    public static final Token ENTRY_131 = new Token(131, 7);
    public static final Token ENTRY_92 = new Token(92, -1);
    public static final Token ENTRY_133 = new Token(133, -2);
    /**
     * Weight 22 gives -2675475462, wrapping to 1619491834, while ENTRY_135's weight 17 gives
     * -2067412857, which stays in range without wrapping.
     */
    public static final Token ENTRY_98 = new Token(98, 22);
    public static final Token ENTRY_135 = new Token(135, 17);
    /**
     * With this last declaration every number from 0 through 136 appears exactly once, matching
     * the 137 slots each array method fills.
     */
    public static final Token ENTRY_88 = new Token(88, 0);
    /**
     * Holds the first constructor argument times -1586870697 with int wraparound, not the argument
     * itself; because the multiplier is odd, multiplication is one-to-one modulo 2^32, so the 137
     * distinct arguments give 137 distinct index values and index still tells constants apart.
     */
    public final int index;
    /**
     * Holds the second argument times -121612521 with wraparound; this multiplier is odd too, so
     * equal stored weights mean equal arguments, but the sign and order of stored values follow no
     * simple rule, as ENTRY_17 and ENTRY_28 show.
     */
    public final int weight;

    /**
     * Within this class it is called from the static field initializers above; the arguments are
     * small ints and the stored fields are their scaled products.
     */
    Token(int index, int weight) {
        try {
            // Java int multiplication keeps only the low 32 bits of the product on overflow
            // instead of throwing, which is what produces the wrapped values traced on the
            // constants.
            this.index = index * -1586870697;
            this.weight = weight * -121612521;
        } catch (RuntimeException ex) {
            // A RuntimeException is passed with a context label to ErrorWrapper.wrap, and whatever
            // that returns is thrown in its place.
            throw ErrorWrapper.wrap(ex, "mn.<init>(" + ')');
        }
    }

    /**
     * Builds a new 137-slot array on each call and fills slot i with ENTRY_i, so a caller may
     * reorder or overwrite its array without affecting other callers, though the Token objects are
     * shared. Slot i holds the token built with argument i, not one whose index field is i:
     * ENTRY_80 sits at entries[80] while its index field is 1899363120.
     */
    public static Token[] allEntries() {
        // The literal 137 must equal the number of constants; a constant added above without
        // growing this length and adding an assignment is left out of this array.
        Token[] entries = new Token[137];
        entries[0] = ENTRY_0;
        entries[1] = ENTRY_1;
        entries[2] = ENTRY_2;
        entries[3] = ENTRY_3;
        entries[4] = ENTRY_4;
        entries[5] = ENTRY_5;
        entries[6] = ENTRY_6;
        entries[7] = ENTRY_7;
        entries[8] = ENTRY_8;
        entries[9] = ENTRY_9;
        entries[10] = ENTRY_10;
        entries[11] = ENTRY_11;
        entries[12] = ENTRY_12;
        entries[13] = ENTRY_13;
        entries[14] = ENTRY_14;
        entries[15] = ENTRY_15;
        entries[16] = ENTRY_16;
        entries[17] = ENTRY_17;
        entries[18] = ENTRY_18;
        entries[19] = ENTRY_19;
        entries[20] = ENTRY_20;
        entries[21] = ENTRY_21;
        entries[22] = ENTRY_22;
        entries[23] = ENTRY_23;
        entries[24] = ENTRY_24;
        entries[25] = ENTRY_25;
        entries[26] = ENTRY_26;
        entries[27] = ENTRY_27;
        entries[28] = ENTRY_28;
        entries[29] = ENTRY_29;
        entries[30] = ENTRY_30;
        entries[31] = ENTRY_31;
        entries[32] = ENTRY_32;
        entries[33] = ENTRY_33;
        entries[34] = ENTRY_34;
        entries[35] = ENTRY_35;
        entries[36] = ENTRY_36;
        entries[37] = ENTRY_37;
        entries[38] = ENTRY_38;
        entries[39] = ENTRY_39;
        entries[40] = ENTRY_40;
        entries[41] = ENTRY_41;
        entries[42] = ENTRY_42;
        entries[43] = ENTRY_43;
        entries[44] = ENTRY_44;
        entries[45] = ENTRY_45;
        entries[46] = ENTRY_46;
        entries[47] = ENTRY_47;
        entries[48] = ENTRY_48;
        entries[49] = ENTRY_49;
        entries[50] = ENTRY_50;
        entries[51] = ENTRY_51;
        entries[52] = ENTRY_52;
        entries[53] = ENTRY_53;
        entries[54] = ENTRY_54;
        entries[55] = ENTRY_55;
        entries[56] = ENTRY_56;
        entries[57] = ENTRY_57;
        entries[58] = ENTRY_58;
        entries[59] = ENTRY_59;
        entries[60] = ENTRY_60;
        entries[61] = ENTRY_61;
        entries[62] = ENTRY_62;
        entries[63] = ENTRY_63;
        entries[64] = ENTRY_64;
        entries[65] = ENTRY_65;
        entries[66] = ENTRY_66;
        entries[67] = ENTRY_67;
        entries[68] = ENTRY_68;
        entries[69] = ENTRY_69;
        entries[70] = ENTRY_70;
        entries[71] = ENTRY_71;
        entries[72] = ENTRY_72;
        entries[73] = ENTRY_73;
        entries[74] = ENTRY_74;
        entries[75] = ENTRY_75;
        entries[76] = ENTRY_76;
        entries[77] = ENTRY_77;
        entries[78] = ENTRY_78;
        entries[79] = ENTRY_79;
        entries[80] = ENTRY_80;
        entries[81] = ENTRY_81;
        entries[82] = ENTRY_82;
        entries[83] = ENTRY_83;
        entries[84] = ENTRY_84;
        entries[85] = ENTRY_85;
        entries[86] = ENTRY_86;
        entries[87] = ENTRY_87;
        entries[88] = ENTRY_88;
        entries[89] = ENTRY_89;
        entries[90] = ENTRY_90;
        entries[91] = ENTRY_91;
        entries[92] = ENTRY_92;
        entries[93] = ENTRY_93;
        entries[94] = ENTRY_94;
        entries[95] = ENTRY_95;
        entries[96] = ENTRY_96;
        entries[97] = ENTRY_97;
        entries[98] = ENTRY_98;
        entries[99] = ENTRY_99;
        entries[100] = ENTRY_100;
        entries[101] = ENTRY_101;
        entries[102] = ENTRY_102;
        entries[103] = ENTRY_103;
        entries[104] = ENTRY_104;
        entries[105] = ENTRY_105;
        entries[106] = ENTRY_106;
        entries[107] = ENTRY_107;
        entries[108] = ENTRY_108;
        entries[109] = ENTRY_109;
        entries[110] = ENTRY_110;
        entries[111] = ENTRY_111;
        entries[112] = ENTRY_112;
        entries[113] = ENTRY_113;
        entries[114] = ENTRY_114;
        entries[115] = ENTRY_115;
        entries[116] = ENTRY_116;
        entries[117] = ENTRY_117;
        entries[118] = ENTRY_118;
        entries[119] = ENTRY_119;
        entries[120] = ENTRY_120;
        entries[121] = ENTRY_121;
        entries[122] = ENTRY_122;
        entries[123] = ENTRY_123;
        entries[124] = ENTRY_124;
        entries[125] = ENTRY_125;
        entries[126] = ENTRY_126;
        entries[127] = ENTRY_127;
        entries[128] = ENTRY_128;
        entries[129] = ENTRY_129;
        entries[130] = ENTRY_130;
        entries[131] = ENTRY_131;
        entries[132] = ENTRY_132;
        entries[133] = ENTRY_133;
        entries[134] = ENTRY_134;
        entries[135] = ENTRY_135;
        entries[136] = ENTRY_136;
        // No slot is null, because every static final field is assigned during class
        // initialization, which finishes before a caller outside the initializer can run this
        // method.
        return entries;
    }

    /**
     * Returns the same contents in the same order as allEntries, but through an array initializer
     * whose length comes from the element count, so no size literal has to match; each call again
     * makes a new array.
     */
    public static Token[] allEntriesCopy() {
        return new Token[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11, ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16, ENTRY_17, ENTRY_18, ENTRY_19, ENTRY_20, ENTRY_21, ENTRY_22, ENTRY_23, ENTRY_24, ENTRY_25, ENTRY_26, ENTRY_27, ENTRY_28, ENTRY_29, ENTRY_30, ENTRY_31, ENTRY_32, ENTRY_33, ENTRY_34, ENTRY_35, ENTRY_36, ENTRY_37, ENTRY_38, ENTRY_39, ENTRY_40, ENTRY_41, ENTRY_42, ENTRY_43, ENTRY_44, ENTRY_45, ENTRY_46, ENTRY_47, ENTRY_48, ENTRY_49, ENTRY_50, ENTRY_51, ENTRY_52, ENTRY_53, ENTRY_54, ENTRY_55, ENTRY_56, ENTRY_57, ENTRY_58, ENTRY_59, ENTRY_60, ENTRY_61, ENTRY_62, ENTRY_63, ENTRY_64, ENTRY_65, ENTRY_66, ENTRY_67, ENTRY_68, ENTRY_69, ENTRY_70, ENTRY_71, ENTRY_72, ENTRY_73, ENTRY_74, ENTRY_75, ENTRY_76, ENTRY_77, ENTRY_78, ENTRY_79, ENTRY_80, ENTRY_81, ENTRY_82, ENTRY_83, ENTRY_84, ENTRY_85, ENTRY_86, ENTRY_87, ENTRY_88, ENTRY_89, ENTRY_90, ENTRY_91, ENTRY_92, ENTRY_93, ENTRY_94, ENTRY_95, ENTRY_96, ENTRY_97, ENTRY_98, ENTRY_99, ENTRY_100, ENTRY_101, ENTRY_102, ENTRY_103, ENTRY_104, ENTRY_105, ENTRY_106, ENTRY_107, ENTRY_108, ENTRY_109, ENTRY_110, ENTRY_111, ENTRY_112, ENTRY_113, ENTRY_114, ENTRY_115, ENTRY_116, ENTRY_117, ENTRY_118, ENTRY_119, ENTRY_120, ENTRY_121, ENTRY_122, ENTRY_123, ENTRY_124, ENTRY_125, ENTRY_126, ENTRY_127, ENTRY_128, ENTRY_129, ENTRY_130, ENTRY_131, ENTRY_132, ENTRY_133, ENTRY_134, ENTRY_135, ENTRY_136};
    }

    /**
     * Gives the same result as allEntries: a fresh array of 137 with ENTRY_i at slot i. Changing
     * the constant set means updating this method, allEntries, allEntriesIndexed and both
     * initializer-based methods together, or their arrays will disagree.
     */
    public static Token[] allEntriesSized() {
        // Sized with a literal, so a new constant is missing from this array until both the length
        // and an assignment are added here.
        Token[] entries = new Token[137];
        entries[0] = ENTRY_0;
        entries[1] = ENTRY_1;
        entries[2] = ENTRY_2;
        entries[3] = ENTRY_3;
        entries[4] = ENTRY_4;
        entries[5] = ENTRY_5;
        entries[6] = ENTRY_6;
        entries[7] = ENTRY_7;
        entries[8] = ENTRY_8;
        entries[9] = ENTRY_9;
        entries[10] = ENTRY_10;
        entries[11] = ENTRY_11;
        entries[12] = ENTRY_12;
        entries[13] = ENTRY_13;
        entries[14] = ENTRY_14;
        entries[15] = ENTRY_15;
        entries[16] = ENTRY_16;
        entries[17] = ENTRY_17;
        entries[18] = ENTRY_18;
        entries[19] = ENTRY_19;
        entries[20] = ENTRY_20;
        entries[21] = ENTRY_21;
        entries[22] = ENTRY_22;
        entries[23] = ENTRY_23;
        entries[24] = ENTRY_24;
        entries[25] = ENTRY_25;
        entries[26] = ENTRY_26;
        entries[27] = ENTRY_27;
        entries[28] = ENTRY_28;
        entries[29] = ENTRY_29;
        entries[30] = ENTRY_30;
        entries[31] = ENTRY_31;
        entries[32] = ENTRY_32;
        entries[33] = ENTRY_33;
        entries[34] = ENTRY_34;
        entries[35] = ENTRY_35;
        entries[36] = ENTRY_36;
        entries[37] = ENTRY_37;
        entries[38] = ENTRY_38;
        entries[39] = ENTRY_39;
        entries[40] = ENTRY_40;
        entries[41] = ENTRY_41;
        entries[42] = ENTRY_42;
        entries[43] = ENTRY_43;
        entries[44] = ENTRY_44;
        entries[45] = ENTRY_45;
        entries[46] = ENTRY_46;
        entries[47] = ENTRY_47;
        entries[48] = ENTRY_48;
        entries[49] = ENTRY_49;
        entries[50] = ENTRY_50;
        entries[51] = ENTRY_51;
        entries[52] = ENTRY_52;
        entries[53] = ENTRY_53;
        entries[54] = ENTRY_54;
        entries[55] = ENTRY_55;
        entries[56] = ENTRY_56;
        entries[57] = ENTRY_57;
        entries[58] = ENTRY_58;
        entries[59] = ENTRY_59;
        entries[60] = ENTRY_60;
        entries[61] = ENTRY_61;
        entries[62] = ENTRY_62;
        entries[63] = ENTRY_63;
        entries[64] = ENTRY_64;
        entries[65] = ENTRY_65;
        entries[66] = ENTRY_66;
        entries[67] = ENTRY_67;
        entries[68] = ENTRY_68;
        entries[69] = ENTRY_69;
        entries[70] = ENTRY_70;
        entries[71] = ENTRY_71;
        entries[72] = ENTRY_72;
        entries[73] = ENTRY_73;
        entries[74] = ENTRY_74;
        entries[75] = ENTRY_75;
        entries[76] = ENTRY_76;
        entries[77] = ENTRY_77;
        entries[78] = ENTRY_78;
        entries[79] = ENTRY_79;
        entries[80] = ENTRY_80;
        entries[81] = ENTRY_81;
        entries[82] = ENTRY_82;
        entries[83] = ENTRY_83;
        entries[84] = ENTRY_84;
        entries[85] = ENTRY_85;
        entries[86] = ENTRY_86;
        entries[87] = ENTRY_87;
        entries[88] = ENTRY_88;
        entries[89] = ENTRY_89;
        entries[90] = ENTRY_90;
        entries[91] = ENTRY_91;
        entries[92] = ENTRY_92;
        entries[93] = ENTRY_93;
        entries[94] = ENTRY_94;
        entries[95] = ENTRY_95;
        entries[96] = ENTRY_96;
        entries[97] = ENTRY_97;
        entries[98] = ENTRY_98;
        entries[99] = ENTRY_99;
        entries[100] = ENTRY_100;
        entries[101] = ENTRY_101;
        entries[102] = ENTRY_102;
        entries[103] = ENTRY_103;
        entries[104] = ENTRY_104;
        entries[105] = ENTRY_105;
        entries[106] = ENTRY_106;
        entries[107] = ENTRY_107;
        entries[108] = ENTRY_108;
        entries[109] = ENTRY_109;
        entries[110] = ENTRY_110;
        entries[111] = ENTRY_111;
        entries[112] = ENTRY_112;
        entries[113] = ENTRY_113;
        entries[114] = ENTRY_114;
        entries[115] = ENTRY_115;
        entries[116] = ENTRY_116;
        entries[117] = ENTRY_117;
        entries[118] = ENTRY_118;
        entries[119] = ENTRY_119;
        entries[120] = ENTRY_120;
        entries[121] = ENTRY_121;
        entries[122] = ENTRY_122;
        entries[123] = ENTRY_123;
        entries[124] = ENTRY_124;
        entries[125] = ENTRY_125;
        entries[126] = ENTRY_126;
        entries[127] = ENTRY_127;
        entries[128] = ENTRY_128;
        entries[129] = ENTRY_129;
        entries[130] = ENTRY_130;
        entries[131] = ENTRY_131;
        entries[132] = ENTRY_132;
        entries[133] = ENTRY_133;
        entries[134] = ENTRY_134;
        entries[135] = ENTRY_135;
        entries[136] = ENTRY_136;
        return entries;
    }

    /**
     * Returns a fresh array equal element by element to the other three methods; two calls return
     * distinct arrays, so compare their contents with Arrays.equals rather than with ==.
     */
    public static Token[] allEntriesIndexed() {
        // Each assignment targets its own slot, so the order of the writes below does not affect
        // the result; the array is visible to the caller only once it is fully built.
        Token[] entries = new Token[137];
        entries[0] = ENTRY_0;
        entries[1] = ENTRY_1;
        entries[2] = ENTRY_2;
        entries[3] = ENTRY_3;
        entries[4] = ENTRY_4;
        entries[5] = ENTRY_5;
        entries[6] = ENTRY_6;
        entries[7] = ENTRY_7;
        entries[8] = ENTRY_8;
        entries[9] = ENTRY_9;
        entries[10] = ENTRY_10;
        entries[11] = ENTRY_11;
        entries[12] = ENTRY_12;
        entries[13] = ENTRY_13;
        entries[14] = ENTRY_14;
        entries[15] = ENTRY_15;
        entries[16] = ENTRY_16;
        entries[17] = ENTRY_17;
        entries[18] = ENTRY_18;
        entries[19] = ENTRY_19;
        entries[20] = ENTRY_20;
        entries[21] = ENTRY_21;
        entries[22] = ENTRY_22;
        entries[23] = ENTRY_23;
        entries[24] = ENTRY_24;
        entries[25] = ENTRY_25;
        entries[26] = ENTRY_26;
        entries[27] = ENTRY_27;
        entries[28] = ENTRY_28;
        entries[29] = ENTRY_29;
        entries[30] = ENTRY_30;
        entries[31] = ENTRY_31;
        entries[32] = ENTRY_32;
        entries[33] = ENTRY_33;
        entries[34] = ENTRY_34;
        entries[35] = ENTRY_35;
        entries[36] = ENTRY_36;
        entries[37] = ENTRY_37;
        entries[38] = ENTRY_38;
        entries[39] = ENTRY_39;
        entries[40] = ENTRY_40;
        entries[41] = ENTRY_41;
        entries[42] = ENTRY_42;
        entries[43] = ENTRY_43;
        entries[44] = ENTRY_44;
        entries[45] = ENTRY_45;
        entries[46] = ENTRY_46;
        entries[47] = ENTRY_47;
        entries[48] = ENTRY_48;
        entries[49] = ENTRY_49;
        entries[50] = ENTRY_50;
        entries[51] = ENTRY_51;
        entries[52] = ENTRY_52;
        entries[53] = ENTRY_53;
        entries[54] = ENTRY_54;
        entries[55] = ENTRY_55;
        entries[56] = ENTRY_56;
        entries[57] = ENTRY_57;
        entries[58] = ENTRY_58;
        entries[59] = ENTRY_59;
        entries[60] = ENTRY_60;
        entries[61] = ENTRY_61;
        entries[62] = ENTRY_62;
        entries[63] = ENTRY_63;
        entries[64] = ENTRY_64;
        entries[65] = ENTRY_65;
        entries[66] = ENTRY_66;
        entries[67] = ENTRY_67;
        entries[68] = ENTRY_68;
        entries[69] = ENTRY_69;
        entries[70] = ENTRY_70;
        entries[71] = ENTRY_71;
        entries[72] = ENTRY_72;
        entries[73] = ENTRY_73;
        entries[74] = ENTRY_74;
        entries[75] = ENTRY_75;
        entries[76] = ENTRY_76;
        entries[77] = ENTRY_77;
        entries[78] = ENTRY_78;
        entries[79] = ENTRY_79;
        entries[80] = ENTRY_80;
        entries[81] = ENTRY_81;
        entries[82] = ENTRY_82;
        entries[83] = ENTRY_83;
        entries[84] = ENTRY_84;
        entries[85] = ENTRY_85;
        entries[86] = ENTRY_86;
        entries[87] = ENTRY_87;
        entries[88] = ENTRY_88;
        entries[89] = ENTRY_89;
        entries[90] = ENTRY_90;
        entries[91] = ENTRY_91;
        entries[92] = ENTRY_92;
        entries[93] = ENTRY_93;
        entries[94] = ENTRY_94;
        entries[95] = ENTRY_95;
        entries[96] = ENTRY_96;
        entries[97] = ENTRY_97;
        entries[98] = ENTRY_98;
        entries[99] = ENTRY_99;
        entries[100] = ENTRY_100;
        entries[101] = ENTRY_101;
        entries[102] = ENTRY_102;
        entries[103] = ENTRY_103;
        entries[104] = ENTRY_104;
        entries[105] = ENTRY_105;
        entries[106] = ENTRY_106;
        entries[107] = ENTRY_107;
        entries[108] = ENTRY_108;
        entries[109] = ENTRY_109;
        entries[110] = ENTRY_110;
        entries[111] = ENTRY_111;
        entries[112] = ENTRY_112;
        entries[113] = ENTRY_113;
        entries[114] = ENTRY_114;
        entries[115] = ENTRY_115;
        entries[116] = ENTRY_116;
        entries[117] = ENTRY_117;
        entries[118] = ENTRY_118;
        entries[119] = ENTRY_119;
        entries[120] = ENTRY_120;
        entries[121] = ENTRY_121;
        entries[122] = ENTRY_122;
        entries[123] = ENTRY_123;
        entries[124] = ENTRY_124;
        entries[125] = ENTRY_125;
        entries[126] = ENTRY_126;
        entries[127] = ENTRY_127;
        entries[128] = ENTRY_128;
        entries[129] = ENTRY_129;
        entries[130] = ENTRY_130;
        entries[131] = ENTRY_131;
        entries[132] = ENTRY_132;
        entries[133] = ENTRY_133;
        entries[134] = ENTRY_134;
        entries[135] = ENTRY_135;
        entries[136] = ENTRY_136;
        return entries;
    }

    /**
     * Returns a plain Token[] rather than a List, holding the same 137 elements in slot order as
     * the other methods, as a new array on each call.
     */
    public static Token[] allEntriesList() {
        return new Token[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11, ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16, ENTRY_17, ENTRY_18, ENTRY_19, ENTRY_20, ENTRY_21, ENTRY_22, ENTRY_23, ENTRY_24, ENTRY_25, ENTRY_26, ENTRY_27, ENTRY_28, ENTRY_29, ENTRY_30, ENTRY_31, ENTRY_32, ENTRY_33, ENTRY_34, ENTRY_35, ENTRY_36, ENTRY_37, ENTRY_38, ENTRY_39, ENTRY_40, ENTRY_41, ENTRY_42, ENTRY_43, ENTRY_44, ENTRY_45, ENTRY_46, ENTRY_47, ENTRY_48, ENTRY_49, ENTRY_50, ENTRY_51, ENTRY_52, ENTRY_53, ENTRY_54, ENTRY_55, ENTRY_56, ENTRY_57, ENTRY_58, ENTRY_59, ENTRY_60, ENTRY_61, ENTRY_62, ENTRY_63, ENTRY_64, ENTRY_65, ENTRY_66, ENTRY_67, ENTRY_68, ENTRY_69, ENTRY_70, ENTRY_71, ENTRY_72, ENTRY_73, ENTRY_74, ENTRY_75, ENTRY_76, ENTRY_77, ENTRY_78, ENTRY_79, ENTRY_80, ENTRY_81, ENTRY_82, ENTRY_83, ENTRY_84, ENTRY_85, ENTRY_86, ENTRY_87, ENTRY_88, ENTRY_89, ENTRY_90, ENTRY_91, ENTRY_92, ENTRY_93, ENTRY_94, ENTRY_95, ENTRY_96, ENTRY_97, ENTRY_98, ENTRY_99, ENTRY_100, ENTRY_101, ENTRY_102, ENTRY_103, ENTRY_104, ENTRY_105, ENTRY_106, ENTRY_107, ENTRY_108, ENTRY_109, ENTRY_110, ENTRY_111, ENTRY_112, ENTRY_113, ENTRY_114, ENTRY_115, ENTRY_116, ENTRY_117, ENTRY_118, ENTRY_119, ENTRY_120, ENTRY_121, ENTRY_122, ENTRY_123, ENTRY_124, ENTRY_125, ENTRY_126, ENTRY_127, ENTRY_128, ENTRY_129, ENTRY_130, ENTRY_131, ENTRY_132, ENTRY_133, ENTRY_134, ENTRY_135, ENTRY_136};
    }

    /**
     * Touches no Token state; it acts only through the static cache field of ColorDefinition, so
     * its effect reaches every user of that shared cache.
     */
    public static void reset(byte guard) {
        try {
            // Any RuntimeException from this call, including a NullPointerException if the cache
            // field is null, is caught below.
            ColorDefinition.cache.clearA();
        } catch (RuntimeException ex) {
            // This label differs from the one the constructor passes, so the two catch sites hand
            // ErrorWrapper.wrap distinct context.
            throw ErrorWrapper.wrap(ex, "mn.an(" + ')');
        }
    }
}
