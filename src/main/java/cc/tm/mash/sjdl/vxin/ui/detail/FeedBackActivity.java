/*
 * Collects feedback text and a contact, sends them through FeedBackService on click, and handles
 * the reply on the main thread through handler. Content that is empty after trimming stops at a
 * toast and sends no request. A reply whose result is "sucess" shows a toast and closes the
 * screen. Any other reply, a null one included, shows the failure toast and keeps the typed text
 * for another try.
 */
package cc.tm.mash.sjdl.vxin.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.entity.ResultOnly;
import cc.tm.mash.sjdl.vxin.entity.query.FeedBackQuery;
import cc.tm.mash.sjdl.vxin.service.ui.FeedBackService;
import cc.tm.mash.sjdl.vxin.service.ui.FeedBackServiceImpl;
import cc.tm.mash.sjdl.vxin.util.Constants;

/**
 * 意见反馈
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {

	private EditText contentEditText;

	private EditText contactEditText;

	private FeedBackService feedBackService = new FeedBackServiceImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_layout);
		contentEditText = findViewById(R.id.feedback_content);
		contactEditText = findViewById(R.id.feedback_contact);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentEditText.getText().toString().trim();
		// The content is trimmed first, so input of only whitespace counts as empty.
		if (content.equals("")) {
			showToast(R.string.feedback_content_empty);
			return;
		}
		// ADD_MESSAGE_RESULT must match the case in handler below, because the reply comes back
		// under this tag.
		feedBackService.addMessage(handler, Constants.ADD_MESSAGE_RESULT,
				new FeedBackQuery(content, contactEditText.getText().toString().trim()));
	}

	/**
	 * Created during construction on the main thread, so it binds to the main looper and
	 * handleMessage can safely touch views and call finish().
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.NETWORK_CONNECTION_EXCEPTION:
				showToast(R.string.network_connection_exception);
				break;
			case Constants.ADD_MESSAGE_RESULT:
				ResultOnly result = (ResultOnly) msg.obj;
				if (result != null && "sucess".equals(result.getResult())) {
					showToast(R.string.sub_success);
					finish();
				} else {
					showToast(R.string.sub_failure);
				}
				break;
			}
		}
	};

	private void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}
}
