/*
 * Feeds comment rows to a ListView from a list handed over by setData. getCount reports the list
 * size, and getView reuses row views by keeping a ViewHolder in each view's tag. For every row,
 * bind fills in the round avatar, nickname, text and time, and chooses a badge image from the
 * member level. Rows are read straight from the list by position, not through getItem.
 */
package com.cydavel.nature.modules.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.nature.modle.CommentBean;
import com.cydavel.nature.utils.CircleTransform;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentLVAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Kept by reference and never copied; setData does not notify the list view, so it must run
     * before setAdapter, as CommentFragment does.
     */
    private List<CommentBean.DataBean.PingLunList> mPingLunList;

    private Context mContext;

    public CommentLVAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<CommentBean.DataBean.PingLunList> pingLunList) {
        this.mPingLunList = pingLunList;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows instead of failing.
        return mPingLunList == null ? 0 : mPingLunList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse; its holder is stored
        // in the tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for reused rows too, overwriting everything the previous row had shown.
        holder.bind(mPingLunList.get(position));
        return convertView;
    }

    public class ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private ImageView levelView;
        private TextView msgView;
        private TextView timeView;
        private CommentBean.DataBean.PingLunList bean;

        public ViewHolder(View parent) {
            avatarView = (ImageView) parent.findViewById(R.id.iv_head);
            nameView = (TextView) parent.findViewById(R.id.tv_user_name);
            levelView = (ImageView) parent.findViewById(R.id.iv_level);
            msgView = (TextView) parent.findViewById(R.id.tv_msg);
            timeView = (TextView) parent.findViewById(R.id.tv_time);
        }

        public void bind(CommentBean.DataBean.PingLunList bean) {
            this.bean = bean;
            // The avatar loads asynchronously and is cut to a circle by CircleTransform.
            Picasso.with(mContext).load(bean.getAvator()).transform(new CircleTransform()).into(avatarView);
            nameView.setText(bean.getNickName());
            msgView.setText(bean.getDes());
            timeView.setText(bean.getTime());
            // Levels 0 to 5 each pick their own badge drawable; any other level sets no image
            // here.
            if (bean.getLevel() == 0) {
                levelView.setImageResource(R.drawable.member_0);
            } else if (bean.getLevel() == 1) {
                levelView.setImageResource(R.drawable.member1);
            } else if (bean.getLevel() == 2) {
                levelView.setImageResource(R.drawable.member2);
            } else if (bean.getLevel() == 3) {
                levelView.setImageResource(R.drawable.member3);
            } else if (bean.getLevel() == 4) {
                levelView.setImageResource(R.drawable.member4);
            } else if (bean.getLevel() == 5) {
                levelView.setImageResource(R.drawable.member5);
            }

        }
    }


}
