/*
 * Bridges booking and price requests from a screen to RouteService and relays the outcome back as
 * Handler messages. A screen calls instance() and then init(handler) before addOrder or
 * getLinePrice. Each request first tells that handler to show a progress dialog, then gives the
 * service the private myHandler plus a result code. When the service answers, myHandler cancels
 * the dialog and turns the reply into a toast, a success code or a network-error code. The
 * singleton, the service and the last fetched price list are static, so every caller shares them.
 */
package cc.tm.mash.sjdl.vxin.ui.detail.index.business;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.entity.DayPriceEntity;
import cc.tm.mash.sjdl.vxin.entity.ResultOnly;
import cc.tm.mash.sjdl.vxin.entity.query.BookRouteQuery;
import cc.tm.mash.sjdl.vxin.entity.query.DayPriceQuery;
import cc.tm.mash.sjdl.vxin.service.ui.RouteService;
import cc.tm.mash.sjdl.vxin.service.ui.RouteServiceImpl;
import cc.tm.mash.sjdl.vxin.util.AppConfig;
import cc.tm.mash.sjdl.vxin.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class BookRouteManager {
	private static BookRouteManager instance;

	private static RouteService service;

	/**
	 * Each init call replaces this, so replies go to whichever screen called init last. It is null
	 * until init runs, and both request methods need it.
	 */
	private Handler handler;

	private static List<DayPriceEntity> dayEntities;

	public static BookRouteManager instance() {
		if (instance == null) {
			instance = new BookRouteManager();
			service = new RouteServiceImpl();
			dayEntities = new ArrayList<DayPriceEntity>();
		}
		return instance;
	}

	public BookRouteManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 添加订单
	 */
	public void addOrder(BookRouteQuery bookRoute) {
		handler.sendMessage(handler.obtainMessage(Constants.PROGRESSDIALOG_SHOW_VIEW));
		service.addOrder(myHandler, Constants.BOOK_ROUTE_RESULT, bookRoute);
	}

	public void getLinePrice(DayPriceQuery dayPrice) {
		handler.sendMessage(handler.obtainMessage(Constants.PROGRESSDIALOG_SHOW_VIEW));
		service.getLinePrice(myHandler, Constants.GET_LINEPRICE_RESULT, dayPrice);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this manager, so
	 * service replies are handled on that thread.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is cancelled for every reply, including unknown codes and null payloads.
			handler.sendMessage(handler.obtainMessage(Constants.PROGRESSDIALOG_CANCEL_VIEW));
			switch (msg.what) {
			case Constants.NETWORK_CONNECTION_EXCEPTION:
				handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
				break;
			case Constants.BOOK_ROUTE_RESULT:
				setResult((ResultOnly) msg.obj);
				break;
			case Constants.GET_LINEPRICE_RESULT:
				setDayPrices((List<DayPriceEntity>) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void setResult(ResultOnly result) {
		if (result != null) {
			// Only the exact result text "sucess" counts as success. Any other value shows the
			// failure toast and sends nothing further to the screen.
			if ("sucess".equals(result.getResult())) {
				Toast.makeText(
						AppConfig.getContext(),
						AppConfig.getContext().getResources()
								.getString(R.string.sub_success), Toast.LENGTH_SHORT)
						.show();
				handler.sendMessage(handler
						.obtainMessage(Constants.BOOK_ROUTE_SUCCESS));
			} else {
				Toast.makeText(
						AppConfig.getContext(),
						AppConfig.getContext().getResources()
								.getString(R.string.sub_failure), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void setDayPrices(List<DayPriceEntity> dayPrices) {
		if (dayPrices != null) {
			dayEntities = dayPrices;
			handler.sendMessage(handler
					.obtainMessage(Constants.GET_LINEPRICE_SUCCESS));
		}
	}

	/**
	 * Until a fetch succeeds, this returns the empty list built in instance().
	 */
	public List<DayPriceEntity> getDayPrices() {
		return dayEntities;
	}

}
