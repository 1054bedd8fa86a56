/*
 * Shows a borderless dialog holding a list menu, pinned to the top right of the window just below
 * an anchor view. Callers fill the menu through getMenu().add, which appends to the same list the
 * adapter reads and notifies it. They then call showAsDropdown to place, size and show the window.
 * A tap on a row goes to the listener from the latest showAsDropdown call, and then the dialog is
 * dismissed.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * 悬浮在任意指定位置的窗口
 */
public class PopupDialog extends Dialog implements AdapterView.OnItemClickListener {
    private static final String TAG = "PopupDialog";
    private View root;
    private Menu menu;
    private MenuAdapter adapter;
    private OnMenuItemClickListener listener;

    public PopupDialog(Context context) {
        this(context, R.style.Dialog_No_Border);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Applies cancelable and the cancel listener after the chained constructor has done the full
     * setup. showAsDropdown later sets cancelable to true regardless.
     */
    protected PopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.Dialog_No_Border);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
    }

    private void init() {
        // Inflated with no parent, so the list is built once here and reused every time the dialog
        // is shown.
        root = getLayoutInflater().inflate(
                R.layout.base_menu_popup, null);
        ListView listView = root.findViewById(R.id.lsv_items);
        menu = new Menu();
        // The adapter keeps a reference to the menu's own list, not a copy, so items added later
        // appear without being handed over again.
        adapter = new MenuAdapter(menu);
        listView.setAdapter(adapter);
        setContentView(root);
        listView.setOnItemClickListener(this);
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void showAsDropdown(View anchor, OnMenuItemClickListener listener) {
        this.listener = listener;
        adapter.notifyDataSetChanged();
        Window win = getWindow();
        win.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams params = win.getAttributes();
        // With RIGHT gravity, x is an offset from the right edge, so 0 pins the window to it. y
        // takes the anchor's bottom in its parent's coordinates.
        params.x = 0;
        params.y = anchor.getBottom();
        win.setAttributes(params);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // UNSPECIFIED lets the content report its natural width, which then becomes the window
        // width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        root.measure(widthMeasureSpec, heightMeasureSpec);
        android.view.WindowManager.LayoutParams lp = win
                .getAttributes();
        lp.width = root.getMeasuredWidth();
        win.setAttributes(lp);

        this.show();
    }


    /**
     * Ordered list of menu entries. As an inner class, each add reaches the enclosing dialog's
     * adapter to refresh the list.
     */
    public final class Menu {
        private ArrayList<MenuItem> items;

        public Menu() {
            items = new ArrayList<MenuItem>();
        }

        public void add(int groupId, int itemId, String itemName, int iconItem) {
            MenuItem item = new MenuItem(groupId, itemId, itemName, iconItem);
            items.add(item);
            adapter.notifyDataSetChanged();
        }

        public void add(int groupId, int itemId, String itemName, String iconUrl) {
            MenuItem item = new MenuItem(groupId, itemId, itemName, iconUrl);
            items.add(item);
            adapter.notifyDataSetChanged();
        }

        public void add(int groupId, int itemId, String itemName) {
            MenuItem item = new MenuItem(groupId, itemId, itemName);
            items.add(item);
            adapter.notifyDataSetChanged();
        }

        public ArrayList<MenuItem> getItems() {
            return items;
        }
    }

    /**
     * An entry's icon comes from iconUrl when set, else from iconId. The three-argument
     * constructor stores -1 and the URL constructor leaves iconId at 0; getView treats both as
     * having no resource.
     */
    public final class MenuItem {
        private int groupId;
        private int itemId;
        private String itemName;
        private int iconId;
        private String iconUrl;

        public MenuItem(int groupId, int itemId, String itemName, int iconId) {
            super();
            this.groupId = groupId;
            this.itemId = itemId;
            this.itemName = itemName;
            this.iconId = iconId;
        }

        public MenuItem(int groupId, int itemId, String itemName, String iconUrl) {
            super();
            this.groupId = groupId;
            this.itemId = itemId;
            this.itemName = itemName;
            this.iconUrl = iconUrl;
        }

        public MenuItem(int groupId, int itemId, String itemName) {
            super();
            this.groupId = groupId;
            this.itemId = itemId;
            this.itemName = itemName;
            this.iconId = -1;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getIconId() {
            return iconId;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    private final class MenuAdapter extends BaseAdapter {

        private ArrayList<MenuItem> menuItems;

        public MenuAdapter(Menu menu) {
            super();
            menuItems = menu.getItems();
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        /**
         * Returns the row position, so the id passed to onItemClick is the position, not
         * MenuItem.getItemId().
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = getLayoutInflater().inflate(R.layout.item_menu, parent,
                    false);
            ImageView imgIcon = item.findViewById(R.id.img_icon);
            TextView txtName = item.findViewById(R.id.txt_name);
            View vLine = item.findViewById(R.id.v_line);

            // A URL wins over a resource id. With neither, meaning an iconId of 0 or -1, the icon
            // view is set to GONE.
            if (menuItems.get(position).getIconUrl() != null)
                ImageLoadUtils.loadImage(imgIcon, menuItems.get(position).getIconUrl(), R.drawable.base_menu_icon);
            else if (menuItems.get(position).getIconId() > 0)
                imgIcon.setImageResource(menuItems.get(position).getIconId());
            else
                imgIcon.setVisibility(View.GONE);
            txtName.setText(menuItems.get(position).getItemName());
            // The divider is hidden under the last row only. INVISIBLE keeps its space, so every
            // row keeps the same height.
            vLine.setVisibility(position == menuItems.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            return item;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position indexes the same list the adapter shows, so it maps straight to the tapped
            // MenuItem.
            listener.onMenuItemClick(menu.getItems().get(position));
        }
        // Dismisses after every tap, whether or not a listener was set.
        dismiss();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }
}
