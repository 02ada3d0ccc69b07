/*
 * Drives the chart page: reloadChart reads the chosen period and measure on a worker thread, and
 * chartHandler passes the reply to showChart on the main thread, which fills either the line or
 * the pie chart and the row list. periodStart, stepUnit, stepCount and stepTime turn a time choice
 * into step bounds in milliseconds, and the loader, the row labels and viewOrders all use them, so
 * each row's index is its step. chartList is replaced, never changed in place, so a click always
 * indexes the rows the adapter shows.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.ChartListViewAdapter;
import com.ralrotor.minierp.model.ChartsObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Chart tab of the main screen, page 3 of viewArray. rgTime picks the period (this or last month
 * by day, this or last year by month) and rgType the measure: orders, money and profit per day or
 * month go to the line chart, the ten best-selling products of the period to the pie chart. Every
 * row opens the orders behind it in ChartOrderListActivity.
 */
public class AbsChartActivity extends AbsProductListActivity {

	/**
	 * Resource ids; setColors with a context resolves them, and with up to ten slices the five
	 * colours repeat in turn.
	 */
	private static final int[] PIE_COLORS = {R.color.chart_color1, R.color.chart_color2,
			R.color.chart_color3, R.color.chart_color4, R.color.chart_color5};

	private LineChart mLineChart;
	private PieChart mPieChart;
	private RadioGroup rgTime;
	private RadioGroup rgType;
	private ListView mChartListView;
	private ChartListViewAdapter mChartListAdapter;
	/**
	 * The rows the adapter shows, in step order for the line measures; the adapter shows them in
	 * reverse.
	 */
	private ArrayList<ChartsObject> chartList = new ArrayList<ChartsObject>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view here lives in the chart page the superclass puts at index 3.
		mLineChart = viewArray.get(3).findViewById(R.id.chart);
		mPieChart = viewArray.get(3).findViewById(R.id.piechart);
		rgTime = viewArray.get(3).findViewById(R.id.rgTime);
		rgType = viewArray.get(3).findViewById(R.id.rgType);
		mChartListView = viewArray.get(3).findViewById(R.id.listData);
		// The adapter is given a list; because reloadChart and showChart swap chartList for a new
		// one, each swap must be passed on through setData.
		mChartListAdapter = new ChartListViewAdapter(chartList, this);
		mChartListView.setAdapter(mChartListAdapter);
		// Either group's change starts a fresh load for the pair now checked.
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				reloadChart();
			}
		};
		rgTime.setOnCheckedChangeListener(listener);
		rgType.setOnCheckedChangeListener(listener);
		mChartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter shows chartList in reverse, so row 0 is its last element.
				viewOrders(chartList.size() - position - 1);
			}
		});
		reloadChart();
	}

	/**
	 * The orders tab reloads after every change of orders, its own or another screen's broadcast,
	 * and the chart follows. super.onCreate calls this before the chart's views exist.
	 */
	@Override
	public void reloadOrders() {
		super.reloadOrders();
		if (rgTime != null) {
			reloadChart();
		}
	}

	/**
	 * Empties the rows, then reads the chosen period and measure on a worker thread. The handler
	 * shows the result only if it is still the choice, so a late reply to an earlier choice is
	 * dropped.
	 */
	private void reloadChart() {
		// Read on the main thread before the worker starts; the same ids tag the reply so the
		// handler can match it.
		final int timeId = rgTime.getCheckedRadioButtonId();
		final int typeId = rgType.getCheckedRadioButtonId();
		// Clearing the rows while loading leaves nothing to click, so viewOrders never indexes a
		// stale list.
		chartList = new ArrayList<ChartsObject>();
		mChartListAdapter.setData(chartList);
		new Thread(new Runnable() {
			@Override
			public void run() {
				DBManager mgr = DBManager.getInstance();
				Object entries;
				if (typeId == R.id.rbProduct) {
					// One query for the whole period: from step 0 to 1 ms before step stepCount,
					// e.g. this month with 30 days runs from the 1st at 00:00 to 1 ms before the
					// next month's 1st.
					entries = mgr.queryTop10From(stepTime(timeId, 0), stepTime(timeId, stepCount(timeId)) - 1, AbsChartActivity.this);
				} else {
					// One entry per day or month: x is the day of the month or the month, 1 first.
					ArrayList<Entry> list = new ArrayList<Entry>();
					// E.g. this year: 12 steps, step 2 covering March 1st 00:00 up to 1 ms before
					// April 1st, plotted at x = 3.
					for (int i = 0; i < stepCount(timeId); i++) {
						long begin = stepTime(timeId, i);
						long end = stepTime(timeId, i + 1) - 1;
						float value;
						if (typeId == R.id.rbOrders) {
							value = mgr.queryOrdersFrom(begin, end, AbsChartActivity.this);
						} else if (typeId == R.id.rbMoney) {
							value = mgr.queryMoneyFrom(begin, end, AbsChartActivity.this);
						} else {
							value = mgr.queryProfitFrom(begin, end, AbsChartActivity.this);
						}
						list.add(new Entry(i + 1, value));
					}
					entries = list;
				}
				// arg1 and arg2 carry the choice the data was read for, and obj the entry list.
				Message msg = chartHandler.obtainMessage();
				msg.arg1 = timeId;
				msg.arg2 = typeId;
				msg.obj = entries;
				chartHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private void showChart(int timeId, int typeId, Object entries) {
		ArrayList<ChartsObject> rows = new ArrayList<ChartsObject>();
		if (typeId == R.id.rbProduct) {
			// The cast holds because reloadChart stored queryTop10From's result for this type,
			// which must be an ArrayList of PieEntry.
			ArrayList<PieEntry> pieEntries = (ArrayList<PieEntry>) entries;
			// Added from the last, so the reversed list shows the best seller first.
			for (int i = pieEntries.size() - 1; i >= 0; i--) {
				ChartsObject item = new ChartsObject();
				item.itemName = pieEntries.get(i).getLabel();
				// Pie values are cut to whole counts for the row text.
				item.itemAmount = String.format("%d件", (int) pieEntries.get(i).getValue());
				rows.add(item);
			}
			PieDataSet dataSet = new PieDataSet(pieEntries, "商品");
			dataSet.setColors(PIE_COLORS, this);
			mPieChart.setData(new PieData(dataSet));
			mPieChart.invalidate();
			// Both charts share the page; only the one for the chosen measure stays visible.
			mLineChart.setVisibility(View.INVISIBLE);
			mPieChart.setVisibility(View.VISIBLE);
		} else {
			ArrayList<Entry> lineEntries = (ArrayList<Entry>) entries;
			for (int i = 0; i < lineEntries.size(); i++) {
				// Rebuilt for every row and moved i steps, the same way stepTime does, so row i
				// names the step its value came from.
				Calendar cal = periodStart(timeId);
				cal.add(stepUnit(timeId), i);
				ChartsObject item = new ChartsObject();
				if (stepUnit(timeId) == Calendar.MONTH) {
					// Calendar.MONTH counts from 0, hence the +1.
					item.itemName = String.format("%d年%d月", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
				} else {
					item.itemName = String.format("%d月%d日", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
				}
				float value = lineEntries.get(i).getY();
				if (typeId == R.id.rbOrders) {
					// Order counts show as whole numbers; money and profit with two decimals.
					item.itemAmount = String.format("%d单", (long) value);
				} else {
					item.itemAmount = String.format("￥%.2f", value);
				}
				rows.add(item);
			}
			// The legend is the checked type button's own text.
			String label = ((RadioButton)viewArray.get(3).findViewById(typeId)).getText().toString();
			mLineChart.setData(new LineData(new LineDataSet(lineEntries, label)));
			mLineChart.invalidate();
			mPieChart.setVisibility(View.INVISIBLE);
			mLineChart.setVisibility(View.VISIBLE);
		}
		// Swapped in only once complete, so row positions and chartList indexes agree.
		chartList = rows;
		mChartListAdapter.setData(chartList);
	}

	/**
	 * Opens the orders of chartList's element index: its day or month, or for a product row that
	 * product over the whole period.
	 */
	private void viewOrders(int index) {
		// Read again at click time; rows on screen always match this choice, since the handler
		// drops replies for any other.
		int timeId = rgTime.getCheckedRadioButtonId();
		Intent intent = new Intent(this, ChartOrderListActivity.class);
		Bundle bundle = new Bundle();
		if (rgType.getCheckedRadioButtonId() == R.id.rbProduct) {
			bundle.putLong("begintime", stepTime(timeId, 0));
			bundle.putLong("endtime", stepTime(timeId, stepCount(timeId)) - 1);
			// Product rows hold the product's label, passed on so the order list can pick that
			// product's orders.
			bundle.putString("productname", chartList.get(index).itemName);
		} else {
			// For line measures element index was built from step index, e.g. last year index 11
			// gives December 1st through 1 ms before the next January 1st.
			bundle.putLong("begintime", stepTime(timeId, index));
			bundle.putLong("endtime", stepTime(timeId, index + 1) - 1);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 00:00 local time of the period's first day: the first of this or last month, or January 1st
	 * of this or last year.
	 */
	private Calendar periodStart(int timeId) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The day is set to 1 before the month is moved back, so moving from a 31st never lands on
		// a day the earlier month lacks.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		if (timeId == R.id.rbLastMonth) {
			cal.add(Calendar.MONTH, -1);
		} else if (timeId == R.id.rbThisYear || timeId == R.id.rbLastYear) {
			cal.set(Calendar.MONTH, Calendar.JANUARY);
			if (timeId == R.id.rbLastYear) {
				cal.add(Calendar.YEAR, -1);
			}
		}
		return cal;
	}

	// A month is stepped by day, a year by month.
	private int stepUnit(int timeId) {
		return (timeId == R.id.rbThisYear || timeId == R.id.rbLastYear) ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
	}

	private int stepCount(int timeId) {
		// A month period has as many steps as that month has days, e.g. 30 for a 30-day month; a
		// year always 12.
		return stepUnit(timeId) == Calendar.MONTH ? 12 : periodStart(timeId).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Start of the given step of the period (step 0 is its first day or month). The queries take
	 * both bounds inclusive, so a step ends 1 ms before the next one starts, and the period 1 ms
	 * before step stepCount.
	 */
	private long stepTime(int timeId, int step) {
		Calendar cal = periodStart(timeId);
		// Calendar.add carries into the next month or year, so step stepCount is the first instant
		// after the period.
		cal.add(stepUnit(timeId), step);
		return cal.getTimeInMillis();
	}

	/**
	 * Created on the main thread, so the loader thread's replies are shown where the views may be
	 * touched.
	 */
	private Handler chartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == rgTime.getCheckedRadioButtonId() && msg.arg2 == rgType.getCheckedRadioButtonId()) {
				showChart(msg.arg1, msg.arg2, msg.obj);
			}
		}
	};
}
