/*
 * Lets the user browse a directory tree from a starting folder passed in the arguments, filter the
 * current folder with a search bar, open plain files, and read back what the adapter has selected.
 * The presenter builds each listing, and the fragment copies it into mFiles, which the adapter
 * holds, then notifies the adapter and toggles the empty view. Entering a subfolder pushes the
 * folder being left onto fileStack, and back presses pop that stack until it is empty, when the
 * default back handling takes over.
 */
package com.zennomex.baselibrary.filemanager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.OpenFileUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class FileSelectFragment extends BaseFragment<FileSelectFragPresenter, IFileSelectFragment> implements IFileSelectFragment {

    private static final String TAG = "FileSelectFragment";

    /**
     * Key for the starting directory; newInstance stores it and readArguments reads it, so
     * building the fragment any other way leaves getArguments() null and init fails.
     */
    private static final String ARG_FILE = "arg_file";

    @BindView(R2.id.search_bar)
    SearchBar searchBar;
    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R2.id.empty_view)
    EmptyView emptyView;

    private FileSelectAdapter mAdapter;
    /**
     * Refilled in place with clear and addAll, never replaced, because the adapter was built with
     * this same list object.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Directory currently listed; searches always run against it, not against the starting folder.
     */
    private File file;
    /**
     * Folders to return to on back press, most recent on top.
     */
    private Stack<File> fileStack = new Stack<>();

    public static FileSelectFragment newInstance(File parentFile) {
        FileSelectFragment fragment = new FileSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, parentFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_fileselect;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        readArguments();
        // A null filter lists the whole folder; the empty view is only made visible here, never
        // hidden.
        ArrayList<File> fileList = getPresenter().getFileList(file, null);
        if (fileList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        mFiles.addAll(fileList);
        mAdapter = new FileSelectAdapter(getContext(), mFiles);
        mAdapter.setOnItemClickListener(position -> onItemClick(position));
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
        searchBar.setCallback(callback);
    }

    private void readArguments() {
        file = (File) getArguments().getSerializable(ARG_FILE);
    }

    private void onItemClick(int position) {
        final File file = mFiles.get(position);
        if (file.isDirectory()) {
            // Clearing the bar keeps it from showing a query that no longer matches the new,
            // unfiltered listing.
            searchBar.setSearchText("");
            this.file = file;
            ArrayList<File> fileList = getPresenter().getFileList(this.file, null);
            mFiles.clear();
            mFiles.addAll(fileList);
            mAdapter.notifyDataSetChanged(null);
            emptyView.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
            // The parent of the clicked folder is the folder being left, e.g. clicking /a/b while
            // in /a pushes /a.
            fileStack.push(file.getParentFile());
        } else {
            OpenFileUtil.openFileByPath(getContext(), file.getAbsolutePath());
        }
    }

    private SearchBar.Callback callback = new SearchBar.Callback() {
        @Override
        public void onSearch(String query) {
            // An empty query becomes null so the listing is unfiltered, the same as after
            // navigation; the same value goes to the adapter.
            ArrayList<File> fileList = getPresenter().getFileList(file, StringUtils.isEmpty(query) ? null : query);
            mFiles.clear();
            mFiles.addAll(fileList);
            mAdapter.notifyDataSetChanged(StringUtils.isEmpty(query) ? null : query);
            emptyView.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onClick() {

        }
    };

    @Override
    public boolean onBackPressedSupport() {
        // Only folders entered through onItemClick are on the stack, so backing out past the
        // starting folder falls through to the default handling.
        if (!fileStack.empty()) {
            searchBar.setSearchText("");
            this.file = fileStack.pop();
            ArrayList<File> fileList = getPresenter().getFileList(this.file, null);
            mFiles.clear();
            mFiles.addAll(fileList);
            mAdapter.notifyDataSetChanged(null);
            emptyView.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Selection state lives in the adapter, which init creates, so this needs onBindView to have
     * run.
     */
    public ArrayList<File> getSelectedList() {
        return mAdapter.getSelectedFile();
    }

    @Override
    protected FileSelectFragPresenter createPresenter() {
        return new FileSelectFragPresenter();
    }

    @Override
    protected IFileSelectFragment createView() {
        return this;
    }

}
