/*
 * Browses folders from a start path given by the caller, showing sub-folders first and then
 * matching files, and returns the tapped file's absolute path with RESULT_OK. Tapping a folder, or
 * upDirectory, moves currentDir and calls showDirectory, which refills both entries and the
 * adapter.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotor.minierp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a file: starts in the "directoryPath" extra, lists its folders and the files ending in
 * "filterExtension", and returns the chosen file's path in "filePathRet".
 */
public class FileBrowserActivity extends BaseSwipeActivity {
    private File currentDir;
    private String extension;
    /**
     * Kept in step with the adapter: row i in the list is entries element i, so both are filled in
     * the same order.
     */
    private final ArrayList<File> entries = new ArrayList<File>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_com_vassiliev_filebrowser_layout);

        Intent intent = getIntent();
        // The start-path extra must be present, since a null path here throws.
        currentDir = new File(intent.getStringExtra("com.ralrotor.minierp.FileBrowse.directoryPath"));
        extension = intent.getStringExtra("com.ralrotor.minierp.FileBrowse.filterExtension");

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView fileListView = findViewById(R.id.fileListView);
        fileListView.setAdapter(adapter);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes entries directly, relying on the matching fill order.
                File f = entries.get(position);
                if (f.isDirectory()) {
                    currentDir = f;
                    showDirectory();
                } else {
                    Intent ret = new Intent();
                    ret.putExtra("com.ralrotor.minierp.FileBrowse.filePathRet", f.getAbsolutePath());
                    setResult(RESULT_OK, ret);
                    finish();
                }
            }
        });
        showDirectory();
    }

    // 列出当前目录下的文件夹和指定扩展名的文件，文件夹在前
    private void showDirectory() {
        ((TextView) findViewById(R.id.currentDirectoryTextView)).setText(currentDir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        // listFiles gives null for a path it cannot list, which then shows as an empty folder.
        File[] files = currentDir.listFiles();
        if (files == null) files = new File[0];
        // Sorting by path gives name order inside the folder, used by both passes below.
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                entries.add(f);
                adapter.add(f.getName() + "/");
            }
        }
        for (File f : files) {
            // Only plain files whose names end in the given text are shown; folders are listed
            // whatever their name.
            if (f.isFile() && f.getName().endsWith(extension)) {
                entries.add(f);
                adapter.add(f.getName());
            }
        }
    }

    public void upDirectory(View view) {
        // At the top of the tree the parent is null and the view stays where it is.
        File parent = currentDir.getParentFile();
        if (parent != null) {
            currentDir = parent;
            showDirectory();
        }
    }
}
