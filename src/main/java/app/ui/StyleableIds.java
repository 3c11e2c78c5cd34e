/*
 * Holds int arrays of attribute resource ids, one array per styled component, for reading styled
 * attributes by index. Position i in an array matches index i of the values read. Each array lists
 * its ids in ascending order, which obtainStyledAttributes expects, so a new id must go in its
 * sorted place, and the indices of later entries then shift. Several arrays share ids.
 */
package app.ui;

public final class StyleableIds {
    public static final int[] badgeIds = {2130969993};
    /**
     * Every id here also appears in toolbarIds.
     */
    public static final int[] chipIds = {2130969643, 2130969644, 2130969646, 2130969648, 2130969654, 2130969655};
    public static final int[] toolbarIds = {2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647,
            2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655};
    public static final int[] sliderIds = {2130969180, 2130969894};
    public static final int[] tabIds = {2130969015, 2130969016, 2130969121, 2130969156};
    /**
     * Holds the same ids as the first three entries of tabIds.
     */
    public static final int[] tabShortIds = {2130969015, 2130969016, 2130969121};
    public static final int[] textIds = {2130969786, 2130969791, 2130969811, 2130969812, 2130969824, 2130969825, 2130969826,
            2130969827, 2130969828, 2130969829, 2130969835, 2130969837, 2130969838, 2130969839, 2130969840, 2130969845,
            2130969846, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969856};
    public static final int[] switchIds = {2130969063, 2130969745};
    public static final int[] spinnerIds = {2130968754, 2130968755, 2130969699, 2130969700};
    public static final int[] rangeIds = {2130968626};
    public static final int[] rippleIds = {2130969027};
    public static final int[] progressIds = {2130969788, 2130969789, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803,
            2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969831, 2130969832, 2130969833,
            2130969855};
    public static final int[] cardIds = {2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623};
    /**
     * Its last id is also the only entry of badgeIds.
     */
    public static final int[] searchIds = {2130969203, 2130969942, 2130969943, 2130969993};
    /**
     * Shares three ids with tabIds but at different positions, so indices into the two arrays are
     * not interchangeable.
     */
    public static final int[] menuIds = {2130969015, 2130969121, 2130969156, 2130969967};
    public static final int[] pickerIds = {2130969787, 2130969790, 2130969793, 2130969795, 2130969796, 2130969797, 2130969798,
            2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969834, 2130969836,
            2130969841, 2130969842, 2130969843, 2130969844, 2130969854};
    /**
     * Its only id lies outside the range used by the other arrays.
     */
    public static final int[] themeIds = {16842948};
    public static final int[] colorIds = {2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078,
            2130970079, 2130970080, 2130970081};
}
