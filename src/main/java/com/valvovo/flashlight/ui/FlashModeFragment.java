/*
 * Main flashlight screen that switches the LED torch, runs SOS blinking, opens the colour-light,
 * photo and box or about screens, and shows a fading estimate of battery time left. Each onResume
 * gets a LedManager tied to the preview holder and stores the result in the shared
 * AppPaths.flashSupported flag. When the host's FlashSupportChecker also agrees, it posts
 * showRunnable to light the torch. onPause turns the torch off and releases the controller, so
 * controller calls only work between those two points. Lighting the torch plays the sector
 * animation and sends message 0, whose handler shows the battery text; hideTextRunnable later
 * fades it out, and BatteryView feeds minute counts in through onBatteryChanged.
 */
package com.valvovo.flashlight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.h5tbx.Router_H5tbx;

import com.dtbus.ggs.KGSManager;
import com.valvovo.flashlight.manager.AppPaths;
import com.valvovo.flashlight.util.LedManager;
import com.valvovo.flashlight.util.MetaDataReader;
import com.valvovo.flashlight.view.BatteryView;
import com.pelverix.body.AboutNavigator;
import com.iboxltt.giojg.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as click listener for the switch button and the four mode layouts, and receives battery
 * updates from BatteryView.
 */
@SuppressLint("ValidFragment")
public class FlashModeFragment extends Fragment implements View.OnClickListener, BatteryView.OnBatteryChangeListener {
	/**
	 * Package-visible so HideBatteryTextRunnable can load animations with it; set in onCreate.
	 */
	Activity hostActivity;
	private RelativeLayout previewHolder;
	private ImageButton switchButton;
	private SharedPreferences prefs;
	private ImageView sunshineImage;
	private ImageView modeBoxImage;
	private ImageView modeColorImage;
	private ImageView modeSosImage;
	private ImageView modePhotoImage;
	private LinearLayout modeBoxLayout;
	private ImageView modeBoxButton;

	private Typeface fontTypeface;
	/**
	 * True while the sector "show" state is displayed, so setFlashOn plays the show or dismiss
	 * animation only when the state changes; repeated calls with the same value skip the
	 * animation.
	 */
	private boolean indicatorShown;
	/**
	 * Set only when the host activity implements FlashSupportChecker; while null, onResume never
	 * lights the torch by itself.
	 */
	private FlashSupportChecker supportChecker;
	private LinearLayout modeSosLayout;
	private LinearLayout modeColorLayout;
	private LinearLayout modePhotoLayout;
	/**
	 * Package-visible so HideBatteryTextRunnable can animate it.
	 */
	TextView batteryLifeText;
	private SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load in onResume and unloaded in onPause; playing it before the
	 * load finishes gives no sound.
	 */
	private int tapSoundId;
	/**
	 * Fetched again on each resume and may stay null if getInstance threw, which is why every use
	 * checks for null.
	 */
	private LedManager flashController;
	BatteryView batteryView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		// Up to 10 streams at once, on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// Copies the UMENG_CHANNEL manifest metadata into the shared AppPaths.channel for use
		// elsewhere.
		AppPaths.channel = MetaDataReader.getMetaData(getActivity(), "UMENG_CHANNEL");
		// The asset font is only loaded above API 8; older devices get the default typeface.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			fontTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/flash_en.ttf");
		} else {
			fontTypeface = Typeface.DEFAULT;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		prefs = getActivity().getSharedPreferences(FlashModeFragment.class.getName(), Context.MODE_PRIVATE);
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		previewHolder = (RelativeLayout) v.findViewById(R.id.rl_preview_holder);
		switchButton = (ImageButton) v.findViewById(R.id.ib_switch);
		// The bpb_battery_indicator view is held as sunshineImage and gets the sector show and
		// dismiss animations in setFlashOn.
		sunshineImage = (ImageView) v.findViewById(R.id.bpb_battery_indicator);
		switchButton.setOnClickListener(this);
		batteryLifeText = (TextView) v.findViewById(R.id.tv_battery_life);
		if (fontTypeface != null) {
			batteryLifeText.setTypeface(fontTypeface);
		}
		batteryView = (BatteryView) v.findViewById(R.id.battery_layout);
		if (fontTypeface != null) {
			batteryView.setTypeface(fontTypeface);
		}
		modeBoxLayout = (LinearLayout)v.findViewById(R.id.mode_box_ly);
		modeBoxLayout.setOnClickListener(this);
		modeBoxImage = (ImageView)v.findViewById(R.id.mode_box_img);
		modeColorImage = (ImageView)v.findViewById(R.id.mode_color_img);
		modeSosImage = (ImageView)v.findViewById(R.id.mode_sos_img);
		modePhotoImage = (ImageView)v.findViewById(R.id.mode_photo_img);
		// Uses the same id as modeBoxImage, so both fields point at one view: onResume sets its
		// icon through one field, and onClick through the other.
		modeBoxButton = (ImageView)v.findViewById(R.id.mode_box_img);
		modeColorLayout = (LinearLayout)v.findViewById(R.id.mode_color_ly);
		modeColorLayout.setOnClickListener(this);
		modeSosLayout = (LinearLayout)v.findViewById(R.id.mode_sos_ly);
		modeSosLayout.setOnClickListener(this);
		modePhotoLayout = (LinearLayout)v.findViewById(R.id.mode_photo_ly);
		modePhotoLayout.setOnClickListener(this);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FlashSupportChecker) {
			supportChecker = (FlashSupportChecker) activity;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
			// The KGS status picks the box or about icon and the matching analytics event; onClick
			// makes the same check to choose which screen the box layout opens.
			if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){
				this.modeBoxImage.setBackgroundResource(R.drawable.box_btn_selector);
				MobclickAgent.onEvent(getActivity(),"box_show");
				}else{
				this.modeBoxImage.setBackgroundResource(R.drawable.about_btn_selector);
				MobclickAgent.onEvent(getActivity(),"about_show");
				}
		// Resets the colour and photo icons after returning from those screens; the SOS icon is
		// not reset here.
		this.modeColorImage.setBackgroundResource(R.drawable.btn_1_nomal);
		this.modePhotoImage.setBackgroundResource(R.drawable.btn_3_nomal);
		// onPause releases the controller, so it is fetched again on every resume. A failure
		// clears AppPaths.flashSupported, which disables the switch and SOS below.
		try {
			flashController = LedManager.getInstance(getActivity(), previewHolder);
			AppPaths.flashSupported = true;
		} catch (Exception e) {
			AppPaths.flashSupported = false;
			Toast.makeText(getActivity(), getText(R.string.not_support), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		// The torch only comes on by itself when all three conditions hold. Posting defers
		// showRunnable until the message queue reaches it, after onResume returns.
		if (supportChecker != null && supportChecker.isSupported() && AppPaths.flashSupported) {
			previewHolder.post(showRunnable);
		} else {
			// Without torch support the indicator shows its gone state and the battery text is
			// hidden.
			sunshineImage.clearAnimation();
			sunshineImage.setBackgroundResource(R.drawable.sunshine_gone);
			batteryLifeText.clearAnimation();
			batteryLifeText.setVisibility(View.GONE);
		}

		// Only the switch and SOS follow the flag; the photo layout stays clickable and shows a
		// toast instead.
		if (!AppPaths.flashSupported) {
			switchButton.setEnabled(false);
			this.modeSosLayout.setEnabled(false);
		} else {
			switchButton.setEnabled(true);
			this.modeSosLayout.setEnabled(true);
		}
		// Listener and receiver are set here and the receiver is removed in onPause, so battery
		// updates arrive only while resumed.
		batteryView.setOnBatteryChangeListener(this);
		// Loaded again on each resume and unloaded in onPause. A play call before loading
		// completes gives no sound.
		tapSoundId = soundPool.load(getActivity(), R.raw.tap, 1);
		batteryView.registerBatteryReceiver();
	}

	@Override
	public void onPause() {
		System.out.println("onPuase");
		// Must run before release: setFlashOn skips turnOff once the controller reports it is
		// released.
		setFlashOn(false);
		if (flashController != null && !flashController.isReleased()) {
			flashController.stopAll();
			flashController.release();
		}
		batteryView.unregisterBatteryReceiver();
		soundPool.unload(tapSoundId);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The pool is created once in onCreate and released once here; onPause only unloads the
		// sound.
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Message 0, sent by setFlashOn when lighting, shows the battery text; any other what value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showBatteryText();
				break;
			}
		}
	};

	/**
	 * Lights the torch only if it is off, so repeated posts don't restart it. flashController is
	 * non-null whenever this is posted: onResume posts it only after getInstance succeeded, and
	 * onClick only after a null check.
	 */
	private Runnable showRunnable = new Runnable() {
		public void run() {
			if (!flashController.isTorchOn()) {
				setFlashOn(true);
			}
		}
	};

	private Runnable tapRunnable = new Runnable() {
		public void run() {
			soundPool.play(tapSoundId, 1, 1, 1, 0, 1);
		}
	};

	/**
	 * Holds this fragment so it can reach hostActivity and batteryLifeText.
	 */
	private Runnable hideTextRunnable = new HideBatteryTextRunnable(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_switch:// 手电筒
			MobclickAgent.onEvent(hostActivity,"flashlight");
			// SOS blinking is stopped first, so the switch always returns to a plain steady torch.
			if (flashController != null && flashController.isBlinking()) {
				flashController.stopBlink();
			}
			if (flashController != null && !flashController.isTorchOn()){// 开
				soundPool.play(tapSoundId, 1, 1, 1, 0, 1);
				// Removing any pending showRunnable first keeps at most one queued.
				handler.removeCallbacks(showRunnable);
				handler.postAtTime(showRunnable, 500);
			}else {// 关
				soundPool.play(tapSoundId, 1, 1, 1, 0, 1);
				setFlashOn(false);
			}

			break;
		case R.id.mode_color_ly:// 彩光提示
			// Highlights the colour icon, resets the others, picks the box icon by KGS status,
			// then opens ColorActivity with a slide-in transition.
			this.modeColorImage.setBackgroundResource(R.drawable.btn_1_press);
			this.modeSosImage.setBackgroundResource(R.drawable.btn_2_nomal);
			this.modePhotoImage.setBackgroundResource(R.drawable.btn_3_nomal);
			this.modeBoxButton.setBackgroundResource(R.drawable.btn_4_nomal);
			if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_4_nomal);
				}else{
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_5_nomal);
				}
			MobclickAgent.onEvent(getActivity(),"color_light");
			startActivity(new Intent(getActivity(), ColorActivity.class));
			hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_by_hold_on);
			break;
		case R.id.mode_sos_ly:// SOS
			this.modeColorImage.setBackgroundResource(R.drawable.btn_1_nomal);
			this.modeSosImage.setBackgroundResource(R.drawable.btn_2_press);
			this.modePhotoImage.setBackgroundResource(R.drawable.btn_3_nomal);
			if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_4_nomal);
				}else{
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_5_nomal);
				}
			// Without flash support only a toast is shown. Otherwise a lit torch is turned off
			// first, so blinking never runs over a steady light. Then blinking starts if it was
			// not running, or stops if it was. With a null controller the else branch only resets
			// the icon.
			if (!AppPaths.flashSupported) {
				Toast.makeText(getActivity(), getText(R.string.not_support), Toast.LENGTH_LONG).show();
			} else {
				if(flashController != null && flashController.isTorchOn()){
					setFlashOn(false);
				}
				if (flashController != null && !flashController.isBlinking()) {
					if (!flashController.isReleased()) {
						flashController.startBlink();
						this.modeSosImage.setBackgroundResource(R.drawable.btn_2_press);
					}

				} else {
					if (flashController != null && !flashController.isReleased())
						flashController.stopBlink();
					this.modeSosImage.setBackgroundResource(R.drawable.btn_2_nomal);
				}
			}
			break;
		case R.id.mode_photo_ly:// 高清拍照
			this.modeColorImage.setBackgroundResource(R.drawable.btn_1_nomal);
			this.modeSosImage.setBackgroundResource(R.drawable.btn_2_nomal);
			this.modePhotoImage.setBackgroundResource(R.drawable.btn_3_press);
			if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_4_nomal);
				}else{
				this.modeBoxButton.setBackgroundResource(R.drawable.btn_5_nomal);
				}
			MobclickAgent.onEvent(hostActivity,"camera");
			// Releases the controller before opening PhotoActivity, even when flash is
			// unsupported; the next onResume fetches it again.
			if (flashController != null && !flashController.isReleased()) {
				flashController.stopAll();
				flashController.release();
			}
			if (AppPaths.flashSupported){
				startActivity(new Intent(getActivity(), PhotoActivity.class));
				hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_by_hold_on);
			} else {
				Toast.makeText(hostActivity, getText(R.string.not_support), Toast.LENGTH_LONG).show();
			}
			
			break;
		  case R.id.mode_box_ly:
			// With KGS status true the H5 box opens, if Router_H5tbx has an instance; otherwise
			// the about screen opens. The icons are then set so only the box icon shows pressed.
			if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){//显示宝箱，跳宝箱
				 if(Router_H5tbx.getInstance() != null){
					 Router_H5tbx.getInstance().jump2H5Box(getActivity(), 0);
					 }
				  MobclickAgent.onEvent(getActivity(),"newh5box_click");
				}else{//显示关于，跳转关于页面
				  AboutNavigator.getInstance(hostActivity).openAboutActivity();
				 MobclickAgent.onEvent(getActivity(),"about_click");
				}
				this.modeColorImage.setBackgroundResource(R.drawable.btn_1_nomal);
				this.modeSosImage.setBackgroundResource(R.drawable.btn_2_nomal);
				this.modePhotoImage.setBackgroundResource(R.drawable.btn_3_nomal);
			  if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getActivity())){
				 this.modeBoxButton.setBackgroundResource(R.drawable.btn_4_press);
			   }else{
				 this.modeBoxButton.setBackgroundResource(R.drawable.btn_5_press);
			    }
		  break;
		}
	}

	/**
	 * Controller calls and the switch background are only applied while a controller exists and is
	 * not released. The indicator animation depends only on indicatorShown, so it still plays
	 * without a controller. For example, calling this with true twice calls turnOn again but plays
	 * the animation once.
	 */
	public final void setFlashOn(boolean on) {
		if (on) {
			if (flashController != null && !flashController.isReleased()) {
					flashController.turnOn();
					switchButton.setBackgroundResource(R.drawable.button_press);
			}
			if (!indicatorShown) {
				sunshineImage.setBackgroundResource(R.drawable.anim_sector_show);
				AnimationDrawable animationDrawable = (AnimationDrawable) sunshineImage.getBackground();
				animationDrawable.start();
				// Message 0 makes the handler call showBatteryText.
				handler.sendEmptyMessageAtTime(0, 500);
				indicatorShown = true;
			}

		} else {
			if (flashController != null && !flashController.isReleased()) {
				flashController.turnOff();
				switchButton.setBackgroundResource(R.drawable.button_normal);
			}
			if (indicatorShown) {
				sunshineImage.setBackgroundResource(R.drawable.anim_sector_dismiss);
				AnimationDrawable animationDrawable = (AnimationDrawable) sunshineImage.getBackground();
				animationDrawable.start();
				handler.sendEmptyMessageAtTime(1, 150);
				indicatorShown = false;
			}

		}

	}

	/**
	 * Implemented by the host activity; onResume combines its answer with AppPaths.flashSupported.
	 */
	public interface FlashSupportChecker {
		boolean isSupported();
	}

	@Override
	public final void onBatteryChanged(int left) {
		updateBatteryText(left);
	}

	/**
	 * Splits minutes into hours and minutes and enlarges and colours the numbers with spans. For
	 * example, m=135 gives 8100 seconds, hh=2 and mm=15, which uses the plural hours-and-minutes
	 * string. m=1 or m=0 gives hh=0 and the singular minutes string, since only mm>1 picks the
	 * plural.
	 */
	final void updateBatteryText(int m) {
		try {
			long secs = m * 60;// 一共的时长，秒数
			long hh = secs / 60 / 60;// 小时
			long mm = secs / 60 % 60;// 分钟
			// Updates are dropped while the text is hidden; showBatteryText refreshes it from
			// getCurBattery when it appears.
			if (batteryLifeText.getVisibility() == View.VISIBLE) {
				SpannableString msp;
				if(hh == 0){
					String text;
					if(mm > 1){
						text = getString(R.string.remaining_battery_can_time_Ms, String.valueOf(mm));
					}else{
						text = getString(R.string.remaining_battery_can_time_M, String.valueOf(mm));
					}
					msp = new SpannableString(text);
					int startMM = text.indexOf(String.valueOf(mm));
					int endMM = startMM + String.valueOf(mm).length();
					msp.setSpan(new RelativeSizeSpan(2f), startMM, endMM, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4851")), startMM, endMM,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					String text;
					if(mm > 1){
						text = getString(R.string.remaining_battery_can_time_HMs, String.valueOf(hh), String.valueOf(mm));
					}else{
						text = getString(R.string.remaining_battery_can_time_HM, String.valueOf(hh), String.valueOf(mm));
					}
					msp = new SpannableString(text);
					// Hours use the first match and minutes the last, so equal values such as 2
					// and 2 get separate spans. A number not found gives -1, and setSpan throws;
					// the catch below swallows that.
					int startHH = text.indexOf(String.valueOf(hh));
					int endHH = startHH + String.valueOf(hh).length();
					int startMM = text.lastIndexOf(String.valueOf(mm));
					int endMM = startMM + String.valueOf(mm).length();
					msp.setSpan(new RelativeSizeSpan(2f), startHH, endHH, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#df1a8b")), startHH, endHH,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new RelativeSizeSpan(2f), startMM, endMM, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#df1a8b")), startMM, endMM,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				batteryLifeText.setText(msp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the text visible, refreshes it from the battery view's current value and plays the
	 * show animation. When that ends, hideTextRunnable is scheduled 2500 ms later, replacing any
	 * pending one so only the latest display counts.
	 */
	public final void showBatteryText() {
		batteryLifeText.setVisibility(View.VISIBLE);
		updateBatteryText(batteryView.getCurBattery());
		Animation anim = AnimationUtils.loadAnimation(hostActivity, R.anim.electric_txt_show_anim);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				handler.removeCallbacks(hideTextRunnable);
				handler.postDelayed(hideTextRunnable, 2500);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}

		});
		batteryLifeText.clearAnimation();
		batteryLifeText.setAnimation(anim);
		anim.start();

	}

	/**
	 * Plays the fade-out animation and sets the text GONE only when it ends, so the text stays
	 * visible while fading.
	 */
	public final void hideBatteryText() {
		Animation anim = AnimationUtils.loadAnimation(hostActivity, R.anim.electric_txt_miss_anim);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				batteryLifeText.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}

		});
		batteryLifeText.clearAnimation();
		batteryLifeText.setAnimation(anim);
		anim.start();
	}

	/**
	 * Stops the torch first, or else blinking, and returns true when one of them was stopped;
	 * returns false when neither was active or there is no controller.
	 */
	public final boolean handleBack() {
		if (flashController != null && flashController.isTorchOn()) {
			setFlashOn(false);
			return true;
		}
		if (flashController != null && flashController.isBlinking()) {
			flashController.stopBlink();
			return true;
		}
		return false;

	}
}
