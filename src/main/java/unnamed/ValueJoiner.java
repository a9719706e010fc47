package unnamed;

public abstract class ValueJoiner {
        /**
         * Bit masks: 9 is bits 0 and 3, 6 is bits 1 and 2, 10 is bits 1 and 3, 5 is bits 0 and 2,
         * 15 is all four bits.
         */
        public static final int BITS_0_AND_3 = 9;
        public static final int BITS_1_AND_2 = 6;
        public static final int BITS_1_AND_3 = 10;
        public static final int BITS_0_AND_2 = 5;
        public static final int ALL_FOUR_BITS = 15;

    /**
     * Appends a value, preceded by '+' when the builder is not empty.
     */
    public static void appendPlusSeparated(StringBuilder builder, String value) {
        if (builder.length() > 0) {
            builder.append('+');
        }
        builder.append(value);
    }
}
