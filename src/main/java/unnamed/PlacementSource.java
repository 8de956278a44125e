/*
 * Answers whether banner positions may show and resolves placements by key.
 */
package unnamed;

public interface PlacementSource {
    boolean canShow(BannerPosition bannerPosition);

    Placement resolve(PlacementKey name);

    boolean isEnabled(BannerPosition bannerPosition);
}
