/*
 * Builds the launcher screen. The menu button toggles the SlidingMenu's right-hand panel, and
 * RightFragment is placed in that panel with a reference to the menu. Each launch also starts an
 * update check that stays silent.
 */
package cc.tm.mash.sjdl.vxin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.ui.slidingmenu.RightFragment;
import cc.tm.mash.sjdl.vxin.ui.slidingmenu.SlidingMenu;
import cc.tm.mash.sjdl.vxin.util.AppTools;

/**
 * 启动界面: 主内容和右边侧滑菜单
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		final SlidingMenu slidingMenu = findViewById(R.id.sliding_menu);
		findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		// commit is asynchronous, so the fragment is attached only after onCreate returns.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu, new RightFragment(slidingMenu)).commit();
		// 静默检测新版本
		AppTools.getUpdateVersion(this, 0);
	}
}
