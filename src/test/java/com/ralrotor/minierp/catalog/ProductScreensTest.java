/*
 * Runs the product, product type and currency screens against the app's database under
 * Robolectric. It fills forms as a user would and checks the stored rows, the returned results and
 * the broadcasts. Prices are typed through enterPrice, so each field gets focus first, because the
 * screens clear a zero on focus. Pictures come from pickPicture, which writes a small PNG, answers
 * the image picker's chooser and reads back the single saved file. Two tests set the default
 * locale to GERMANY and restore it in finally, because the locale applies to the whole JVM.
 */
package com.ralrotor.minierp.catalog;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.pizidea.imagepicker.PickImageActivity;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.CurrencyRate;
import com.ralrotor.minierp.activity.EditProduct;
import com.ralrotor.minierp.activity.EditType;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.NewProduct;
import com.ralrotor.minierp.activity.NewType;
import com.ralrotor.minierp.activity.ProductOrdersActivity;
import com.ralrotor.minierp.activity.ProductType;
import com.ralrotor.minierp.activity.ViewProduct;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The product, product view, product type and currency screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	/**
	 * Runs before every test, so the config reflects this test's database.
	 */
	@Before
	public void currencyFromDatabase() {
		// ConfigData.currency is static and outlives a test's database.
		ConfigData.reloadData(TestData.app());
	}

	/** NewProduct's form, pickers, live profit, stepper, picture and scan; the saved product reaches the list. */
	@Test
	public void newProductFormSavesAndListRefreshes() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.txt_product).performClick();
		// The list is taken before the form saves, so the later wait sees the list reload by
		// itself.
		ListView products = main.findViewById(R.id.productlist);

		// As the product tab's menu starts it.
		NewProduct form = start(NewProduct.class);
		// An empty name is refused before any other field is filled in.
		form.findViewById(R.id.btnSave).performClick();
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		type(form, R.id.txtProduct, "澳洲奶粉");
		form.findViewById(R.id.lbCurrency).performClick();
		// Wheel indexes count from 0; index 1 turns out to be 美元 here and 个护美妆 in the type wheel,
		// as the asserts show.
		pick(R.id.options1, 1);
		assertEquals("美元", text(form, R.id.lbCurrency));
		// The cost labels and the rate tip follow the chosen currency.
		assertEquals("[参考]进价(美元)", text(form, R.id.lbBuyPrice));
		assertEquals("其他成本包括预估的快递费等。1美元兑人民币6.90。", text(form, R.id.lbRateTip));
		form.findViewById(R.id.lbType).performClick();
		pick(R.id.options1, 1);
		assertEquals("个护美妆", text(form, R.id.lbType));

		enterPrice(form, R.id.txtBuyPrice, "10");
		enterPrice(form, R.id.txtShipCost, "2");
		enterPrice(form, R.id.txtSellPrice, "100");
		enterPrice(form, R.id.txtAgentPrice, "90");
		// The sell field was reformatted to two decimals once focus moved on to the agent price.
		assertEquals("100.00", text(form, R.id.txtSellPrice));
		// sell in yuan, costs in dollars at 6.9: 100 - 69 - 13.8
		assertEquals("单品毛利：￥17.20", text(form, R.id.lbProfit));
		// Two taps on the stepper's plus raise the stock to 2, which is saved as balance.
		form.findViewById(R.id.ivStepperPlus).performClick();
		form.findViewById(R.id.ivStepperPlus).performClick();

		String icon = pickPicture(form);
		// Tapping the bar code label starts the scan screen for a result, and scan answers it.
		click(form, R.id.lbBarCode);
		scan(form, "9300000000001");
		assertEquals("9300000000001", text(form, R.id.lbBarCode));

		form.findViewById(R.id.btnSave).performClick();
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The result carries the saved Product, whose id is used to read the row back.
		Product returned = (Product) shadowOf(form).getResultIntent().getSerializableExtra("product");
		Product row = ProductDBManager.getInstance().loadProduct(returned.productId, TestData.app());
		assertEquals("澳洲奶粉", row.proName);
		// Pinyin is derived from the name: 澳洲奶粉 gives aznf.
		assertEquals("aznf", row.proPy);
		assertEquals("美元", row.currency);
		// Type wheel index 1 is stored as type id 2.
		assertEquals(2, row.proType);
		assertEquals(10f, row.buyPrice, 0.001);
		assertEquals(2f, row.shipCost, 0.001);
		assertEquals(100f, row.sellPrice, 0.001);
		assertEquals(90f, row.agentPrice, 0.001);
		assertEquals(2, row.balance);
		assertEquals("9300000000001", row.barCode);
		// proIcon holds only the file name that pickPicture found.
		assertEquals(icon, row.proIcon);

		// Nothing is handed back to main, so the list must reload by itself on a worker, hence the
		// wait.
		waitFor(() -> findProduct(products.getAdapter(), "澳洲奶粉") != null);
	}

	/** EditProduct as ViewProduct starts it; the picture goes where the readers look (MiniERP under the app's files). */
	@Test
	public void editProductChangesTheRow() throws Exception {
		Product p = TestData.product("奶粉", "nf", "111", 10f, 25f, 20f);
		EditProduct edit = start(EditProduct.class, "product", p);
		// Type id 1 shows as 母婴, and the profit is 25 − 10 = 15.
		assertEquals("母婴", text(edit, R.id.lbType));
		assertEquals("25.00", text(edit, R.id.txtSellPrice));
		assertEquals("单品毛利：￥15.00", text(edit, R.id.lbProfit));

		// A currency pick keeps what the user has typed; its labels, rate and the profit follow it.
		type(edit, R.id.txtProduct, "奶粉二段");
		enterPrice(edit, R.id.txtSellPrice, "100");
		// Moving focus off the sell field lets it take its formatted value before the currency
		// changes.
		edit.findViewById(R.id.txtBuyPrice).requestFocus();
		edit.findViewById(R.id.lbCurrency).performClick();
		// Index 4 is 欧元, as the label below shows.
		pick(R.id.options1, 4);
		assertEquals("奶粉二段", text(edit, R.id.txtProduct));
		assertEquals("100.00", text(edit, R.id.txtSellPrice));
		assertEquals("[参考]其他成本(欧元)", text(edit, R.id.lbShipCost));
		// 100 - 10 * 7.4
		assertEquals("单品毛利：￥26.00", text(edit, R.id.lbProfit));
		edit.findViewById(R.id.lbType).performClick();
		// Type index 2 saves as type id 3, and one plus raises the stock to 1.
		pick(R.id.options1, 2);
		edit.findViewById(R.id.ivStepperPlus).performClick();
		String icon = pickPicture(edit);
		click(edit, R.id.lbBarCode);
		scan(edit, "222");

		edit.findViewById(R.id.btnSave).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		Product row = ProductDBManager.getInstance().loadProduct(p.productId, TestData.app());
		assertEquals("奶粉二段", row.proName);
		// nfed is derived from the new name 奶粉二段.
		assertEquals("nfed", row.proPy);
		assertEquals("欧元", row.currency);
		assertEquals(100f, row.sellPrice, 0.001);
		assertEquals(3, row.proType);
		assertEquals(1, row.balance);
		assertEquals("222", row.barCode);
		assertEquals(icon, row.proIcon);
		// Saving an edit is announced through the newproduct broadcast.
		assertTrue(sentBroadcast("com.ralrotor.minierp.newproduct"));
	}

	/** A price that is not a number (a lone point) counts as 0, left or saved; in a comma locale the fields keep '.'. */
	@Test
	public void pricesNotANumberAndCommaLocale() {
		Locale locale = Locale.getDefault();
		// GERMANY writes decimals with a comma, yet the fields must still show and read '.'.
		Locale.setDefault(Locale.GERMANY);
		try {
			NewProduct form = start(NewProduct.class);
			type(form, R.id.txtProduct, "奶粉");
			// A lone '.' is not a number: once focus moves on, the field shows 0.00.
			enterPrice(form, R.id.txtBuyPrice, ".");
			enterPrice(form, R.id.txtSellPrice, "25");
			assertEquals("0.00", text(form, R.id.txtBuyPrice));
			enterPrice(form, R.id.txtAgentPrice, ".");
			// Leaving the sell field for the agent field formats 25 as 25.00, with a point and not
			// a comma.
			assertEquals("25.00", text(form, R.id.txtSellPrice));
			form.findViewById(R.id.btnSave).performClick();
			Product saved = (Product) shadowOf(form).getResultIntent().getSerializableExtra("product");
			Product row = ProductDBManager.getInstance().loadProduct(saved.productId, TestData.app());
			assertEquals(0f, row.buyPrice, 0.001);
			assertEquals(25f, row.sellPrice, 0.001);
			// Both lone points are saved as 0.
			assertEquals(0f, row.agentPrice, 0.001);

			Product p = TestData.product("尿布", "nb", "", 10f, 25f, 20f);
			EditProduct edit = start(EditProduct.class, "product", p);
			assertEquals("25.00", text(edit, R.id.txtSellPrice));
			enterPrice(edit, R.id.txtSellPrice, ".");
			// Focus leaves the sell field, so its lone point becomes 0.00 before the save.
			edit.findViewById(R.id.txtBuyPrice).requestFocus();
			assertEquals("0.00", text(edit, R.id.txtSellPrice));
			edit.findViewById(R.id.btnSave).performClick();
			row = ProductDBManager.getInstance().loadProduct(p.productId, TestData.app());
			// Untouched prices keep their stored values; only the sell price became 0.
			assertEquals(10f, row.buyPrice, 0.001);
			assertEquals(0f, row.sellPrice, 0.001);
			assertEquals(20f, row.agentPrice, 0.001);
		} finally {
			// The default locale applies to the whole JVM, so it is restored even when an
			// assertion fails.
			Locale.setDefault(locale);
		}
	}

	/** ViewProduct: statistics, new order behind the membership check, its orders, edit and delete. */
	@Test
	public void viewProductShowsTotalsAndLeadsOn() {
		Customer c = TestData.customer("张三", "zs", false);
		Product p = TestData.product("奶粉", "nf", "690", 10f, 25f, 20f);
		Product other = TestData.product("尿布", "nb", "", 1f, 2f, 2f);
		TestData.order(c, p, 2, 1000L);
		TestData.order(c, p, 3, 2000L);
		TestData.order(c, other, 9, 3000L);
		ArrayList<Order> orders = new ArrayList<>();
		// Finds the orders by product name; the asserts below show that index 0 is the 3-piece
		// order, which is cancelled here.
		ProductDBManager.getInstance().getAllOrders(orders, "奶粉", TestData.app());
		orders.get(0).cancelStatus = 1;
		DBManager.getInstance().saveOrder(orders.get(0), TestData.app());

		// As the product list starts it.
		ViewProduct view = start(ViewProduct.class, "product", p);
		assertEquals("奶粉", text(view, R.id.lbProduct));
		// Unit profit is 25 − 10 = 15; the totals leave out the cancelled 3 pieces and the other
		// product's 9: amount 2, money 2 × 25 = 50, profit 2 × 15 = 30, while count 2 includes the
		// cancelled order.
		assertEquals("条形码：690", text(view, R.id.lbBarCode));
		assertEquals("毛利: ￥15.00", text(view, R.id.lbProfit));
		assertEquals("1", text(view, R.id.lbOrdersActive));
		assertEquals("2", text(view, R.id.lbOrdersCount));
		assertEquals("1", text(view, R.id.lbOrdersCancel));
		assertEquals("2", text(view, R.id.lbAmountTotal));
		assertEquals("￥50.00", text(view, R.id.lbMoneyTotal));
		assertEquals("￥30.00", text(view, R.id.lbProfitTotal));

		click(view, "新订单");
		assertEquals("当前积分不足，请前往设置界面购买会员或积分。", text(dialog(), R.id.message));
		assertNull(shadowOf(view).getNextStartedActivity());
		// This time membership, given through addMemberExpire(30, ...), lets the second tap
		// through instead of points.
		ConfigData.addMemberExpire(30, TestData.app());
		click(view, "新订单");
		Intent order = next(view, NewOrder.class);
		assertEquals("奶粉", ((Product) order.getSerializableExtra("product")).proName);

		click(view, "查看该商品的订单");
		ProductOrdersActivity ordersScreen = startNext(view, ProductOrdersActivity.class);
		// The orders screen's title names the product it was started for.
		assertEquals("奶粉 的订单", text(ordersScreen, R.id.txttitle));

		click(view, "修改");
		EditProduct edit = startNext(view, EditProduct.class);
		enterPrice(edit, R.id.txtSellPrice, "30");
		edit.findViewById(R.id.btnSave).performClick();
		returnResult(view, edit);
		// Back in ViewProduct, the new sell price and its profit 30 − 10 = 20 show without
		// reopening the screen.
		assertEquals("30.00", text(view, R.id.txtSellPrice));
		assertEquals("毛利: ￥20.00", text(view, R.id.lbProfit));

		click(view, "删除商品");
		confirm();
		assertTrue(view.isFinishing());
		// loadProduct still returns an object after the delete, but without a name.
		assertNull(ProductDBManager.getInstance().loadProduct(p.productId, TestData.app()).proName);
		assertTrue(sentBroadcast("com.ralrotor.minierp.newproduct"));
	}

	/** ProductType: list, add and rename (empty and duplicate names refused), delete: its products fall to "其他". */
	@Test
	public void productTypesAddRenameDelete() {
		Product p = TestData.product("奶粉", "nf", "", 10f, 25f, 20f);
		// As the settings tab starts it.
		ProductType types = start(ProductType.class);
		ListView list = types.findViewById(R.id.typelist);
		// A fresh database holds 8 types before any are added.
		assertEquals(8, list.getAdapter().getCount());

		types.findViewById(R.id.newtype).performClick();
		NewType add = startNext(types, NewType.class);
		add.findViewById(R.id.btnSave).performClick();
		// The empty name is refused, then 母婴 is refused as a duplicate of an existing type.
		assertEquals("请输入分类名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.nickName, "母婴");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals("同名分类已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.nickName, "数码");
		add.findViewById(R.id.btnSave).performClick();
		returnResult(types, add);
		assertEquals(9, list.getAdapter().getCount());
		// The new type is appended as the ninth row, at index 8.
		assertEquals("数码", typeName(list, 8));
		assertTrue(sentBroadcast("com.ralrotor.minierp.newproduct"));

		// Tapping a type row opens EditType for that type.
		clickRow(list, 8);
		EditType rename = startNext(types, EditType.class);
		assertEquals("数码", text(rename, R.id.nickName));
		type(rename, R.id.nickName, "母婴");
		rename.findViewById(R.id.btnSave).performClick();
		assertEquals("同名分类已经存在", ShadowToast.getTextOfLatestToast());
		type(rename, R.id.nickName, "数码产品");
		rename.findViewById(R.id.btnSave).performClick();
		returnResult(types, rename);
		assertEquals("数码产品", typeName(list, 8));
		assertEquals(9, list.getAdapter().getCount());

		// A long click on row 0, the type p belongs to, shows an action sheet; 删除 and then the
		// confirmation delete that type.
		rowAt(list, 0).performLongClick();
		clickInDialog("删除");
		confirm();
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("个护美妆", typeName(list, 0));
		// Products of the deleted type move to type id -1.
		assertEquals(-1, ProductDBManager.getInstance().loadProduct(p.productId, TestData.app()).proType);
		ArrayList<com.ralrotor.minierp.model.ProductType> all = new ArrayList<>();
		DBManager.getInstance().getProductTypes(all, TestData.app());
		com.ralrotor.minierp.model.ProductType last = all.get(all.size() - 1);
		// getProductTypes lists type -1, 其他, last.
		assertEquals(-1, last.typeId);
		assertEquals("其他", last.typeName);
	}

	/** CurrencyRate: pick the current currency, then edit its rate. */
	@Test
	public void currencyRatePickAndEdit() {
		// As the settings tab starts it.
		CurrencyRate rate = start(CurrencyRate.class);
		assertEquals("人民币", text(rate, R.id.lbCurrency));
		// The yuan rate shows with three decimals, as 1.000.
		assertEquals("1.000", text(rate, R.id.txtBuyPrice));

		rate.findViewById(R.id.lbCurrency).performClick();
		pick(R.id.options1, 1);
		assertEquals("美元", text(rate, R.id.lbCurrency));
		assertEquals("1美元兑人民币", text(rate, R.id.lbBuyPrice));
		assertEquals("6.900", text(rate, R.id.txtBuyPrice));
		// After a restart: a new process starts with the field's own value, the launcher reads the stored one.
		ConfigData.currency = "人民币";
		start(MainActivity.class);
		// Starting the launcher reloads the currency from storage, which shows that the pick had
		// been saved.
		assertEquals("美元", ConfigData.currency);

		enterPrice(rate, R.id.txtBuyPrice, "7.1");
		rate.findViewById(R.id.btnSave).performClick();
		assertTrue(rate.isFinishing());
		// Save stores the typed rate for the chosen currency.
		assertEquals(7.1f, ConfigData.getRateByCurrency("美元", TestData.app()), 0.0001);
	}

	/** CurrencyRate under a comma locale: the shown rate saves as it is; a lone "." saves as 0. */
	@Test
	public void currencyRateSavesInCommaLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			CurrencyRate rate = start(CurrencyRate.class);
			rate.findViewById(R.id.lbCurrency).performClick();
			pick(R.id.options1, 1);
			rate.findViewById(R.id.btnSave).performClick();
			// Under a comma locale, the shown 6.900 must read back as 6.9 when saved unchanged.
			assertEquals(6.9f, ConfigData.getRateByCurrency("美元", TestData.app()), 0.0001);
			rate = start(CurrencyRate.class);
			enterPrice(rate, R.id.txtBuyPrice, ".");
			rate.findViewById(R.id.btnSave).performClick();
			assertTrue(rate.isFinishing());
			// A lone '.' saves as a zero rate, and the screen still closes.
			assertEquals(0f, ConfigData.getRateByCurrency("美元", TestData.app()), 0.0001);
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** Types into a price field as a user does: focus (a zero is cleared for typing), then text. */
	private static void enterPrice(Activity screen, int id, String value) {
		View field = screen.findViewById(id);
		// Focus comes first: a field showing 0 empties itself, and the field losing focus formats
		// its own value.
		field.requestFocus();
		type(screen, id, value);
	}

	/** Taps the picture and answers the picker's system chooser with a small PNG; returns the saved file name. */
	private static String pickPicture(Activity screen) throws Exception {
		File png = new File(TestData.app().getCacheDir(), "shot.png");
		// A 40 × 30 RGB image, written as a real PNG so the picker has something to decode and
		// save.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		screen.findViewById(R.id.imgIcon).performClick();
		PickImageActivity pick = startNext(screen, PickImageActivity.class);
		// PickImageActivity starts a GET_CONTENT chooser for a result, which the test answers with
		// a file URI for the PNG.
		Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		idle();

		// Exactly one file must be saved in MiniERP under the external files directory, named with
		// 14 digits and .png.
		File[] saved = new File(TestData.app().getExternalFilesDir(null), "MiniERP").listFiles();
		assertTrue("no picture saved under MiniERP", saved != null && saved.length == 1);
		assertTrue(saved[0].getName().matches("\\d{14}\\.png"));
		assertTrue(saved[0].length() > 0);
		// Only the name is returned, and the tests compare it with the stored proIcon.
		return saved[0].getName();
	}

	private static String typeName(ListView list, int position) {
		return ((com.ralrotor.minierp.model.ProductType) list.getAdapter().getItem(position)).typeName;
	}

	private static Product findProduct(Adapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Casts every item, so this works only on an adapter that holds nothing but Products.
			Product p = (Product) adapter.getItem(i);
			if (name.equals(p.proName)) {
				return p;
			}
		}
		return null;
	}
}
