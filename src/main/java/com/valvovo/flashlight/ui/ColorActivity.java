/*
 * Colour flashlight screen where seven colour buttons each start a ripple in that button's colour
 * on the MaterialLayout, centred on the pressed button. The layout's animation state decides what
 * the close button and Back do. When the state is non-zero they reverse the ripple; when it is 0
 * the activity finishes with a slide-out transition. Brightness is captured when the activity is
 * created, raised to the maximum on resume while the state is non-zero, and restored on every
 * pause. Each button press is also reported as an analytics event.
 */
package com.valvovo.flashlight.ui;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valvovo.flashlight.manager.ScreenBrightness.BrightnessOverride;
import com.valvovo.flashlight.view.MaterialLayout;
import com.iboxltt.giojg.R;
import com.umeng.analytics.MobclickAgent;

/**
 * "彩色闪光灯"的涟漪Activity
 * 通过不同颜色的圆形扩散涟漪动画效果来充当"闪光灯"
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Only checked for null before the ripple listener is added.
	 */
	private Typeface typeface;
	private ImageButton closeButton;
	private Button goldButton, redButton, cyanButton, yellowButton, greenButton, purpleButton,
			blueButton;

	private RelativeLayout spinView;
	BrightnessOverride brightness;
	MaterialLayout colorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundled font is loaded only above API 8; older versions use the default typeface.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			typeface = Typeface.createFromAsset(getAssets(), "fonts/flash_en.ttf");
		} else {
			typeface = Typeface.DEFAULT;
		}
		setContentView(R.layout.activity_color);
		// Built after setContentView and before any ripple, so the brightness it saves is the
		// user's own setting.
		brightness = new BrightnessOverride(this);
		spinView = (RelativeLayout) findViewById(R.id.round_spin_view);
		colorLayout = (MaterialLayout) findViewById(R.id.color_fragment);
		// The ripple listener, which receives this activity, is attached only when a typeface was
		// obtained.
		if (typeface != null) {
			colorLayout.setOnAnimListener(new ColorLayoutListener(this));
		}
		closeButton = (ImageButton) findViewById(R.id.color_close);
		closeButton.setOnClickListener(this);
		goldButton = (Button) findViewById(R.id.btn1);
		redButton = (Button) findViewById(R.id.btn2);
		cyanButton = (Button) findViewById(R.id.btn3);
		yellowButton = (Button) findViewById(R.id.btn4);
		greenButton = (Button) findViewById(R.id.btn5);
		purpleButton = (Button) findViewById(R.id.btn6);
		blueButton = (Button) findViewById(R.id.btn7);
		goldButton.setOnClickListener(this);
		redButton.setOnClickListener(this);
		cyanButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		purpleButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.color_close:
				MobclickAgent.onEvent(this, "close_color");
				// A click while the state is non-zero only reverses the ripple; a second close
				// press at state 0 then leaves the screen.
				if (colorLayout.getCurAnimState() == 0) {
					exitWithAnimation();
				} else {
					colorLayout.reverseRipple();
				}
				break;
			// Every colour case follows the same pattern: start a ripple from the pressed button's
			// centre with its colour resource, then log the colour's event name.
			case R.id.btn1:
				colorLayout.startRipple(getResources().getColor(R.color.btn1),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_glod");
				break;
			case R.id.btn2:
				colorLayout.startRipple(getResources().getColor(R.color.btn2),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_red");
				break;
			case R.id.btn3:
				colorLayout.startRipple(getResources().getColor(R.color.btn3),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_cyan");
				break;
			case R.id.btn4:
				colorLayout.startRipple(getResources().getColor(R.color.btn4),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_yellow");
				break;
			case R.id.btn5:
				colorLayout.startRipple(getResources().getColor(R.color.btn5),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_green");
				break;
			case R.id.btn6:
				colorLayout.startRipple(getResources().getColor(R.color.btn6),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_purple");
				break;
			case R.id.btn7:
				colorLayout.startRipple(getResources().getColor(R.color.btn7),
						centerX(v), centerY(v));
				MobclickAgent.onEvent(this, "color_blue");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Brightness is raised again after coming back to the foreground only if a ripple state is
		// still active, because onPause always restored it.
		if (colorLayout.getCurAnimState() != 0) {
			brightness.enableMaxBrightness();
		}
	}

	@Override
	protected void onPause() {
		// Restoring before super.onPause keeps the raised brightness from outliving the visible
		// screen.
		brightness.restoreBrightness();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Horizontal centre in the button's parent coordinates; for example, left 100 and width 80
	 * give 140.
	 */
	private static int centerX(View v) {
		return v.getLeft() + v.getWidth() / 2;
	}

	/**
	 * Adds spinView's top offset to the button's own top so the y value is measured from
	 * spinView's parent. For example, button top 40, spinView top 600 and height 80 give 680.
	 */
	private int centerY(View v) {
		return v.getTop() + spinView.getTop() + v.getHeight() / 2;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With a ripple state active, Back reverses it and returns false without calling
			// super, so the default Back handling does not run and the activity stays open.
			if (colorLayout.getCurAnimState() != 0) {
				colorLayout.reverseRipple();
				return false;
			} else {
				exitWithAnimation();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * finish comes first and the transition override follows it, so the exit uses the
	 * out_by_hold_on and out_to_right animations.
	 */
	private void exitWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.out_by_hold_on, R.anim.out_to_right);
	}

}
