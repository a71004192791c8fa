/*
 * Draws event markers ("landmines") along the bottom of a time-sharing price chart and, on
 * request, an info box for the selected group. On each draw it derives the pixels per minute and
 * the visible start time from the owning TimeChartView, groups the landmines by their x position,
 * and paints one colored dot per group. Touches, confirmed single taps and the chart's crosshair
 * set selectedX and showInfo, and postInvalidate redraws. drawGroup, drawGroupItem and
 * drawLandmineItem then lay out the boxes through shared fields such as itemHeight,
 * firstItemHeight and effectText, so these must be set before the steps that read them.
 */
package com.netease.evvilix.view.charts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.picturecrop.StaticLayoutWithMaxLines;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LandmineChartView extends View {
    /**
     * Static hook checked first by every method: when it is non-null and isNeedPatch returns true
     * for that method's numeric id, accessDispatch runs in place of the body, and its result is
     * returned where the method returns a value.
     */
    static LedeIncementalChange $ledeIncementalChange;


    /**
     * Static formatters shared by all instances; publish times arrive as yyyyMMddHHmmss and are
     * reformatted to HH:mm for placing the markers and to HH:mm:ss for the box text.
     */
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private static final SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private TimeChartView chart;
    private GestureDetector gestureDetector;
    private Paint paint = new Paint();

    private float itemHeight; //信息框的高度
    /**
     * Opening time of the partner as a four-character HHmm string: updateCurrentTime reads the
     * first two characters as the hour and the rest as the minute.
     */
    private String openTime;
    private float firstItemHeight; //第一个信息框高度
    /**
     * Horizontal pixels per trading minute, recomputed at the start of every onDraw; onTouchEvent
     * and handleCursor use the value left by the last draw, which is 0 before the first one.
     */
    private float pixelsPerMinute;

    private float showArea; //展开悬浮框的区域
    private float cursorArea; //调出十字线和分时走势显示框范围
    private float selectedX; //选中的是哪一个地雷, 0代表没选中任何组，其他数值代表组的key值 (x轴)

    private String partnerId; //标的ID
    private ArrayList<TimeTodayLandmineModel> currentGroup; //统计在同一类组的地雷
    private Map<Float, ArrayList<TimeTodayLandmineModel>> groupedLandmines; //以分组方式组织的地雷，key值是x轴值

    private List<TimeTodayLandmineModel> landmines; //当前标的的当天地雷列表
    private String currentTimeText; //当前起始时间
    private ChartPoint currentCursorItem; //当前十字线

    private Bitmap starYellow; //地雷星级的图标 (黄)
    private Bitmap starGrey; //地雷星级的图标 (灰)

    private float starTopOffset; //地雷星级图标的上限
    private float starWidth; //地雷星级图标的宽度
    private float starToTimeGap; //地雷星级图标距离时间的距离
    private float marginHorizontal; //星级图标的间距
    private float timeToRectTop; //时间到信息框顶部的距离
    private float categoryRectHeight; //morecell的高度
    private float barHeight; //气泡高度
    private float barLength; //气泡横白部分的长度
    private float infoRectGap; //信息框到地雷点的距离
    private float valueToBottom; //框内的几个数值到框底部的距离
    private float itemWidth; //信息框的宽度
    private float insideCircleRadius; //内圈圆的半径
    private float outsideCircleRadius; //外圈的半径
    private float heightOne; //信息框一般高度
    private float heightTwo; //信息框两行高度
    private float textSize; //框内地雷星级和时间，morecell文字大小
    private float infoTextSize; //标题的文字大小

    private boolean needsRefresh = false; //如果有更新了,并不刷新当前选择的地雷,等待重新选择更新后的

    private int goodEmptyColor; //利空的信息框颜色
    private int goodMoreColor; //利多的信息框颜色
    private int willPublishColor; //未发布的信息框颜色
    private int categoryWillColor; //morecell: 未发布，影响较小的颜色
    private int categoryMoreColor; //morecell: 利多的颜色
    private int categoryEmptyColor; //morecell: 利空的颜色

    private String effectText; //地雷影响程度的描述文字
    private int blackTextColor; //地雷的黑色字的颜色
    private int textColor; //浅色字的颜色
    private boolean showInfo = false; //是否显示信息框 (点击过后为true,关闭过一次后为false)

    /**
     * Grouping containers are created and openTime is looked up before initResources and
     * initGestureDetector run, because drawing and touch handling both depend on them.
     */
    public LandmineChartView(TimeChartView chart, String partnerId) {
        super(chart.getContext());
        paint.setAntiAlias(true);
        this.chart = chart;
        this.partnerId = partnerId;
        currentGroup = new ArrayList<TimeTodayLandmineModel>();
        groupedLandmines = new HashMap<Float, ArrayList<TimeTodayLandmineModel>>();
        openTime = NPMPartnerService.instance().openTimeForPartner(partnerId);
        initResources();
        initGestureDetector();
    }

    private void initResources() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1319637543, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1319637543, new Object[0]);
        } else {
            // The two star bitmaps are decoded once here and reused for every box;
            // drawLandmineItem draws yellow for filled stars and grey for empty ones.
            starYellow = BitmapFactory.decodeResource(getResources(), com.netease.silver.R.drawable.star_yellow);
            starGrey = BitmapFactory.decodeResource(getResources(), com.netease.silver.R.drawable.star_grey);

            goodEmptyColor = getResources().getColor(com.netease.silver.R.color.landmine_good_empty);
            categoryEmptyColor = getResources().getColor(com.netease.silver.R.color.landmine_category_empty);
            goodMoreColor = getResources().getColor(com.netease.silver.R.color.landmine_good_more);
            categoryMoreColor = getResources().getColor(com.netease.silver.R.color.landmine_category_more);
            willPublishColor = getResources().getColor(com.netease.silver.R.color.landmine_will_publish);
            categoryWillColor = getResources().getColor(com.netease.silver.R.color.landmine_category_will);
            blackTextColor = getResources().getColor(com.netease.silver.R.color.text_color_black);
            textColor = getResources().getColor(com.netease.silver.R.color.landmine_text_color);

            // getDimension returns pixel values already scaled for the screen density, so every
            // size below is in pixels and is added directly to canvas coordinates.
            itemWidth = getResources().getDimension(com.netease.silver.R.dimen.landmind_width);
            heightOne = getResources().getDimension(com.netease.silver.R.dimen.landmind_height_one);
            heightTwo = getResources().getDimension(com.netease.silver.R.dimen.landmind_height_two);
            textSize = getResources().getDimension(com.netease.silver.R.dimen.landmind_text_size);
            infoTextSize = getResources().getDimension(com.netease.silver.R.dimen.landmind_info_text_size);
            infoRectGap = getResources().getDimension(com.netease.silver.R.dimen.info_rect_to_landmine_point);

            barHeight = getResources().getDimension(com.netease.silver.R.dimen.landmine_bar_height);
            timeToRectTop = getResources().getDimension(com.netease.silver.R.dimen.landmine_time_to_rect_top);
            marginHorizontal = getResources().getDimension(com.netease.silver.R.dimen.chart_margin_horizontal);
            // starTopOffset reads the same dimension as starWidth, so the star's top margin inside
            // the box equals the star's own size.
            starTopOffset = getResources().getDimension(com.netease.silver.R.dimen.landmine_star_width);
            starWidth = getResources().getDimension(com.netease.silver.R.dimen.landmine_star_width);
            starToTimeGap = getResources().getDimension(com.netease.silver.R.dimen.landmine_star_to_time_length);
            categoryRectHeight = getResources().getDimension(com.netease.silver.R.dimen.landmine_category_rect_height);
            barLength = getResources().getDimension(com.netease.silver.R.dimen.landmine_bar_length);
            valueToBottom = getResources().getDimension(com.netease.silver.R.dimen.landmine_value_to_bottom);

            // showArea is the half-size of the square touch target around each marker; cursorArea
            // is the half-width of the horizontal band in which the crosshair selects or keeps a
            // marker.
            showArea = getResources().getDimension(com.netease.silver.R.dimen.landmine_show_area);
            cursorArea = getResources().getDimension(com.netease.silver.R.dimen.landmine_cursor_area);
            insideCircleRadius = getResources().getDimension(com.netease.silver.R.dimen.landmine_inside_circle_radius);
            outsideCircleRadius = getResources().getDimension(com.netease.silver.R.dimen.landmine_outside_circle_radius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1117127205, new Object[]{canvas});
        } else {
            // Example: a chart 600 px wide showing a 240-minute session at scale factor 1 gives
            // 600 / 240 * 1 = 2.5 pixels per minute.
            pixelsPerMinute = (chart.chartRight - chart.chartLeft) / NPMPartnerService.instance().minutesLenthWithForPartner(partnerId) * chart.getScaleFactor();

            // currentTimeText must be refreshed before drawLandmineCircles, which measures every
            // marker's x position in minutes from that time.
            updateCurrentTime();
            drawLandmineCircles(canvas);
            //每次刷新代表当前的地雷值可能发生变动,所以重新选择显示框
            if (needsRefresh) {
                // Hides the box after the landmine list was replaced with changed effects, so an
                // outdated selection is not shown; the dots above are already drawn from the new
                // list.
                showInfo = false;
                needsRefresh = false;
            }

            // The info pass runs after the dots so the boxes and connector lines paint over the
            // markers.
            drawLandmineInfo(canvas);
        }
    }

    //根据起始索引和开盘时间推算当前起始时间
    private void updateCurrentTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1032733318, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1032733318, new Object[0]);
        } else {
            // startIndex counts minutes from the opening time to the first visible point; it is
            // split into whole hours and leftover minutes before the opening time is added.
            final int startIndex = chart.startIndex;
            //当前时间的小时和分钟
            int hour = startIndex / 60;
            int minu = startIndex % 60;

            //通过开盘时间推算
            int openHour = Integer.parseInt(openTime.substring(0, 2));
            int openMinute = Integer.parseInt(openTime.substring(2));

            // Example with openTime "0930": startIndex 45 gives hour 0, minu 45, then t1 = (30 +
            // 45) / 60 = 1, minu = 15 and hour = 0 + 9 + 1 = 10, so the text becomes "10:15". With
            // startIndex 60, minu is 0, so the result is "10:30".
            if (minu == 0) {
                hour = hour + openHour;
                minu = openMinute;
            } else {
                int t1 = (openMinute + minu) / 60;
                minu = (openMinute + minu) % 60;
                if (t1 == 0) {
                    hour = hour + openHour;
                } else {
                    hour = hour + openHour + t1;
                }
            }

            // Sessions that run past midnight wrap: an hour of 25 becomes 1 and is written "01".
            // Hours under 24 are written as they are, so 9 becomes "9".
            if (hour >= 24) {
                hour = hour - 24;
                currentTimeText = "0" + String.valueOf(hour);
            } else {
                currentTimeText = String.valueOf(hour);
            }

            // Minutes below 10 get a leading zero, so 5 becomes ":05".
            if (minu < 10) {
                currentTimeText = currentTimeText + ":" + "0" + String.valueOf(minu);
            } else {
                currentTimeText = currentTimeText + ":" + String.valueOf(minu);
            }
        }
    }

    /**
     * 显示地雷的圆点
     */
    private void drawLandmineCircles(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 731046339, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, 731046339, new Object[]{canvas});
        } else if (landmines != null) {
            // Both the work list and the map are rebuilt from scratch on every draw, because the x
            // positions move whenever the start time or the scale changes.
            currentGroup.clear();
            groupedLandmines.clear();

            for (int i = 0; i < landmines.size(); i++) {
                String currentLandmine = null;
                try {
                    // On a ParseException currentLandmine stays null, and that null is passed on
                    // to the minute calculation.
                    currentLandmine = hourMinuteFormat.format(fullTimeFormat.parse(landmines.get(i).getPublishTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //气泡的x轴值
                float key1 = Tools.minutesBetweenStartTimeAndEndTime(currentTimeText, currentLandmine) * pixelsPerMinute + chart.chartLeft;

                // A new x position starts a fresh group that holds only this landmine. The two
                // branches store the same result; the else branch first empties the group left
                // over from the previous landmine.
                if (!groupedLandmines.containsKey(key1)) {
                    if (currentGroup.size() == 0) {
                        currentGroup.add(landmines.get(i));
                        // currentGroup is reused and cleared for later landmines, so the map
                        // receives a clone and later edits do not alter groups already stored.
                        groupedLandmines.put(key1, (ArrayList<TimeTodayLandmineModel>) currentGroup.clone());
                    } //第一次组没有数据
                    else {
                        currentGroup.clear();//新的分组要清除之前的数据
                        currentGroup.add(landmines.get(i));
                        groupedLandmines.put(key1, (ArrayList<TimeTodayLandmineModel>) currentGroup.clone());
                    }
                } else {
                    // This x position is already taken. The key can only exist if an earlier
                    // iteration stored it, so i is at least 1 here and landmines.get(i - 1) below
                    // is valid.
                    ChartPoint cursorItem = findCursorItemAt(chart.getCursorItems(), key1);
                    //十字线点在下半部分时只保留当前和前一个地雷, 否则追加到当前组
                    if (cursorItem != null) {
                        float y = cursorItem.getY();
                        // If the price point is in the lower half of the upper chart area, the
                        // group is reset to just this landmine and the one before it; otherwise
                        // the landmine is appended to the running group. The map entry is replaced
                        // in both cases. If no cursor point is found, nothing changes.
                        if (y > chart.upperBottom / 2) {
                            currentGroup.clear();
                            currentGroup.add(landmines.get(i));
                            currentGroup.add(landmines.get(i - 1));
                        } else {
                            currentGroup.add(landmines.get(i));
                        }
                        groupedLandmines.remove(key1);
                        groupedLandmines.put(key1, (ArrayList<TimeTodayLandmineModel>) currentGroup.clone());
                    }
                }
            }

            //按类目颜色画出每组的地雷点
            for (Map.Entry<Float, ArrayList<TimeTodayLandmineModel>> rect : groupedLandmines.entrySet()) {
                ArrayList<TimeTodayLandmineModel> landmine = rect.getValue();
                // The dot color comes from the group's first landmine only: effect 0 or 3 uses the
                // "will publish" category color, 1 uses the "more" color, and any other value uses
                // the "empty" color.
                if (landmine.get(0).getEffect() == 0 || landmine.get(0).getEffect() == 3) {
                    paint.setColor(categoryWillColor);
                } else if (landmine.get(0).getEffect() == 1) {
                    paint.setColor(categoryMoreColor);
                } else {
                    paint.setColor(categoryEmptyColor);
                }

                paint.setAlpha(255);
                // Groups to the right of the visible chart are skipped. Each dot is an opaque
                // inner circle with a wider ring at alpha 77 of 255 (about 30%) on the bottom line
                // of the upper chart.
                if (rect.getKey() <= chart.chartRight) {
                    canvas.drawCircle(rect.getKey(), chart.upperBottom, insideCircleRadius, paint);
                    paint.setAlpha(77);
                    canvas.drawCircle(rect.getKey(), chart.upperBottom, outsideCircleRadius, paint);
                }
            }

        }
    }

    //根据点击的位置显示其数据
    private void drawLandmineInfo(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -728932914, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -728932914, new Object[]{canvas});
        } else if (landmines != null && showInfo) {
            for (Map.Entry<Float, ArrayList<TimeTodayLandmineModel>> rect : groupedLandmines.entrySet()) {
                drawGroup(canvas, rect);
            }
        }
    }

    private void drawGroup(Canvas canvas, Map.Entry<Float, ArrayList<TimeTodayLandmineModel>> rect) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1205852726, new Object[]{canvas, rect})) {
            $ledeIncementalChange.accessDispatch(this, -1205852726, new Object[]{canvas, rect});
        } else if (Float.compare(rect.getKey(), selectedX) == 0 && showInfo) {
            ArrayList<TimeTodayLandmineModel> landmines = rect.getValue();
            for (int j = 0; j < landmines.size(); j++) {
                paint.setTextSize(infoTextSize);
                // A title wider than the box at the title text size needs the two-line height; the
                // title layout below is limited to 2 lines as well.
                if (paint.measureText(landmines.get(j).getTitle()) > itemWidth) {
                    itemHeight = heightTwo;
                } else {
                    itemHeight = heightOne;
                }

                //记录第一个信息框的高度
                if (j == 0) {
                    // The first box's height is kept so that the second box can be stacked clear
                    // of it in drawLandmineItem.
                    firstItemHeight = itemHeight;
                }
                // itemHeight and firstItemHeight are passed through fields, not parameters, so
                // they must be set before this call for the same index.
                drawGroupItem(canvas, j, rect.getKey(), landmines);
            }
        }
    }

    private void drawGroupItem(Canvas canvas, int index, float currentX, List<TimeTodayLandmineModel> landmines) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1257245860, new Object[]{canvas, index, currentX, landmines})) {
            $ledeIncementalChange.accessDispatch(this, -1257245860, new Object[]{canvas, index, currentX, landmines});
        } else {
            float y;
            float x;
            // The price point at the group's x gives the vertical anchor for published landmines
            // and the end point of the connector line.
            ChartPoint cursorItem = findCursorItemAt(chart.getCursorItems(), currentX);

            // Boxes for points in the right half open to the left of the point, and the rest open
            // to the right, so the box stays inside the chart.
            if (currentX >= chart.chartRight / 2) {
                x = currentX - infoRectGap - itemWidth;
            } else {
                x = currentX + infoRectGap;
            }

            //未发布的地雷放在图表底部上方
            if (landmines.get(index).getEffect() == 0) {
                // Unpublished landmines (effect 0) have no price point to follow, so their box
                // sits just above the bottom line, raised by the bar height plus its own height.
                y = chart.upperBottom - barHeight - itemHeight;
            }
            //已发布的地雷跟随十字线点的位置
            else {
                // The box is shifted by barHeight away from the point's side of the chart: up when
                // the point is in the lower half, down when it is in the upper half, and centered
                // on that line by subtracting half its height.
                if (cursorItem.y > chart.upperBottom / 2) {
                    y = cursorItem.y - barHeight - itemHeight / 2;
                } else {
                    y = cursorItem.y + barHeight - itemHeight / 2;
                }

                // Only the first box redraws the marker dot on the price line itself, colored by
                // that landmine's effect category.
                if (index == 0) {
                    paint.setColor(applyEffectLabel(landmines.get(index)));
                    canvas.drawCircle(currentX, cursorItem.y, insideCircleRadius, paint);
                    paint.setAlpha(77);
                    canvas.drawCircle(currentX, cursorItem.y, outsideCircleRadius, paint);
                }
            }
            //画地雷信息框
            drawLandmineItem(canvas, cursorItem, index, x, y, currentX, landmines);
        }
    }

    private void drawLandmineItem(Canvas canvas, ChartPoint cursorItem, int index, float x, float y, float positionX, List<TimeTodayLandmineModel> landmines) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -820555850, new Object[]{canvas, cursorItem, index, x, y, positionX, landmines})) {
            $ledeIncementalChange.accessDispatch(this, -820555850, new Object[]{canvas, cursorItem, index, x, y, positionX, landmines});
        } else if (this.landmines != null) {
            // The box is itemWidth wide and itemHeight tall, starting at the position chosen in
            // drawGroupItem.
            final float left = x;
            final float top = y;
            final float right = x + itemWidth;
            final float bottom = y + itemHeight;

            RectF rect = new RectF(left, top, right, bottom);
            paint.setColor(getEffectColor(landmines.get(index)));

            // The fill takes the effect color from getEffectColor at alpha 204 of 255 (80%).
            paint.setAlpha(204);
            // Only the second box (index 1) is shifted, by the first box's height plus a small
            // gap: downward when the price point is in the upper half and upward otherwise. The
            // gap is 10 dp when the second box is taller than the first, minus 3 dp when it is
            // shorter, and 3 dp when both are equal. Example with dpUnit 2: a first box of 60 px
            // and a taller second box move 60 + 20 = 80 px.
            if (index == 1) {
                if (cursorItem.y < chart.upperBottom / 2) {
                    if (firstItemHeight < itemHeight) {
                        rect.offset(0, firstItemHeight + 10 * chart.dpUnit);
                    } else if (firstItemHeight > itemHeight) {
                        rect.offset(0, firstItemHeight - 3 * chart.dpUnit);
                    } else {
                        rect.offset(0, firstItemHeight + 3 * chart.dpUnit);
                    }
                } else {
                    if (firstItemHeight < itemHeight) {
                        rect.offset(0, -(firstItemHeight + 10 * chart.dpUnit));
                    } else if (firstItemHeight > itemHeight) {
                        rect.offset(0, -(firstItemHeight - 3 * chart.dpUnit));
                    } else {
                        rect.offset(0, -(firstItemHeight + 3 * chart.dpUnit));
                    }
                }
            }
            canvas.drawRect(rect, paint);

            //显示时间区域
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String format = null;
            try {
                // The box shows the publish time with seconds; if parsing fails, format stays
                // null.
                format = hourMinuteSecondFormat.format(fullTimeFormat.parse(landmines.get(index).getPublishTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //显示时间
            canvas.drawText(format, rect.left + 1 * chart.dpUnit, rect.top + timeToRectTop, paint);

            //显示星级
            for (int star = 1; star <= 5; star++) {
                // Five star slots follow the time text, each marginHorizontal to the right of the
                // previous one. Example: weight 3 draws stars 1 to 3 yellow and 4 to 5 grey; a
                // weight of 0 or below draws all five grey.
                int weight = landmines.get(index).getWeight();
                if (star <= weight) {
                    canvas.drawBitmap(starYellow, null, new RectF(rect.left + paint.measureText(format) + starToTimeGap + (star - 1) * marginHorizontal,
                            rect.top + starTopOffset,
                            rect.left + paint.measureText(format) + starToTimeGap + starWidth + (star - 1) * marginHorizontal, rect.top + starTopOffset + starWidth), null);
                } else {
                    canvas.drawBitmap(starGrey, null, new RectF(rect.left + paint.measureText(format) + starToTimeGap + (star - 1) * marginHorizontal,
                            rect.top + starTopOffset,
                            rect.left + paint.measureText(format) + starToTimeGap + starWidth + (star - 1) * marginHorizontal, rect.top + starTopOffset + starWidth), null);
                }

            }

            //显示颜色区域
            RectF rectCategory = new RectF(rect.right - 4 * chart.marginVertical, rect.top + barLength, rect.right - 1 * chart.dpUnit, rect.top + barLength + categoryRectHeight);
            // applyEffectLabel also sets effectText as a side effect, and that text is drawn into
            // this category box further down, so the call must come before the drawText.
            paint.setColor(applyEffectLabel(landmines.get(index)));

            // The category box is drawn as an outline only; the style returns to FILL after the
            // connector path so that the text and bar below are filled.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rectCategory, paint);

            float startx;
            float starty;
            float endx;
            float endy;


            //画头部的线
            if (index == 0) {
                // Only the first box gets a connector: a horizontal segment barLength long beside
                // the box, then a line to the marker, which is on the bottom line for unpublished
                // landmines and on the price point otherwise.
                if (landmines.get(index).getEffect() == 0) {
                    starty = rect.bottom - barHeight;
                    endy = chart.upperBottom;
                } else {
                    starty = rect.top + itemHeight / 2;
                    endy = cursorItem.y;
                }

                paint.setColor(applyEffectLabel(landmines.get(index)));

                Path path = new Path();
                // The connector leaves from the side of the box that faces the point: the right
                // edge when the box opens to the left of the point, the left edge otherwise.
                if (positionX > (chart.chartRight / 2)) {
                    startx = rect.right + barLength;
                    endx = rect.right + barLength * 2;

                    path.moveTo(startx, starty);
                    path.lineTo(endx, starty);
                    path.lineTo(positionX, endy);

                    canvas.drawPath(path, paint);

                } else {
                    startx = rect.left - barLength;
                    endx = rect.left - barLength * 2;

                    path.moveTo(startx, starty);
                    path.lineTo(endx, starty);
                    path.lineTo(positionX, endy);
                    canvas.drawPath(path, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);

            float wordx;
            float wordy;

            // Unpublished labels start 6 dp into the category box and the others start 2 dp in.
            if (landmines.get(index).getEffect() == 0) {
                wordx = rectCategory.left + 6 * chart.dpUnit;
                wordy = rectCategory.bottom - 3 * chart.dpUnit;
            } else {
                wordx = rectCategory.left + 2 * chart.dpUnit;
                wordy = rectCategory.bottom - 3 * chart.dpUnit;
            }
            canvas.drawText(effectText, wordx, wordy, paint);

            float leftbarx;
            float leftbary;
            float rightbarx;
            float rightbary;

            // A 3 dp wide bar, 2 to 5 dp outside the box edge that faces the marker, runs the full
            // box height in the current effect color.
            if (positionX > (chart.chartRight / 2)) {
                leftbarx = rect.right + 2 * chart.dpUnit;
                leftbary = rect.top;
                rightbarx = rect.right + 5 * chart.dpUnit;
                rightbary = rect.top;
            } else {
                leftbarx = rect.left - 5 * chart.dpUnit;
                leftbary = rect.top;
                rightbarx = rect.left - 2 * chart.dpUnit;
                rightbary = rect.top;
            }

            canvas.drawRect(leftbarx, leftbary, rightbarx, rightbary + itemHeight, paint);


            //显示地雷事件的标题
            canvas.save();
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(blackTextColor);
            textPaint.setTextSize(infoTextSize);
            textPaint.setAntiAlias(true);
            String text = landmines.get(index).getTitle();

            // The title wraps at the box width and is cut to at most 2 lines, matching the
            // two-line height chosen in drawGroup.
            StaticLayout staticLayout = StaticLayoutWithMaxLines.create(text, 0, text.length(), textPaint, (int) itemWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false, null, (int) itemWidth, 2);
            // StaticLayout draws at the canvas origin, so the canvas is moved to just below the
            // category box; restore() undoes the move for the value texts that follow.
            canvas.translate(rect.left + chart.dpUnit, rectCategory.bottom + 2 * chart.dpUnit);
            staticLayout.draw(canvas);
            canvas.restore();

            //显示prev, expect, real 等
            String prevStr = getResources().getString(com.netease.silver.R.string.landmine_pre) + ":";
            String expectStr = getResources().getString(com.netease.silver.R.string.landmine_expect) + ":";
            String realStr = getResources().getString(com.netease.silver.R.string.landmine_real) + ":";
            String prev = landmines.get(index).getPrev();
            String expect = landmines.get(index).getExpect();
            String real = landmines.get(index).getReal();

            // Missing values are shown as a dash placeholder, so the measureText and drawText
            // calls never receive null.
            if (prev == null) {
                prev = "——";
            }
            if (expect == null) {
                expect = "——";
            }
            if (real == null) {
                real = "——";
            }

            paint.setColor(textColor);
            //显示对应到左下角的数字
            canvas.drawText(prevStr + prev, rect.left + chart.dpUnit, rect.bottom - valueToBottom, paint);
            // The expected value is centered: half the box width minus half the text width.
            canvas.drawText(expectStr + expect, rect.left + itemWidth / 2 - paint.measureText(expectStr + expect) / 2, rect.bottom - valueToBottom, paint);
            // Only the "real" label is drawn here in the plain text color, placed so that label
            // and value together end 1 dp from the right edge; the value is then drawn on its own
            // in the effect color.
            canvas.drawText(realStr, rect.right - paint.measureText(realStr + real) - 1 * chart.dpUnit, rect.bottom - valueToBottom, paint);

            paint.setColor(applyEffectLabel(landmines.get(index)));
            if (landmines.get(index).getReal() != null) {
                paint.setColor(applyEffectLabel(landmines.get(index)));
            }
            // Drawn right-aligned in the effect category color, so the actual value stands out
            // from its label.
            canvas.drawText(real, rect.right - paint.measureText(real) - 1 * chart.dpUnit, rect.bottom - valueToBottom, paint);
        }

    }

    /**
     * The first non-null list is stored and drawn right away. Later lists replace the current one
     * only when the size differs or some landmine's effect differs at the same index; a list with
     * equal effects is ignored even if other fields changed.
     */
    public void setShowLandmineInfo(List<TimeTodayLandmineModel> lmines) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1514616157, new Object[]{lmines})) {
            $ledeIncementalChange.accessDispatch(this, -1514616157, new Object[]{lmines});
            return;
        }

        if (landmines != null) {
            if (landmines.size() == lmines.size()) {
                for (int i = 0; i < landmines.size(); i++) {
                    if (landmines.get(i).getEffect() != lmines.get(i).getEffect()) {
                        needsRefresh = true;
                    }
                }
            } else {
                needsRefresh = true;
            }
        } else {
            landmines = lmines;
            postInvalidate();
        }
        // needsRefresh stays set until the next onDraw clears it, and onDraw also hides the open
        // box then.
        if (needsRefresh) {
            landmines = lmines;
            postInvalidate();
        }
    }

    /**
     * Crosshair hook: while the crosshair stays within cursorArea of the selected marker, nothing
     * changes. Once it leaves, the selection is cleared and the landmines are searched for one
     * near the crosshair.
     */
    public void handleCursor(boolean show, ChartPoint cursor) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 787620439, new Object[]{show, cursor})) {
            $ledeIncementalChange.accessDispatch(this, 787620439, new Object[]{show, cursor});
        } else {
            //不在调起条件中
            if (!((cursor.x > selectedX - cursorArea) && (cursor.x < selectedX + cursorArea))) {
                // Clearing here hides any open box even when no new marker is found below.
                showInfo = false;
                selectedX = 0;
                postInvalidate();

                if (landmines != null) {
                    for (int i = 0; i < landmines.size(); i++) {
                        String currentLandmine = null;
                        try {
                            currentLandmine = hourMinuteFormat.format(fullTimeFormat.parse(landmines.get(i).getPublishTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        //线到原点的距离
                        float offset1 = Tools.minutesBetweenStartTimeAndEndTime(currentTimeText, currentLandmine) * pixelsPerMinute;
                        //当前地雷x轴位置
                        float x = chart.chartLeft + offset1;
                        // A marker matches when its x lies strictly within cursorArea of the
                        // crosshair; the y position is not checked.
                        if (x < cursor.x + cursorArea && x > cursor.x - cursorArea) {
                            //只有已发布的地雷才调起
                            if (landmines.get(i).getEffect() != 0) {
                                // Only published landmines can be selected this way. The loop does
                                // not stop, so the last match in list order wins; showInfo copies
                                // the show flag, so the selection can be made without opening a
                                // box.
                                selectedX = x;
                                showInfo = show;
                                Galaxy.doEvent("CURSOR_SHOW_LANDMINE", "十字线调起地雷");
                                postInvalidate();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Boxes open only after the detector confirms a single tap, so a double tap or a scroll does
     * not open one.
     */
    private void initGestureDetector() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1961247236, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1961247236, new Object[0]);
        } else {
            gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Sets only showInfo; selectedX was already chosen by onTouchEvent before the
                    // event was passed to the detector.
                    showInfo = true;
                    Galaxy.doEvent("TOUCH_SHOW_LANDMINE", "点击调起地雷");
                    postInvalidate();
                    return true;
                }
            });
        }
    }

    /**
     * Hit-tests touches against the markers. The gesture detector receives an event only when a
     * marker is near, and returning true then keeps the rest of that gesture coming to this view.
     */
    @Override
    @TransformedDCSDK
    public boolean onTouchEvent(MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1447998406, new Object[]{event})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1447998406, new Object[]{event});
        }

        // When Monitor.onTouchEvent returns true, the event is not handled here and false is
        // returned.
        if (Monitor.onTouchEvent(this, event)) {
            return false;
        }

        // Every handled touch starts with no selection; a touch while a box is open only closes it
        // and returns false.
        selectedX = 0;
        boolean flag = false;
        if (showInfo) {
            showInfo = false;
            postInvalidate();
        } else {
            updateCurrentTime();
            if (landmines != null && currentTimeText != null) {
                // The nearest marker wins, and min starts at itemWidth, so a marker counts only if
                // it is also closer than one box width horizontally.
                float min = itemWidth;
                for (int i = 0; i < landmines.size(); i++) {
                    String currentLandmine = null;
                    try {
                        currentLandmine = hourMinuteFormat.format(fullTimeFormat.parse(landmines.get(i).getPublishTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    float offset1 = Tools.minutesBetweenStartTimeAndEndTime(currentTimeText, currentLandmine) * pixelsPerMinute;
                    float x = chart.chartLeft + offset1;
                    // The hit area is a square of half-size showArea centered on the marker dot on
                    // the bottom line. Example: a marker at x = 200 with showArea 30 accepts x
                    // from 170 to 230.
                    if ((event.getX() <= x + showArea) && (event.getX() >= x - showArea) && (event.getY() <= chart.upperBottom + showArea) && (event.getY() >= chart.upperBottom - showArea)) {
                        float width = Math.abs(x - event.getX());
                        //最终找到一个最接近的选中状态的item
                        if (min > width) {
                            min = width;
                            selectedX = x;
                        }
                    }
                }

                // selectedX equal to 0 means nothing was hit, so only touches near a marker reach
                // the gesture detector and return true.
                if (selectedX != 0) {
                    flag = true;
                    gestureDetector.onTouchEvent(event);
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Returns the chart point used as the vertical anchor at x and also stores it in
     * currentCursorItem.
     */
    private ChartPoint findCursorItemAt(List<ChartPoint> pointList, float x) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -488401934, new Object[]{pointList, x})) {
            return (ChartPoint) $ledeIncementalChange.accessDispatch(this, -488401934, new Object[]{pointList, x});
        } else {
            boolean foundx = false;
            final int count = pointList.size();
            // With no chart points, a point at x 0 on the bottom line is built from the first data
            // item, or null is returned if there is none.
            if (count == 0) {
                NPMMinTimeItem item = chart.dataModel.getItem(0);
                if (item == null) {
                    return null;
                }
                currentCursorItem = new ChartPoint(0f, chart.upperBottom, 0f, 0f, item);
            } else {

                // binarySearchIndex gives the exact point or the nearest point to the left of x,
                // and -1 otherwise.
                int result = binarySearchIndex(pointList, x);
                if (result != -1) {
                    foundx = true;
                    currentCursorItem = pointList.get(result);
                }
                // When x falls outside the points, the last point is used and its y is set to the
                // bottom line. This changes the point object in the chart's own list.
                if (!foundx) {
                    currentCursorItem = pointList.get(count - 1);
                    currentCursorItem.setY(chart.upperBottom);
                }
            }
            return currentCursorItem;
        }

    }

    /**
     * Needs points sorted by ascending x. It returns the index of an equal x, or the index m where
     * x[m] < key < x[m+1]. Example with xs 10, 20, 30: key 25 checks m = 1, moves lo to 2, finds
     * 25 < 30 and returns 1 since 25 > 20; keys 5 and 35 both return -1.
     */
    public int binarySearchIndex(List<ChartPoint> sortedArray, float key) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1100867219, new Object[]{sortedArray, key})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1100867219, new Object[]{sortedArray, key})).intValue();
        } else {
            int lo = 0, count = sortedArray.size();
            int hi = count - 1;
            int m;

            while (lo <= hi) {
                m = (hi + lo) / 2;

                // When the key is left of the middle point, the point just before it is tested as
                // the left neighbour, and the search narrows to the left of the middle.
                if (key < sortedArray.get(m).x) {
                    m = m - 1;

                    if (m >= 0 && key > sortedArray.get(m).x) {
                        return m;
                    }
                    hi = m;
                } else if (key > sortedArray.get(m).x) {
                    lo = m + 1;
                } else {
                    return m;
                }
            }
            return -1;
        }
    }

    /**
     * Box fill color by effect: 1 and 2 have their own colors, and 0, 3 and any other value share
     * the "will publish" color.
     */
    private int getEffectColor(TimeTodayLandmineModel landmine) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1168021491, new Object[]{landmine})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1168021491, new Object[]{landmine})).intValue();
        } else {
            int color = 0;
            switch (landmine.getEffect()) {
                case 0:
                    color = willPublishColor;
                    break;
                case 1:
                    color = goodMoreColor;
                    break;
                case 2:
                    color = goodEmptyColor;
                    break;
                case 3:
                    color = willPublishColor;
                    break;
                default:
                    color = willPublishColor;
                    break;
            }
            return color;
        }
    }

    /**
     * Returns the category color and sets the shared effectText that drawLandmineItem prints in
     * the category box. Effects 0 and 3 share a color but have different labels.
     */
    private int applyEffectLabel(TimeTodayLandmineModel landmine) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -573224099, new Object[]{landmine})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -573224099, new Object[]{landmine})).intValue();
        } else {
            int color = 0;
            switch (landmine.getEffect()) {
                case 0:
                    effectText = getResources().getString(com.netease.silver.R.string.landmine_unpublish);
                    color = categoryWillColor;
                    break;
                case 1:
                    effectText = getResources().getString(com.netease.silver.R.string.landmine_good_more);
                    color = categoryMoreColor;
                    break;
                case 2:
                    effectText = getResources().getString(com.netease.silver.R.string.landmine_good_empty);
                    color = categoryEmptyColor;
                    break;
                case 3:
                    effectText = getResources().getString(com.netease.silver.R.string.landmine_effect_little);
                    color = categoryWillColor;
                    break;
                // For an unknown effect, effectText keeps whatever the previous call set, and the
                // box fill color is returned instead of a category color.
                default:
                    color = willPublishColor;
                    break;
            }
            return color;
        }
    }
}
