/*
 * Forwards each bind and close call to one SQLiteProgram. Indexes pass through unchanged, so they
 * follow SQLite's 1-based parameter numbering.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqlStatementBinder implements SqlStatement {
  public final SQLiteProgram program;

  public SqlStatementBinder(SQLiteProgram sQLiteProgram) {
    sQLiteProgram.getClass();
    program = sQLiteProgram;
  }

  @Override
  public final void close() { this.program.close(); }

  @Override
  public final void bindNull(int i) { this.program.bindNull(i); }

  @Override
  public final void bindDouble(int i, double d) { this.program.bindDouble(i, d); }

  @Override
  public final void bindLong(int i, long value) { this.program.bindLong(i, value); }

  @Override
  public final void bindBlob(int i, byte[] bytes) { this.program.bindBlob(i, bytes); }

  /**
   * The string comes first here, unlike in SQLiteProgram, and a null string throws before anything
   * is bound.
   */
  @Override
  public final void bindString(String str, int i) {
    str.getClass();
    this.program.bindString(i, str);
  }
}
