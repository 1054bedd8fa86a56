/*
 * Lets the user pick a business-card background, either one of two built-in drawables or a card
 * image from the server. The choice is previewed behind the name, company, position and avatar
 * passed in the intent, and then saved. onBindView reads the extras, sets up the two-column grid
 * and restores the last saved choice from the presenter. It then asks the presenter for all cards,
 * which arrive through onGetedAllCards. The selection lives in mResourceId for a drawable and in
 * mUrl plus mCardId for a server card; picking one kind resets the other. The static currentIPV
 * tracks the one highlighted picker.
 */
package com.zennomex.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.ImagePikerView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.BusinessCardsAdapter;
import com.zennomex.contacts.net.ApiService;
import com.zennomex.contacts.presenter.BackGroundImageSetPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BackGroundImageSetActivity extends BaseActivity<BackGroundImageSetPresenter, IBackGroundImageSetActivity> implements IBackGroundImageSetActivity {
    private static final String TAG = "BackGroundImageSetActiv";
    private String name;
    private String userPhotoImgUrl;
    private String company;
    private String position;
    /**
     * A card save succeeds only on HTTP 204. Any other code, even 200, falls into the error
     * branch.
     */
    private int SAVED_BG_CODE = 204;
    /**
     * -1 means no built-in drawable is chosen. It is also the value restoreResult treats as
     * nothing saved.
     */
    private int mResourceId = -1;
    private ApiService apiService;

    @BindView(R2.id.tv_company)
    TextView tvCompany;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_position)
    TextView tvPosition;
    @BindView(R2.id.head_bar)
    HeaderBar headerBar;
    @BindView(R2.id.ipv_default)
    ImagePikerView ipvDefault;
    @BindView(R2.id.iv_background_img)
    ImageView mBackGroundImg;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Static, so one highlighted picker is tracked across the two built-in pickers and the grid
     * items. A reference can remain from an earlier visit until changeState or restoreResult
     * replaces it.
     */
    public static ImagePikerView currentIPV;
    /**
     * The order matters: restoreResult maps index 0 to ipvDefault and index 1 to mIpvHippius.
     */
    private int[] resources = {
            R.drawable.contact_business_card_bg,
            R.drawable.contact_bg_hippius_big
    };
    @BindView(R2.id.ipv_hippius)
    ImagePikerView mIpvHippius;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private BusinessCardsAdapter mAdapter;
    private ArrayList<BusinessCards> mBusinessCards;
    private GridLayoutManager gridLayoutManager;
    /**
     * Empty means no server card is chosen. save() calls isEmpty on it, so it must never be null.
     */
    private String mUrl = "";

    /**
     * Stays "-1" until a grid card is picked. It is not reset when a built-in is chosen, but
     * save() reads it only when mUrl is non-empty.
     */
    private String mCardId = "-1";

    @Override
    protected Object setLayout() {
        return R.layout.contact_businesscard_bg_set;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The extras are read first because init writes them into the text views and the avatar.
        readIntent(getIntent());
        init();
        restoreResult();
        // Runs after init because onGetedAllCards fills the list and adapter that init creates.
        getPresenter().getAllCards();

        ipvDefault.setOnclickListener(imagePikerView -> {
            changeState(ipvDefault);
            // Clearing mUrl alongside setting the drawable id makes save() take only the drawable
            // branch.
            mBackGroundImg.setImageResource(R.drawable.contact_business_card_bg);
            mResourceId = R.drawable.contact_business_card_bg;
            mUrl = "";
            //select default,so reset text color
            tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
            tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
        });

        mIpvHippius.setOnclickListener(imagePikerView -> {
            changeState(mIpvHippius);
            mBackGroundImg.setImageResource(R.drawable.contact_bg_hippius_big);
            mResourceId = R.drawable.contact_bg_hippius_big;
            mUrl = "";

            tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
            tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
        });

        // The header's right text acts as the save button.
        headerBar.setTvRightClickListener(view -> save());
    }

    private void init() {
        tvName.setText(name);
        tvCompany.setText(company);
        tvPosition.setText(position);

        Glide.with(this).load(userPhotoImgUrl).into(ivAvatar);
        mBusinessCards = new ArrayList<>();
        mAdapter = new BusinessCardsAdapter(this, mBusinessCards);
        // Server cards are laid out two per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setActivity(this);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    private void readIntent(Intent intent) {
        name = intent.getStringExtra("name");
        userPhotoImgUrl = intent.getStringExtra("userPhotoImgUrl");
        company = intent.getStringExtra("company");
        position = intent.getStringExtra("position");
    }

    private void restoreResult() {
        // The presenter returns -1 when no drawable is saved. For example, if the saved id equals
        // resources[1], the hippius picker is highlighted and becomes currentIPV. An id not in the
        // array still sets the preview but highlights nothing.
        if (getPresenter().getBgResultDrawable() != -1) {
            mResourceId = getPresenter().getBgResultDrawable();

            for (int i = 0; i < resources.length; i++) {
                if (mResourceId == resources[i]) {
                    switch (i) {
                        case 0:
                            ipvDefault.setSelect(true);
                            currentIPV = ipvDefault;
                            break;
                        case 1:
                            mIpvHippius.setSelect(true);
                            currentIPV = mIpvHippius;
                            break;
                    }
                }
            }
            mBackGroundImg.setImageResource(mResourceId);
        }

        // getBgResultUrl must return non-null, with empty meaning none. A saved URL is only
        // previewed and is not copied into mUrl, so saving without a new pick does not resend it.
        // If both a drawable and a URL are saved, this load runs second and wins the preview.
        if (!getPresenter().getBgResultUrl().isEmpty()) {
            String url = getPresenter().getBgResultUrl();
            Glide.with(this).load(url).into(mBackGroundImg);
        }
    }

    /**
     * With mUrl empty and mResourceId at -1, neither branch runs and the screen stays open without
     * feedback.
     */
    void save() {
        if (!mUrl.isEmpty()) {
            showLoading();
            apiService.saveBussinessCard(mCardId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            dismissLoading();
                            // For example, a 200 response with a body goes to the else branch and
                            // shows the message parsed from that body.
                            if (response.code() == SAVED_BG_CODE) {
                                getPresenter().saveBgResultUrl(mUrl);
                                Toast(Utils.getString(R.string.base_save_success));
                                finish();
                            }else {
                                if (response.body() != null) {
                                    // Utils.getError returns an array, and its second element is
                                    // what the user sees.
                                    String[] error = Utils.getError(response.body());
                                    Toast(error[1]);
                                }else if(response.errorBody() != null) {
                                    String[] error = Utils.getError(response.errorBody());
                                    Toast(error[1]);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            String[] error = Utils.getError(e);
                            Toast(error[1]);
                            // A failed request shows the parsed message and hides the loading
                            // dialog, but keeps the screen open so the user can retry.
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        if (mResourceId != -1) {
            showLoading();
            // The drawable is stored locally before the request, so the choice persists even if
            // deleteBussinessCard fails.
            getPresenter().saveBgResultDrawable(mResourceId);
            apiService.deleteBussinessCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    dismissLoading();
                    // Any 2xx status counts as success here, unlike the 204-only check in the card
                    // branch.
                    if (response.isSuccessful()) {
                        Toast(Utils.getString(R.string.base_save_success));
                        finish();
                    } else if (response.errorBody() != null) {
                        Toast(Utils.getError(response.errorBody())[1]);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only hides the loading dialog, with no message, and the
                    // screen stays open.
                    dismissLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected BackGroundImageSetPresenter createPresenter() {
        return new BackGroundImageSetPresenter(this);
    }

    @Override
    protected IBackGroundImageSetActivity createView() {
        return this;
    }

    @Override
    public void setCurrentSelectedItem(ImagePikerView currentSelectedItem, int position) {
        currentIPV = currentSelectedItem;
        if("white".equals(mBusinessCards.get(position).getTextColor())){
            tvCompany.setTextColor(Utils.getColor(R.color.white));
            tvName.setTextColor(Utils.getColor(R.color.white));
            tvPosition.setTextColor(Utils.getColor(R.color.white));
        }else {
            tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
            tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
        }
    }

    @Override
    public void onItemSelected(int position, ImagePikerView imagePikerView, String bgImageUrl, String cardId) {
        mUrl = bgImageUrl;
        mCardId = cardId;
        //a card image was picked, so drop the built-in drawable choice
        mResourceId = -1;
        // changeState is called after the three selection fields are updated, so a deselect still
        // leaves mUrl set and save() uses it.
        changeState(imagePikerView);
        Glide.with(this).load(bgImageUrl).into(mBackGroundImg);
        LogUtils.e(TAG,position + "---" + mBusinessCards.get(position).getCardName());
        if("white".equals(mBusinessCards.get(position).getTextColor())){
            tvCompany.setTextColor(Utils.getColor(R.color.white));
            tvName.setTextColor(Utils.getColor(R.color.white));
            tvPosition.setTextColor(Utils.getColor(R.color.white));
        }else {
            tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
            tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
        }
    }

    /**
     * The previous picker is deselected first. Trace: if A is current and A is tapped again, A is
     * unselected and then reselected, so it stays current. The else branch runs only when the
     * tapped picker is already marked selected but is not currentIPV; it then ends up unselected
     * and nothing is current.
     */
    private void changeState(ImagePikerView itemImagePikerView) {
        if (currentIPV != null) {
            currentIPV.setSelect(false);
        }
        if (!itemImagePikerView.isSelect()) {
            itemImagePikerView.setSelect(true);
            currentIPV = itemImagePikerView;
        } else {
            itemImagePikerView.setSelect(false);
            currentIPV = null;
        }
    }

    /**
     * 获取到所有的background image后回调
     */
    @Override
    public void onGetedAllCards(ArrayList<BusinessCards> cards) {
        // Clearing before adding replaces the list, so repeated fetches never duplicate cards. The
        // adapter shares this same list instance, so notifying it is enough.
        mBusinessCards.clear();
        mBusinessCards.addAll(cards);
        mAdapter.notifyDataSetChanged();
    }
}
