/*
 * Builds a settings and about panel: the constructor inflates one layout, looks up its rows,
 * attaches click listeners and adds the inflated tree to this LinearLayout. Later clicks go either
 * to this class's onClick or to small listener classes that read and write its package-visible
 * fields. Which rows appear depends on the host package name, the static showUserProject flag and
 * whether the download-manager and feedback singletons exist. Switch images show the values stored
 * in DotoolsConfig and the "user_project" preferences at build time. During construction an ad
 * request is sent with OkGo, and its link is opened later through openAdLink.
 */
package com.pelverix.body;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.download.API_DownloadMgr;
import api.feedback.FeedbackApi;
import api.global.X5WebViewActivity;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.dotools.umlibrary.UmEventReporter;
import com.vallelia.autoupdate.AutoUpdateManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.Date;

public class IAboutView extends LinearLayout implements View.OnClickListener {
	private RelativeLayout updateLayout;
    private RelativeLayout downloadMgrLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout aboutContainer;
    private RelativeLayout userProjectLayout;
    private RelativeLayout updateWifiLayout;
    private RelativeLayout movemmLayout;

    private TextView appNameText;
    private TextView downloadInfoText;
    private TextView aboutNameText;
    private TextView aboutInfoText;
    private TextView userProjectText;
    private Button userProjectCheckButton;
    private LinearLayout qqGroupLayout;
    private LinearLayout weixinGroupLayout;
    TextView qqNumText;
    TextView weChatNumText;

	ImageView soundImageView;
	ImageView shockSwitchImage;
	private RelativeLayout soundSwitchLayout;
	private RelativeLayout shockSwitchLayout;
    ImageView shockImageView;
    RelativeLayout bianminLayout;
    /**
     * Static and read only inside initViews, so it must be set before an instance is built to
     * decide whether the user-plan row is visible.
     */
    public static boolean showUserProject = false;

    /**
     * These colour and size values are read only inside initViews, which runs in the constructor,
     * so the setters further down change nothing on a view that already exists.
     */
    private int layoutColor = Color.parseColor("#ffffff");
    private int aboutLayoutColor = Color.parseColor("#eaeaf4");

    private int subTextColor = Color.parseColor("#aaaaaa");
    private float appNameTextSize = 18.0f;
    private int appNameTextColor = Color.parseColor("#333333");
    /**
     * Stays null until QqNumberClickListener fetches the clipboard service and stores it here on
     * each click.
     */
    ClipboardManager clipboardManager = null;
    
	private ApplicationInfo appInfo;

	AuthnHelper authHelper;

    private ApplicationInfo aboutAppInfo;
    private PackageManager packageManager;
	private LayoutInflater layoutInflater;

    private String appLabel;
    private PackageManager appPackageManager;
    private ImageView appIconView;
    Context context;
    
    /**
     * This constructor is the only one that sets up authHelper and runs the phone-login age check.
     */
    public IAboutView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        authHelper = AuthnHelper.getInstance(this.context);
        AuthnHelper.init();

        initViews();
        
        if (PrefsHelper.getBoolean(context, "isSuccessed")) {
        	// The difference is converted to whole hours by integer division. A stored time 30
        	// hours in the past gives -30, which marks it expired. 23.9 hours in the past
        	// truncates to -23, which does not.
        	long currentTime = System.currentTimeMillis();
        	long phoneTime = PrefsHelper.getLong(context, "phonetimes");
        	Date curDate = new Date(currentTime);
        	Date phoneDate = new Date(phoneTime);
        	long diff = (phoneDate.getTime() - curDate.getTime()) / 3600000;
        	if (diff <= -24) {
        		phoneTimeExpired = true;
        	}
        }
        
    }

    /**
     * Layout-inflation constructor; unlike the one above, it leaves authHelper null and
     * phoneTimeExpired false.
     */
    public IAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }
    
    
    
    /**
     * Inflates ido_about_more with no parent, so the root's XML layout params are not applied. It
     * then wires each row, applies the package-specific visibility and stored switch states,
     * colours the rows, and finally adds the tree to this view.
     */
    private void initViews() {
        packageManager =context.getPackageManager();
        appInfo =  context.getApplicationInfo();
        
    	View view = layoutInflater.inflate(R.layout.ido_about_more, null);

    	downloadInfoText = (TextView) view.findViewById(R.id.more_info_dlmgr_info_text);
    	// The unfinished-download count is written only when the download-manager singleton
    	// exists; otherwise the text keeps its layout value.
    	if (API_DownloadMgr.getInstance() != null) {
    		downloadInfoText.setText(String.valueOf(API_DownloadMgr.getInstance().getDownloadNoFinishCount(context)));
    	}

		// 处理用户计划

		userProjectCheckButton = (Button) view.findViewById(R.id.ido_user_project_check);
		userProjectLayout = (RelativeLayout) view.findViewById(R.id.user_project_layout);
		updateWifiLayout = (RelativeLayout) view.findViewById(R.id.update_wifi_autodl);

		bianminLayout = (RelativeLayout) view.findViewById(R.id.more_bianmin_layout);
		movemmLayout = (RelativeLayout) view.findViewById(R.id.more_movemm_lyt);

		bianminText = (TextView) view.findViewById(R.id.more_bianmin_txt);

		// Field initializers run before the constructor body, so downloadUrl already holds its
		// base value here. initViews runs once per instance, so the package name is appended
		// exactly once. The request is asynchronous, and AdInfoCallback receives the reply
		// together with this view.
		String packageStr = context.getApplicationInfo().packageName;
		this.downloadUrl = this.downloadUrl + packageStr;
		AdInfoCallback adInfoCallback = new AdInfoCallback(this);
		OkGo.<String>get(downloadUrl).cacheMode(CacheMode.NO_CACHE)
				.execute(adInfoCallback);


		aboutContainer = (RelativeLayout) view.findViewById(R.id.about_layout);

		userProjectText = (TextView) view.findViewById(R.id.ido_user_project_text);
		userProjectText.setText(Html.fromHtml(context.getString(R.string.ido_user_project_join)));
		shockImageView = (ImageView) view.findViewById(R.id.update_shock_img);
		
		// This image reflects the Wi-Fi auto-download preference, not the shock one. It switches
		// to the open drawable only when that preference is on; otherwise the layout's own
		// drawable stays.
		if (DotoolsConfig.isWifiAutoDownload(context)) {
			shockImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
		}
		shockImageView.setOnClickListener(new ShockClickListener(this));

		qqGroupLayout = (LinearLayout) view.findViewById(R.id.QQgroup_Layout);
		weixinGroupLayout = (LinearLayout) view.findViewById(R.id.weixingroup_Layout);

		soundSwitchLayout = (RelativeLayout) view.findViewById(R.id.sound_switch_layout);
		soundImageView = (ImageView) view.findViewById(R.id.sound_img);
		shockSwitchLayout = (RelativeLayout) view.findViewById(R.id.shock_switch_layout);
		shockSwitchImage = (ImageView) view.findViewById(R.id.shock_img);

		// Visible for two specific host packages and hidden for all others; the click listener is
		// attached in both cases.
		if (context.getPackageName().equals("com.valvovo.calculators") || context.getPackageName().equals("com.valvovo.flashlight")) {
			movemmLayout.setVisibility(View.VISIBLE);
		} else {
			movemmLayout.setVisibility(View.GONE);
		}
		movemmLayout.setOnClickListener(new PhoneClickListener(this));



		// The contact-number listeners and the sound and shock switches are set up only for these
		// two packages. The group rows are made visible only for the first package, so for the
		// second they keep whatever visibility the layout file gives them.
		if (context.getPackageName().equals("com.valvovo.calculators") || context.getPackageName().equals("com.readily.calculators")) {
			qqNumText = (TextView) view.findViewById(R.id.QQNumText);
			weChatNumText = (TextView) view.findViewById(R.id.weChatNumText);
			qqNumText.setOnClickListener(new QqNumberClickListener(this));
			weChatNumText.setOnClickListener(new CopyAndOpenWeChatListener(this));
			
			if (context.getPackageName().equals("com.valvovo.calculators")) {
				qqGroupLayout.setVisibility(View.VISIBLE);
				weixinGroupLayout.setVisibility(View.VISIBLE);
			}

			soundSwitchLayout.setVisibility(View.VISIBLE);
			shockSwitchLayout.setVisibility(View.VISIBLE);

			// The images show the stored values; DotoolsConfig defaults shock to on and sound to
			// off, so the open drawable is applied only when a value reads true.
			if (DotoolsConfig.isShockEnabled(context)) {
				shockSwitchImage.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
			}
			if (DotoolsConfig.isSoundEnabled(context)) {
				soundImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
			}
			shockSwitchImage.setOnClickListener(new ShockSwitchListener(this));
			soundImageView.setOnClickListener(new SoundSwitchListener(this));
		} else {

			qqGroupLayout.setVisibility(View.GONE);
			weixinGroupLayout.setVisibility(View.GONE);

			soundSwitchLayout.setVisibility(View.GONE);
			shockSwitchLayout.setVisibility(View.GONE);
		}



		feedbackLayout = (RelativeLayout) view.findViewById(R.id.more_info_fb_ry);
		// The feedback row is shown only when FeedbackApi returns an instance for this context.
		if (FeedbackApi.getInstance(context) == null) {
			feedbackLayout.setVisibility(View.GONE);
		} else {
			feedbackLayout.setVisibility(View.VISIBLE);
		}

		// The button background follows the stored "accept" flag, which reads false when it was
		// never set.
		userProjectCheckButton.setBackgroundResource(context.getSharedPreferences("user_project", Context.MODE_PRIVATE)
				.getBoolean("accept", false) ? R.drawable.ido_btn_join : R.drawable.ido_btn_not_join);
		if (showUserProject) {
			userProjectLayout.setVisibility(View.VISIBLE);
		} else {
			userProjectLayout.setVisibility(View.GONE);
		}

		// Both views are handled by this class's onClick, which tells them apart by reference.
		userProjectCheckButton.setOnClickListener(this);
		userProjectText.setOnClickListener(this);

        appNameText = (TextView) view.findViewById(R.id.more_name);
        appIconView = (ImageView) view.findViewById(R.id.more_icon);
        updateLayout = (RelativeLayout) view.findViewById(R.id.more_info_updata_ry);
        downloadMgrLayout = (RelativeLayout) view.findViewById(R.id.more_info_dlmgr_ry);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.more_info_about_ry);
		aboutNameText = (TextView) view.findViewById(R.id.more_info_about_name);
		aboutInfoText = (TextView) view.findViewById(R.id.more_info_about_info_text);

		updateLayout.setOnClickListener(new UpdateClickListener(this));

		downloadMgrLayout.setOnClickListener(new DownloadMgrClickListener(this));

        // 一级项背景底色
        downloadMgrLayout.setBackgroundColor(this.getLayoutColor());
        updateLayout.setBackgroundColor(this.getLayoutColor());
        aboutLayout.setBackgroundColor(this.getLayoutColor());
        feedbackLayout.setBackgroundColor(this.getLayoutColor());
        shockSwitchLayout.setBackgroundColor(this.getLayoutColor());
        soundSwitchLayout.setBackgroundColor(this.getLayoutColor());
        updateWifiLayout.setBackgroundColor(this.getLayoutColor());
        qqGroupLayout.setBackgroundColor(this.getLayoutColor());
        // The about container takes its colour from getAboutlayout, while every other row uses
        // getLayoutColor.
        aboutContainer.setBackgroundColor(this.getAboutlayout());
        weixinGroupLayout.setBackgroundColor(this.getLayoutColor());


        aboutLayout.setOnClickListener(new NoOpClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));

        appNameText.setText(packageManager.getApplicationLabel(appInfo));
        appNameText.setTextColor(this.getAppNameTextColor());
        appNameText.setTextSize(this.getAppNameTextSize());

		// Shows the version name and the channel separated by two spaces; either part is an empty
		// string when its lookup fails.
		aboutInfoText.setText(getVersionName(context,context.getPackageName())+"  "+getUmengChannel(context));
        appIconView.setBackgroundResource(appInfo.icon);
		aboutNameText.setText(R.string.ido_versionname);

		addView(view);
    }
    
    
    
    
	@Override
	public void onClick(View view) {
		if (view == userProjectCheckButton) {
			SharedPreferences sp = context.getSharedPreferences("user_project", Context.MODE_PRIVATE);
			boolean set = sp.getBoolean("accept", false);
			// Opting in takes effect immediately. Opting out goes through a dialog whose buttons
			// are handled by ConfirmClickListener and DenyClickListener.
			if (set) {
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				// show() is called before setContentView because an AlertDialog installs its own
				// content when first shown, which would replace a layout set earlier. The buttons
				// can only be found after the custom layout is in place.
				dialog.show();
				dialog.setContentView(R.layout.ido_user_project_dialog);

			     Button deny = (Button) dialog.findViewById(R.id.ido_user_project_deny);
				 Button confirm = (Button) dialog.findViewById(R.id.ido_user_project_confirm);

				 confirm.setOnClickListener(new ConfirmClickListener(this, dialog));
				 deny.setOnClickListener(new DenyClickListener(this, dialog));
			} else {
				setUserProject(true);
			}
		} else if (view == userProjectText) {
			Intent intent = new Intent(context, UserProjectActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Returns an empty string when the package lookup throws, so the caller always gets a String
	 * back instead of an exception.
	 */
	private static String getVersionName(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		String str = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			str = packageInfo.versionName;
		} catch (Exception e) {
		}
		return str;
	}

	/** 创建自动更新管理器并检查更新 */
	final void startUpdateCheck() {
		// context is cast to Activity, so this throws ClassCastException if the view was built
		// with a non-Activity context. Each call replaces autoUpdater with a new manager.
		autoUpdater = new AutoUpdateManager();
		autoUpdater.checkUpdate((Activity) context);
	}

	/**
	 * Persists the choice with apply(), which writes asynchronously. The button is updated right
	 * away, so its look does not wait for the write.
	 */
	final void setUserProject(boolean accept) {
		SharedPreferences sp = context.getSharedPreferences("user_project", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("accept", accept).apply();
		if (accept) {
			userProjectCheckButton.setBackgroundResource(R.drawable.ido_btn_join);
		} else {
			userProjectCheckButton.setBackgroundResource(R.drawable.ido_btn_not_join);
		}
	}

	public float getAppNameTextSize() {
        return appNameTextSize;
    }

    /**
     * Has no effect on existing text; the name view was styled in the constructor, before any
     * caller could reach this setter.
     */
    public void setAppNameTextSize(float appNameTextSize) {
        this.appNameTextSize = appNameTextSize;
    }

    public int getAppNameTextColor() {
        return appNameTextColor;
    }

    public void setAppNameTextColor(int appNameTextColor) {
        this.appNameTextColor = appNameTextColor;
    }

    /**
     * 应用名称。
     */
    public String getAppName() {
        // Fills appLabel from the package manager only when StringHelper.isEmpty reports it empty,
        // so later calls return the cached label.
        if (StringHelper.isEmpty(appLabel)) {
            appLabel = (String) packageManager.getApplicationLabel(appInfo);
        }

        return appLabel;
    }

    public int getLayoutColor() {
        return layoutColor;
    }

    /**
     * Like the text setters: the rows were coloured during construction, so this changes nothing
     * on an existing instance.
     */
    public void setLayoutColor(int layoutColor) {
        this.layoutColor = layoutColor;
    }

   
    public int getAboutlayout(){
    	return aboutLayoutColor;
    }
    public void setAboutlayout(int color){
    	this.aboutLayoutColor = color;
    }

    /**
     * 获取UMEN渠道号
     */
    private static String getUmengChannel(final Context ctx) {
        // Returns "" unless the UMENG_CHANNEL metadata entry is an Integer or a String; for
        // example, an integer 1001 becomes "1001". A missing metadata bundle throws inside the try
        // and also yields "".
        String resultData = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);

            Object channelString = appInfo.metaData.get("UMENG_CHANNEL");
            
            if(channelString instanceof Integer){
            	resultData = appInfo.metaData.getInt("UMENG_CHANNEL")+"";
            }else if(channelString instanceof String){
            	resultData = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Set to true only by the first constructor, when "isSuccessed" is stored as true and
     * "phonetimes" is at least 24 whole hours old.
     */
    boolean phoneTimeExpired = false;
	Handler handler = new LoginResultHandler(this);
	LinkInfo adLink;
	String loginResult;

	/**
	 * Returns the first constant only for an exact match with one package name; every other name
	 * gets the second, and a null name throws NullPointerException.
	 */
	public static String getBannerImage(String packageName) {
		return packageName.equals("com.valvovo.calculators") ? IdConstants.productKey1 : IdConstants.productKey2;
	}

	public static String getBannerTitle(String packageName) {
		return packageName.equals("com.valvovo.calculators") ? IdConstants.productCode1 : IdConstants.productCode2;
	}

	private RelativeLayout feedbackLayout;
	/**
	 * Does nothing for a null link, so a click before adLink is assigned is ignored. Otherwise
	 * context must be an Activity, because it is cast before the target URL is opened in the
	 * web-view activity and the "setting_ad_click" event is recorded.
	 */
	public static void openAdLink(LinkInfo link, Context context) {
		if (link != null) {
			Activity activity = (Activity) context;
			X5WebViewActivity.startX5WebViewActivity(activity, link.getTargetUrl());
			UmEventReporter.INSTANCE.onEvent(context.getApplicationContext(),"setting_ad_click");
		}
	}
	
	/**
	 * Public and mutable; initViews appends the host package name to it during construction, so
	 * any later read already includes that suffix.
	 */
	public String downloadUrl = "http://ads.example/url?apk=";
	TextView bianminText;
	AutoUpdateManager autoUpdater;
}
