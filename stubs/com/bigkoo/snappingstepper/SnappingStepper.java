// Stands in for the SnappingStepper library (com.bigkoo.snappingstepper), which no registry here
// serves. A small replacement written for this project: layout view_snappingstepper's minus
// button, value text and plus button; each tap steps the value within min and max.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.ralrotor.minierp.databinding.ViewSnappingstepperBinding;

public class SnappingStepper extends LinearLayout {
    private final ViewSnappingstepperBinding binding;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int step = 1;
    private int value = 0;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSnappingstepperBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivStepperMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(-step);
            }
        });
        binding.ivStepperPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(step);
            }
        });
        showValue();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /** The amount one tap of minus or plus moves the value. */
    public void setValueSlowStep(int step) {
        this.step = step;
    }

    /** Shows the value as given; only the taps keep within min and max. */
    public void setValue(int value) {
        this.value = value;
        showValue();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }

    private void stepBy(int delta) {
        long next = Math.max(minValue, Math.min(maxValue, (long) value + delta));
        if (next == value) {
            return;
        }
        value = (int) next;
        showValue();
        if (listener != null) {
            listener.onValueChange(this, value);
        }
    }

    private void showValue() {
        binding.tvStepperContent.setText(String.valueOf(value));
    }
}
