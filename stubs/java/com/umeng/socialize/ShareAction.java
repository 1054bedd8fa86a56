package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's ShareAction: a share board listing the platforms and custom
 * buttons by name, and the share itself. SMS and e-mail are handed to the system's messaging and
 * mail apps; the other platforms' apps are not on this device, so sharing to them fails.
 */
public class ShareAction {

    private final Activity mActivity;
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMImage mImage;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList.clear();
        mDisplayList.addAll(Arrays.asList(list));
        return this;
    }

    /**
     * Adds a custom entry after the platforms; picking it calls the board listener with the key
     * word. The icon names are kept, not drawn (the board shows names only).
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showWord;
        button.mKeyword = keyword;
        button.mIcon = icon;
        button.mGrayIcon = grayIcon;
        mButtons.add(button);
        return this;
    }

    /**
     * With a board listener, a pick goes to it instead of sharing right away.
     */
    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : mDisplayList) {
            entries.add(media.toSnsPlatform());
        }
        entries.addAll(mButtons);
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).mShowWord;
        }
        // A plain list dialog stands in for the SDK's icon share board, so the board's layout and
        // styling are not reproduced.
        new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SnsPlatform entry = entries.get(which);
                        if (mBoardListener != null) {
                            mBoardListener.onclick(entry, entry.mPlatform);
                        } else if (entry.mPlatform != null) {
                            mPlatform = entry.mPlatform;
                            share();
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (mPlatform == null) {
            return;
        }
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent intent;
        if (mPlatform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", getText());
        } else if (mPlatform == SHARE_MEDIA.EMAIL) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            if (mWeb != null && mWeb.getTitle() != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, getText());
            if (mImage != null && mImage.asFileImage() != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mImage.asFileImage()));
            }
        } else {
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable(mPlatform.getShowWord() + " is not installed"));
            }
            return;
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    /**
     * The web page's title, description and address, or the image's address, one per line.
     */
    private String getText() {
        List<String> lines = new ArrayList<>();
        if (mWeb != null) {
            addLine(lines, mWeb.getTitle());
            addLine(lines, mWeb.getDescription());
            addLine(lines, mWeb.toUrl());
        } else if (mImage != null) {
            addLine(lines, mImage.toUrl());
        }
        return TextUtils.join("\n", lines);
    }

    private static void addLine(List<String> lines, String text) {
        if (!TextUtils.isEmpty(text)) {
            lines.add(text);
        }
    }
}
