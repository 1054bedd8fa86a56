/*
 * Renders image messages in a chat list and opens a full-screen picture pager when one is tapped.
 * newView inflates the item layout and caches its ImageView in a holder stored as the view's tag.
 * bindView reads that tag back, so it needs a view built by newView. The thumbnail is loaded over
 * the network or from a local file, depending on its URI.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.R;
import com.zennomex.im.activity.PicturePagerActivity;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.model.ProviderTag;

@ProviderTag(messageType = HImageMessage.class)
public class ImageMessageItemProvider extends MessageProvider<HImageMessage> {
    private static final String TAG = "ImageMessageItemProvide";

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.him_item_image_message,null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = view.findViewById(R.id.him_image);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, HImageMessage data) {
        LogUtils.e(TAG, data.toString());
        ViewHolder holder = (ViewHolder) v.getTag();
        if(data.getThumbUri().toString().startsWith("http")) {
            ImageLoadUtils.loadImage(holder.imageView,data.getThumbUri().toString(),0);
        }else{
            ImageLoadUtils.loadImageFile(holder.imageView, data.getThumbUri());
        }
    }

    @Override
    public void onItemClick(View v, int position, HImageMessage data) {
        super.onItemClick(v,position,data);
        PicturePagerActivity.startActivity(v.getContext(),data);
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
