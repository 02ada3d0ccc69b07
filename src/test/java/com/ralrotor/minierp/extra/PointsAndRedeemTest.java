/*
 * Exercises the settings tab's paid features: points and membership on a fresh start, buying
 * points and membership through Billing, redeeming a code against a local RedeemServer, and
 * sharing to WeChat. Billing.setPaid decides whether a purchase goes through, and the After hook
 * sets it back to unpaid so that no test starts paid. The main screen stays alive under each
 * screen it starts, so the tests check that its labels follow each change.
 */
package com.ralrotor.minierp.extra;

import android.content.Intent;
import android.widget.ListView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.BuyMember;
import com.ralrotor.minierp.activity.BuyPoints;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.RedeemActivity;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.stub.Billing;
import com.ralrotor.minierp.stub.RedeemServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's buying points and membership, redeeming a code, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndRedeemTest {
	@After
	public void unpaid() {
		Billing.setPaid(false);
	}

	@Test
	public void freshStartHasNoPointsAndAnExpiredMembership() {
		MainActivity main = start(MainActivity.class);
		// Every new-order check refuses on "expiry < now" with no points. With nothing stored,
		// the expiry must read as passed even when read in the same millisecond as "now".
		for (int i = 0; i < 200; i++) {
			assertTrue("read " + i, ConfigData.getExpireDate(main).getTime() < new Date().getTime());
		}

		click(main, R.id.img_setting);
		assertEquals("当前积分：0", text(main, R.id.lbPoint));
		assertEquals("会员状态：已过期", text(main, R.id.lbVip));
		assertEquals(0, ConfigData.currentPoint(main));
	}

	@Test
	public void pointsAreAddedOnlyOncePaidAndTheSettingsTabFollows() {
		MainActivity main = settingsTab();
		click(main, "购买积分");
		BuyPoints buy = startNext(main, BuyPoints.class);
		ListView list = buy.findViewById(R.id.typelist);
		assertEquals(4, list.getAdapter().getCount());
		// Row 1 is checked here and bought below, which ties the grant of 500 points to this row.
		assertEquals("500个积分", text(list.getChildAt(1), R.id.lbName));
		assertEquals("￥40.00", text(list.getChildAt(1), R.id.lbPrice));

		shadowOf(list).performItemClick(1);
		// While unpaid, the click ends in a failure toast and the points stay at 0.
		assertEquals("支付失败: 未完成付款", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ConfigData.currentPoint(buy));

		Billing.setPaid(true);
		shadowOf(list).performItemClick(1);
		// idle runs the work posted after payment, so the toast and the points are in place before
		// the checks.
		idle();
		assertEquals("购买成功，积分已经到账。", ShadowToast.getTextOfLatestToast());
		assertEquals(500, ConfigData.currentPoint(buy));
		// The settings tab on the main screen underneath has already been updated to 500.
		assertEquals("当前积分：500", text(main, R.id.lbPoint));
	}

	@Test
	public void membershipIsExtendedOnlyOncePaidAndALapsedOneRestartsToday() {
		ConfigData.addMemberExpire(-10, TestData.app()); // lapsed ten days ago
		MainActivity main = settingsTab();
		click(main, "开通会员");
		BuyMember buy = startNext(main, BuyMember.class);
		ListView list = buy.findViewById(R.id.typelist);
		assertEquals("代购助手会员一个月", text(list.getChildAt(0), R.id.lbName));

		shadowOf(list).performItemClick(0);
		idle();
		assertEquals("支付失败: 未完成付款", ShadowToast.getTextOfLatestToast());
		// The failed payment leaves the lapsed status showing.
		assertEquals("会员状态：已过期", text(main, R.id.lbVip));

		Billing.setPaid(true);
		shadowOf(list).performItemClick(0);
		idle();
		assertEquals("开通成功，会员时间已经延长。", ShadowToast.getTextOfLatestToast());
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_MONTH, 31);
		// A lapsed membership restarts from today. The expiry is now plus 31 days, within five
		// seconds, and not ten days ago plus 31.
		assertEquals(expected.getTimeInMillis(), ConfigData.getExpireDate(buy).getTime(), 5000);
		// 31 days less the moments passed, in whole days (31 across a daylight-saving change)
		assertTrue(text(main, R.id.lbVip).matches("会员状态：已开通（还有3[01]天过期）"));
	}

	@Test
	public void refusedCodeIsShownGrantsNothingAndOneRedeemOnlyRuleStays() throws Exception {
		HttpServer server = RedeemServer.start(0);
		// The proxy properties send the app's plain HTTP requests to RedeemServer on its free
		// port, whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			MainActivity main = settingsTab();
			click(main, "积分兑换");
			RedeemActivity redeem = startNext(main, RedeemActivity.class);
			redeem.findViewById(R.id.btnSave).performClick();
			assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

			// Clearing the toasts means the wait below sees only the toast from the redeem
			// request.
			ShadowToast.reset();
			type(redeem, R.id.txtAddress, "MINIERP-2024");
			redeem.findViewById(R.id.btnSave).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("兑换失败: 无效的兑换码", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ConfigData.currentPoint(main));
			assertEquals("当前积分：0", text(main, R.id.lbPoint));
			// A refused code leaves the redeem flag at false; the flag is read with false as its
			// default.
			assertEquals("false", ConfigData.getStringPrefSec(main, "haveRedeem", "false"));
			click(main, "积分兑换");
			// While the flag is false, the redeem screen can still be opened again.
			next(main, RedeemActivity.class);

			// What a granted code stores: the settings tab then refuses a second redeem.
			ConfigData.setStringPrefSec(main, "haveRedeem", "true");
			click(main, "积分兑换");
			assertEquals("您已经兑换过。", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void shareHandsTheAppLinkToWeChat() {
		MainActivity main = settingsTab();
		click(main, "积分兑换");
		RedeemActivity redeem = startNext(main, RedeemActivity.class);
		click(redeem, "推荐给微信好友");
		// WeChat is absent: the SDK's request stops at the start of WeChat's entry screen.
		Intent req = shadowOf(redeem).getNextStartedActivity();
		assertEquals("com.tencent.mm", req.getComponent().getPackageName());
		assertEquals("weixin://sendreq?appid=wx0000000000000000", req.getStringExtra("_mmessage_content"));
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.ralrotor.minierp", req.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("试用了一款代购记账软件，还不错，推荐给大家", req.getStringExtra("_wxobject_title"));
		assertEquals(0, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		// Besides the link, the title and the scene, the request carries a thumbnail that must not
		// be empty.
		assertTrue(req.getByteArrayExtra("_wxobject_thumbdata").length > 0);
	}
}
