/*
 * Shows the fixed help_text string in the shared detail layout; MainActivityTest compares the
 * displayed text with that string.
 */
package cc.tm.mash.sjdl.vxin.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cc.tm.mash.sjdl.vxin.R;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout);
		((TextView) findViewById(R.id.detail_text)).setText(R.string.help_text);
	}
}
