/*
 * Round-trips the app's data through .dgzs backup files: DataBackup writes a zip holding the
 * database and the product pictures, and DataRestore unpacks one back. A backup reaches
 * DataRestore from the system picker, from a VIEW intent sent by another app, or, below API 29,
 * from FileBrowserActivity. Picker results are answered through receiveResult: FolderDocuments
 * serves the picked folder and a FileProvider Uri stands for the picked file. The tests work on
 * the on-disk database and picture folder that TestData sets up, and resetFileProvider runs before
 * each one.
 */
package com.ralrotor.minierp.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.DataBackup;
import com.ralrotor.minierp.activity.DataRestore;
import com.ralrotor.minierp.activity.FileBrowserActivity;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
	@Before
	public void resetFileProvider() {
		TestData.resetFileProvider();
	}

	/**
	 * Authority of FolderDocuments; tree Uris built with it resolve to that provider.
	 */
	private static final String DOCS = "com.ralrotor.minierp.test.documents";
	/**
	 * Content of every picture file, compared byte for byte after backup and restore.
	 */
	private static final byte[] PICTURE = "picture bytes".getBytes(StandardCharsets.UTF_8);

	// Back up into the folder picked in the document tree, change the data, restore
	// the backup picked in the system picker from the settings tab.
	@Test
	public void backupThenRestoreFromPicker() throws Exception {
		Context app = TestData.app();
		Product p = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		// p1.jpg is both the product's icon and a file in the picture folder, so the backup has to
		// carry it.
		File pic = orderWithPicture(TestData.customer("张三", "zs", false), p, "p1.jpg", 2);

		MainActivity main = settingsTab();
		click(main, "数据备份");
		DataBackup backup = startNext(main, DataBackup.class);
		Button save = backup.findViewById(R.id.btnSave);
		// Until a folder is chosen the button asks for one and opens the tree picker instead of
		// backing up.
		assertEquals("选择备份目录", save.getText().toString());
		save.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(backup).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
		File folder = new File(Environment.getExternalStorageDirectory(), "Download");
		folder.mkdirs();
		// The provider must be registered before the result arrives, since the backup is written
		// through the tree Uri.
		folderDocuments();
		// The folder's path is the document id, matching the path ids of FolderDocuments.
		shadowOf(backup).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildTreeDocumentUri(DOCS, folder.getPath())));
		// The backup finishes asynchronously; the button text 备份完成 marks completion.
		waitFor(() -> save.getText().toString().equals("备份完成"));
		// The backup is written under the fixed name daigou.dgzs in the chosen folder.
		File dgzs = new File(folder, "daigou.dgzs");
		try (ZipFile zip = new ZipFile(dgzs)) {
			assertNotNull(zip.getEntry("minierp.db"));
			assertArrayEquals(PICTURE, zip.getInputStream(zip.getEntry("p1.jpg")).readAllBytes());
		}

		// after the backup: one more order (announced as NewOrder does), the picture gone
		TestData.order(TestData.customer("李四", "ls", false), p, 1, System.currentTimeMillis());
		// The broadcast makes the orders tab reload as it does after a real new order; the wait
		// below relies on it.
		main.sendBroadcast(new Intent("com.ralrotor.minierp.neworder"));
		// Deleting the picture lets the restore show that it brings pictures back.
		pic.delete();
		main.findViewById(R.id.ll_orders).performClick();
		View decor = main.getWindow().getDecorView();
		waitFor(() -> find(decor, "李四") != null);
		// Back to the settings tab to reach the restore entry.
		click(main, R.id.ll_setting);

		click(main, "数据恢复");
		DataRestore restore = startNext(main, DataRestore.class);
		Button start = restore.findViewById(R.id.btnSave);
		start.performClick();
		pick = shadowOf(restore).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
		// Robolectric's ContentResolver.query calls a DocumentsProvider's pre-O query, which throws:
		// the picked file is answered through a FileProvider Uri instead.
		Uri picked = FileProvider.getUriForFile(app, "com.ralrotor.minierp.fileprovider", dgzs);
		shadowOf(restore).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// Picking a file only fills the prompt with its name; the second click starts the restore.
		assertEquals("从文件 daigou.dgzs 中恢复数据", ((TextView) restore.findViewById(R.id.txtPrompt)).getText().toString());
		start.performClick();
		waitFor(() -> start.getText().toString().equals("恢复完成"));

		// Only the customer from before the backup has orders again: the later order went away
		// with the database it was in.
		assertEquals("[张三]", customersWithOrders(app).toString());
		main.findViewById(R.id.ll_orders).performClick();
		waitFor(() -> find(decor, "李四") == null && find(decor, "张三") != null);
		// The deleted picture is unpacked back into its old place.
		assertArrayEquals(PICTURE, Files.readAllBytes(pic.toPath()));
	}

	// A backup opened from outside: a VIEW intent on the file reaches DataRestore through the
	// manifest; an entry that would land outside the unpack folder is skipped; a file that is no
	// backup fails and leaves the data.
	@Test
	public void restoreFileOpenedFromOutside() throws Exception {
		Context app = TestData.app();
		Product p = TestData.product("面霜", "ms", "222", 50, 80, 70);
		File pic = orderWithPicture(TestData.customer("王五", "ww", false), p, "p2.jpg", 1);
		File dgzs = new File(Environment.getExternalStorageDirectory(), "Download/daigou.dgzs");
		dgzs.getParentFile().mkdirs();
		// A backup built by hand: a copy of the current database, the picture, and an entry whose
		// name climbs out of the unpack folder.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dgzs))) {
			zip.putNextEntry(new ZipEntry("minierp.db"));
			Files.copy(app.getDatabasePath("minierp.db").toPath(), zip);
			zip.putNextEntry(new ZipEntry("p2.jpg"));
			zip.write(PICTURE);
			zip.putNextEntry(new ZipEntry("../escape.txt"));
			zip.write(PICTURE);
		}
		// a phone without that data
		app.deleteDatabase("minierp.db");
		pic.delete();
		TestData.customer("赵六", "zl", false);

		DataRestore restore = openFromOutside(Uri.fromFile(dgzs));
		// A file opened by path shows its full path, followed by the backup time read from the
		// file.
		assertTrue(((TextView) restore.findViewById(R.id.txtPrompt)).getText().toString()
				.startsWith("从文件 " + dgzs.getPath() + " 中恢复数据，数据备份时间："));
		Button start = restore.findViewById(R.id.btnSave);
		assertEquals("开始恢复", start.getText().toString());
		start.performClick();
		waitFor(() -> start.getText().toString().equals("恢复完成"));
		assertEquals("[王五]", customersWithOrders(app).toString());
		assertArrayEquals(PICTURE, Files.readAllBytes(pic.toPath()));
		// The ../ entry is skipped, so no escape.txt appears in the tmp folder.
		assertFalse(new File(app.getExternalFilesDir("tmp"), "escape.txt").exists());

		File notBackup = new File(dgzs.getParentFile(), "notes.dgzs");
		// Plain bytes with the backup extension, so only a check of the content can reject the
		// file.
		Files.write(notBackup.toPath(), PICTURE);
		restore = openFromOutside(Uri.fromFile(notBackup));
		Button again = restore.findViewById(R.id.btnSave);
		again.performClick();
		waitFor(() -> again.getText().toString().equals("恢复失败"));
		assertEquals("数据恢复出错:不是合法的备份文件", ShadowToast.getTextOfLatestToast());
		// A failed restore leaves the data from the first restore in place.
		assertEquals("[王五]", customersWithOrders(app).toString());
	}

	/** An order of c for p, whose picture icon lies in the app's picture folder; returns that file. */
	private static File orderWithPicture(Customer c, Product p, String icon, int amount) throws IOException {
		// The product is updated first so the order created next is made from the product with its
		// icon set.
		p.proIcon = icon;
		ProductDBManager.getInstance().updateProduct(p, TestData.app());
		TestData.order(c, p, amount, System.currentTimeMillis());
		// Pictures live under MiniERP in the app's external files folder, which is where a restore
		// must put them back.
		File pic = new File(TestData.app().getExternalFilesDir(null), "MiniERP/" + icon);
		pic.getParentFile().mkdirs();
		Files.write(pic.toPath(), PICTURE);
		return pic;
	}

	private static DataRestore openFromOutside(Uri file) {
		// Resolving the implicit VIEW intent checks that the manifest sends this file type to
		// DataRestore; the intent is then made explicit so start can launch it with the same data.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "application/octet-stream");
		ResolveInfo target = TestData.app().getPackageManager().resolveActivity(view, 0);
		assertEquals(DataRestore.class.getName(), target.activityInfo.name);
		view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		return start(DataRestore.class, view);
	}

	// Below API 29: the file browser DataRestore starts there, on a folder of the test.
	@Test
	public void fileBrowserReturnsChosenBackup() throws Exception {
		// The top folder holds only a subfolder; the subfolder holds a backup and a .txt file that
		// the extension filter must hide.
		File dir = new File(TestData.app().getCacheDir(), "browse");
		File sub = new File(dir, "backups");
		sub.mkdirs();
		File dgzs = new File(sub, "daigou.dgzs");
		Files.write(dgzs.toPath(), PICTURE);
		Files.write(new File(sub, "notes.txt").toPath(), PICTURE);
		Intent intent = new Intent("com.ralrotor.minierp.FileBrowse.SELECT_FILE_ACTION", null, TestData.app(),
				FileBrowserActivity.class);
		intent.putExtra("com.ralrotor.minierp.FileBrowse.directoryPath", dir.getPath());
		intent.putExtra("com.ralrotor.minierp.FileBrowse.filterExtension", ".dgzs");
		FileBrowserActivity browser = start(FileBrowserActivity.class, intent);
		ListView list = browser.findViewById(R.id.fileListView);
		TextView current = browser.findViewById(R.id.currentDirectoryTextView);
		assertEquals(dir.getPath(), current.getText().toString());
		// Folders are listed with a trailing slash.
		assertEquals("[backups/]", items(list));
		clickRow(list, 0);
		assertEquals(sub.getPath(), current.getText().toString());
		assertEquals("[daigou.dgzs]", items(list));
		browser.findViewById(R.id.upDirectoryButton).performClick();
		assertEquals("[backups/]", items(list));
		// The first click enters the folder and the second picks the backup, which closes the
		// browser with the file's absolute path as its result.
		clickRow(list, 0);
		clickRow(list, 0);
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		assertEquals(dgzs.getAbsolutePath(),
				shadowOf(browser).getResultIntent().getStringExtra("com.ralrotor.minierp.FileBrowse.filePathRet"));
	}

	/**
	 * Adapter items as one string, such as [backups/].
	 */
	private static String items(ListView list) {
		ArrayList<Object> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(list.getAdapter().getItem(i));
		}
		return out.toString();
	}

	/**
	 * Customer names from the grouped order lists, so only customers with active orders appear.
	 */
	private static ArrayList<String> customersWithOrders(Context app) {
		ArrayList<ArrayList<Order>> byDate = new ArrayList<>();
		ArrayList<ArrayList<Order>> byName = new ArrayList<>();
		ArrayList<String> dates = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		DBManager.getInstance().getAllOrders(byDate, byName, dates, names, app);
		return names;
	}

	/**
	 * DocumentsProvider throws on attach unless the provider is exported, grants Uri permissions
	 * and needs MANAGE_DOCUMENTS to read and to write, so the info sets all four.
	 */
	private static void folderDocuments() {
		ProviderInfo info = new ProviderInfo();
		info.authority = DOCS;
		info.exported = true;
		info.grantUriPermissions = true;
		info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(FolderDocuments.class).create(info);
	}

	/** Stands in for the system's storage provider behind the document picker: document ids are paths. */
	public static class FolderDocuments extends DocumentsProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor queryRoots(String[] projection) {
			// No roots are listed; documents are reached only through a tree Uri.
			return new MatrixCursor(new String[] { DocumentsContract.Root.COLUMN_ROOT_ID });
		}

		@Override
		public Cursor queryDocument(String id, String[] projection) {
			MatrixCursor c = new MatrixCursor(new String[] { DocumentsContract.Document.COLUMN_DOCUMENT_ID,
					DocumentsContract.Document.COLUMN_DISPLAY_NAME });
			// The display name is the last part of the path used as id.
			c.addRow(new Object[] { id, new File(id).getName() });
			return c;
		}

		@Override
		public Cursor queryChildDocuments(String id, String[] projection, String sortOrder) {
			return queryDocument(id, projection);
		}

		@Override
		public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal)
				throws FileNotFoundException {
			// The mode string, such as r or w, is turned into ParcelFileDescriptor flags.
			return ParcelFileDescriptor.open(new File(id), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String createDocument(String parent, String mimeType, String name) throws FileNotFoundException {
			// The new document's id is its path under the parent's path.
			File f = new File(parent, name);
			try {
				f.createNewFile();
			} catch (IOException e) {
				// createDocument may throw only FileNotFoundException, so the IOException is
				// rewrapped with its message.
				throw new FileNotFoundException(e.getMessage());
			}
			return f.getPath();
		}

		@Override
		public boolean isChildDocument(String parent, String id) {
			// The added slash keeps a sibling such as /a/bc from counting as a child of /a/b.
			return id.startsWith(parent + "/");
		}
	}
}
