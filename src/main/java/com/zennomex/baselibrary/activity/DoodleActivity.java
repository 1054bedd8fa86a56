/*
 * Lets the user draw, pixelate or add text over an image read from a path in the launching intent,
 * then writes the result to a second path from the same intent. onBindView reads both paths,
 * decodes the image and builds a DoodleView inside the frame container, and the bottom buttons in
 * onClick either pick a pen or start a save. A save goes through the view's onSaved callback to
 * saveBitmap, which writes the file off the main thread. The saveBitmapFor field, set before each
 * save, then decides whether the screen finishes with RESULT_OK or hands the saved file to a
 * system crop activity. When the crop returns, the view is rebuilt from the cropped file, or from
 * the saved file if the crop was cancelled.
 */
package com.zennomex.baselibrary.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.LogUtil;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePath;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.dialog.DialogController;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.ColorSelector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class DoodleActivity extends BaseActivity {
    private static final String TAG = "DoodleActivity";

    /**
     * 原图片地址的key
     */
    public static final String IMAGE_PATH_ORIGINAL = "image_path_original";

    /**
     * 裁剪后图片地址的key
     */
    public static final String IMAGE_PATH_AFTER_CROP = "image_path_after_crop";

    /**
     * Values for saveBitmapFor; onClick sets one before each save and onSavedBitmapSuccess reads
     * it once the file has been written.
     */
    public static final int SAVE_BITMAP_FOR_FINISH = 0;
    public static final int SAVE_BITMAP_FOR_CROP = 1;
    /**
     * Output file of the crop activity, given a new name for each crop and reloaded in
     * onActivityResult when the crop succeeds.
     */
    private String mCropPath;
    /**
     * Where every save writes the edited image, taken from the IMAGE_PATH_AFTER_CROP extra; it is
     * also the crop's input and the reload source when a crop is cancelled.
     */
    private String mDestPath;

    //doodleview
    @BindView(R2.id.flt_container)
    public FrameLayout mFrameLayout;
    @BindView(R2.id.color_selector)
    public ColorSelector colorSelector;
    /**
     * Image being edited; replaced after each crop round and handed to a newly built DoodleView.
     */
    private Bitmap mBitmap;
    private String mImagePath;
    /**
     * Starts at 0, which is SAVE_BITMAP_FOR_FINISH, until a button sets it.
     */
    private int saveBitmapFor;
    /**
     * Same object as mDoodleView, used through its interface; initDoodle reassigns both together.
     */
    private IDoodle mDoodle;//涂鸦的核心类
    private DoodleParams mDoodleParams;//doodle参数类，相关属性设置会封装在此类中
    private DoodleView mDoodleView;//涂鸦视图

    private DoodleOnTouchGestureListener mTouchGestureListener;//触摸手势监听器
    private TextView mItemScaleTextView;

    //底部图标
    @BindView(R2.id.iv_doodle)
    ImageView ivDoodle;
    @BindView(R2.id.iv_mosaic)
    ImageView ivMosaic;
    @BindView(R2.id.iv_abc)
    ImageView ivText;
    @BindView(R2.id.iv_crop)
    ImageView ivCrop;


    @Override
    protected Object setLayout() {
        return R.layout.base_activity_doodle;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        //读取intent 内容
        readIntent(getIntent());

        //读取文件
        mBitmap = ImageUtils.createBitmapFromPath(mImagePath, this);

        // A null result closes the screen at once, so initDoodle never builds a view without an
        // image.
        if (mBitmap == null) {
            LogUtil.e("TAG", "bitmap is null!");
            finish();
            return;
        } else {
            initDoodle();
        }
    }

    private void saveBitmap(final Bitmap bitmap) {
        // Writes the bitmap to mDestPath on the io scheduler and delivers the boolean from
        // Utils.bitmapToFile on the main thread, where toasts and starting activities are allowed;
        // an exception thrown while writing goes to onSavedBitmapError instead.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(Utils.bitmapToFile(DoodleActivity.this, bitmap, mDestPath));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSavedBitmapSuccess, this::onSavedBitmapError);
    }

    /**
     * A save error keeps the screen open and says so.
     */
    private void onSavedBitmapError(Throwable throwable) {
        Toast(Utils.getString(R.string.base_save_fail));
    }

    /**
     * A false result says that the save failed. Neither finish nor crop happens, and the user can
     * tap again.
     */
    private void onSavedBitmapSuccess(boolean success) {
        if (!success) {
            Toast(Utils.getString(R.string.base_save_fail));
            return;
        }
        if (saveBitmapFor == SAVE_BITMAP_FOR_FINISH) {//完成编辑
            // The intent carries no data; the caller finds the image at the path it passed as
            // IMAGE_PATH_AFTER_CROP.
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (saveBitmapFor == SAVE_BITMAP_FOR_CROP) {//裁剪
            //跳转到裁剪
            mCropPath = Utils.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            File image = new File(mDestPath);
            Uri imageUri;
            Uri cropUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            // For the content URIs the authority is the package name plus ".provider"; a provider
            // with that authority must be declared and both files must lie under its configured
            // paths, or getUriForFile throws.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {//如果安卓版本小于等于6.0
                imageUri = Uri.fromFile(image);
                cropUri = Uri.fromFile(new File(mCropPath));
            } else {//Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
                imageUri = FileProvider.getUriForFile(DoodleActivity.this, getPackageName() + ".provider", image);
                cropUri = FileProvider.getUriForFile(DoodleActivity.this, getPackageName() + ".provider", new File(mCropPath));
            }
            // The file just saved to mDestPath is the crop's input.
            intent.setDataAndType(imageUri, "image/*");
            // The crop activity runs in another app. It needs both read and write grants on the
            // content URIs; the output's grant goes with it in the clip data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
            LogUtils.e(TAG, mCropPath);
            // Request code 120 is what onActivityResult matches to recognise the crop's return.
            startActivityForResult(intent, 120);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches remove the old DoodleView before initDoodle adds a new one, so the
        // container holds one view; a return with any other request or result code leaves the
        // current view as it is.
        if (requestCode == 120 && resultCode == RESULT_OK) {//裁剪成功
            LogUtils.e(TAG, "已裁剪");
            mFrameLayout.removeView(mDoodleView);
            mBitmap = ImageUtils.createBitmapFromPath(mCropPath, this);
            initDoodle();
        } else if (requestCode == 120 && resultCode == RESULT_CANCELED) {//没裁剪
            mFrameLayout.removeView(mDoodleView);
            mBitmap = ImageUtils.createBitmapFromPath(mDestPath, this);
            initDoodle();
        }
    }

    /***
     * 加载doodle view
     */
    private void initDoodle() {
        // 创建图片绘图参数
        mDoodleParams = new DoodleParams();

        // 初始化涂鸦控件, 涂鸦模式
        mDoodle = mDoodleView = new DoodleView(this, mBitmap, true,
                new IDoodleListener() {
                    // Runs when save() has rendered the image; the bitmap goes to saveBitmap, and
                    // what follows depends on saveBitmapFor.
                    @Override
                    public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                        // 保存图片
                        saveBitmap(bitmap);
                    }

                    @Override
                    public void onReady(IDoodle doodle) {
                    }
                });
        // Taps on the view create items: with the text pen active, a tap opens the text dialog for
        // a new item at the tapped point.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                LogUtils.e(TAG, x + "======" + y);
                if (mDoodle.getPen() == DoodlePen.TEXT) {
                    createDoodleText(null, x, y);
                }

            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
            }

            IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int property) {
                }
            };
        }) {
            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };

        // Each picked color replaces the current pen color at once; the listener is set again
        // every time initDoodle builds a new view.
        colorSelector.setColorSelectedListener(color -> mDoodle.setColor(new DoodleColor(color)));


        // Installing this detector is what routes touches on the view to mTouchGestureListener.
        DoodleTouchDetector detector = new DoodleTouchDetector(
                getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);

        // mDoodleParams is a fresh DoodleParams with nothing set, so drawing outside the image and
        // the scale limits use its default values.
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // The view fills the container; any previous view must be removed first, as
        // onActivityResult does.
        mFrameLayout.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);


        // Posted so it runs after the new view is attached; it triggers the doodle button's click
        // handling, so each new view, including one rebuilt after a crop, starts with the brush
        // and the doodle icon selected.
        mDoodleView.post(() -> ivDoodle.performClick());
    }

    /**
     * 新建或更改文字
     */
    private void createDoodleText(final DoodleText selectableItem,
                                  final float x, final float y) {
        // The dialog needs a live window, so a finishing activity skips it.
        if (isFinishing()) {
            return;
        }

        // When editing an existing item its text prefills the dialog; null starts it empty.
        DialogController.showInputTextDialog(DoodleActivity.this,
                selectableItem == null ? null : selectableItem.getText(),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog returns the entered text as the clicked view's tag; joining
                        // it to "" turns a null tag into the text "null" rather than throwing.
                        String text = "" + v.getTag();
                        text = text.trim();

                        // Blank or whitespace-only input leaves everything unchanged.
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }

                        // A new item takes the current pen size and color, is added at the tapped
                        // point and becomes the selected item.
                        if (selectableItem == null) {
                            DoodleText item = new DoodleText(mDoodle, text,
                                    mDoodle.getSize(), mDoodle.getColor().copy(), x, y);
                            mDoodle.addItem(item);
                            mTouchGestureListener.setSelectedItem(item);
                        } else {
                            selectableItem.setText(text);
                        }
                        // Redraws so the new or changed text shows.
                        mDoodle.refresh();
                    }
                }, null);
    }

    /**
     * Handles the bottom buttons by id; each pen button resets all four icons before marking its
     * own, while crop and OK set saveBitmapFor and start a save instead of changing the pen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_doodle) {//涂鸦
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setColor(new DoodleColor(colorSelector.getSelectedColor()));
            resetButtonStatus();
            ivDoodle.setImageResource(R.drawable.base_doodle_select);
            colorSelector.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.iv_mosaic) {
            mDoodle.setPen(DoodlePen.MOSAIC);
            // Mosaic uses a fixed size of 80 and a color from DoodlePath.getMosaicColor with
            // argument 50; the selector is hidden because this color does not come from it.
            mDoodle.setSize(80);
            mDoodle.setColor(DoodlePath.getMosaicColor(mDoodle, 50));
            resetButtonStatus();
            ivMosaic.setImageResource(R.drawable.base_mosaic_select);
            colorSelector.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_abc) {
            mDoodle.setPen(DoodlePen.TEXT);
            mDoodle.setColor(new DoodleColor(colorSelector.getSelectedColor()));
            resetButtonStatus();
            ivText.setImageResource(R.drawable.base_abc_select);
            colorSelector.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.iv_crop) {
            resetButtonStatus();
            ivCrop.setImageResource(R.drawable.base_crop_select);
            // Must be set before save(), because the save callback reads it once the file has been
            // written.
            saveBitmapFor = SAVE_BITMAP_FOR_CROP;
            mDoodle.save();
        } else if (view.getId() == R.id.iv_revert) {
            mDoodle.undo();
        } else if (view.getId() == R.id.tv_ok) {
            saveBitmapFor = SAVE_BITMAP_FOR_FINISH;
            mDoodle.save();
        }
    }

    /***
     * 重置底部按钮状态
     */
    private void resetButtonStatus() {
        ivDoodle.setImageResource(R.drawable.base_doodle);
        ivMosaic.setImageResource(R.drawable.base_mosaic);
        ivText.setImageResource(R.drawable.base_abc);
        ivCrop.setImageResource(R.drawable.base_crop);
    }


    /***
     * 读取intent 内容
     */
    private void readIntent(Intent intent) {
        mImagePath = intent.getStringExtra(IMAGE_PATH_ORIGINAL);
        // Strips at most one prefix to get a plain path for decoding; the checks are
        // case-sensitive, hence two spellings, and replace removes every occurrence of the prefix,
        // not only the leading one.
        if(mImagePath.startsWith("hippiusFile://")) {
            mImagePath = mImagePath.replace("hippiusFile://", "");
        }else if(mImagePath.startsWith("hippiusfile://")) {
            mImagePath = mImagePath.replace("hippiusfile://", "");
        }else if(mImagePath.startsWith("file://")) {
            mImagePath = mImagePath.replace("file://", "");
        }
        mDestPath = intent.getStringExtra(IMAGE_PATH_AFTER_CROP);
        LogUtils.e(TAG, mImagePath + "-----" + mDestPath);

    }


    /**
     * This screen uses neither a view interface nor a presenter, so both factories return null.
     */
    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        // Light status bar text over this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }
}
