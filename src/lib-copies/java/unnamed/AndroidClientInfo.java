/*
 * Immutable value object describing an Android client: the constructor stores twelve device, build
 * and locale fields, toString lists them all, and equals and hashCode compare and mix every field.
 * equals and hashCode call methods on each field, so both throw NullPointerException if any field
 * is null, while toString prints a null field as the text null.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {

    /**
     * Boxed, so it may hold null; equals compares it by value with Integer.equals, not by
     * reference.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores each argument as given, with no null or format checks; since every field is final,
     * the instance cannot change afterwards.
     */
    public AndroidClientInfo(
            Integer sdkVersion,
            String model,
            String hardware,
            String device,
            String product,
            String osBuild,
            String manufacturer,
            String fingerprint,
            String locale,
            String country,
            String mccMnc,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final String toString() {
        // Builds the text in field declaration order, e.g. AndroidClientInfo{sdkVersion=30,
        // model=..., ...}; the last field and the closing brace are handed to
        // StringBuilders.finish together.
        return StringBuilders.finish(new StringBuilder("AndroidClientInfo{sdkVersion=")
                .append(sdkVersion)
                .append(", model=")
                .append(model)
                .append(", hardware=")
                .append(hardware)
                .append(", device=")
                .append(device)
                .append(", product=")
                .append(product)
                .append(", osBuild=")
                .append(osBuild)
                .append(", manufacturer=")
                .append(manufacturer)
                .append(", fingerprint=")
                .append(fingerprint)
                .append(", locale=")
                .append(locale)
                .append(", country=")
                .append(country)
                .append(", mccMnc=")
                .append(mccMnc)
                .append(", applicationBuild="), applicationBuild, "}");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfo) {
            AndroidClientInfo that = (AndroidClientInfo) o;
            // Compares all twelve fields in declaration order and stops at the first unequal one;
            // two distinct Integer objects both holding 30 count as equal.
            return this.sdkVersion.equals(that.sdkVersion)
                    && this.model.equals(that.model)
                    && this.hardware.equals(that.hardware)
                    && this.device.equals(that.device)
                    && this.product.equals(that.product)
                    && this.osBuild.equals(that.osBuild)
                    && this.manufacturer.equals(that.manufacturer)
                    && this.fingerprint.equals(that.fingerprint)
                    && this.locale.equals(that.locale)
                    && this.country.equals(that.country)
                    && this.mccMnc.equals(that.mccMnc)
                    && this.applicationBuild.equals(that.applicationBuild);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: start from sdkVersion's hash XOR 1000003, then
        // for each later field multiply by 1000003 and XOR in its hash. With only two fields a and
        // b this would be ((a ^ 1000003) * 1000003) ^ b. The products overflow int and wrap
        // silently.
        int h = (((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003
                ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003
                ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003
                ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003
                ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode()) * 1000003
                ^ this.mccMnc.hashCode()) * 1000003;
        // applicationBuild is XORed in last with no multiply after it, because h already carries
        // the final 1000003 factor.
        return this.applicationBuild.hashCode() ^ h;
    }

}
