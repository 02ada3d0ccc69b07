// Stands in for the SnappingStepper library's value listener (com.bigkoo.snappingstepper), which
// no registry here serves. A small replacement written for this project.
package com.bigkoo.snappingstepper.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
