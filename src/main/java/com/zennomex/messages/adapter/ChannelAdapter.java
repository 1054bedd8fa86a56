/*
 * Binds the messages tab's channel list to rows: setChannels replaces the held list and redraws,
 * and onBindViewHolder fills each row from its MsgGroupInfo, using the first of its last messages
 * for the preview line and the time. preview and time are static, so the search rows and the text
 * message page format messages the same way. Taps go to the listener given at construction.
 */
package com.zennomex.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.messages.ChannelStore;
import com.zennomex.messages.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the messages tab: a channel's icon and name, its last message and time, its unread
 * count, and whether it is pinned or on do not disturb.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    public interface OnChannelClickListener {
        void onChannelClick(MsgGroupInfo channel);
    }

    private final List<MsgGroupInfo> channels = new ArrayList<>();
    private final OnChannelClickListener listener;

    public ChannelAdapter(OnChannelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't reach the rows until this is called again; a null list throws.
     */
    public void setChannels(List<MsgGroupInfo> list) {
        channels.clear();
        channels.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MsgGroupInfo channel = channels.get(position);
        ImageLoadUtils.loadImageWithOrgId(holder.ivIcon, channel.getGroupIconUrl(), "hipsmsg", channel.getTenantId(), R.drawable.base_default_icon);
        holder.tvName.setText(channel.getGroupName());
        // A channel whose lastMessage list is null or empty shows a blank preview and time.
        Message last = channel.getLastMessage() == null || channel.getLastMessage().isEmpty() ? null : channel.getLastMessage().get(0);
        holder.tvLastMsg.setText(last == null ? "" : preview(last));
        holder.tvTime.setText(last == null ? "" : time(last.getSendTime()));
        // Only an explicit FALSE subscription zeroes the count; a null state shows the server's
        // count. Above 99 the badge reads 99+, so 150 shows 99+, and 0 hides the badge.
        int unread = Boolean.FALSE.equals(channel.getSubscribed()) ? 0 : channel.getUnReadCount();
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.ivDnd.setVisibility(channel.isDnd() ? View.VISIBLE : View.GONE);
        // Pinned rows are drawn in the selected state.
        holder.itemView.setSelected(ChannelStore.isTop(channel));
        holder.itemView.setOnClickListener(v -> listener.onChannelClick(channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * The line a message shows in a list: by its kind (2 text, 3 rich text, 4 URL, 7 app message).
     */
    public static String preview(Message message) {
        // A rich text (3) or URL (4) message with no entries falls through to its own title, as
        // does any other kind, such as 7.
        if (message.getUIType() == 2) {
            return message.getSummary();
        } else if (message.getUIType() == 3 && message.getRtMsgs() != null && !message.getRtMsgs().isEmpty()) {
            return message.getRtMsgs().get(0).getTitle();
        } else if (message.getUIType() == 4 && message.getUrlMsgs() != null && !message.getUrlMsgs().isEmpty()) {
            return message.getUrlMsgs().get(0).getTitle();
        }
        return message.getTitle();
    }

    /**
     * Today's times as hours and minutes, older ones as the date.
     */
    public static String time(long millis) {
        // Both times are formatted as year-month-day in the device's zone and locale and compared
        // as strings: a message sent at 09:30 today shows 09:30, and one from any other day shows
        // its day, even a later day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(millis);
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return day.format(date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvLastMsg;
        final TextView tvTime;
        final TextView tvUnread;
        final ImageView ivDnd;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLastMsg = itemView.findViewById(R.id.tv_last_msg);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvUnread = itemView.findViewById(R.id.tv_unread);
            ivDnd = itemView.findViewById(R.id.iv_dnd);
        }
    }
}
