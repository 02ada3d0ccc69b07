// Stands in for androidx's view binding runtime (androidx.viewbinding.ViewBinding), which no
// registry here serves. A small replacement written for this project.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
