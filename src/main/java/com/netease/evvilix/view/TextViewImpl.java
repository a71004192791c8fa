/*
 * A custom view that draws plain text, wraps it into lines and marks cut text with "..."; it does
 * this with its own measuring rather than Android's text layout classes. Attributes and setters
 * fill a shared TextPaint and font metrics. Each change calls refreshView, which sets needsMeasure
 * through requestLayout. onMeasure then splits sourceText into paragraphs, breaks them into the
 * lines list, trims trailing blank lines, adds the ellipsis and picks a size. onDraw only walks
 * that lines list, so drawing always reflects the last measure pass.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.AppStyles;
import com.netease.urs.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class TextViewImpl extends View {
	/**
	 * Every method first checks this static; when it is set and isNeedPatch reports true for the
	 * method's id, the call goes to accessDispatch and the method's own body is skipped.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private Context context;
	private String sourceText;
	private String ellipsizedText;
	/**
	 * Together with the two saved specs below, this lets onMeasure reuse its last result when
	 * nothing changed and the parent passes the same specs again.
	 */
	private boolean needsMeasure = true;
	private int measureWidthSpec;
	private int measureHeightSpec;
	private int maxLines;
	private boolean includeFontPadding;
	private TextPaint paint;
	private float lineHeight;
	/**
	 * Distance from a line's top to its baseline, so onDraw can turn the top padding into the
	 * first baseline.
	 */
	private float ascentOffset;
	private float lineSpacing;
	/**
	 * Vertical step between baselines in onDraw: line height plus lineSpacing.
	 */
	private float lineAdvance;
	/**
	 * Wrapped lines as onMeasure last built them, with the ellipsis already applied; onDraw draws
	 * only these.
	 */
	private List<String> lines;
	/**
	 * Reused buffer that onMeasure fills with the text that fits, joined by newlines, to build
	 * ellipsizedText.
	 */
	private StringBuilder textBuilder;

	public TextViewImpl(Context context) {
		super(context);
		this.context = context;
		initAttributes(null);
	}

	public TextViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}

	public TextViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAttributes(attrs);
	}

	public void setText(String text) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -494636544, new Object[] { text })) {
			$ledeIncementalChange.accessDispatch(this, -494636544, new Object[] { text });
			return;
		}

		// A null argument never equals sourceText, so it becomes "" and always triggers a refresh,
		// even when the text was already empty.
		if (!sourceText.equals(text)) {
			sourceText = null == text ? "" : text;
			refreshView();
		}
	}

	public void setText(int resId) {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, 454270989, new Object[] { new Integer(resId) })) {
			$ledeIncementalChange.accessDispatch(this, 454270989, new Object[] { new Integer(resId) });
			return;
		}

		setText(getContext().getResources().getString(resId));
	}

	public void setTextSize(float size) {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, 2069818569, new Object[] { new Float(size) })) {
			$ledeIncementalChange.accessDispatch(this, 2069818569, new Object[] { new Float(size) });
			return;
		}

		paint.setTextSize(size);
		updateFontMetrics();
		refreshView();
	}

	public void setTextColor(int color) {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, -58656792, new Object[] { new Integer(color) })) {
			$ledeIncementalChange.accessDispatch(this, -58656792, new Object[] { new Integer(color) });
			return;
		}

		// Color does not change line breaks or size, so a redraw is enough and no new layout is
		// requested.
		paint.setColor(color);
		invalidate();
	}

	public void setMaxLines(int maxLines) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 835841791, new Object[] { maxLines })) {
			$ledeIncementalChange.accessDispatch(this, 835841791, new Object[] { maxLines });
			return;
		}

		this.maxLines = maxLines;
		refreshView();
	}

	public void setIncludeFontPadding(boolean includeFontPadding) {
		if (null != $ledeIncementalChange
				&& $ledeIncementalChange.isNeedPatch(this, 1262181809, new Object[] { new Boolean(includeFontPadding) })) {
			$ledeIncementalChange.accessDispatch(this, 1262181809, new Object[] { includeFontPadding });
			return;
		}

		this.includeFontPadding = includeFontPadding;
		updateFontMetrics();
		refreshView();
	}

	/**
	 * Returns the text kept after wrapping and the maxLines cut, without the "..."; it stays null
	 * until the first onMeasure runs.
	 */
	public String getText() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1758890698, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1758890698, new Object[] {});
		}

		return ellipsizedText;
	}

	public float getTextSize() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -2090911045, new Object[] {})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -2090911045, new Object[] {})).floatValue();
		}

		return paint.getTextSize();
	}

	private void initAttributes(AttributeSet attrs) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1832146921, new Object[] { attrs })) {
			$ledeIncementalChange.accessDispatch(this, -1832146921, new Object[] { attrs });
			return;
		}

		// Defaults when no attribute overrides them: empty text, opaque black, size 15 px, no line
		// limit and font padding on.
		this.sourceText = "";
		lines = new ArrayList<String>();
		int textColor = 0xFF000000;
		int textSize = 15;
		maxLines = Integer.MAX_VALUE;
		includeFontPadding = true;
		textBuilder = new StringBuilder();
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				AppStyles.LinearListViewStyle.TextViewImpl, 0, 0);
		int count = array.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int index = array.getIndex(i);
			// The indexes follow the order of the AppStyles.LinearListViewStyle.TextViewImpl
			// attribute array; any other index is only logged.
			switch (index) {
			case 0: // text
				sourceText = (String) array.getText(index);
				break;
			case 1: // textColor
				// Only the color list's default color is kept, so state-dependent colors are not
				// used.
				textColor = array.getColorStateList(index).getDefaultColor();
				break;
			case 2: // textSize
				textSize = array.getDimensionPixelSize(index, 15);
				break;
			case 3: // maxLines
				maxLines = array.getInt(index, Integer.MAX_VALUE);
				break;
			case 4: // includeFontPadding
				includeFontPadding = array.getBoolean(index, true);
				break;
			default:
				Log.e(TextViewImpl.class.getSimpleName(), "Not supported attributes: " + index);
				break;
			}
		}

		this.paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.density = getContext().getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		updateFontMetrics();
	}

	private void updateFontMetrics() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -210611493, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -210611493, new Object[] {});
			return;
		}

		Paint.FontMetrics metrics = paint.getFontMetrics();
		// With font padding the line spans top to bottom of the font; without it, only ascent to
		// descent, which is shorter.
		lineHeight = includeFontPadding ? (metrics.bottom - metrics.top) : (metrics.descent - metrics.ascent);
		ascentOffset = includeFontPadding ? -metrics.top : -metrics.ascent;
		// The gap between lines is the font's leading plus the value Tools.getPixelByDip gives for
		// 2.
		lineSpacing = metrics.leading + Tools.getPixelByDip(context, 2);
		lineAdvance = lineHeight + lineSpacing;
	}

	private void refreshView() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -965598808, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -965598808, new Object[] {});
			return;
		}

		requestLayout();
		invalidate();
	}

	@Override
	public void requestLayout() {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1604649632, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 1604649632, new Object[] {});
			return;
		}

		// Setting the flag here makes the next onMeasure rebuild the lines even when the parent
		// passes the same specs as before.
		needsMeasure = true;
		super.requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 650865254, new Object[] { widthMeasureSpec, heightMeasureSpec })) {
			$ledeIncementalChange.accessDispatch(this, 650865254, new Object[] { widthMeasureSpec, heightMeasureSpec });
			return;
		}

		// If nothing changed and the specs match, the last measured size is set again, because
		// onMeasure must always call setMeasuredDimension.
		if (!needsMeasure && widthMeasureSpec == measureWidthSpec && heightMeasureSpec == measureHeightSpec) {
			super.setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
			return;
		}

		needsMeasure = false;
		measureWidthSpec = widthMeasureSpec;
		measureHeightSpec = heightMeasureSpec;
		// A limit of -1 keeps trailing empty strings, so "a\n" gives two paragraphs, "a" and "".
		final String[] paragraphs = sourceText.split("\n", -1);
		// 测量宽度
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width, the width is the widest of the first maxLines paragraphs plus
		// horizontal padding, so those paragraphs need no wrapping.
		if (MeasureSpec.EXACTLY != widthMode && MeasureSpec.AT_MOST != widthMode) { // UNSPECIFIED
			// 没有宽度限制，所有的文本都显示。
			int maxParagraphWidth = 0;
			for (int i = 0; i < maxLines && i < paragraphs.length; ++i) {
				if (null != paragraphs[i]) {
					maxParagraphWidth = Math.max((int) Math.ceil(paint.measureText(paragraphs[i])), maxParagraphWidth);
				}
			} // end i
			width = getPaddingLeft() + getPaddingRight() + maxParagraphWidth;
		}

		// 重排文本
		lines.clear();
		textBuilder.setLength(0);
		// Keeping the width at least 1, and the count below at least 1, makes every pass advance
		// by at least one character even when a single character is wider than the view.
		int textWidth = Math.max(width - getPaddingLeft() - getPaddingRight(), 1); // 有效文本宽度
		for (int i = 0, textLines = 0; textLines < maxLines && i < paragraphs.length; ++i) {
			if (i > 0) {
				textBuilder.append("\n");
			}

			if (null == paragraphs[i]) { // 空段落
				lines.add("");
				++textLines;
			} else {
				int paragraphLen = paragraphs[i].length();
				// Each pass adds one line of as many characters as breakText fits into textWidth;
				// both loops stop once maxLines lines exist.
				for (int offset = 0, count = 0; textLines < maxLines && offset < paragraphLen; offset += count, ++textLines) {
					count = Math.max(paint.breakText(paragraphs[i], offset, paragraphLen, true, textWidth, null), 1);
					final String text = paragraphs[i].substring(offset, offset + count);
					lines.add(text);
					textBuilder.append(text);
				}
			}
		} // end i
		ellipsizedText = textBuilder.toString();
		// The text counts as shortened when the kept text differs from the source, i.e. when the
		// maxLines limit cut some of it.
		boolean hasEllipsized = !sourceText.equals(ellipsizedText);
		// 单行文本trim之后为空字符串就删除
		for (int i = lines.size() - 1; i >= 0; --i) {
			if (lines.get(i).trim().isEmpty()) {
				lines.remove(i);
			} else {
				if (hasEllipsized) { // 有删减字符时添加省略号
					final String lastLine = lines.remove(i);
					final float lastLineLen = paint.measureText(lastLine + "...");
					if (lastLineLen <= textWidth) {
						lines.add(lastLine + "...");
					} else {
						final float overflow = lastLineLen - textWidth;
						// Example: textWidth 100 and the line with "..." measures 112, so overflow
						// is 12; breakText counts the trailing characters that fit in 12 px, one
						// more is removed to make sure the rest fits, and the count never exceeds
						// the line length.
						int count = Math.min(paint.breakText(lastLine, false, overflow, null) + 1, lastLine.length());
						lines.add(lastLine.substring(0, lastLine.length() - count) + "...");
					}
					break;
				}
			}
		} // end i

		// 测量高度
		int height;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// EXACTLY uses the given height; otherwise the height fits every kept line, and AT_MOST
		// caps it at the limit.
		if (MeasureSpec.EXACTLY == heightMode) {
			height = heightSize;
		} else {
			// UNSPECIFIED AT_MOST // 显示所有文字
			int textSize = lines.size();
			// Example: 3 lines, lineHeight 20 and lineSpacing 4 give ceil(60 + 8) = 68, plus the
			// top and bottom padding.
			height = getPaddingTop() + getPaddingBottom()
					+ (int) Math.ceil(textSize * lineHeight + Math.max(textSize - 1, 0) * lineSpacing);
			if (MeasureSpec.AT_MOST == heightMode) { // WRAP_CONTENT && AT_MOST
				height = Math.min(heightSize, height);
			}
		}

		super.setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[] { canvas })) {
			$ledeIncementalChange.accessDispatch(this, -1117127205, new Object[] { canvas });
			return;
		}

		final float paddingLeft = getPaddingLeft();
		// First baseline: top padding plus ascentOffset, so the top of the first line sits at the
		// padding edge.
		float offsetY = getPaddingTop() + ascentOffset;

		final float paddingBottom = getMeasuredHeight() - getPaddingBottom();
		for (String line : lines) {
			canvas.drawText(line, paddingLeft, offsetY, paint);
			offsetY += lineAdvance;
			// Drawing stops once the next baseline would fall below the bottom padding edge, so a
			// height capped by AT_MOST or EXACTLY clips the remaining lines.
			if (offsetY > paddingBottom) {
				return;
			}
		} // end for
	}

	// 补丁通过此入口调用父类方法
	public Object _access$super(Object target, int methodId, Object[] args) {
		// Maps each method id to the matching superclass call, so code reached through
		// $ledeIncementalChange can still run View's own requestLayout, onMeasure and onDraw; it
		// returns null for every id.
		if (methodId == 1604649632) {
			super.requestLayout();
		} else if (methodId == 650865254) {
			super.onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
		} else if (methodId == -1117127205) {
			super.onDraw((Canvas) args[0]);
		}
		return null;
	}

}
