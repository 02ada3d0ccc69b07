/*
 * Binds the ua_com_vassiliev_filebrowser_layout layout: a LinearLayout root with a TextView for
 * the current directory, a ListView of files, and two Buttons, one to select the current directory
 * and one to go up a directory. inflate builds the views and hands the root to bind. bind looks up
 * the four children in a fixed order and returns the holder once all are found. Otherwise it
 * throws NullPointerException naming the first one missing.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class UaComVassilievFilebrowserLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView currentDirectoryTextView;

    @NonNull
    public final ListView fileListView;

    @NonNull
    public final Button selectCurrentDirectoryButton;

    @NonNull
    public final Button upDirectoryButton;

    private UaComVassilievFilebrowserLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView currentDirectoryTextView, @NonNull ListView fileListView,
            @NonNull Button selectCurrentDirectoryButton, @NonNull Button upDirectoryButton) {
        this.rootView = rootView;
        this.currentDirectoryTextView = currentDirectoryTextView;
        this.fileListView = fileListView;
        this.selectCurrentDirectoryButton = selectCurrentDirectoryButton;
        this.upDirectoryButton = upDirectoryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UaComVassilievFilebrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no container, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UaComVassilievFilebrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; the root is added to it afterwards, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.ua_com_vassiliev_filebrowser_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UaComVassilievFilebrowserLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the message after the block names the view
        // that was not found. Example: if currentDirectoryTextView and fileListView are found but
        // selectCurrentDirectoryButton is not, the message names that button and upDirectoryButton
        // is never checked.
        int id;
        missingId: {
            id = R.id.currentDirectoryTextView;
            TextView currentDirectoryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentDirectoryTextView == null) {
                break missingId;
            }

            id = R.id.fileListView;
            // The cast requires the view with this id to be a ListView; a different widget type
            // throws ClassCastException here rather than the NullPointerException below.
            ListView fileListView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (fileListView == null) {
                break missingId;
            }

            id = R.id.selectCurrentDirectoryButton;
            Button selectCurrentDirectoryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (selectCurrentDirectoryButton == null) {
                break missingId;
            }

            id = R.id.upDirectoryButton;
            Button upDirectoryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (upDirectoryButton == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout for this cast to succeed.
            return new UaComVassilievFilebrowserLayoutBinding((LinearLayout) rootView,
                    currentDirectoryTextView, fileListView, selectCurrentDirectoryButton,
                    upDirectoryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
