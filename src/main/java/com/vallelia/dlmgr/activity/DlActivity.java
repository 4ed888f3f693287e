/*
 * The list reads straight from the DownloadManager of DownloadService. The adapter asks the
 * manager for the count and each item on every refresh, and the manager's change listener triggers
 * that refresh while the screen exists. Tapping a row's control or deleting after a long press
 * changes the manager and refreshes the list at once.
 */
package com.vallelia.dlmgr.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dotools.utils.PackageUtils;
import com.dt.idobox.R;
import com.dt.idobox.download.DownloadInfo;
import com.dt.idobox.view.DownloadManagerListItemLayout;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;

/**
 * 下载管理界面：每个下载一行，按状态暂停、继续或安装，长按删除
 */
public class DlActivity extends Activity {

	private DownloadManager mDownloadManager;
	private DownloadListAdapter mAdapter;
	private final DisplayImageOptions mOptions = DisplayImageOptions.createSimple();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ido_toolbox_dlmgr_layout);
		// The rows load images through the shared ImageLoader, which has to be initialised before
		// use; this initialises it with defaults only if the app has not already done so.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		mDownloadManager = DownloadService.getDownloadManager(this);
		mAdapter = new DownloadListAdapter();
		((ListView) findViewById(R.id.ido_toolbox_dlmgr_list)).setAdapter(mAdapter);
		// The manager calls this runnable when downloads change. It is cleared in onDestroy so the
		// manager holds no adapter of a destroyed screen.
		mDownloadManager.setChangeListener(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		mDownloadManager.setChangeListener(null);
		super.onDestroy();
	}

	private class DownloadListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDownloadManager.getDownloadInfoListCount();
		}

		@Override
		public Object getItem(int position) {
			return mDownloadManager.getDownloadInfo(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids shift when a download is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a reused view gets the current info and a new event listener
			// on every call.
			DownloadManagerListItemLayout item = convertView != null ? (DownloadManagerListItemLayout) convertView
					: new DownloadManagerListItemLayout(DlActivity.this);
			final DownloadInfo info = mDownloadManager.getDownloadInfo(position);
			item.setDownloadInfo(info, ImageLoader.getInstance(), mOptions);
			item.setEventListener(new DownloadManagerListItemLayout.EventListener() {
				@Override
				public void onControlClick() {
					// SUCCESS installs the saved file, CANCELLED or FAILURE resumes the download,
					// and any other state stops it.
					HttpHandler.State state = info.getState();
					if (state == HttpHandler.State.SUCCESS) {
						PackageUtils.installApk(DlActivity.this, info.getFileSavePath());
					} else if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
						mDownloadManager.resumeDownload(info);
					} else {
						mDownloadManager.stopDownload(info);
					}
					notifyDataSetChanged();
				}

				@Override
				public boolean onItemLongClick() {
					new AlertDialog.Builder(DlActivity.this).setMessage("删除下载 " + info.getFileName() + "？")
							.setPositiveButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mDownloadManager.removeDownload(info);
									notifyDataSetChanged();
								}
							}).setNegativeButton("取消", null).show();
					// The long press counts as handled even if the user then cancels the dialog.
					return true;
				}
			});
			return item;
		}
	}
}
