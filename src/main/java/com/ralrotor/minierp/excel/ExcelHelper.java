/*
 * Exports orders to an Excel workbook with the jxl library: one sheet, a header row of twenty
 * columns, then one row per order. The recipient columns come from running each order's address
 * through the shared AddressParser, so the first export builds its province tree from ctx. Status
 * flags become text, and money values become formatted text labels. Quantity is the only cell
 * written as a number.
 */
package com.ralrotor.minierp.excel;

import android.content.Context;

import com.ralrotor.minierp.model.Order;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelHelper {
	/**
	 * Writes a header row and then one row per order to fn. Returns false when fn could not be
	 * written (the error is printed), true once the file is complete.
	 */
	public static boolean exportExcel(String fn, ArrayList<Order> orders, Context ctx) {
		// try-with-resources closes the file stream even when writing fails; the workbook itself
		// is closed only on the success path.
		try (FileOutputStream out = new FileOutputStream(fn)) {
			// 创建Excel工作薄
			WritableWorkbook wwb;

			wwb = Workbook.createWorkbook(out);
			WritableSheet ws = wwb.createSheet("代购助手订单导出", 0);

			// 表头行，(0,0)对应Excel中的A1

			ws.addCell(new Label(0, 0, "订单日期"));
			ws.addCell(new Label(1, 0, "是否收款"));
			ws.addCell(new Label(2, 0, "是否备货"));
			ws.addCell(new Label(3, 0, "是否发货"));
			ws.addCell(new Label(4, 0, "客户昵称"));
			ws.addCell(new Label(5, 0, "商品"));
			ws.addCell(new Label(6, 0, "进价"));
			ws.addCell(new Label(7, 0, "其他成本"));
			ws.addCell(new Label(8, 0, "售价"));
			ws.addCell(new Label(9, 0, "数量"));
			ws.addCell(new Label(10, 0, "总金额"));
			ws.addCell(new Label(11, 0, "毛利"));
			ws.addCell(new Label(12, 0, "递送方式"));
			ws.addCell(new Label(13, 0, "收件人"));
			ws.addCell(new Label(14, 0, "收件电话"));
			ws.addCell(new Label(15, 0, "收件省份"));
			ws.addCell(new Label(16, 0, "收件城市"));
			ws.addCell(new Label(17, 0, "收件区县"));
			ws.addCell(new Label(18, 0, "收件详细地址"));
			ws.addCell(new Label(19, 0, "备注"));

			for (int i = 0; i < orders.size(); i++) {
				Order order = orders.get(i);
				// Data starts at row 1 because row 0 holds the header.
				int row = i + 1;
				ws.addCell(new Label(0, row, date2String(order.orderDate)));

				// Only the value 1 shows the status text; any other value leaves the cell empty.
				if (order.payStatus == 1) {
					ws.addCell(new Label(1, row, "已收款"));
				} else {
					ws.addCell(new Label(1, row, ""));
				}

				if (order.buyStatus == 1) {
					ws.addCell(new Label(2, row, "已备货"));
				} else {
					ws.addCell(new Label(2, row, ""));
				}

				if (order.shipStatus == 1) {
					ws.addCell(new Label(3, row, "已发货"));
				} else {
					ws.addCell(new Label(3, row, ""));
				}

				ws.addCell(new Label(4, row, order.customerName));
				ws.addCell(new Label(5, row, order.product));
				// The order's currency and a colon come before the price with two decimals; a buy
				// price of 12.5 shows as <currency>:12.50.
				ws.addCell(new Label(6, row, String.format("%s:%.2f", order.currency, order.buyPrice)));
				ws.addCell(new Label(7, row, String.format("%s:%.2f", order.currency, order.shipCost)));
				ws.addCell(new Label(8, row, String.format("￥%.2f", order.sellPrice)));
				ws.addCell(new jxl.write.Number(9, row, order.amount));
				ws.addCell(new Label(10, row, String.format("￥%.2f", order.sellPrice * order.amount)));
				// The costs are converted with rate before being subtracted. With sell 100, buy
				// 10, ship 2, rate 7 and amount 3, this gives (100 − 70 − 14) × 3 = 48, shown as
				// ￥48.00.
				ws.addCell(new Label(11, row, String.format("￥%.2f", (order.sellPrice - order.buyPrice * order.rate - order.shipCost * order.rate) * order.amount)));

				ws.addCell(new Label(12, row, order.shipOption));

				AddressParser ap = AddressParser.getInstance(ctx);
				AddressPart ap2 = ap.parseAddress(order.address);
				if (ap2 != null) {
					ws.addCell(new Label(13, row, ap2.name));
					ws.addCell(new Label(14, row, ap2.telephone));
					ws.addCell(new Label(15, row, ap2.province));
					ws.addCell(new Label(16, row, ap2.city));
					ws.addCell(new Label(17, row, ap2.dist));
					ws.addCell(new Label(18, row, ap2.address));
				}

				ws.addCell(new Label(19, row, order.memo));
			}

			// 写入并关闭Excel工作薄
			wwb.write();
			wwb.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException or WriteException has been printed.
		return false;
	}

	private static String date2String(long time) {
		Date date = new Date();
		date.setTime(time);
		// time is epoch milliseconds, formatted as year.month.day in the device's default time
		// zone.
		return new SimpleDateFormat("yyyy.MM.dd").format(date);
	}
}
