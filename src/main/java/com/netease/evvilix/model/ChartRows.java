package com.netease.evvilix.model;

import java.util.List;

/**
 * Reads the cells of the chart data rows the server sends as JSON arrays (numbers may come as
 * numbers or as strings).
 */
final class ChartRows {

    private ChartRows() {
    }

    static String string(List<Object> row, int index) {
        Object cell = row != null && index < row.size() ? row.get(index) : null;
        return cell == null ? null : String.valueOf(cell);
    }

    /**
     * 0 for a missing or unreadable cell.
     */
    static double number(List<Object> row, int index) {
        Object cell = row != null && index < row.size() ? row.get(index) : null;
        if (cell instanceof Number) {
            return ((Number) cell).doubleValue();
        }
        try {
            return cell == null ? 0 : Double.parseDouble(cell.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
