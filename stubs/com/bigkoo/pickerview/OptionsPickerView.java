// Stands in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview 2.x),
// which no registry here serves. A small replacement written for this project: one list of
// options (the first wheel; the other two stay hidden) under a cancel/confirm bar.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrotor.minierp.databinding.IncludePickerviewTopbarBinding;
import com.ralrotor.minierp.databinding.PickerviewOptionsBinding;

import java.util.ArrayList;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final PickerviewOptionsBinding binding;
    private final IncludePickerviewTopbarBinding topbar;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        binding = PickerviewOptionsBinding.inflate(LayoutInflater.from(context), contentContainer, true);
        topbar = IncludePickerviewTopbarBinding.bind(binding.getRoot().getChildAt(0));
        binding.options2.setVisibility(View.GONE);
        binding.options3.setVisibility(View.GONE);
        onTopbar(topbar, () -> {
            if (optionsSelectListener != null) {
                // The second and third indexes are always 0 in this stub, while the library passes
                // the current item of each of its three wheels.
                optionsSelectListener.onOptionsSelect(binding.options1.getCurrentItem(), 0, 0);
            }
        });
    }

    /** The rows shown are the options' toString(). */
    public void setPicker(ArrayList<?> optionsItems) {
        binding.options1.setItems(optionsItems);
    }

    public void setTitle(String title) {
        topbar.tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        binding.options1.setCyclic(cyclic1);
        binding.options2.setCyclic(cyclic2);
        binding.options3.setCyclic(cyclic3);
    }

    /** Only the first index is used: there is one list. */
    public void setSelectOptions(int option1, int option2, int option3) {
        binding.options1.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }
}
