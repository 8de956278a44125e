/*
 * Base for scan tasks that receive barcode callbacks; DEFAULT_MODE is fixed at 0 during class
 * initialization.
 */
package unnamed;

import com.journeyapps.barcodescanner.BarcodeCallback;

public abstract class AbstractScanTask extends BaseTask implements BarcodeCallback {
  public static final int DEFAULT_MODE;

  static {
    int mode;
    mode = 0;
    DEFAULT_MODE = mode;
  }
}
