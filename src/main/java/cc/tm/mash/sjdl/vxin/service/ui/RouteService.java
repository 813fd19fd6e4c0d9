/*
 * Declares the route calls: index images and line details by id, a filtered line list, placing an
 * order and per-day prices. Every method takes a Handler and an int tag ahead of its query object.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.query.BookRouteQuery;
import cc.tm.mash.sjdl.vxin.entity.query.DayPriceQuery;
import cc.tm.mash.sjdl.vxin.entity.query.LineQuery;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;

public interface RouteService {

	void getIndexImgById(Handler handler, int handlerTag, QueryById indexQuery);

	void getLineInfoById(Handler handler, int handlerTag, QueryById indexQuery);

	void getLineList(Handler handler, int handlerTag, LineQuery lineQuery);

	void addOrder(Handler handler, int handlerTag, BookRouteQuery bookRoute);

	void getLinePrice(Handler handler, int handlerTag, DayPriceQuery dayPrice);

}
