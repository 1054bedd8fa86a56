/*
 * Static helpers that start Glide image and GIF loads, each through
 * Hippius.getApplicationContext(), either straight into an ImageView or into a SimpleTarget whose
 * callbacks set views, report to an ImageLoaderListener or build a StateListDrawable. Bucket files
 * are reached through a redirect address built from a base host, an optional organization id, the
 * bucket name, the token from Hippius.getAccessToken() and the file URL. The two
 * loadImageWithOrgId overloads skip that address for the bucket named "public" and load the file
 * URL as given. The cache methods only preload into Glide's disk cache and touch no view.
 */
package com.zennomex.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.net.cache.ACache;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoadUtils {

    /**
     * Tag passed to LogUtils.e for the load-error and URL messages below.
     */
    private static final String TAG = "ImageLoadUtils";

    /**
     * 从网络中加载选择器样式
     *
     * @param selectUrl 选中图片地址
     * @param default_select 默认的drawable（选中时显示） 资源id
     * @param unSelectUrl  未选中图片地址
     * @param default_unselect 默认的drawable（未选中时显示） 资源id
     * @param callback  加载成功之后的回调方法
     */
    public static void addSelectorFromNet(final String selectUrl,
                                          final int default_select, final String unSelectUrl, final int default_unselect,
                                          final ResultCallback<Drawable> callback) {
        // Shared by both steps of the chain: this method adds the selected state, then the private
        // overload adds the not-selected state and hands the finished drawable to callback. Both
        // the success and the failure branch continue the chain, so callback gets onSuccess once
        // on each path, never an error.
        final StateListDrawable drawable = new StateListDrawable();
        // An empty selectUrl skips the download and fills the selected state from the default
        // resource at once. Example: empty selectUrl with a set unSelectUrl gives a default
        // selected image and a downloaded unselected one.
        if (StringUtils.isEmpty(selectUrl)) {
            Drawable selectedDrawable = Utils.getDrawable(default_select);
            drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            addSelectorFromNet(drawable, unSelectUrl, default_unselect, callback);
        } else {
            Glide.with(Hippius.getApplicationContext())
                    .load(selectUrl)
                    .asBitmap()
                    .override(150,150)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Stores the downloaded bitmap in ACache keyed by selectUrl; nothing
                            // in this method reads it back.
                            ACache.get(Hippius.getApplicationContext()).put(selectUrl, resource);
                            // Wrapping with the application resources lets BitmapDrawable take the
                            // device density when it scales the bitmap.
                            Drawable selectedDrawable = new BitmapDrawable(Hippius.getApplicationContext().getResources(), resource);
                            drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                            addSelectorFromNet(drawable, unSelectUrl, default_unselect, callback);
                        }

                        // A failed download takes the default drawable, and the chain goes on.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            drawable.addState(new int[]{android.R.attr.state_selected}, Utils.getDrawable(default_select));
                            addSelectorFromNet(drawable, unSelectUrl, default_unselect, callback);
                        }
                    });
        }
    }

    /**
     * Second step of the chain; callback must be non-null, since it is called on every path.
     */
    private static void addSelectorFromNet(final StateListDrawable drawable, final String unSelectUrl, final int default_unselect,
                                           final ResultCallback<Drawable> callback) {
        if (StringUtils.isEmpty(unSelectUrl)) {
            Drawable unselectedDrawable = Utils.getDrawable(default_unselect);
            // A negative attribute id marks the state as absent, so this entry applies whenever
            // the view is not selected.
            drawable.addState(new int[]{-android.R.attr.state_selected}, unselectedDrawable);
            callback.onSuccess(drawable);
        } else {
            Glide.with(Hippius.getApplicationContext())
                    .load(unSelectUrl)
                    .asBitmap()
                    .override(150,150)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ACache.get(Hippius.getApplicationContext()).put(unSelectUrl, resource);
                            Drawable unselectedDrawable = new BitmapDrawable(Hippius.getApplicationContext().getResources(), resource);
                            drawable.addState(new int[]{-android.R.attr.state_selected}, unselectedDrawable);
                            callback.onSuccess(drawable);
                        }

                        // As above, a failed download takes the default drawable.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            drawable.addState(new int[]{-android.R.attr.state_selected}, Utils.getDrawable(default_unselect));
                            callback.onSuccess(drawable);
                        }
                    });
        }
    }

    /**
     * @param imageView
     * @param gifUrl    加载一个gif图片
     * @param resId     图片加载错误展示的图片
     */
    public static void loadGif(ImageView imageView, String gifUrl,
                               int resId) {
        // The error resource shows when the load fails, including when the data cannot be decoded
        // as a GIF, since asGif accepts only GIF data.
        Glide.with(Hippius.getApplicationContext()).load(gifUrl).asGif()
                .error(resId).into(imageView);
    }

    public static void loadGifWithWH(ImageView imageView, String gifUrl,
                                     int resId, int w, int h) {
        // Same as loadGif with the decode size fixed at w by h instead of the view's measured
        // size.
        Glide.with(Hippius.getApplicationContext()).load(gifUrl).asGif()
                .override(w, h)
                .error(resId).into(imageView);
    }

    /**
     * Shows one GIF download in two views. A Drawable reports to one callback at a time, so the
     * second view gets its own GifDrawable built from the first's state instead of sharing the
     * same object.
     */
    public static void loadGif(final ImageView imageView1, final ImageView imageView2, String gifUrl,
                               int resId) {
        Glide.with(Hippius.getApplicationContext())
                .load(gifUrl)
                .asGif()
                .error(resId)
                .into(new SimpleTarget<GifDrawable>() {

                    @Override
                    public void onResourceReady(GifDrawable gifDrawable, GlideAnimation<? super GifDrawable> glideAnimation) {
                        // Single-frame images are left unstarted; animated ones loop without end.
                        if (gifDrawable.isAnimated()) {
                            gifDrawable.setLoopCount(GlideDrawable.LOOP_FOREVER);
                            gifDrawable.start();
                        }
                        // Built from the downloaded drawable, its first frame and its frame
                        // transformation, giving imageView2 a separate instance.
                        GifDrawable gif2 = new GifDrawable(gifDrawable, gifDrawable.getFirstFrame(),
                                gifDrawable.getFrameTransformation());
                        if (gif2.isAnimated()) {
                            gif2.setLoopCount(GlideDrawable.LOOP_FOREVER);
                            gif2.start();
                        }
                        imageView1.setImageDrawable(gifDrawable);
                        imageView2.setImageDrawable(gif2);
                    }
                });
    }

    /**
     * Convenience overload with no listener.
     */
    public static void loadGifWithOrgId(ImageView imageView,
                                        String fileURL,
                                        String bucketName,
                                        String organizationId,
                                        int resId) {
        loadGifWithOrgId(imageView, fileURL, bucketName, organizationId, resId, null);
    }

    public static void loadGifWithOrgId(ImageView imageView,
                                        String fileURL,
                                        String bucketName,
                                        String organizationId,
                                        int resId,
                                        ImageLoaderListener imageLoaderListener) {
        // Stays null when fileURL or bucketName is null and is then passed to Glide as is.
        // Example: organizationId "42", bucketName "docs", fileURL "a.gif" and token T give
        // hfle/v1/42/files/redirect-url?bucketName=docs&access_token=T&url=a.gif after the base
        // host; a null organizationId drops the "42/" segment. No part is URL-encoded.
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {
            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            // The token is read on each call and ends up inside the URL string, which GlideUrl
            // also uses as its cache key.
            String access_token = Hippius.getAccessToken();

            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            // The empty LazyHeaders add no request headers; the token travels only in the query
            // string.
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }
        Glide.with(Hippius.getApplicationContext())
                .load(glideUrl)
                .asGif()
                .error(resId)
                .listener(new RequestListener<GlideUrl, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (imageLoaderListener != null) {
                            return imageLoaderListener.onException(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, GlideUrl model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (imageLoaderListener != null) {
                            // The listener receives only the first frame as a Bitmap, not the
                            // animated drawable.
                            return imageLoaderListener.onResourceReady(resource.getFirstFrame());
                        }
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * Prefetches a bucket GIF into Glide's disk cache without any view; DiskCacheStrategy.ALL
     * keeps both the source data and the decoded result. A later load reuses it only if it builds
     * the same URL string, token included.
     */
    public static void cacheGifWithOrgIdWH(String fileURL,
                                           String bucketName,
                                           String organizationId,
                                           int resId,
                                           int w, int h) {
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {
            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            String access_token = Hippius.getAccessToken();

            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }

        Glide.with(Hippius.getApplicationContext())
                .load(glideUrl)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    /**
     * Shows resId while loading and on error, decodes at w by h, and makes imageView visible once
     * the GIF is ready, so callers can keep the view hidden until then.
     */
    public static void loadGifWithOrgIdWH(final ImageView imageView,
                                          String fileURL,
                                          String bucketName,
                                          String organizationId,
                                          int resId,
                                          int w, int h) {
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {
            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            String access_token = Hippius.getAccessToken();

            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }

        Glide.with(Hippius.getApplicationContext())
                .load(glideUrl)
                .asGif()
                .placeholder(resId)
                .override(w, h)
                .error(resId)
                .listener(new RequestListener<GlideUrl, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide, which then shows resId.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, GlideUrl model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Visibility changes before Glide places the GIF; returning false lets
                        // that placement go ahead.
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载本地资源中的gif
     *
     * @param imageView
     */
    public static void loadLocalGif(ImageView imageView, int resId) {
        // resId is the GIF resource itself, not an error image, and no error fallback is set.
        Glide.with(Hippius.getApplicationContext())
                .load(resId)
                .asGif()
                .into(imageView);
    }


    /**
     * @param imageView
     * @param url
     * @param resId     错误显示图片
     */

    public static void loadImage(final ImageView imageView, String url,
                                 final int resId) {

        // The bitmap goes through a SimpleTarget and is set by hand, so the request is not bound
        // to the view and a later Glide load into the same view does not cancel it.
        Glide.with(Hippius.getApplicationContext())
                .load(url)
                .asBitmap()
                .error(resId)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A resId of 0 or below means no error image, and the view keeps its
                        // current content.
                        if (resId > 0) {
                            imageView.setImageResource(resId);
                        }
                    }

                });

    }

    public static void loadImage(final ImageView imageView, Uri imageFileUri, int resId) {
        // SOURCE caches only the original bytes on disk, so each display decodes and sizes them
        // again.
        Glide.with(Hippius.getApplicationContext()).load(imageFileUri).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(resId).into(imageView);
    }

    public static void loadImage(final ImageView imageView, Uri imageFileUri, int resId, float sizeMultiplier) {
        // thumbnail shows the same image first at sizeMultiplier of the target size, e.g. 0.1 on a
        // 500x500 view gives a 50x50 preview; Glide accepts only values from 0 to 1.
        Glide.with(Hippius.getApplicationContext())
                .load(imageFileUri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(sizeMultiplier)
                .error(resId)
                .into(imageView);
    }

    /**
     * No organization id, so the address takes the hfle/v1/files/ form.
     */
    public static void loadImage(ImageView imageView, String fileURL, String bucketName, int resId) {
        loadImageWithOrgId(imageView, fileURL, bucketName, null, resId);
    }

    /**
     * Prefetches a bucket image into the disk cache; unlike the GIF variant it returns early when
     * the address could not be built.
     */
    public static void cacheImageWithOrgId(
            String fileURL,
            String bucketName,
            String organizationId) {
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {
            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            String access_token = Hippius.getAccessToken();
            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }
        if (glideUrl == null)
            return;
        Glide.with(Hippius.getApplicationContext())
                .load(glideUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    public static void loadImageWithOrgId(
            final ImageView imageView,
            String fileURL,
            String bucketName,
            String organizationId,
            int resId) {
        loadImageWithOrgId(imageView, fileURL, bucketName, organizationId, resId, null);
    }

    /**
     * Main bucket-image loader. A null fileURL, or one that Utils.isInteger accepts, loads resId
     * itself instead of a network image. Otherwise the bitmap is set by hand, the view is made
     * visible, and the listener, if any, is told of success or failure, with its return values
     * ignored.
     */
    public static void loadImageWithOrgId(
            final ImageView imageView,
            String fileURL,
            String bucketName,
            String organizationId,
            int resId,
            final ImageLoaderListener imageLoaderListener) {
        if (bucketName!=null&&bucketName.equals("public")){
            loadImageDirectly(imageView,fileURL,resId);
            return;
        }
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {

            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            String access_token = Hippius.getAccessToken();
            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }
        if (fileURL != null && !Utils.isInteger(fileURL)) {
            Glide.with(Hippius.getApplicationContext())
                    .load(glideUrl)
                    .asBitmap()
                    .error(resId)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            // The listener hears of the bitmap before the view shows it.
                            if (imageLoaderListener != null) {
                                imageLoaderListener.onResourceReady(resource);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (imageLoaderListener != null) {
                                imageLoaderListener.onException(e);
                            }
                            // Only a failure without an exception is logged, by file and bucket.
                            if (e == null) {
                                LogUtils.e(TAG, fileURL + ":" + bucketName + ":load error");
                            }
                            // Set only when Glide supplies an error drawable, which comes from
                            // error(resId).
                            if (errorDrawable != null)
                                imageView.setImageDrawable(errorDrawable);
                        }

                    });
        } else {
            // Loading resId through Glide replaces any earlier Glide request bound to this view.
            Glide.with(Hippius.getApplicationContext()).load(resId).into(imageView);
        }
    }

    /**
     * Variant for reused views: loadflag must equal the Integer the caller stored under
     * R.id.glide_image_tag for this load, and a result whose flag no longer matches is dropped.
     * Decodes at 200x200, shows resId while waiting and on error, and leaves visibility unchanged.
     */
    public static void loadImageWithOrgId(
            final ImageView imageView,
            String fileURL,
            String bucketName,
            String organizationId,
            int resId,
            final int loadflag) {
        if (bucketName!=null&&bucketName.equals("public")){
            loadImageDirectly(imageView,fileURL,resId);
            return;
        }
        GlideUrl glideUrl = null;
        if (fileURL != null && bucketName != null) {
            String real = "hfle/v1/files/redirect-url?bucketName=";
            if (organizationId != null) {
                real = "hfle/v1/" + organizationId + "/files/redirect-url?bucketName=";
            }
            real = real + bucketName;
            real = real + "&access_token=";

            String access_token = Hippius.getAccessToken();
            real = real + access_token;
            real = real + "&url=";
            real = real + fileURL;
            glideUrl = new GlideUrl("https://api.example/".concat(real), new LazyHeaders.Builder().build());
        }
        LogUtils.e(TAG, glideUrl+"===");
        if (fileURL != null && !Utils.isInteger(fileURL)) {
            Glide.with(Hippius.getApplicationContext())
                    .load(glideUrl)
                    .asBitmap()
                    .placeholder(resId)
                    .error(resId)
                    .override(200, 200)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            // only apply if the view has not been re-bound to another load since
                            if ((int) imageView.getTag(R.id.glide_image_tag) == loadflag) {
                                imageView.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Failures with an exception print its stack trace; the others are
                            // logged by file and bucket.
                            if (e != null)
                                e.printStackTrace();
                            else
                                LogUtils.e(TAG, fileURL + ":" + bucketName + ":load error");
                            if (errorDrawable != null)
                                imageView.setImageDrawable(errorDrawable);
                        }

                    });
        } else {
            Glide.with(Hippius.getApplicationContext()).load(resId).into(imageView);
        }
    }

    /**
     * Loads sourceId as a plain address or path, with no bucket redirect and no token.
     */
    public static void loadImageDirectly(ImageView imageView, String sourceId, int resId) {
        Glide.with(Hippius.getApplicationContext())
                .load(sourceId)
                .error(resId)
                .into(imageView);
    }

    /**
     * 显示本地路径的图片
     *
     * @param imageView
     * @param imageUri
     */
    public static void loadLocalImage(ImageView imageView, Uri imageUri) {
        // Only the path part of the Uri is used, so it must be a file Uri; a missing file returns
        // without touching the view.
        File file = new File(imageUri.getPath());
        if (!file.exists()) {
            return;
        }
        // Glide decodes off the UI thread, sampled down to the view's size.
        Glide.with(Hippius.getApplicationContext()).load(file).into(imageView);
    }

    public static void loadLocalImage(ImageView imageView, String imagePath) {
        // A missing file leaves the view unchanged.
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        Glide.with(Hippius.getApplicationContext()).load(file).into(imageView);
    }

    /**
     * 根据文件路径加载 本地文件
     *
     * @param imageView
     * @param filePath
     */
    public static void loadImageFile(ImageView imageView, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        LogUtils.e(TAG, file.getAbsolutePath() + "-----");
        Glide.with(Hippius.getApplicationContext()).load(file).into(imageView);

    }

    /**
     * Same file check as above, but decodes to a Bitmap set by hand, with no error image.
     */
    public static void loadImageFile(final ImageView imageView, Uri imgurl) {
        File file = new File(imgurl.getPath());
        if (!file.exists()) {
            return;
        }
        LogUtils.e(TAG, file.getAbsolutePath() + "-----");
        Glide.with(Hippius.getApplicationContext())
                .load(file)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * @param imageView
     * @param url       模糊图片
     * @param resId     错误提示图片
     */
    public static void loadImageBlur(ImageView imageView,
                                     String url, int resId) {
        // BlurTransformation gets radius 20 and sampling 2, so the picture is scaled down by half
        // before blurring; resId shows while loading and on error.
        Glide.with(Hippius.getApplicationContext())
                .load(url)
                .placeholder(resId)
                .error(resId)
                .centerCrop()
                .bitmapTransform(new BlurTransformation(Hippius.getApplicationContext(), 20, 2))
                .into(imageView);
    }


    /**
     * Splits one image over two views: imageSub2 gets the full bitmap and imageSub1 its top part,
     * in proportion height1 to height1 plus height2.
     */
    public static void loadImage(final ImageView imageSub1, final ImageView imageSub2, final int height1, final int height2, String url) {
        Glide.with(Hippius.getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Example: height1 100, height2 300 and an 800-pixel-high image give 100 /
                        // 400 * 800 = 200 rows from the top. The result must be at least 1, since
                        // createBitmap rejects a zero height.
                        Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, (int) (height1 * 1.0f / ((height2 + height1) * 1.0f) * height));
                        imageSub1.setImageBitmap(bitmap);
                        imageSub2.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failure changes neither view.
                        super.onLoadFailed(e, errorDrawable);
                    }

                });
    }

}
