// Stands in for androidx's view binding runtime (androidx.viewbinding.ViewBindings), which no
// registry here serves. A small replacement written for this project.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Looks for id below rootView only: in the children of a ViewGroup root and their
     * descendants, never in the root itself. Returns null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
