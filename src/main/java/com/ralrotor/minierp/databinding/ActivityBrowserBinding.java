/*
 * Binds the activity_browser layout, holding its refresh button, title text, title bar and WebView
 * as final fields next to the root. Callers get an instance from inflate, which builds the tree
 * from the layout and hands it to bind, or they call bind on a tree they already have; bind is the
 * only path to the private constructor.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button browserRefresh;

  @NonNull
  public final TextView browserTitle;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final WebView webView1;

  private ActivityBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull Button browserRefresh, @NonNull TextView browserTitle,
      @NonNull RelativeLayout title, @NonNull WebView webView1) {
    this.rootView = rootView;
    this.browserRefresh = browserRefresh;
    this.browserTitle = browserTitle;
    this.title = title;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is built without a container's layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout root itself, not the parent; the
    // root is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both browser_title and webView1 are
      // absent, the error names browser_title.
      id = R.id.browser_refresh;
      Button browserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (browserRefresh == null) {
        break missingId;
      }

      id = R.id.browser_title;
      TextView browserTitle = ViewBindings.findChildViewById(rootView, id);
      if (browserTitle == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((RelativeLayout) rootView, browserRefresh, browserTitle,
          title, webView1);
    }
    // getResourceName gives the id's full resource name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
