/*
 * Converts chat data between shapes: conversation records to and from user or group info, and
 * server search hits into typed message objects. searchMessage2MessageTypes dispatches on each
 * hit's object name across ten message kinds, parses the JSON content for that kind and fills its
 * own fields, then searchMsg2MsgTypesCommon sets the status, conversation type, direction, id,
 * sender and time shared by all of them. The image and voice kinds with the _HIM suffix route
 * their file URLs through getDownloadPath, while the plain kinds use the URL from the content as
 * given. A hit whose content fails to parse, or whose kind matches none of the ten, is left out of
 * the result.
 */
package com.zennomex.im;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.IMGroupInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.bean.TConversationInfo;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.model.SimpleUserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HIMUtils {

    // Converts pixels to dp, rounded to the nearest integer
    public static int px2dp(Context context, float px) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Worked example: px 45 at density 2.0 gives 22.5 + 0.5 = 23.0, so 23. For negative input
        // the cast truncates toward zero, so -1.6 + 0.5 = -1.1 becomes -1.
        return (int) (px / density + 0.5F);
    }

    // Converts dp to pixels, rounded to the nearest integer
    public static int dp2px(Context context, float dp) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Worked example: dp 10 at density 1.5 gives 15.0 + 0.5 = 15.5, which the cast truncates
        // to 15.
        return (int) (dp * density + 0.5F);
    }

    /**
     * Builds a type-1 conversation, the non-group value, matching searchMsg2MsgTypesCommon where
     * only the "GROUP" channel maps to 2. The target and owner ids come from the arguments, not
     * from userInfo.
     */
    public static TConversationInfo simpleUserInfo2TConversationInfo(SimpleUserInfo userInfo, String targetId, String ownerId) {
        TConversationInfo tConversationInfo = new TConversationInfo();
        tConversationInfo.setConversationType(1);
        tConversationInfo.setTargetId(targetId);
        tConversationInfo.setOwnerId(ownerId);
        tConversationInfo.setGroupId(userInfo.getGroupId());
        tConversationInfo.setImageUrl(userInfo.getImageUrl());
        tConversationInfo.setName(userInfo.getName());
        tConversationInfo.setUnitPath(userInfo.getUnitPath());
        tConversationInfo.setTop(userInfo.getToTop());
        tConversationInfo.setTopTime(userInfo.getTopTime());
        tConversationInfo.setNoDisturb(userInfo.getDnd());
        return tConversationInfo;
    }

    public static SimpleUserInfo tConversationInfo2SimpleUserInfo(TConversationInfo conversationInfo, String name) {
        SimpleUserInfo impUserInfo = new SimpleUserInfo();
        // A name containing "-" is stored as the employee id and any other name as the user id;
        // name must be non-null. The group id and target id are not carried back.
        if (name.contains("-")) {
            impUserInfo.setEmployeeId(name);
        } else {
            impUserInfo.setUserId(name);
        }
        impUserInfo.setImageUrl(conversationInfo.getImageUrl());
        impUserInfo.setName(conversationInfo.getName());
        impUserInfo.setUnitPath(conversationInfo.getUnitPath());
        impUserInfo.setToTop(conversationInfo.getTop());
        impUserInfo.setTopTime(conversationInfo.getTopTime());
        impUserInfo.setDnd(conversationInfo.getNoDisturb());
        return impUserInfo;
    }

    /**
     * Builds a type-2 group conversation, storing the organization name in unitPath and the
     * organization id in tenantId.
     */
    public static TConversationInfo IMGroupInfo2TConversationInfo(IMGroupInfo imgGroupInfo, String ownerId) {
        TConversationInfo conversationInfo = new TConversationInfo();
        conversationInfo.setConversationType(2);
        conversationInfo.setTargetId(imgGroupInfo.getId());
        conversationInfo.setOwnerId(ownerId);
        conversationInfo.setUnitPath(imgGroupInfo.getOrganizationName());
        conversationInfo.setTenantId(imgGroupInfo.getOrganizationId());
        conversationInfo.setCount(imgGroupInfo.getCount());
        conversationInfo.setImageUrl(imgGroupInfo.getAvatar());
        conversationInfo.setName(imgGroupInfo.getName());
        conversationInfo.setTop(imgGroupInfo.getToTop());
        conversationInfo.setTopTime(imgGroupInfo.getTopTime());
        conversationInfo.setNoDisturb(imgGroupInfo.getDnd());
        // The member list is kept as one Gson JSON string so it fits a single text column of the
        // record.
        conversationInfo.setMemberList(new Gson().toJson(imgGroupInfo.getUsers()));
        return conversationInfo;
    }

    /**
     * Only scalar fields are copied back; the memberList JSON is not read, so the result's users
     * stay unset.
     */
    public static IMGroupInfo tConversationInfo2GroupInfo(TConversationInfo conversationInfo) {
        IMGroupInfo impGroupInfo = new IMGroupInfo();
        impGroupInfo.setId(conversationInfo.getTargetId());
        impGroupInfo.setAvatar(conversationInfo.getImageUrl());
        impGroupInfo.setCount(conversationInfo.getCount());
        impGroupInfo.setOrganizationName(conversationInfo.getUnitPath());
        impGroupInfo.setOrganizationId(conversationInfo.getTenantId());
        impGroupInfo.setName(conversationInfo.getName());
        impGroupInfo.setToTop(conversationInfo.getTop());
        impGroupInfo.setTopTime(conversationInfo.getTopTime());
        impGroupInfo.setDnd(conversationInfo.getNoDisturb());
        return impGroupInfo;
    }

    /**
     * Returns one message per hit that parses, in input order; hits of unknown kind or with bad
     * content are skipped, so the result can be shorter than the input, and an empty input gives
     * an empty list.
     */
    public static ArrayList<MessageType> searchMessage2MessageTypes(ArrayList<SearchMessage> searchMessages, String userId) {
        ArrayList<MessageType> messageTypes = new ArrayList<>();
        for (SearchMessage message : searchMessages) {
            if (SearchMessage.Type.TxtMsg_HIM.equals(message.getObjectName())) {
                HTextMessage textMessage = new HTextMessage();
                try {
                    JSONObject object = new JSONObject(message.getContent());
                    // optString returns an empty string when "textContent" is missing, so such a
                    // hit still yields an empty text message.
                    textMessage.setText(object.optString("textContent"));
                    searchMsg2MsgTypesCommon(message, textMessage, userId);
                    messageTypes.add(textMessage);
                } catch (JSONException e) {

                }
            } else if (SearchMessage.Type.TxtMsg.equals(message.getObjectName())) {
                HTextMessage textMessage = new HTextMessage();
                // Plain text hits carry the text itself as content, with no JSON to parse.
                textMessage.setText(message.getContent());
                searchMsg2MsgTypesCommon(message, textMessage, userId);
                messageTypes.add(textMessage);
            } else if (SearchMessage.Type.ImgMsg_HIM.equals(message.getObjectName())) {
                HImageMessage imgMessage = new HImageMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    // getString throws when "fileUrl" is missing, which drops the hit; the same
                    // download URL serves as both thumbnail and full image.
                    String fileUrl = object.getString("fileUrl");
                    imgMessage.setThumbUri(Uri.parse(getDownloadPath(fileUrl)));
                    imgMessage.setRemoteUri(Uri.parse(getDownloadPath(fileUrl)));
                    searchMsg2MsgTypesCommon(message, imgMessage, userId);
                    messageTypes.add(imgMessage);
                } catch (JSONException e) {

                }
            } else if (SearchMessage.Type.ImgMsg.equals(message.getObjectName())) {
                HImageMessage imgMessage = new HImageMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    // This kind's "url" is already usable, so it is parsed straight into a Uri
                    // without getDownloadPath.
                    String fileUrl = object.getString("url");
                    imgMessage.setThumbUri(Uri.parse(fileUrl));
                    imgMessage.setRemoteUri(Uri.parse(fileUrl));
                    searchMsg2MsgTypesCommon(message, imgMessage, userId);
                    messageTypes.add(imgMessage);
                } catch (JSONException e) {

                }
            } else if (SearchMessage.Type.VcMsg_HIM.equals(message.getObjectName())) {
                HVoiceMessage voiceMessage = new HVoiceMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    // Missing keys fall back to "0" and "", so an absent length parses to a
                    // duration of 0.
                    String fileLength = object.optString("fileLength", "0");
                    String fileUrl = object.optString("fileUrl", "");
                    // A non-numeric fileLength drops this hit like malformed JSON does.
                    voiceMessage.setDuration(Integer.parseInt(fileLength));
                    voiceMessage.setRemoteUri(Uri.parse(getDownloadPath(fileUrl)));
                    searchMsg2MsgTypesCommon(message, voiceMessage, userId);
                    messageTypes.add(voiceMessage);
                } catch (JSONException | NumberFormatException e) {

                }
            } else if (SearchMessage.Type.VcMsg.equals(message.getObjectName())) {
                HVoiceMessage voiceMessage = new HVoiceMessage();
                // Only this plain voice kind is marked as listened; _HIM voice hits keep the
                // default.
                voiceMessage.setListened(true);
                String content = message.getContent();
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // A null default is what tells the two payload shapes apart: with "url" the
                    // clip is remote and "dur" is required, without it the voice carries text in
                    // "content" and a required "duration".
                    String url = jsonObject.optString("url", null);
                    if (url != null) {
                        int length = jsonObject.getInt("dur");
                        // values above 1000 are treated as milliseconds
                        if (length > 1000) {
                            // Integer division drops the remainder, so a dur of 4200 becomes 4,
                            // while a dur of 900 is kept as 900.
                            length = length / 1000;
                        }
                        voiceMessage.setDuration(length);
                        voiceMessage.setRemoteUri(Uri.parse(url));
                        searchMsg2MsgTypesCommon(message, voiceMessage, userId);
                        messageTypes.add(voiceMessage);
                    } else {
                        String childText = jsonObject.optString("content");
                        voiceMessage.setDuration(jsonObject.getInt("duration"));
                        voiceMessage.setContent(childText);
                        searchMsg2MsgTypesCommon(message, voiceMessage, userId);
                        messageTypes.add(voiceMessage);
                    }
                } catch (JSONException e) {
                    // Unlike the _HIM branches, a parse failure here is printed before the hit is
                    // skipped.
                    e.printStackTrace();
                }
            } else if (SearchMessage.Type.FileMsg_HIM.equals(message.getObjectName())) {
                HFileMessage fileMessage = new HFileMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    String fileName = object.optString("fileName", "");
                    String fileSize = object.optString("fileSize", "0");
                    String fileUrl = object.optString("fileUrl", "");
                    // A non-numeric fileSize drops this hit like malformed JSON does.
                    fileMessage.setSize(Long.parseLong(fileSize));
                    fileMessage.setUrl(fileUrl);
                    fileMessage.setName(fileName);
                    searchMsg2MsgTypesCommon(message, fileMessage, userId);
                    messageTypes.add(fileMessage);
                } catch (JSONException | NumberFormatException e) {
                }
            } else if (SearchMessage.Type.FileMsg.equals(message.getObjectName())) {
                HFileMessage fileMessage = new HFileMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    // Name and size are required here and the url is optional; progress 100 marks
                    // the file as fully transferred, so it is shown as complete.
                    String fileName = object.getString("name");
                    long fileSize = object.getLong("size");
                    String fileUrl = object.optString("url");
                    fileMessage.setSize(fileSize);
                    fileMessage.setUrl(fileUrl);
                    fileMessage.setName(fileName);
                    fileMessage.setProgress(100);
                    searchMsg2MsgTypesCommon(message, fileMessage, userId);
                    messageTypes.add(fileMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (SearchMessage.Type.UrlMsg_HIM.equals(message.getObjectName())) {
                HRichTextMessage richTextMessage = new HRichTextMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    String title = object.optString("title", "");
                    String summary = object.optString("content", "");
                    String coverUrl = object.optString("imgUrl", "");
                    String msgUrl = object.optString("url", "");
                    // extraData is itself a JSON string nested in the content; when it is missing,
                    // its default "" fails to parse in the inner block.
                    String extraData = object.optString("extraData", "");
                    richTextMessage.setCoverUrl(coverUrl);
                    richTextMessage.setTitle(title);
                    richTextMessage.setSummary(summary);
                    richTextMessage.setMsgUrl(msgUrl);
                    try {
                        JSONObject extra = new JSONObject(extraData);
                        String forward = extra.optString("forward", "");
                        String bucketName = extra.optString("bucketName", "");
                        String tenantId = extra.optString("tenantId", "");
                        richTextMessage.setBucketName(bucketName);
                        richTextMessage.setTenantId(tenantId);
                        richTextMessage.setForward(forward);
                    } catch (JSONException e) {
                    }
                    searchMsg2MsgTypesCommon(message, richTextMessage, userId);
                    messageTypes.add(richTextMessage);
                } catch (JSONException e) {
                }
            } else if (SearchMessage.Type.UrlMsg.equals(message.getObjectName())) {
                HRichTextMessage richTextMessage = new HRichTextMessage();
                String content = message.getContent();
                try {
                    JSONObject object = new JSONObject(content);
                    // optString without a default gives "" for missing keys, so none of these
                    // fields can make the hit fail.
                    String coverUrl = object.optString("coverUrl");
                    String title = object.optString("title");
                    String summary = object.optString("summary");
                    String msgUrl = object.optString("msgUrl");
                    String bucketName = object.optString("bucketName");
                    richTextMessage.setCoverUrl(coverUrl);
                    richTextMessage.setTitle(title);
                    richTextMessage.setSummary(summary);
                    richTextMessage.setMsgUrl(msgUrl);
                    richTextMessage.setBucketName(bucketName);
                    searchMsg2MsgTypesCommon(message, richTextMessage, userId);
                    messageTypes.add(richTextMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return messageTypes;
    }

    /**
     * Reads the current access token on every call, so each URL carries the token in force at
     * conversion time; fileUrl is appended unchanged after the url parameter.
     */
    public static String getDownloadPath(String fileUrl) {
        return "https://im-files.example/hfle/v1/files/redirect-url?bucketName=hipsimfile&access_token=" + Hippius.getAccessToken() + "&url=" +fileUrl;
    }

    /**
     * Every search hit counts as already sent. Example: with userId "u1", a hit from "u1" on
     * channel "GROUP" becomes a SEND in conversation type 2, and a hit from "u2" on any other
     * channel becomes a RECEIVE in type 1. userId must be non-null, since equals is called on it.
     */
    private static void searchMsg2MsgTypesCommon(SearchMessage message, MessageType messageType, String userId) {
        messageType.setSendStatus(MessageType.SentStatus.SENT);
        messageType.setConversationType("GROUP".equals(message.getChannelType()) ? 2 : 1);
        messageType.setMessageDirection(userId.equals(message.getFromUserId()) ? MessageType.MessageDirection.SEND : MessageType.MessageDirection.RECEIVE);
        messageType.setMessageId(message.getId());
        messageType.setSenderId(message.getFromUserId());
        messageType.setSendTime(message.getImTimeStamp());
    }

}
