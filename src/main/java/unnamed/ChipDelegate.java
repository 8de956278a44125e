package unnamed;

/**
 * The listener a Material chip group sets on each of its chips (the library's internal
 * MaterialCheckable.OnCheckedChangeListener).
 */
public interface ChipDelegate {
}
