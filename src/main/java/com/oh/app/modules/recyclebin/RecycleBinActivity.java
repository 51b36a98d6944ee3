/*
 * Fills a plain ListView, once in onCreate, with one text row per file in the recycle bin
 * directory. Each row is the file name and its size as FormatUtils formats it. When there are no
 * rows, the list shows its empty view instead. The list is not rebuilt while the page stays open.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.FormatUtils;
import com.ark.hypercleaner.cn.MediaPaths;
import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files the photo deletes moved into the recycle bin (MediaPaths.recycleBinDir): name
 * and size, or an empty note.
 */
public final class RecycleBinActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ArrayList<String> rows = new ArrayList<>();
        // listFiles returns null when the directory does not exist or cannot be read, so the rows
        // stay empty and the empty note shows. The order of the files is not guaranteed.
        File[] files = MediaPaths.recycleBinDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The name and the size are separated by two spaces. Example: a 2048-byte file
                // a.jpg gives a.jpg followed by its formatted size.
                rows.add(file.getName() + "  " + FormatUtils.INSTANCE.formatSize(file.length(), true));
            }
        }
        ListView listView = findViewById(R.id.recycle_bin_list_view);
        // The ListView shows this view in place of the list whenever the adapter holds no rows.
        listView.setEmptyView(findViewById(R.id.recycle_bin_empty_view));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the page; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
