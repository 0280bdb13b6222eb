/*
 * A list adapter for addresses that reports taps as EventBus events instead of calling a listener.
 * One shared listener serves each row and its three buttons. Every bind stores the row's address
 * in the tags so the listener knows which address a recycled view now stands for. The clicked
 * view's id picks the event: set default, edit or delete for the buttons, and select for the row
 * itself.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydavel.nature.event.AddressSelectEvent;
import com.cydavel.nature.event.DeleteAddressEvent;
import com.cydavel.nature.event.EditAddressEvent;
import com.cydavel.nature.event.SetDefaultAddressEvent;
import com.cydavel.nature.modle.AddressListBean;
import com.cydavel.shop.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Buttons that get the shared listener once on inflate and a fresh tag on every bind.
     */
    private static final int[] CLICK_IDS = {R.id.btn_set_default, R.id.btn_edit, R.id.btn_delete};
    private Context context;
    private List<AddressListBean.DataBean> mData;

    // Each clickable view carries the address it was last bound to in its tag.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is always set in getView before the view can be tapped, so it holds the
            // current row's address.
            String id = ((AddressListBean.DataBean) v.getTag()).getId();
            Object event;
            if (v.getId() == R.id.btn_set_default) {
                event = new SetDefaultAddressEvent(id);
            } else if (v.getId() == R.id.btn_edit) {
                event = new EditAddressEvent(id);
            } else if (v.getId() == R.id.btn_delete) {
                event = new DeleteAddressEvent(id);
            } else {
                // Only the row view itself reaches this branch, since it is the sole other view
                // given this listener.
                event = new AddressSelectEvent(id);
            }
            EventBus.getDefault().post(event);
        }
    };

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AddressListBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty until setData is called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            // Listeners are attached only when inflating, and recycled views keep theirs.
            convertView.setOnClickListener(clickListener);
            for (int id : CLICK_IDS) {
                convertView.findViewById(id).setOnClickListener(clickListener);
            }
        }
        AddressListBean.DataBean item = mData.get(position);
        // Tags are reset on every bind. Otherwise a recycled view would report the id of the row
        // it showed before.
        convertView.setTag(item);
        for (int id : CLICK_IDS) {
            convertView.findViewById(id).setTag(item);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(item.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getAddress());
        convertView.findViewById(R.id.tv_default).setVisibility(item.isDefaultAddress() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
