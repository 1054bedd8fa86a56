package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.contacts.ImagePikerView;

import java.util.ArrayList;

public interface IBackGroundImageSetActivity extends IBaseActivity {
    /**
     * A card whose image is the saved background was bound at this position.
     */
    void setCurrentSelectedItem(ImagePikerView currentSelectedItem, int position);

    /**
     * The user picked the card at position, with its background URL and card id.
     */
    void onItemSelected(int position, ImagePikerView imagePikerView, String bgImageUrl, String cardId);

    /**
     * All the cards offered as backgrounds.
     */
    void onGetedAllCards(ArrayList<BusinessCards> cards);
}
