/*
 * Runs the booking and route-info managers and RouteServiceImpl against the WebServiceStub and
 * reads the results from a Recorder handler. Each test checks the codes the caller received, in
 * order, then the parsed entities or the data the stub stored.
 */
package cc.tm.mash.sjdl.vxin.service;

import static cc.tm.mash.sjdl.vxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.tm.mash.sjdl.vxin.TestSupport;
import cc.tm.mash.sjdl.vxin.entity.DayPriceEntity;
import cc.tm.mash.sjdl.vxin.entity.RouteDetail;
import cc.tm.mash.sjdl.vxin.entity.RouteEntity;
import cc.tm.mash.sjdl.vxin.entity.query.BookRouteQuery;
import cc.tm.mash.sjdl.vxin.entity.query.DayPriceQuery;
import cc.tm.mash.sjdl.vxin.entity.query.LineQuery;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;
import cc.tm.mash.sjdl.vxin.entity.query.RouteInfoQuery;
import cc.tm.mash.sjdl.vxin.service.ui.RouteServiceImpl;
import cc.tm.mash.sjdl.vxin.ui.detail.index.business.BookRouteManager;
import cc.tm.mash.sjdl.vxin.ui.detail.index.business.RouteInfoManager;
import cc.tm.mash.sjdl.vxin.util.Constants;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	private final TestSupport.Recorder caller = new TestSupport.Recorder();


	@Test
	public void bookingSucceedsOnlyOnADayWithAPrice() throws Exception {
		// The manager reports progress to the caller in order: show, then cancel, then the outcome
		// code.
		BookRouteManager.instance().init(caller).addOrder(new BookRouteQuery(1, "2027-01-15", 2, "张三", "13800000000"));
		waitFor(() -> caller.whats.contains(Constants.BOOK_ROUTE_SUCCESS));
		assertEquals(Arrays.asList(Constants.PROGRESSDIALOG_SHOW_VIEW, Constants.PROGRESSDIALOG_CANCEL_VIEW,
				Constants.BOOK_ROUTE_SUCCESS), caller.whats);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The stub stored the accepted order.
		assertEquals(1, server.stub.data.getAsJsonArray("orders").size());

		// Cleared so that the wait below sees only the second order's codes.
		caller.whats.clear();
		// No init here, because the singleton keeps the caller set above. As the test's name says,
		// this date is a day without a price.
		BookRouteManager.instance().addOrder(new BookRouteQuery(1, "2027-01-16", 2, "张三", "13800000000"));
		// A refused order ends with the cancel code and a failure toast instead of
		// BOOK_ROUTE_SUCCESS.
		waitFor(() -> caller.whats.contains(Constants.PROGRESSDIALOG_CANCEL_VIEW));
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(caller.whats.contains(Constants.BOOK_ROUTE_SUCCESS));
		// The stub still holds only the first order.
		assertEquals(1, server.stub.data.getAsJsonArray("orders").size());
	}

	@Test
	public void dayPricesAreThoseOfTheMonth() throws Exception {
		BookRouteManager manager = BookRouteManager.instance().init(caller);
		// The manager keeps the parsed list, which is read back with getDayPrices once
		// GET_LINEPRICE_SUCCESS arrives.
		manager.getLinePrice(new DayPriceQuery(1, "2027-01"));
		waitFor(() -> caller.whats.contains(Constants.GET_LINEPRICE_SUCCESS));
		List<DayPriceEntity> prices = manager.getDayPrices();
		// The month has two prices, and the second is the 15th at "1380".
		assertEquals(2, prices.size());
		assertEquals("2027-01-15", prices.get(1).getDate());
		assertEquals("1380", prices.get(1).getPrice());
	}

	@Test
	public void routeInfoReplacesTheCachedEntity() throws Exception {
		RouteInfoManager manager = RouteInfoManager.instance().init(caller);
		// The manager caches the reply, replacing any entity from an earlier call.
		manager.getLineInfoById(new RouteInfoQuery(2));
		waitFor(() -> caller.whats.contains(Constants.ROUTE_INFO_SUCCESS));
		assertEquals(2, manager.getRouteInfoEntity().getId());
		assertEquals("费用包含：往返机票、四晚酒店、玉龙雪山大索道。", manager.getRouteInfoEntity().getContent());
	}

	@Test
	public void routeServiceAnswersListsAndDetail() throws Exception {
		RouteServiceImpl service = new RouteServiceImpl();
		// Each call runs on its own thread, so each one is awaited before the next; firing all
		// three together would leave the order of whats to chance.
		service.getLineList(caller, Constants.ROUTE_SUCCESS, new LineQuery(2, 2));
		waitFor(() -> caller.whats.size() == 1);
		service.getIndexImgById(caller, Constants.TOP_LIST_RESULT, new QueryById(1));
		waitFor(() -> caller.whats.size() == 2);
		service.getLineInfoById(caller, Constants.ROUTE_DETAIL_RESULT, new QueryById(2));
		waitFor(() -> caller.whats.size() == 3);
		assertEquals(Arrays.asList(Constants.ROUTE_SUCCESS, Constants.TOP_LIST_RESULT, Constants.ROUTE_DETAIL_RESULT), caller.whats);

		// Page 2 of size 2 starts at the third line, and getting a single entry back shows there
		// is no fourth.
		List<RouteEntity> page = (List<RouteEntity>) caller.objects.get(0);
		assertEquals(1, page.size());
		assertEquals("三亚海岛四日游", page.get(0).getName());
		// The index for id 1 is a list of two RouteEntity items, each with a price and an image
		// url.
		List<RouteEntity> index = (List<RouteEntity>) caller.objects.get(1);
		assertEquals(2, index.size());
		assertEquals("1280", index.get(0).getPrice());
		assertEquals("http://localhost:8089/files/lijiang.jpg", index.get(1).getImg_url());
		RouteDetail detail = (RouteDetail) caller.objects.get(2);
		assertEquals("丽江大理五日游", detail.getName());
		assertTrue(detail.getContent().startsWith("丽江古城"));
	}

	@Test
	public void withoutTheWebServiceTheCallerHearsOfIt() throws Exception {
		// Stopped before the call, so the connection fails inside ServerWebService.
		server.stub.stop();
		RouteInfoManager.instance().init(caller).getLineInfoById(new RouteInfoQuery(1));
		waitFor(() -> caller.whats.contains(Constants.NETWORK_CONNECTION_EXCEPTION));
		// The manager still shows and cancels its progress dialog before passing on the network
		// error.
		assertEquals(Arrays.asList(Constants.PROGRESSDIALOG_SHOW_VIEW, Constants.PROGRESSDIALOG_CANCEL_VIEW,
				Constants.NETWORK_CONNECTION_EXCEPTION), caller.whats);
	}
}
