// Stands in for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview 2.x),
// which no registry here serves. A small replacement written for this project: year, month and
// day wheels under a cancel/confirm bar; confirm hands back the chosen day with the time of day
// of the date given to setTime.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.databinding.IncludePickerviewTopbarBinding;
import com.ralrotor.minierp.databinding.PickerviewTimeBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final PickerviewTimeBinding binding;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    /**
     * type is never read and the wheels are always year, month and day, while the library chooses
     * its wheels by the type, such as hours and minutes only for HOURS_MINS.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        binding = PickerviewTimeBinding.inflate(LayoutInflater.from(context), contentContainer, true);
        IncludePickerviewTopbarBinding topbar = IncludePickerviewTopbarBinding.bind(binding.getRoot().getChildAt(0));
        // YEAR_MONTH_DAY, the one type there is, shows no hour or minute.
        binding.hour.setVisibility(View.GONE);
        binding.min.setVisibility(View.GONE);

        ArrayList<String> years = new ArrayList<String>();
        for (int y = START_YEAR; y <= END_YEAR; y++) {
            years.add(y + "年");
        }
        binding.year.setItems(years);
        ArrayList<String> months = new ArrayList<String>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        binding.month.setItems(months);
        WheelView.OnItemSelectedListener monthLength = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        binding.year.setOnItemSelectedListener(monthLength);
        binding.month.setOnItemSelectedListener(monthLength);
        setTime(new Date());

        onTopbar(topbar, () -> {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, START_YEAR + binding.year.getCurrentItem());
            calendar.set(Calendar.MONTH, binding.month.getCurrentItem());
            calendar.set(Calendar.DAY_OF_MONTH, binding.day.getCurrentItem() + 1);
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(calendar.getTime());
            }
        });
    }

    /** Puts the wheels on date's day, kept within the years the wheel offers. */
    public void setTime(Date date) {
        calendar.setTime(date);
        int year = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));
        binding.year.setCurrentItem(year - START_YEAR);
        binding.month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        binding.day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /** Gives the day wheel as many days as the chosen month of the chosen year has. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + binding.year.getCurrentItem(), binding.month.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> dayItems = new ArrayList<String>();
        for (int d = 1; d <= days; d++) {
            dayItems.add(d + "日");
        }
        binding.day.setItems(dayItems);
    }
}
