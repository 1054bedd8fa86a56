/*
 * Shows business-card backgrounds in a RecyclerView, loading each card's image with Glide into the
 * ImageView inside an ImagePikerView and setting the card name on it. The constructor reads the
 * saved background URL from a per-user SharedPreferences file. Any row whose card image equals
 * that URL is drawn selected and reported to the attached activity. Taps send the row's position,
 * view, image URL and id to the activity set with setActivity. setActivity must be called before a
 * row matching the saved URL is bound, because that step calls the activity directly.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.contacts.ImagePikerView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.activity.BackGroundImageSetActivity;

import java.util.List;

public class BusinessCardsAdapter extends RecyclerView.Adapter<BusinessCardsAdapter.BussinessViewHolder> {
    private Context mContext;
    private List<BusinessCards> mData;
    private String mUrl = "";//本地储存的图片的URL，用以判断是否显示选中状态
    private BackGroundImageSetActivity mActivity;

    public BusinessCardsAdapter(Context context, List<BusinessCards> data) {
        mContext = context;
        mData = data;
        // The URL is read only once, here, so a background saved later is not seen until a new
        // adapter is built.
        mUrl = getBgResultUrl();
    }

    @NonNull
    @Override
    public BussinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_item_card_bg, parent, false);
        return new BussinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BussinessViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's picker view.
        final ImagePikerView itemView = holder.imagePikerView;
        Glide.with(mContext)
                .load(mData.get(position).getCardImage())
                .into(holder.getIvBg());
        //设置名片名字
        itemView.setTextName(mData.get(position).getCardName());

        // The listener captures the position bound now, and a click does nothing until an activity
        // has been attached.
        itemView.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置activity的当前选中的item
                if (mActivity != null) {
                    String id = mData.get(position).getId();
                    String cardImage = mData.get(position).getCardImage();
                    mActivity.onItemSelected(position, itemView, cardImage, id);
                }
            }
        });
        // Matching uses exact string equality between the card's image URL and the saved URL, so
        // only identical strings mark a row as selected.
        if (mData.get(position).getCardImage().equals(mUrl)) {
            itemView.setSelect(true);
            mActivity.setCurrentSelectedItem(itemView, position);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setActivity(BackGroundImageSetActivity activity) {
        mActivity = activity;
    }

    class BussinessViewHolder extends RecyclerView.ViewHolder {
        //跟自定义图片的ImagePikerView有关，我们还是取它里面的ImageView的实例
        private ImagePikerView imagePikerView;
        private ImageView ivBg;

        public BussinessViewHolder(View itemView) {
            super(itemView);
            imagePikerView = itemView.findViewById(R.id.ipv);
            // The ImageView is looked up inside the picker view rather than the row, so Glide
            // draws into the picker's own image.
            ivBg = imagePikerView.findViewById(R.id.iv_bg);
        }

        public ImageView getIvBg() {
            return ivBg;
        }
    }

    /**
     * The file name is the user id followed by "bg_resource", so each user keeps a separate saved
     * background, and "bg_url" falls back to an empty string when nothing has been stored.
     */
    private String getBgResultUrl() {
        SharedPreferences sharedPreferences
                = mContext
                .getSharedPreferences(getUserId() + "bg_resource", Context.MODE_PRIVATE);
        return sharedPreferences.getString("bg_url", "");
    }

    /**
     * The user id comes from SPConfig under "sp_userid", with an empty string passed as the
     * default.
     */
    private String getUserId() {
        return SPConfig.getString("sp_userid", "");
    }


}
