/*
 * Binds the file selector's rows from a list it shares with its owner. The owner changes that list
 * and then calls notifyDataSetChanged(query), so names are redrawn with the query marked. Folders
 * show their entry count and no check box; files show size, date and a check box that adds them to
 * mSelected or removes them. Taps go to the listener by adapter position, and checks persist
 * across refreshes because files are matched with File.equals.
 */
package com.zennomex.baselibrary.filemanager;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of the file selector: folders (with their entry count) and files (size, date and a check
 * box that selects them). The list is the fragment's own, changed in place before each refresh.
 */
public class FileSelectAdapter extends RecyclerView.Adapter<FileSelectAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * Kept by reference, not copied: the owner edits this same list before each refresh.
     */
    private final ArrayList<File> mFiles;
    /**
     * Outlives list changes, so files checked in one folder stay selected after moving to another.
     */
    private final ArrayList<File> mSelected = new ArrayList<>();
    private OnItemClickListener mListener;
    private String mQuery;

    public FileSelectAdapter(Context context, ArrayList<File> files) {
        mContext = context;
        mFiles = files;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Refreshes the rows, marking the query in the names (null: no marks). */
    public void notifyDataSetChanged(String query) {
        mQuery = query;
        notifyDataSetChanged();
    }

    /** The files checked so far, in the order they were checked, across folders. */
    public ArrayList<File> getSelectedFile() {
        // A copy, so callers cannot change the selection through the returned list.
        return new ArrayList<>(mSelected);
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.base_item_file_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final File file = mFiles.get(position);
        // Drops the alpha byte of the colour and writes the rest as six hex digits, e.g.
        // 0xFF2196F3 becomes #2196F3, for the highlight markup.
        String color = String.format("#%06X", 0xFFFFFF & mContext.getResources().getColor(R.color.blue));
        holder.tvName.setText(Html.fromHtml(Utils.highlightedText(file.getName(), mQuery, color)));
        if (file.isDirectory()) {
            // list returns null when the folder cannot be read; the count then shows zero.
            String[] children = file.list();
            holder.ivIcon.setImageResource(R.drawable.base_file_folder);
            holder.tvInfo.setText(mContext.getResources().getQuantityString(R.plurals.base_file_items,
                    children == null ? 0 : children.length, children == null ? 0 : children.length));
            holder.cbSelect.setVisibility(View.GONE);
        } else {
            holder.ivIcon.setImageResource(R.drawable.base_file_doc);
            holder.tvInfo.setText(Formatter.formatShortFileSize(mContext, file.length()) + "  "
                    + DateFormat.getDateFormat(mContext).format(new Date(file.lastModified())));
            holder.cbSelect.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so a recycled holder's listener for
            // another file does not add or drop anything while the box is set for this file.
            holder.cbSelect.setOnCheckedChangeListener(null);
            holder.cbSelect.setChecked(mSelected.contains(file));
            holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The contains check keeps a file from being added twice.
                if (isChecked && !mSelected.contains(file)) {
                    mSelected.add(file);
                } else if (!isChecked) {
                    mSelected.remove(file);
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since the bound one goes stale once rows move;
            // NO_POSITION means the row is being removed.
            int adapterPosition = holder.getAdapterPosition();
            if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onItemClick(adapterPosition);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvInfo;
        final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_file_icon);
            tvName = itemView.findViewById(R.id.tv_file_name);
            tvInfo = itemView.findViewById(R.id.tv_file_info);
            cbSelect = itemView.findViewById(R.id.cb_file_select);
        }
    }
}
