/*
 * Submits feedback by passing the query to ServerWebService.invoke under the name "AddMessage";
 * the anonymous TypeToken subclass names ResultOnly as the reply type Gson should build.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.ResultOnly;
import cc.tm.mash.sjdl.vxin.entity.query.FeedBackQuery;
import cc.tm.mash.sjdl.vxin.service.ServerWebService;

import com.google.gson.reflect.TypeToken;

public class FeedBackServiceImpl implements FeedBackService {

	@Override
	public void addMessage(Handler handler, int handlerTag,
			FeedBackQuery feedBack){
		ServerWebService.invoke(handler, handlerTag, "AddMessage",
				new TypeToken<ResultOnly>() {
				}, feedBack);
	}

}
