/*
 * Renders text chat messages with bubble styling that depends on direction, and makes links in
 * them tappable. newView stores the Context in a field that bindView and every dialog and intent
 * helper use, so newView must run before the others. Web links open in an in-app web activity.
 * Phone links open a bottom-sheet menu to dial, copy or save the number, and saving opens a second
 * menu for a new or existing contact. Both menus are built once and reused, and they read the
 * number from a shared field.
 */
package com.zennomex.im.widget.provider;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.im.R;
import com.zennomex.im.emoticon.AndroidEmoji;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.ProviderTag;
import com.zennomex.im.widget.ILinkClickListener;
import com.zennomex.im.widget.LinkTextViewMovementMethod;
import com.zennomex.webview.WebActivity;

@ProviderTag(messageType = HTextMessage.class)
public class TextMessageItemProvider extends MessageProvider<HTextMessage> {
    private static final String TAG = "TextMessageItemProvider";
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.him_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.him_tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, HTextMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right-hand bubble and a fixed dark gray text; received ones get
        // the left bubble and the theme's text color attribute.
        if (data.getMessageDirection() == MessageType.MessageDirection.SEND) {
            holder.message.setBackgroundResource(Utils.getResIdAttr(mContext,R.attr.him_right_bubble,false));
            holder.message.setTextColor(Utils.getColor(R.color.dark_gray_4d));
        } else {
            holder.message.setBackgroundResource(Utils.getResIdAttr(mContext,R.attr.him_left_bubble,false));
            holder.message.setTextColor(Utils.getColorAttr(mContext, R.attr.text_color_1, false));
        }

        // Null or empty text shows the fixed placeholder string instead of a blank bubble.
        if (data.getText()!=null&&!data.getText().isEmpty()) {
            final SpannableStringBuilder spannable = new SpannableStringBuilder(data.getText());
            AndroidEmoji.ensure(spannable);
            holder.message.setText(spannable);
        } else {
            holder.message.setText("This is test message!");
        }
        // A new listener is installed on every bind. It returns true once it has handled an
        // http(s) or "tel:" link, and false for any other scheme, such as "mailto:".
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                LogUtils.e(TAG, link + "=====");
                if (link.startsWith("https://") || link.startsWith("http://")) {
                    WebActivity.startActivity(Hippius.getCurrentActivity(),link);
                    return true;
                }
                if (link.startsWith("tel:")) {
                    showTelOptions(link);
                    return true;
                }
                return false;
            }
        }));
    }

    private void showTelOptions(String link) {
        // Removes every "tel:" occurrence, e.g. "tel:123" becomes "123".
        // the dialog is reused, so its listener reads the number from a field
        selectedTel = link.replace("tel:", "");
        // The order of the labels must match the positions tested in the listener: 0 dials, 1
        // copies, and any other position saves. The array is rebuilt on each call but used only
        // when the dialog is first created.
        String[] operates = {Utils.getString(R.string.base_dial),Utils.getString(R.string.base_copy),Utils.getString(R.string.base_save_to_contact)};
        if(bottomMobileDialog == null) {
            bottomMobileDialog = new BottomSheetListDialog(mContext, operates, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bottomMobileDialog.dismiss();
                    if (position == 0) {
                        dial(selectedTel);
                    } else if (position == 1) {
                        copy(selectedTel);
                    } else {
                        addToContact(selectedTel);
                    }
                }
            });
        }
        bottomMobileDialog.show();
    }

    /**
     * Created on the first phone link and kept for the life of this provider.
     */
    BottomSheetListDialog bottomMobileDialog;
    private BottomSheetListDialog bottomContactDialog;
    /**
     * Shared by the listeners of both menus; each show call overwrites it before its menu appears.
     */
    private String selectedTel;

    private void dial(String number) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        mContext.startActivity(intent);
    }

    private void copy(String msg) {
        LogUtils.e(TAG, "copy：" + msg);
        ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(msg);
        Toast.makeText(mContext, Utils.getString(R.string.base_has_copy), Toast.LENGTH_SHORT).show();
    }

    private void addToContact(String number) {
        // Reassigns the shared number so the listener of the contact menu reads this value.
        selectedTel = number;
        String[] operates = {Utils.getString(R.string.base_add_new_contact),Utils.getString(R.string.base_save_to_exist_contact)};
        if(bottomContactDialog == null) {
            bottomContactDialog = new BottomSheetListDialog(mContext, operates, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bottomContactDialog.dismiss();
                    // Position 0 creates a new contact and 1 saves to an existing one; any other
                    // position only dismisses the menu.
                    if (position == 0) {
                        addNewContact(selectedTel);
                    } else if (position == 1) {
                        saveToExistContact(selectedTel);
                    }
                }
            });
        }
        bottomContactDialog.show();
    }

    /**
     * 添加新联系人
     */
    private void addNewContact(String number) {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // ACTION_INSERT on the contacts URI opens the new-contact editor with the number filled
        // into the phone field.
        Intent it = new Intent(Intent.ACTION_INSERT, uri);
        it.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        mContext.startActivity(it);
    }

    /**
     * 添加已有联系人
     */
    private void saveToExistContact(String number) {
        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact to receive the number.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra("phone", number);
        intent.putExtra("phone_type", 3);
        mContext.startActivity(intent);
    }

    /**
     * Caches the message TextView so bindView avoids a view lookup on each bind; it is stored as
     * the item view's tag.
     */
    public static class ViewHolder {
        TextView message;
        boolean longClick;
    }
}
