/*
 * Byte-level helpers for a chain of buffer segments. They compare a byte range against segment
 * data, read one UTF-8 line that ends in LF or CRLF, and match the buffer's leading bytes against
 * a packed integer trie of options. Segments link through next and form a ring back to head, and
 * select uses that ring to detect the end of the data. Two shared constants are also exposed: a
 * lowercase hex digit table and an empty long array.
 */
package unnamed;

public abstract class BufferUtil {

     public static final byte[] HEX_DIGITS ;
     public static final long[] EMPTY_LONGS = new long[0] ;

    static {
        String str = "0123456789abcdef" ;
        HEX_DIGITS = str.getBytes(Charsets.UTF_8) ;
    }

    /**
     * Compares bytes[bytesOffset, bytesLimit) with segment data starting at segmentPos, moving to
     * segment.next each time segmentPos reaches limit. An empty range returns true. The chain must
     * hold at least bytesLimit - bytesOffset bytes, because nothing here checks for a missing next
     * segment.
     */
    public static final boolean rangeEquals(Segment segment, int segmentPos, byte[] bytes, int bytesOffset, int bytesLimit) {
        int limit = segment.limit;
        byte[] data = segment.data;
        while (bytesOffset < bytesLimit) {
            if (segmentPos == limit) {
                segment = segment.next;
                data = segment.data;
                segmentPos = segment.pos;
                limit = segment.limit;
            }

            if(data[segmentPos] != bytes[bytesOffset]) {
                return false;
            }

            ++segmentPos;
            ++bytesOffset;
        }


        return true;
    }

    /**
     * newline is the index of the LF byte. If the byte before it is CR (13), that byte is left out
     * of the string and both bytes are skipped. For example, with "ab\r\n" and newline 3, two
     * bytes "ab" are read and two are skipped. With newline 0, an empty string is read and one
     * byte is skipped.
     */
    public static final String readUtf8Line(Buffer2 buffer, long newline) {
        if (newline > 0L) {
            long lastIndex = newline - 1L;
            if(buffer.byteAt(lastIndex) == 13) {
                    String str = buffer.readString(lastIndex, Charsets.UTF_8) ;
                    buffer.skip(2L);
                    return str;
            }
        }

        String str = buffer.readString(newline, Charsets.UTF_8) ;
        buffer.skip(1L);
        return str ;
    }

    // Walks the options trie over the buffer's segments; -2 means the buffer ended inside a match
    public static final int select(Buffer2 buffer, Options options, boolean selectTruncated) {
        Segment head = buffer.head;
        if (head != null) {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;

            // Each trie node starts with two ints: a node value and a result key. A result key of
            // -1 means no option ends at that node.
            int[] trie = options.trie;
            Segment next = head;
            int result = -1;
            int i = 0;

            Label_0138:
            while (true) {
                int value = trie[i];
                int reskey = trie[i + 1];
                i += 2;
                // Keeps the latest option that ended on the path, so a mismatch further on still
                // returns the longest complete match.
                if (reskey != -1) {
                    result = reskey;
                }

                // next becomes null once the last buffer byte has been consumed. This break leaves
                // the outer loop, so the truncation check below decides the answer.
                if (next == null) {
                    break;
                }

                int bodyPos;
                int step;
                // A negative value marks a scan node. The next -value ints are bytes that must
                // match in order, and a single step int follows them.
                if (value < 0) {
                    // nxt is the index just past the byte run. For example, value -3 with i 10
                    // gives nxt 13, with bytes in trie[10..12] and the step in trie[13].
                    int nxt = value * -1 + i;
                    while (true) {
                        bodyPos = pos + 1;
                        int current = data[pos] & 255;
                        int nextIndex = i + 1;
                        if (current != trie[i]) {
                            return result;
                        }

                        boolean scanDone = nextIndex == nxt;
                        if (bodyPos == limit) {
                            next = next.next;
                            bodyPos = next.pos;
                            data = next.data;
                            limit = next.limit;
                            // Wrapping back to head means the buffer is used up. If this happens
                            // partway through a scan, the match is truncated.
                            if (next == head) {
                                if (!scanDone) {
                                    break Label_0138;
                                }

                                next = null;
                            }
                        }

                        if (scanDone) {
                            step = trie[nextIndex];
                            break;
                        }

                        pos = bodyPos;
                        i = nextIndex;
                    }
                } else {
                    // A non-negative value marks a select node with value candidate bytes at
                    // trie[i, i+value). Each candidate's step sits value slots after it, and the
                    // candidates are searched one by one.
                    bodyPos = pos + 1;
                    int current = data[pos] & 255;
                    int nxt = i + value;
                    while (true) {
                        if (i == nxt) {
                            return result;
                        }

                        if (current == trie[i]) {
                            step = trie[i + value];
                            if (bodyPos == limit) {
                                next = next.next;
                                bodyPos = next.pos;
                                data = next.data;
                                limit = next.limit;
                                if (next == head) {
                                    next = null;
                                }
                            }

                            break;
                        }

                        ++i;
                    }
                }

                // A non-negative step is the index of the selected option. A negative step is
                // minus the trie index of the next node.
                if (step >= 0) {
                    return step;
                }

                i = -step;
                pos = bodyPos;
            }

            if (selectTruncated) {
                return -2;
            }

            return result;
        }

        // An empty buffer matches nothing. It returns -2 only when truncated selection is
        // requested.
        if (!selectTruncated) {
            return -1;
        }
        return -2;
    }
}
