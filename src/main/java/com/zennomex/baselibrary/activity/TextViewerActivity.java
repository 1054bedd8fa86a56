/*
 * Opens on a file path extra and titles the header with the file's name. It reads the file on an
 * I/O thread and shows its text, or a failure message if reading throws; the subscription is
 * disposed on destroy.
 */
package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.HeaderBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a local text file (read as UTF-8) under a header with the file's name.
 */
public class TextViewerActivity extends BaseActivity {

    private static final String EXTRA_PATH = "extra_path";

    private Disposable disposable;

    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, TextViewerActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Starting an activity from a non-activity context, such as a service or the application,
        // needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_text_viewer;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        final File file = new File(getIntent().getStringExtra(EXTRA_PATH));
        HeaderBar headerBar = findViewById(R.id.header_bar);
        headerBar.setTitle(file.getName());
        final TextView tvContent = findViewById(R.id.tv_text_content);
        // Reading runs on the io scheduler, and the result is delivered on the main thread, where
        // the TextView may be touched.
        disposable = Observable.fromCallable(() -> read(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tvContent::setText, throwable -> {
                    // Any failure, such as a missing or unreadable file, replaces the content with
                    // the failure string.
                    tvContent.setText(R.string.base_file_read_fail);
                });
    }

    private static String read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file and, with a non-empty buffer, never returns 0, so > 0
            // stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // Decoding the whole byte stream at once keeps intact a multi-byte UTF-8 character that
        // was split across two 8192-byte reads.
        return out.toString("UTF-8");
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a read that is still running from delivering text to a destroyed
        // activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
