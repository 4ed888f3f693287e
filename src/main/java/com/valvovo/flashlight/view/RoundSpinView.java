/*
 * Custom view that shows seven numbered icons, one at the center and six on a ring spaced 60
 * degrees apart. The items are built once in the constructors. onMeasure then places them from the
 * measured size. onDraw paints them and records each hit rectangle that onTouchEvent tests.
 */
package com.valvovo.flashlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iboxltt.giojg.R;

// 360度view
public class RoundSpinView extends View {
	/**
	 * One item's drawing and hit-test data. posX and posY are its center, set by onMeasure.
	 */
	final class SpinItem {
		int index; // 索引
		String label; // 标签
		Bitmap icon; // 图标
		int angle; // 角度
		float posX; // item X
		float posY; // item Y
		Rect hitRect; // 点击区域
		ItemKeyDownListener keyDownListener; // 按键事件监听器
	}

	/**
	 * Degrees between ring items, set in initItems.
	 */
	private int step;
	private int centerX = 0;
	private int centerY = 0;
	/**
	 * Ring radius, a quarter of the smaller measured side. size is the icon box edge derived from
	 * it.
	 */
	private int radius = 0;
	private int size = 0;
	private boolean pressed = false;
	private SpinItem[] spinItems;

	public interface OnClickItemListener {
	}

	private OnClickItemListener clickItemListener;

	public RoundSpinView(Context context) {
		super(context);
		initItems();
	}

	public RoundSpinView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initItems();
	}

	public RoundSpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initItems();
	}

	/**
	 * Item 0 sits at the center with angle 0. Items 1 to 6 start at 90 and add step, giving 90,
	 * 150, 210, 270, 330 and 390 degrees.
	 */
	private void initItems() {
		int MAX_ITEM = 7;
		step = 60;
		int startAngle = 90;
		spinItems = new SpinItem[MAX_ITEM];

		// 中心按钮
		SpinItem item = new SpinItem();
		item.index = 0;
		item.label = "0";
		item.angle = 0;
		item.icon = createNumberIcon(
				BitmapFactory.decodeResource(getResources(), R.drawable.lamp4),
				0);
		// Only the center item gets a default listener. Ring items stay null until setItemKeyDown
		// is called.
		item.keyDownListener = new RoundSpinListener(this);
		spinItems[0] = item;

		for (int index = 1; index < MAX_ITEM; ++index) {
			item = new SpinItem();
			item.index = index;
			item.label = String.valueOf(index);
			item.angle = startAngle;
			item.icon = createNumberIcon(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher), index);

			startAngle += step;
			spinItems[index] = item;
		}
	}

	/**
	 * Listeners are assigned by position, so the array needs at least seven entries or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setItemKeyDown(ItemKeyDownListener[] listeners) {
		for (int i = 0; i < spinItems.length; i++) {
			spinItems[i].keyDownListener = listeners[i];
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// hitRect stays null until the first draw, so those items are skipped.
			for (SpinItem item : spinItems) {
				// 触点是否在Item区域（结果未被使用）
				if (item.hitRect != null) {
					item.hitRect.contains(x, y);
				}
			}

			break;
		}
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		// Returning true consumes every touch, so the later events of each gesture keep arriving
		// here.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawing follows index order 0 to 6, so higher-numbered icons paint over lower ones where
		// they overlap.
		for (int index = 0; index < 7; ++index) {
			for (SpinItem item : spinItems) {
				if (item.index == index) {
					canvas.drawBitmap(item.icon, item.posX - size / 2,
							item.posY - size / 2, null);
					item.hitRect = new Rect((int) (item.posX - size / 2),
							(int) (item.posY - size / 2),
							(int) (item.posX + size / 2),
							(int) (item.posY + size / 2));
					break;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		// Example: a 400 x 600 view gives center (200, 300), radius 100 and size 66. Item 1 at 90
		// degrees lands at (200, 400), below the center because screen y grows downward.
		radius = Math.min(viewWidth, viewHeight) / 4;

		size = radius * 2 / 3;

		spinItems[0].posX = centerX;
		spinItems[0].posY = centerY;
		for (int index = 1; index < spinItems.length; ++index) {
			spinItems[index].posX = centerX
					+ (float) (radius * Math.cos(spinItems[index].angle * Math.PI / 180));
			spinItems[index].posY = centerY
					+ (float) (radius * Math.sin(spinItems[index].angle * Math.PI / 180));
		}

		// The positions use only the spec sizes, so computing them before the super call is
		// harmless.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnClickItemListener(OnClickItemListener clickItemListener) {
		this.clickItemListener = clickItemListener;
	}

	public interface ItemKeyDownListener {
	}

	/**
	 * Copies the source into a new ARGB_8888 bitmap and draws the index in red at text size 20.
	 * Two-digit numbers start at x 9 instead of 15. The source is recycled, so callers must not
	 * use ori afterwards.
	 */
	private static Bitmap createNumberIcon(Bitmap ori, int index) {
		Bitmap dest = Bitmap.createBitmap(ori.getWidth(), ori.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint();
		canvas.drawBitmap(ori, 0, 0, paint);

		paint.setColor(Color.RED);
		paint.setTextSize(20.0f);
		if (index >= 10)
			canvas.drawText(String.valueOf(index), 9, 25, paint);
		else
			canvas.drawText(String.valueOf(index), 15, 25, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		ori.recycle();
		return dest;
	}
}
