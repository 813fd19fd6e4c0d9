/*
 * Builds the right-hand sliding panel: it inflates the layout, wires six text items to one click
 * handler, and sends each tap to a detail screen, a cache wipe or a version check. Wiring happens
 * in onActivityCreated, after onCreateView has returned the view, so getView() is available for
 * the lookups.
 */
package cc.tm.mash.sjdl.vxin.ui.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.ui.detail.AboutActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.ContactUsActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.FeedBackActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.HelpCenterActivity;
import cc.tm.mash.sjdl.vxin.util.AppTools;

import java.io.File;

/**
 * 右边侧滑的界面
 */
@SuppressLint("ValidFragment")
public class RightFragment extends Fragment implements android.view.View.OnClickListener {

	private SlidingMenu slidingMenu;

	public RightFragment(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_main_layout, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		initModule();
		initData();
	}

	private void initModule() {
		// All six ids must exist in right_main_layout; otherwise findViewById returns null and the
		// listener calls below fail.
		TextView helpCenterTextView = this.getView().findViewById(R.id.help_center);
		TextView clearCacheTextView = this.getView().findViewById(R.id.clear_cache);
		TextView feedBackTextView = this.getView().findViewById(R.id.feed_back);
		TextView contactUsTextView = this.getView().findViewById(R.id.contact_us);
		TextView checkUpdateTextView = this.getView().findViewById(R.id.check_update);
		TextView aboutTextView = this.getView().findViewById(R.id.about);
		helpCenterTextView.setOnClickListener(this);
		clearCacheTextView.setOnClickListener(this);
		feedBackTextView.setOnClickListener(this);
		contactUsTextView.setOnClickListener(this);
		checkUpdateTextView.setOnClickListener(this);
		aboutTextView.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action.
		switch (v.getId()) {
		case R.id.help_center:
			startActivity(new Intent(getActivity(), HelpCenterActivity.class));
			break;
		// Clears the compressed-image folder and the download folder, then shows the done toast
		// even if nothing was deleted.
		case R.id.clear_cache:
			clearCache(AppTools.getImageCompresPath());
			clearCache(AppTools.getAppSavePath());
			Toast.makeText(getActivity(), R.string.clear_cache_done, Toast.LENGTH_SHORT).show();
			break;
		case R.id.feed_back:
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		case R.id.contact_us:
			startActivity(new Intent(getActivity(), ContactUsActivity.class));
			break;
		case R.id.check_update:
			// Starts a version lookup with update type 1 for the configured app id.
			AppTools.getUpdateVersion(getActivity(), 1);
			break;
		case R.id.about:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		}

	}

	// 删除文件夹中的缓存文件; 没有SD卡时 path 为 "", listFiles 返回 null
	private void clearCache(String path) {
		// Only direct children are deleted. File.delete fails on a non-empty subfolder, and each
		// failure is ignored.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
