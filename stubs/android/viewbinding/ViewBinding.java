// Stands in for androidx's view binding runtime (android.viewbinding.ViewBinding), which no
// registry here serves. A small replacement written for this project.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
