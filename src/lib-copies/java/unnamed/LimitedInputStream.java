/*
 * Lets callers cap reads after mark: mark(n) sets a budget of n bytes in remaining, and
 * Integer.MIN_VALUE there means no cap. Each read or skip asks clampToLimit how much it may take,
 * calls the wrapped stream, then passes what was actually consumed to consumeLimit. reset restores
 * the unlimited state.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

  public int remaining = Integer.MIN_VALUE;

  public LimitedInputStream(SourceInputStream in) {
    super(in);
  }

  /**
   * Returns -1 once the budget is spent, otherwise the smaller of count and the budget; for
   * example remaining 3 and count 10 give 3.
   */
  public final long clampToLimit(long count) {
    if (remaining == 0) {
      return -1;
    } else if (remaining == Integer.MIN_VALUE) {
      // No limit, always read desired bytes
      return count;
    } else if (count > remaining) {
      return remaining;
    }

    return count;
  }

  @Override
  public final int available() throws IOException {
    if (remaining == Integer.MIN_VALUE) {
      return super.available();
    } else {
      return Math.min(remaining, super.available());
    }
  }

  public final void consumeLimit(long consumed) {
    // An end-of-stream result of -1 is skipped so that it cannot add one byte back to the budget.
    if (remaining != Integer.MIN_VALUE && consumed != -1) {
      remaining = (int) (remaining - consumed);
    }
  }

  @Override
  public final synchronized void mark(int readlimit) {
    super.mark(readlimit);
    remaining = readlimit;
  }

  @Override
  public final int read() throws IOException {
    if (clampToLimit(1) == -1) {
      return -1;
    }

    int value = super.read();
    consumeLimit(1);
    return value;
  }

  @Override
  public final synchronized void reset() throws IOException {
    super.reset();
    remaining = Integer.MIN_VALUE;
  }

  @Override
  public final long skip(long n) throws IOException {
    n = clampToLimit(n);
    // A spent budget reports zero bytes skipped rather than -1, keeping skip's non-negative
    // contract.
    if (n == -1) {
      return 0;
    }

    n = super.skip(n);
    consumeLimit(n);
    return n;
  }

  @Override
  public final int read(byte[] buffer, int offset, int count) throws IOException {
    count = (int) clampToLimit(count);
    if (count == -1) {
      return -1;
    }

    count = super.read(buffer, offset, count);
    consumeLimit(count);
    return count;
  }
}
