/*
 * Custom view that draws one promotion title along the upper half of an ellipse as white text over
 * a faint shadow. The constructor builds the arc and both paints and shrinks the font until the
 * text fits. It writes the chosen size and a shadow offset into the owning activity, and onDraw
 * reads them back from there.
 */
package com.ChinaMobile.Main.Promotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class CurvedTextView extends View {
	private Path arcPath;
	private Paint fillPaint, shadowPaint;
	final PromotionActivity owner;

	private String promoText;

	public CurvedTextView(PromotionActivity activity, Context context,
			View pathProvider, String text) {
		super(context);
		owner = activity;
		promoText = text;

		arcPath = new Path();
		// This is the upper half of the ellipse inside (0, 75dp)-(320dp, 150dp). Starting at -180
		// degrees and sweeping 180, it runs from the left edge over the top at 75dp to the right
		// edge.
		arcPath.addArc(new RectF(0.0f, DisplayUtil.dpToPx(75.0f),
				DisplayUtil.dpToPx(320.0f), DisplayUtil.dpToPx(150.0f)), -180.0f, 180.0f);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(Color.WHITE);
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Black at alpha 0x44, so the shadow is mostly see-through.
		shadowPaint.setColor(Color.parseColor("#44000000"));
		if (LanguageManager.getCurrentLanguage() == 0) {
			fillPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			shadowPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		owner.textOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 1.0f, this.getResources()
						.getDisplayMetrics());
		owner.textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 28.0f, this.getResources()
						.getDisplayMetrics());
		fillPaint.setTextSize(owner.textSize);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		shadowPaint.setTextSize(owner.textSize);
		shadowPaint.setTextAlign(Paint.Align.CENTER);
		float x;
		int i = 2;
		// Shrink the text step by step until it fits the arc width
		if (fillPaint.measureText(promoText) > DisplayUtil.dpToPx(200.0f)) {
			// The size steps down 2sp at a time from 26sp. If the text is still wider than 200dp
			// at 6sp, the loop stops there because i reaches 24, so 6sp is the smallest size
			// tried.
			do {
				owner.textSize = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 28 - i, this.getResources()
								.getDisplayMetrics());
				fillPaint.setTextSize(owner.textSize);
				shadowPaint.setTextSize(owner.textSize);
				x = fillPaint.measureText(promoText);
				i += 2;
			} while (i < 24 && x > DisplayUtil.dpToPx(200.0f));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shadow is drawn first and shifted right and down by the 1sp offset, so the white
		// text lands on top of it. Centre alignment places both halfway along the arc, and half
		// the text size pushes them below the path.
		canvas.drawTextOnPath(promoText, arcPath, owner.textOffset,
				(owner.textSize / 2) + owner.textOffset, shadowPaint);
		canvas.drawTextOnPath(promoText, arcPath, 0.0f, owner.textSize / 2, fillPaint);

		invalidate();
	}

}
