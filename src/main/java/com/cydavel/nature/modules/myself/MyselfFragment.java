/*
 * Builds the "mine" tab: a grid of the user's interests, reloaded from UpInterestsPresenter on
 * every resume, and a column of text rows generated from ROWS, each opening the screen rowIntent
 * picks for its index. The presenter gets this fragment as its view, is created and registered in
 * onCreate and unregistered in onDestroy, and results arrive through showGridView, which swaps the
 * list the adapter reads.
 */
package com.cydavel.nature.modules.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.InterestsBean;
import com.cydavel.nature.modules.baseview.ShopActivity;
import com.cydavel.nature.modules.iv.UpUserInterestsView;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.modules.myself.ordermanagement.OrderManaget2Activity;
import com.cydavel.nature.modules.myself.ordermanagement.OrderWebActivity;
import com.cydavel.nature.modules.myself.shop.MyShopActivity;
import com.cydavel.nature.modules.myself.shop.MyShowActivity;
import com.cydavel.nature.modules.myself.shop.SetShopActivity;
import com.cydavel.nature.modules.myself.shopmanager.EditScrollViewActivity;
import com.cydavel.nature.modules.shopcar.SelectAddressActivity;
import com.cydavel.nature.presenter.UpInterestsPresenter;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: 我喜欢的品类, 以及各页面入口
 */
public class MyselfFragment extends Fragment implements UpUserInterestsView {
	/**
	 * Labels in the order rowIntent maps them: indexes 0 to 11 have their own case and index 12,
	 * the last, uses the default. Inserting or moving a label shifts every later row's
	 * destination.
	 */
	private static final String[] ROWS = { "登录", "全部订单", "我的优惠券", "溯源订单", "地址管理页", "客服",
			"我的收货地址", "网页购物车", "我的店铺", "店铺设置", "店铺轮播图", "我的晒单", "销售订单" };
	private UpInterestsPresenter presenter;
	private List<InterestsBean.Data> interests = new ArrayList<InterestsBean.Data>();
	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UpInterestsPresenter(this, getActivity());
		presenter.register();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myself_fragment, container, false);
		GridView grid = (GridView) view.findViewById(R.id.myself_interests);
		// The adapter reads the interests field on every call, so showGridView can replace the
		// whole list and only notify.
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return interests.size();
			}

			@Override
			public Object getItem(int position) {
				return interests.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.myself_interest_item, parent, false);
				}
				InterestsBean.Data data = interests.get(position);
				((TextView) convertView.findViewById(R.id.interest_name)).setText(data.getName());
				Picasso.with(getActivity()).load(data.getImage())
						.into((ImageView) convertView.findViewById(R.id.interest_image));
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		LinearLayout rows = (LinearLayout) view.findViewById(R.id.myself_rows);
		for (int i = 0; i < ROWS.length; i++) {
			TextView row = (TextView) inflater.inflate(R.layout.myself_row, rows, false);
			row.setText(ROWS[i]);
			// Copied into a final local so each listener keeps its own row index.
			final int index = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(rowIntent(index));
				}
			});
			rows.addView(row);
		}
		return view;
	}

	private Intent rowIntent(int index) {
		Context c = getActivity();
		// Several rows share OrderWebActivity and differ only by their extra, e.g. row 2 passes
		// coupons="coupons"; any index past 11 falls to the default order screen.
		switch (index) {
		case 0:
			return new Intent(c, LoginActivity.class);
		case 1:
			return new Intent(c, OrderWebActivity.class).putExtra("typeAll", 1);
		case 2:
			return new Intent(c, OrderWebActivity.class).putExtra("coupons", "coupons");
		case 3:
			return new Intent(c, OrderWebActivity.class).putExtra("suyuan", "suyuan");
		case 4:
			return new Intent(c, OrderWebActivity.class).putExtra("address", "address");
		case 5:
			return new Intent(c, OrderWebActivity.class).putExtra("service", "service");
		case 6:
			return new Intent(c, SelectAddressActivity.class).putExtra("isBool", false);
		case 7:
			return new Intent(c, ShopActivity.class);
		case 8:
			return new Intent(c, MyShopActivity.class);
		case 9:
			return new Intent(c, SetShopActivity.class);
		case 10:
			return new Intent(c, EditScrollViewActivity.class);
		case 11:
			return new Intent(c, MyShowActivity.class);
		default:
			return new Intent(c, OrderManaget2Activity.class);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment resumes, so the grid is reloaded whenever it comes back.
		presenter.fetchInterests();
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, mirroring the register in onCreate.
		presenter.unregister();
		super.onDestroy();
	}

	@Override
	public void showGridView(List<InterestsBean.Data> list) {
		// Replaces the reference rather than copying; the adapter sees the new list from its next
		// getCount call.
		interests = list;
		adapter.notifyDataSetChanged();
	}
}
