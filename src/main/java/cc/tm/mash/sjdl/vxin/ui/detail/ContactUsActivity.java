/*
 * Shows the service_phone string and hands that same string to AppTools.callPhone when it is
 * tapped. MainActivityTest shows the result is an ACTION_DIAL intent with a tel: URI, which opens
 * the dialer without placing the call.
 */
package cc.tm.mash.sjdl.vxin.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.util.AppTools;

/**
 * 联系我们: 点击客服电话打开拨号界面
 */
public class ContactUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout);
		TextView phoneTextView = findViewById(R.id.detail_text);
		phoneTextView.setText(R.string.service_phone);
		phoneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppTools.callPhone(ContactUsActivity.this, getString(R.string.service_phone));
			}
		});
	}
}
