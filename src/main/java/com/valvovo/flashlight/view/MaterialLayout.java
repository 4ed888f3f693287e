package com.valvovo.flashlight.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that a colour fills as a circle growing from a point (startRipple) and leaves as the
 * circle shrinks back (reverseRipple). The colour is drawn under the children.
 */
public class MaterialLayout extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

	public interface OnAnimListener {
		void onAnimationEnd();
	}

	/** No colour shows. */
	private static final int STATE_NONE = 0;
	private static final int STATE_GROWING = 1;
	private static final int STATE_SHOWN = 2;
	private static final int STATE_SHRINKING = 3;
	private static final long DURATION = 500;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Colour that covered the layout before the growing circle, 0 for none.
	 */
	private int underColor;
	private float centerX, centerY, radius;
	private int curAnimState = STATE_NONE;
	private ValueAnimator animator;
	private OnAnimListener onAnimListener;

	public MaterialLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setOnAnimListener(OnAnimListener listener) {
		onAnimListener = listener;
	}

	public int getCurAnimState() {
		return curAnimState;
	}

	/**
	 * Grows a circle of color from (x, y) until it reaches the farthest corner.
	 */
	public void startRipple(int color, int x, int y) {
		underColor = curAnimState == STATE_SHOWN ? paint.getColor() : 0;
		paint.setColor(color);
		centerX = x;
		centerY = y;
		float dx = Math.max(x, getWidth() - x);
		float dy = Math.max(y, getHeight() - y);
		run(STATE_GROWING, 0, (float) Math.hypot(dx, dy), STATE_SHOWN);
	}

	/**
	 * Shrinks the circle back to its centre, taking all colour away.
	 */
	public void reverseRipple() {
		underColor = 0;
		run(STATE_SHRINKING, radius, 0, STATE_NONE);
	}

	private void run(int state, float from, float to, final int endState) {
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
		}
		curAnimState = state;
		animator = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
		animator.addUpdateListener(this);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				curAnimState = endState;
				if (onAnimListener != null) {
					onAnimListener.onAnimationEnd();
				}
			}
		});
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		radius = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (underColor != 0) {
			canvas.drawColor(underColor);
		}
		if (radius > 0) {
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}
}
