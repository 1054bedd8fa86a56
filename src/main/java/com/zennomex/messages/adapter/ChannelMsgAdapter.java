/*
 * Binds a channel search's results to rows: setMessages stores the keyword together with the
 * results, so every row highlights the words of the search that produced it, and onBindViewHolder
 * highlights the title and the preview line and shows the send time. The preview and time come
 * from ChannelAdapter, so the rows read as they do in the messages tab.
 */
package com.zennomex.messages.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a channel search: each message's title and line, the searched words highlighted, and
 * its time.
 */
public class ChannelMsgAdapter extends RecyclerView.Adapter<ChannelMsgAdapter.ViewHolder> {

    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    /**
     * Colour handed to Utils.highlightedText for the matched words.
     */
    private static final String HIGHLIGHT = "#2F7CF6";

    private final List<Message> messages = new ArrayList<>();
    private final OnMessageClickListener listener;
    private String keyword;

    public ChannelMsgAdapter(OnMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * The keyword and the list are replaced together; the list is copied, and a null list throws.
     */
    public void setMessages(String keyword, List<Message> list) {
        this.keyword = keyword;
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_search_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Message message = messages.get(position);
        // The highlighted text is parsed with Html.fromHtml, so markup in it is rendered rather
        // than shown as characters.
        holder.tvTitle.setText(Html.fromHtml(Utils.highlightedText(message.getTitle(), keyword, HIGHLIGHT)));
        holder.tvSummary.setText(Html.fromHtml(Utils.highlightedText(ChannelAdapter.preview(message), keyword, HIGHLIGHT)));
        holder.tvTime.setText(ChannelAdapter.time(message.getSendTime()));
        // The click hands back the message bound to this row.
        holder.itemView.setOnClickListener(v -> listener.onMessageClick(message));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSummary;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
