/*
 * Shows the app name and the version code in the shared detail layout; MainActivityTest expects
 * the text "旅游线路\n版本号：1" from the about_version format.
 */
package cc.tm.mash.sjdl.vxin.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.util.AppTools;

/**
 * 关于我们: 应用名称和版本号
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout);
		((TextView) findViewById(R.id.detail_text)).setText(getString(R.string.about_version,
				getString(R.string.app_name), AppTools.getVersionCode()));
	}
}
