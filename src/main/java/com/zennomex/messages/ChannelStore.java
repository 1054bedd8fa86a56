/*
 * Maps the server's MsgGroupInfo objects to two greenDAO tables, groups and messages. Every query
 * is limited to ownerId, so rows of different owners stay apart. saveChannels deletes this owner's
 * rows and writes the server list back, storing each message as Gson JSON next to its id, group
 * and send time. getChannels reads them back, rebuilds each message list from that JSON and orders
 * the channels with the same static sort used for server lists. setTop, setDnd, deleteChannel and
 * deleteMessage change single rows in between. Each call fetches its DAO from the GreenDaoManager
 * session.
 */
package com.zennomex.messages;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessage;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.gen.TMessageDao;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The channels and their last messages kept on the device for one owner (the signed-in user):
 * the list as the server last gave it, with the owner's top and do-not-disturb changes made since.
 */
public class ChannelStore {
    /**
     * Turns messages into TMessage content and parses that content back in toInfo.
     */
    private final Gson gson = new Gson();
    private final String ownerId;

    public ChannelStore(String ownerId) {
        this.ownerId = ownerId;
    }

    private TMessageGroupDao groupDao() {
        return GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
    }

    private TMessageDao messageDao() {
        return GreenDaoManager.getInstance().getDaoSession().getTMessageDao();
    }

    /**
     * The kept channels, pinned ones first (latest pinned first), then by their last message,
     * newest first; each with its kept messages, newest first.
     */
    public List<MsgGroupInfo> getChannels() {
        List<MsgGroupInfo> channels = new ArrayList<>();
        // Only this owner's groups; toInfo then runs one further query per channel for its
        // messages.
        for (TMessageGroup row : groupDao().queryBuilder().where(TMessageGroupDao.Properties.OwnerId.eq(ownerId)).list()) {
            channels.add(toInfo(row));
        }
        // The query sets no order, so the channels are sorted here.
        sort(channels);
        return channels;
    }

    /**
     * Replaces the kept channels and messages with the server's list.
     */
    public void saveChannels(List<MsgGroupInfo> channels) {
        // These bulk deletes leave deleted entities in greenDAO's identity scope, which is why
        // both DAOs are detached right after; otherwise a later load could return a cached row
        // that no longer exists.
        groupDao().queryBuilder().where(TMessageGroupDao.Properties.OwnerId.eq(ownerId)).buildDelete().executeDeleteWithoutDetachingEntities();
        messageDao().queryBuilder().where(TMessageDao.Properties.OwnerId.eq(ownerId)).buildDelete().executeDeleteWithoutDetachingEntities();
        groupDao().detachAll();
        messageDao().detachAll();
        for (MsgGroupInfo info : channels) {
            // A null id lets greenDAO assign the key on insert; the top, top time, do-not-disturb
            // and unread values are stored as the server sent them.
            TMessageGroup row = new TMessageGroup(null, ownerId, info.getGroupId(), info.getTenantId(), info.getGroupName(),
                    info.getGroupIconUrl(), info.getGroupDescription(), info.getSubscribed(), info.getCompelSubscribe(),
                    info.getToTop(), info.getTopTime(), info.isDnd(), info.getUnReadCount());
            groupDao().insert(row);
            // A channel without a message list is stored with no messages and reads back with an
            // empty list, not null.
            if (info.getLastMessage() != null) {
                for (Message message : info.getLastMessage()) {
                    // Only id, group and send time are columns, for lookups and ordering; the
                    // whole message lives in the JSON.
                    messageDao().insert(new TMessage(null, ownerId, message.getMessageId(), info.getGroupId(),
                            message.getSendTime(), gson.toJson(message)));
                }
            }
        }
    }

    public TMessageGroup getChannel(String groupId) {
        // unique() gives null when no row matches and throws if more than one does.
        return groupDao().queryBuilder().where(TMessageGroupDao.Properties.OwnerId.eq(ownerId),
                TMessageGroupDao.Properties.GroupId.eq(groupId)).unique();
    }

    /**
     * Pins (1) or unpins (0) the kept channel; pinning stamps the time.
     */
    public void setTop(String groupId, int top) {
        // Unknown group ids are ignored here and in setDnd.
        TMessageGroup row = getChannel(groupId);
        if (row != null) {
            row.setTop(top);
            // Unpinning clears the time, so a channel pinned again sorts as the most recently
            // pinned.
            row.setTopTime(top == 1 ? System.currentTimeMillis() : null);
            groupDao().update(row);
        }
    }

    public void setDnd(String groupId, boolean dnd) {
        TMessageGroup row = getChannel(groupId);
        if (row != null) {
            row.setNoDisturb(dnd);
            groupDao().update(row);
        }
    }

    public void deleteChannel(String groupId) {
        // Removes only this owner's group row and its messages, then detaches for the same reason
        // as in saveChannels.
        groupDao().queryBuilder().where(TMessageGroupDao.Properties.OwnerId.eq(ownerId),
                TMessageGroupDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
        messageDao().queryBuilder().where(TMessageDao.Properties.OwnerId.eq(ownerId),
                TMessageDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
        groupDao().detachAll();
        messageDao().detachAll();
    }

    /**
     * Removes a recalled message; true if one was kept.
     */
    public boolean deleteMessage(String messageId) {
        // Deleting the loaded entities keeps greenDAO's cache in step, so no detach is needed; the
        // result tells whether any row matched.
        List<TMessage> rows = messageDao().queryBuilder().where(TMessageDao.Properties.OwnerId.eq(ownerId),
                TMessageDao.Properties.MessageId.eq(messageId)).list();
        messageDao().deleteInTx(rows);
        return !rows.isEmpty();
    }

    /**
     * What the messages tab badge counts: unread messages of subscribed channels that are not on
     * do not disturb.
     */
    public static int unreadCount(List<MsgGroupInfo> channels) {
        int count = 0;
        for (MsgGroupInfo info : channels) {
            // Only an explicit false excludes a channel; a null subscribed flag counts as
            // subscribed. Channels with 3 unread on do-not-disturb, 2 with a null flag and 4
            // unsubscribed give 2.
            if (!info.isDnd() && !Boolean.FALSE.equals(info.getSubscribed())) {
                count += info.getUnReadCount();
            }
        }
        return count;
    }

    public static void sort(List<MsgGroupInfo> channels) {
        Collections.sort(channels, new Comparator<MsgGroupInfo>() {
            @Override
            public int compare(MsgGroupInfo a, MsgGroupInfo b) {
                // Pinned first, pinned ones by top time, newest first with null as 0, the rest by
                // latest message. A pinned at 100, B pinned at 200 and an unpinned C with a
                // message at 900 sort B, A, C.
                boolean topA = isTop(a);
                boolean topB = isTop(b);
                if (topA != topB) {
                    return topA ? -1 : 1;
                }
                if (topA) {
                    return Long.compare(time(b.getTopTime()), time(a.getTopTime()));
                }
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
    }

    public static boolean isTop(MsgGroupInfo info) {
        return info.getToTop() != null && info.getToTop() == 1;
    }

    private static long time(Long time) {
        return time == null ? 0 : time;
    }

    private static long lastTime(MsgGroupInfo info) {
        // Takes the first message as the latest, which holds for stored channels because toInfo
        // orders them newest first; a null or empty list counts as time 0 and sorts last.
        return info.getLastMessage() == null || info.getLastMessage().isEmpty() ? 0 : info.getLastMessage().get(0).getSendTime();
    }

    private MsgGroupInfo toInfo(TMessageGroup row) {
        MsgGroupInfo info = new MsgGroupInfo();
        info.setGroupId(row.getGroupId());
        info.setTenantId(row.getTenantId());
        info.setGroupName(row.getGroupName());
        info.setGroupIconUrl(row.getGroupIconUrl());
        info.setGroupDescription(row.getGroupDescription());
        info.setSubscribed(row.getSubscribed());
        info.setCompelSubscribe(row.getCompelSubscribe());
        info.setToTop(row.getTop());
        info.setTopTime(row.getTopTime());
        // A null stored flag reads as not on do-not-disturb, and a null unread count as 0.
        info.setDnd(Boolean.TRUE.equals(row.getNoDisturb()));
        info.setUnReadCount(row.getUnReadCount() == null ? 0 : row.getUnReadCount());
        ArrayList<Message> messages = new ArrayList<>();
        // Newest first, so the first entry is the one lastTime reads.
        for (TMessage message : messageDao().queryBuilder().where(TMessageDao.Properties.OwnerId.eq(ownerId),
                TMessageDao.Properties.GroupId.eq(row.getGroupId())).orderDesc(TMessageDao.Properties.SendTime).list()) {
            messages.add(gson.fromJson(message.getContent(), Message.class));
        }
        info.setLastMessage(messages);
        return info;
    }
}
