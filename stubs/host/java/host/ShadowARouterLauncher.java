package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of ARouter: ARouter 1.5.2 was built against the old support library. It starts
 * activities through its ActivityCompat and hands arguments to fragments it tells apart with
 * instanceof on its Fragment; an Android build rewrites both to androidx (jetifier). The old
 * library can't join this build whole (its resources clash with androidx's, and its Fragment needs
 * the old lifecycle classes), so this does that rewrite for the one method that uses them: the
 * same steps, with androidx's ActivityCompat and Fragment.
 */
@Implements(className = "com.alibaba.android.arouter.launcher._ARouter")
public class ShadowARouterLauncher {

    @Implementation
    protected Object _navigation(final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        final Context currentContext = postcard.getContext();
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(currentContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                int flags = postcard.getFlags();
                if (0 != flags) {
                    intent.setFlags(flags);
                }
                if (!(currentContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                String action = postcard.getAction();
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                Runnable start = () -> startActivity(requestCode, currentContext, intent, postcard, callback);
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    new Handler(Looper.getMainLooper()).post(start);
                } else {
                    start.run();
                }
                break;
            case PROVIDER:
                return postcard.getProvider();
            case BOARDCAST:
            case CONTENT_PROVIDER:
            case FRAGMENT:
                try {
                    Object instance = postcard.getDestination().getConstructor().newInstance();
                    if (instance instanceof android.app.Fragment) {
                        ((android.app.Fragment) instance).setArguments(postcard.getExtras());
                    } else if (instance instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
                    }
                    return instance;
                } catch (Exception ex) {
                    ARouter.logger.error("ARouter::", "Fetch fragment instance error, " + ex);
                }
                return null;
            default:
                return null;
        }
        return null;
    }

    private static void startActivity(int requestCode, Context currentContext, Intent intent, Postcard postcard, NavigationCallback callback) {
        if (requestCode >= 0) {
            if (currentContext instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) currentContext, intent, requestCode, postcard.getOptionsBundle());
            } else {
                ARouter.logger.warning("ARouter::", "Must use [navigation(activity, ...)] to support [startActivityForResult]");
            }
        } else {
            ActivityCompat.startActivity(currentContext, intent, postcard.getOptionsBundle());
        }
        if (-1 != postcard.getEnterAnim() && -1 != postcard.getExitAnim() && currentContext instanceof Activity) {
            ((Activity) currentContext).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (null != callback) {
            callback.onArrival(postcard);
        }
    }
}
