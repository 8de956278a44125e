/*
 * Holds constant int arrays of attribute ids, some of them empty. Every array lists its ids in
 * ascending order. A few ids appear in more than one array, so the same id can sit at different
 * positions depending on which array is read. The class is abstract and has only static fields, so
 * it is used without an instance.
 */
package unnamed;

/**
 * Styleable attribute id arrays.
 */
public abstract class StyleableIds {
	/**
	 * Zero-length arrays like this one hold no ids, so no index into them is valid.
	 */
	public static final int[] EMPTY_LEADING_ATTRS = {};
	public static final int[] LAYOUT_GRAVITY_ATTRS = {16842931};
	public static final int[] MIN_WIDTH_ATTRS = {16843071};
	public static final int[] SIX_CUSTOM_ATTRS = {2130968647, 2130968654, 2130968808, 2130969160, 2130969694, 2130969844};
	public static final int[] EMPTY_ATTRS_BEFORE_SRC = {};
	public static final int[] SRC_ATTRS = {16843033, 2130969659, 2130969827, 2130969828};
	public static final int[] THUMB_ATTRS = {16843074, 2130969821, 2130969822, 2130969823};
	public static final int[] TEXT_DRAWABLE_ATTRS = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static final int[] EMPTY_ATTRS_AFTER_TEXT_DRAWABLE = {};
	public static final int[] EMPTY_ATTRS_BEFORE_CUSTOM_ATTR = {};
	public static final int[] SINGLE_CUSTOM_ATTRS = {2130968621};
	public static final int[] CHECK_MARK_ATTRS = {16843016, 2130968752, 2130968753, 2130968754};
	public static final int[] BUTTON_ATTRS = {16843015, 2130968719, 2130968729, 2130968730};
	public static final int[] EMPTY_ATTRS_AFTER_BUTTON = {};
	public static final int[] EMPTY_ATTRS_BEFORE_DROP_DOWN = {};
	public static final int[] DROP_DOWN_OFFSET_ATTRS = {16843436, 16843437};
	/**
	 * 16842960 is also the first id of INFLATED_ID_ATTRS but the second here, so its index depends
	 * on which array was used.
	 */
	public static final int[] MENU_GROUP_ATTRS = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] EMPTY_ATTRS_AFTER_MENU_GROUP = {};
	public static final int[] EMPTY_ATTRS_BEFORE_POPUP = {};
	/**
	 * 16843126 also appears in SPINNER_ATTRS, at index 1 there and index 0 here.
	 */
	public static final int[] POPUP_ATTRS = {16843126, 16843465, 2130969527};
	public static final int[] TWO_CUSTOM_ATTRS = {2130969529, 2130969536};
	public static final int[] EMPTY_ATTRS_BEFORE_SPINNER = {};
	public static final int[] SPINNER_ATTRS = {16842930, 16843126, 16843131, 16843362, 2130969561};
	public static final int[] EMPTY_ATTRS_AFTER_SPINNER = {};
	public static final int[] EMPTY_ATTRS_BEFORE_THEME = {};
	public static final int[] THEME_FOCUSABLE_ATTRS = {16842752, 16842970, 2130969531, 2130969534, 2130969801};
	public static final int[] BACKGROUND_ATTRS = {16842964, 2130968656, 2130968657};
	public static final int[] INFLATED_ID_ATTRS = {16842960, 16842994, 16842995};
}
