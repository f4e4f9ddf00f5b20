/*
 * Shows chat conversations from the Hyphenate SDK, one row per EMConversation. Each row shows an
 * unread badge, the time of the last message, a digest of that message and a name and avatar
 * chosen from three sources. An optional helper can replace the digest, and row taps go to
 * mListener with code 257, the position and the conversation.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.XGlide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.dao.IMUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ConversationAdapter extends AdapterBase<EMConversation> {
    /**
     * Optional; when set, its secondary text for the last message replaces the default digest, and
     * null from it keeps the digest.
     */
    private EaseConversationList.EaseConversationListHelper cvsListHelper;

    public ConversationAdapter(Context ctx, List<EMConversation> list) {
        super(ctx, list, R.layout.item_conversasion);
    }

    @Override
    public void Convert(final int position, View convertView) {
        ImageView iv_img = Get(convertView, R.id.iv_img);
        TextView tv_nickname = Get(convertView, R.id.tv_nickname);
        TextView tv_content = Get(convertView, R.id.tv_content);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_unread = Get(convertView, R.id.tv_unread);

        EMMessage lastMessage = getItem(position).getLastMessage();
        // The badge is hidden first so a conversation with no unread messages shows none;
        // INVISIBLE keeps the badge's space in the layout.
        tv_unread.setVisibility(View.INVISIBLE);
        if (getItem(position).getUnreadMsgCount() > 0){
            tv_unread.setVisibility(View.VISIBLE);
            // The count is shown as plain text, e.g. 3 unread messages gives "3".
            SetText(tv_unread,""+getItem(position).getUnreadMsgCount());
        }

        SetText(tv_time, DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

        String content = null;
        if (cvsListHelper != null) {
            content = cvsListHelper.onSetItemSecondaryText(lastMessage);
        }

        // The digest is turned into spannable text with emoticons; the helper's text, if any,
        // overwrites it as plain text.
        tv_content.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, (mContext))),
                TextView.BufferType.SPANNABLE);
        if (content != null) {
            tv_content.setText(content);
        }

        // Name and avatar come from, in order: the fixed service account "tsxn_coldwater", then
        // the user info EaseUI loads, then attributes carried on the last message.
        IMUser imUser = EaseUI.getInstance().loadUserInfo(getItem(position).getUserName());
        if (getItem(position).getUserName().equals("tsxn_coldwater")){
            SetText(tv_nickname, "田上客服");
            XGlide.init(mContext).displayCircle(iv_img, R.drawable.ic_launcher, R.drawable.face_default);
        }else if (imUser == null){
            // no local user info: fall back to the avatar and nickname carried in the message attributes
            String avatar = lastMessage.getStringAttribute("easeChat_attr_avatar_" + getItem(position).getUserName(), "");
            // Attribute keys end with the conversation's user name, e.g. for user "abc" it reads
            // "easeChat_attr_nick_abc", with "" when absent.
            String nickname = lastMessage.getStringAttribute("easeChat_attr_nick_" + getItem(position).getUserName(), "");
            SetText(tv_nickname, nickname);
            XGlide.init(mContext).displayCircle(iv_img, avatar, R.drawable.face_default);
        }else {
            SetText(tv_nickname, imUser.getNickname());
            XGlide.init(mContext).displayCircle(iv_img, imUser.getAvatar(), R.drawable.face_default);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // 257 is the same click code DianpuAdapter sends, so the shared listener tells
                    // callers apart by adapter, not by code.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }

    /**
     * Does not refresh the list; rows pick up the helper the next time they are bound.
     */
    public void setCvsListHelper(EaseConversationList.EaseConversationListHelper cvsListHelper) {
        this.cvsListHelper = cvsListHelper;
    }


}
