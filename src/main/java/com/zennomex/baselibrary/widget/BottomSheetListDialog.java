/*
 * Bottom sheet that shows a list of strings. The constructor stores the items and the click
 * listener, then builds a ListView with the themed background and a divider and sets it as the
 * sheet's content.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.os.Build;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class BottomSheetListDialog extends BottomSheetDialog {
    private String[] itemList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BottomSheetListDialog(Context context, String[] itemList, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        // Both fields must be set before init, which reads them.
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        init(context);
    }

    private void init(Context context) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Utils.getColorAttr( context, R.attr.second_bg_color, false));
        // ArrayAdapter binds each string to base_item_tv, whose root must be a TextView for the
        // default adapter.
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.base_item_tv, itemList);
        // From API 21 the divider is resolved with the context theme, so theme attributes inside
        // the drawable apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//版本达到21
            listView.setDivider(context.getResources().getDrawable(R.drawable.base_divider_10, context.getTheme()));
        } else {
            listView.setDivider(context.getResources().getDrawable(R.drawable.base_divider_10));
        }
        // The divider height is in raw pixels, not dp.
        listView.setDividerHeight(4);
        listView.setAdapter(adapter);
        // Clicks go straight to the caller's listener; nothing here dismisses the dialog on a
        // click.
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
    }
}
