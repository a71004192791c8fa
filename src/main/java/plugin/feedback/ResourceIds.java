/*
 * Holds styleable attribute tables: each int array lists attribute ids for one custom view. Each
 * View_attribute constant is an index into that view's array, used when reading its typed
 * attributes, so array order and index constants must stay in step.
 */
package plugin.feedback;

public final class ResourceIds {

    public static final class Styleable {

        public static final int[] ClockView = {
                2130771969, 2130771970
        };
        /**
         * Eleven ids, matched by indexes 0 (CustomTabView_tab_count) through 10
         * (CustomTabView_drawables).
         */
        public static final int[] CustomTabView = {
                2130771971, 2130771972,
                2130771973, 2130771974,
                2130771975, 2130771976,
                2130771977, 2130771978,
                2130771979, 2130771980, 2130771981
        };
        public static final int[] EllipsizeTextView = {
                2130771982, 2130771983
        };
        public static final int[] RefreshableView = {
                2130771984
        };
        /**
         * Index 0 into the single-entry SelectorView array below.
         */
        public static final int SelectorView_maxVisibleCount = 0;
        public static final int[] SelectorView = {
                2130771985
        };

        public static final int ClockView_pattern = 0;
        public static final int ClockView_cellBackground = 1;
        public static final int CustomTabView_tab_count = 0;
        public static final int CustomTabView_tab_titles = 1;
        public static final int CustomTabView_select_drawble = 2;
        public static final int CustomTabView_unselect_drawble = 3;
        public static final int CustomTabView_tab_text_size = 4;
        public static final int CustomTabView_tab_text_color_highlight = 5;
        public static final int CustomTabView_tab_text_color_normal = 6;
        public static final int CustomTabView_drawableLeft = 7;
        public static final int CustomTabView_arrow = 8;
        public static final int CustomTabView_arrow_margin_right = 9;
        public static final int CustomTabView_drawables = 10;

        public static final int EllipsizeTextView_lineSize = 0;
        public static final int EllipsizeTextView_folded = 1;

        public static final int RefreshableView_layoutId = 0;
    }
}
