/*
 * Drives the data-move screen from start to finish against a local MoveServer, which serves backup
 * folders named by sign-in token from a cache folder. Before each test the server starts on a free
 * port and its base URL goes into a system property. After each test the server stops and the
 * property is cleared. A test lays out a backup folder holding data.db and img.zip, opens MoveData
 * and signs in through LogonActivity with signIn. It then waits for the check's dialog with
 * waitForMessage, confirms it, and looks at the button text, the database, the unpacked pictures
 * and the broadcasts.
 */
package com.ralrotor.minierp.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.LogonActivity;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.MoveData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.stub.MoveServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoveDataTest {
	private static final byte[] PICTURE = { 1, 2, 3, 4 };
	private File folder;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The server's root folder; each subfolder named by a token holds one user's backup.
		folder = new File(TestData.app().getCacheDir(), "moveserver");
		folder.mkdirs();
		// Port 0 asks for any free port; the port actually bound is read back from the server's
		// address to build the URL below.
		server = MoveServer.start(folder, 0);
		System.setProperty("minierp.move.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so that later tests do not see the URL of a server that has stopped.
		System.clearProperty("minierp.move.url");
	}

	// The other edition's backup (dates in seconds, a picture archive) on the server under
	// the signed-in token comes into the app from the settings tab.
	@Test
	public void moveDataFromServer() throws Exception {
		Context app = TestData.app();
		Customer c = TestData.customer("张三", "zs", false);
		Product p = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		p.proIcon = "p1.jpg";
		ProductDBManager.getInstance().updateProduct(p, app);
		// The order date is given in seconds; after the move it must read in milliseconds, so
		// 1500000000 becomes 1500000000000.
		TestData.order(c, p, 2, 1500000000L);
		// The folder name is the token: the default area's prefix 86 followed by the mobile number
		// 13800000000 that signIn types.
		File backup = new File(folder, "8613800000000");
		backup.mkdirs();
		// The app's own database is copied before it is deleted below, and that copy is the backup
		// the move brings back.
		Files.copy(app.getDatabasePath("minierp.db").toPath(), new File(backup, "data.db").toPath());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(backup, "img.zip")))) {
			zip.putNextEntry(new ZipEntry("p1.jpg"));
			zip.write(PICTURE);
		}
		// Deleting the database leaves the app empty, so whatever the checks find afterwards came
		// from the move.
		app.deleteDatabase("minierp.db");

		MainActivity main = settingsTab();
		click(main, "数据移植");
		MoveData move = startNext(main, MoveData.class);
		Button save = move.findViewById(R.id.btnSave);
		signIn(move, null, "13800000000");
		assertEquals("检查数据:8613800000000...", save.getText().toString());
		assertEquals(true, waitForMessage().startsWith("您苹果版的数据备份于 "));
		confirm();
		waitFor(() -> save.getText().toString().equals("移植完成"));

		assertEquals(100, ((ProgressBar) move.findViewById(R.id.progressBar)).getProgress());
		ArrayList<ArrayList<Order>> byDate = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		DBManager.getInstance().getAllOrders(byDate, new ArrayList<>(), new ArrayList<>(), names, app);
		assertEquals("[张三]", names.toString());
		assertEquals(1500000000000L, byDate.get(0).get(0).orderDate);
		// The picture from img.zip lands, byte for byte, under MiniERP in the app's external files
		// folder.
		assertArrayEquals(PICTURE, Files.readAllBytes(new File(app.getExternalFilesDir(null), "MiniERP/p1.jpg").toPath()));
		// Opening the orders tab shows the moved customer, so the main screen reads the moved
		// data.
		main.findViewById(R.id.ll_orders).performClick();
		View decor = main.getWindow().getDecorView();
		waitFor(() -> find(decor, "张三") != null);
	}

	// The sign-in refuses empty fields; the area picked gives the token's prefix; a token without
	// a backup on the server ends in the server's message and no download.
	@Test
	public void signInAndCheckRefusals() throws Exception {
		MoveData move = start(MoveData.class, new Intent(TestData.app(), MoveData.class));
		// With an area given, signIn picks the second entry of the area list; its prefix 1 gives
		// the token 12025550100.
		signIn(move, "美国(+1)", "2025550100");
		assertEquals("检查数据:12025550100...", ((Button) move.findViewById(R.id.btnSave)).getText().toString());
		assertEquals("没有找到您的备份数据", waitForMessage());
		// With no backup found the download never begins, so no downloaded database file exists.
		assertFalse(new File(TestData.app().getExternalFilesDir(null), "MiniERP/datafromios.db").exists());
	}

	// A backup gone from the server after the check ends in the download's error and leaves the
	// data; a picture archive that is no zip ends in its error, not in a finished move.
	@Test
	public void failedDownloadOrUnpackIsNoSuccess() throws Exception {
		Context app = TestData.app();
		TestData.customer("李四", "ls", false);
		File backup = new File(folder, "8613900000000");
		backup.mkdirs();
		File data = new File(backup, "data.db");
		Files.copy(app.getDatabasePath("minierp.db").toPath(), data.toPath());

		MoveData move = start(MoveData.class, new Intent(app, MoveData.class));
		signIn(move, null, "13900000000");
		waitForMessage();
		// Moving data.db away between the check and the confirm makes the download itself fail.
		Files.move(data.toPath(), new File(folder, "gone.db").toPath());
		confirm();
		assertEquals("下载数据失败:HTTP 404", waitForMessage());
		// The customer created before the failed download is still there, so the failure leaves
		// local data in place.
		assertEquals("李四", CustomerDBManager.getInstance().getCustomerByName("李四", app).nickName);
		confirm(); // so that the next check's message is the one shown

		Files.move(new File(folder, "gone.db").toPath(), data.toPath());
		// Four plain bytes saved as img.zip cannot be unpacked, so the move fails after the
		// database step.
		Files.write(new File(backup, "img.zip").toPath(), PICTURE);
		move = start(MoveData.class, new Intent(app, MoveData.class));
		Button save = move.findViewById(R.id.btnSave);
		signIn(move, null, "13900000000");
		waitForMessage();
		confirm();
		waitFor(() -> save.getText().toString().equals("移植失败"));
		assertNotEquals("移植完成", text(dialog(), R.id.message));
		assertFalse(sentBroadcast("com.ralrotor.minierp.neworder"));
	}

	/** Starts the sign-in from MoveData, fills it in and hands its result back. */
	private static void signIn(MoveData move, String area, String mobile) {
		// The button starts LogonActivity for a result; startNext turns the pending intent into
		// the running sign-in screen.
		move.findViewById(R.id.btnSave).performClick();
		LogonActivity logon = startNext(move, LogonActivity.class);
		TextView areaView = logon.findViewById(R.id.area);
		assertEquals("中国大陆(+86)", areaView.getText().toString());
		Button signIn = logon.findViewById(R.id.btnSave);
		// Only when an area is asked for does the helper also try the refusals, first with no
		// mobile number and then with no code; each keeps the screen open and shows a toast.
		if (area != null) {
			signIn.performClick();
			assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
			type(logon, R.id.txtMobile, mobile);
			signIn.performClick();
			assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
			assertFalse(logon.isFinishing());
			areaView.performClick();
			// Index 1 of the picker's first column is the area the caller expects, and the assert
			// checks that the label took it.
			pick(R.id.options1, 1);
			assertEquals(area, areaView.getText().toString());
		}
		type(logon, R.id.txtMobile, mobile);
		type(logon, R.id.txtCode, "1234");
		signIn.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(logon).getResultCode());
		// Handing the OK result back to MoveData starts the backup check with the token, which the
		// caller sees on the button.
		returnResult(move, logon);
	}

	/** The message of the dialog that the check brings up. */
	private static String waitForMessage() {
		// The check finishes later, so the test polls until the dialog both exists and is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return text(dialog(), R.id.message);
	}
}
