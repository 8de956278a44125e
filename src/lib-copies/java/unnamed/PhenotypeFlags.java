/*
 * When the class is first initialised, registers one boolean flag with default true through a
 * FlagFactory built from the provider's URI.
 */
package unnamed;

import android.net.Uri;

public final class PhenotypeFlags {
    public static final BooleanFlag phenotypeReporting;

    static {
        Uri uri = FlagUriProvider.getUri();
        phenotypeReporting = (new FlagFactory(uri, true, true)).booleanFlag("measurement.experiment.enable_phenotype_experiment_reporting", true);
    }
}
