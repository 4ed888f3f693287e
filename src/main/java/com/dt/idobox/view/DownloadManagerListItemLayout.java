/*
 * Inflates one list row and fills it from a DownloadInfo: the icon through the supplied image
 * loader, the file name, a 0–100 progress bar, and a control button whose label and background
 * follow the download's HttpHandler state. Button clicks and long presses on the row are forwarded
 * to an EventListener. No click handlers are attached until setEventListener is called.
 * setDownloadInfo can be called again to rebind the same row to another record.
 */
package com.dt.idobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dt.idobox.R;
import com.dt.idobox.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView的每行控件
 */
public class DownloadManagerListItemLayout extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Callbacks supplied by the row's owner; whatever onItemLongClick returns becomes the
	 * long-click result, so returning true consumes the press.
	 */
	public interface EventListener {
		public boolean onItemLongClick();
		public void onControlClick();
	}

	private ImageView mIcon;
	private TextView mName;
	private Button mControl;
	private ProgressBar mProgress;

	private EventListener mEventListener;

	/**
	 * The last record bound by setDownloadInfo; it is stored here but not read by the shown code.
	 */
	private DownloadInfo mDownloadInfo;

	public DownloadManagerListItemLayout(Context context) {
		this(context, null);
	}

	public DownloadManagerListItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownloadManagerListItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Children are attached directly to this RelativeLayout (attachToRoot is true), which is
		// why the findViewById calls below can find them on this view.
		LayoutInflater.from(context).inflate(R.layout.ido_toolbox_dlmgr_list_item_childs, this, true);

		mIcon = (ImageView) this.findViewById(R.id.ido_toolbox_dlmgr_item_icon);
		mName = (TextView) this.findViewById(R.id.ido_toolbox_dlmgr_item_name);
		mControl = (Button) this.findViewById(R.id.ido_toolbox_dlmgr_item_control);
		mProgress = (ProgressBar) this.findViewById(R.id.ido_toolbox_dlmgr_item_progress);
	}

	public void setDownloadInfo(DownloadInfo downloadInfo, ImageLoader loader,
			DisplayImageOptions options) {

		mDownloadInfo = downloadInfo;

		loader.displayImage(downloadInfo.getIcon(), mIcon, options);
		mName.setText(downloadInfo.getFileName());

		HttpHandler.State state = downloadInfo.getState();
		// The percentage is ceil(progress / length * 100): 250 of 1000 gives 25, and 1 of 1000
		// gives 0.1, which rounds up to 1. The zero-length branch avoids a float division that
		// would yield Infinity or NaN.
		if ( downloadInfo.getFileLength() != 0 )
			mProgress.setProgress((int)Math.ceil(downloadInfo.getProgress() / (float)downloadInfo.getFileLength() * 100));
		else
			mProgress.setProgress(0);

		// Label by state: waiting shows "等待" with the pause icon; cancelled or failed shows "继续";
		// success shows "安装" and forces the bar to 100; every other state shows "暂停".
		if (state == HttpHandler.State.WAITING) {
			mControl.setText("等待");
			mControl.setBackgroundResource(R.drawable.ido_ic_pause);
		} else if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
			mControl.setText("继续");
			mControl.setBackgroundResource(R.drawable.ido_ic_continue);
		} else if (state == HttpHandler.State.SUCCESS) {
			mControl.setText("安装");
			mControl.setBackgroundResource(R.drawable.ido_ic_install);
			mProgress.setProgress(100);
		} else {
			mControl.setText("暂停");
			mControl.setBackgroundResource(R.drawable.ido_ic_pause);
		}
	}

	// 点击下载、暂停
	@Override
	public void onClick(View v) {
		// This runs only after setEventListener has registered this view as the button's listener.
		mEventListener.onControlClick();
	}

	@Override
	public boolean onLongClick(View v) {
		return mEventListener.onItemLongClick();
	}

	/**
	 * Registers this view as the click listener of the control button and as the long-click
	 * listener of the whole row, so both gestures reach the given listener.
	 */
	public void setEventListener(EventListener eventListener) {
		this.mEventListener = eventListener;
		mControl.setOnClickListener(this);
		this.setOnLongClickListener(this);
	}
}
