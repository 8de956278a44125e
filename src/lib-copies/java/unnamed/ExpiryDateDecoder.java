/*
 * Decodes an 84-bit payload into bracketed text: a prefix identifier with a number, then a
 * remainder, then an optional date behind its own identifier. The date is written as two-digit
 * year, month and day. The base decoder drives extractValue and appendAiWithValue, which split one
 * number at 100000.
 */
package unnamed;

public final class ExpiryDateDecoder extends AiDecoder {
    public ExpiryDateDecoder(BitWriter information, String prefixIdentifier, String dateIdentifier) {
        super(information);
        this.dateIdentifier = dateIdentifier;
        this.prefixIdentifier = prefixIdentifier;
    }

    @Override
    public final int extractValue(int remaining) {
        // Keeps the low five digits, e.g. 312345 gives 12345.
        return remaining % 100000;
    }

    @Override
    public final void appendAiWithValue(int value, StringBuilder buffer) {
        buffer.append('(');
        buffer.append(this.prefixIdentifier);
        // Appends the part above those five digits, e.g. 312345 appends 3.
        buffer.append(value / 100000);
        buffer.append(')');
    }

    @Override
    public final String decode() throws PreallocatedThrowable {
        // Any other length is rejected with the shared preallocated throwable.
        if (((BitWriter)this.information).bits != 84) {
            throw PreallocatedThrowable.INSTANCE;
        } else {
            StringBuilder builder = new StringBuilder();
            this.appendPrefixAi(8, builder);
            this.appendRemainder(builder, 48, 20);
            int date = PayloadBuilder.getNumeric(68, 16, (BitWriter)((PayloadBuilder)this.payload).bits);
            // 38400 marks a missing date; otherwise day, month and year are packed into one number
            if (date != 38400) {
                builder.append('(');
                builder.append(this.dateIdentifier);
                builder.append(')');
                // Example: date 1991 gives day 1991 % 32 = 7 and months 62, so month 62 % 12 + 1 =
                // 3 and year 5, written as 050307.
                int day = date % 32;
                int months = date / 32;
                int month = months % 12 + 1;
                int year = months / 12;
                // A single leading zero is added to any field below 10.
                if (year / 10 == 0) {
                    builder.append('0');
                }

                builder.append(year);
                if (month / 10 == 0) {
                    builder.append('0');
                }

                builder.append(month);
                if (day / 10 == 0) {
                    builder.append('0');
                }

                builder.append(day);
            }

            return builder.toString();
        }
    }

    public final String prefixIdentifier;
    public final String dateIdentifier;
}
