/*
 * Submits feedback; the result comes back through the given Handler and tag.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.query.FeedBackQuery;

public interface FeedBackService {

	void addMessage(Handler handler, int handlerTag, FeedBackQuery feedBack);
}
