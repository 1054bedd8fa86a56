/*
 * Image chat message that adds three URIs (local, remote and thumbnail) to the common MessageType
 * fields. It is parceled with the superclass part written and read first. It also converts to and
 * from JSON: getContentObject writes only the remote address and a fixed type tag, and
 * getMessageType rebuilds a message from that url alone. Local and thumbnail URIs therefore
 * survive parceling but not the JSON round trip.
 */
package com.zennomex.im.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.im.model.MessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class HImageMessage extends MessageType implements Parcelable {
    private Uri localUri;
    private Uri remoteUri;
    private Uri thumbUri;

    public HImageMessage() {

    }

    /**
     * Reads must follow writeToParcel's order exactly: superclass fields, then local, remote and
     * thumb. Swapping any two would hand a URI to the wrong field.
     */
    protected HImageMessage(Parcel in) {
        super(in);
        localUri = in.readParcelable(Uri.class.getClassLoader());
        remoteUri = in.readParcelable(Uri.class.getClassLoader());
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<HImageMessage> CREATOR = new Creator<HImageMessage>() {
        @Override
        public HImageMessage createFromParcel(Parcel in) {
            return new HImageMessage(in);
        }

        @Override
        public HImageMessage[] newArray(int size) {
            return new HImageMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
        dest.writeParcelable(thumbUri, flags);
    }

    @Override
    public JSONObject getContentObject() {
        // Starts from the superclass JSON and adds the image fields. If remoteUri is null,
        // toString throws, and the generic catch returns the object without url or messageType.
        JSONObject jsonObject = getJSONObject();
        try {
            jsonObject.put("url", getOriginPath(remoteUri.toString()));
            jsonObject.put("messageType", "ImgMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static HImageMessage getMessageType(JSONObject content) {
        HImageMessage imageMessage = new HImageMessage();
        imageMessage.setRemoteUri(Uri.parse(content.optString("url")));
        return imageMessage;
    }

    /**
     * Returns the text after "&url=" when it is present, otherwise the input unchanged. For
     * example, "x?a=1&url=img/p.png" gives "img/p.png". split treats the marker as a regex, and it
     * holds no special characters.
     */
    private static String getOriginPath(String url) {
        if (url.contains("&url=")) {
            String[] split = url.split("&url=");
            return split[1];
        }
        return url;
    }

    private static String getRemotePath(String url) {
        return "https://files-api.example/hfle/v1/files/redirect-url?bucketName=hipsimfile&access_token="
                + Hippius.getAccessToken() + "&url=" + url;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }
}
