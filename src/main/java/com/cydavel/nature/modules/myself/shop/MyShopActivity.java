/*
 * The seller's own shop screen shows goods in a grid under three tabs. Tab 0 is filled by the shop
 * preview request, tab 1 by loadGoodsList(1) and tab 2 by loadGoodsList(0). Tapping a cell toggles
 * its id in one of two selection lists. The adapter reads those lists to mark cells, and the
 * presenter can read them through getUpList and getDownList when the batch buttons call
 * disableSelectedGoods or enableSelectedGoods. A long press on tab 1 or 2 sends a single request
 * and drops the row locally. Changing tabs clears both selections and reloads.
 */
package com.cydavel.nature.modules.myself.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modle.GoodsList;
import com.cydavel.nature.modules.baseview.GoodsItemHolder;
import com.cydavel.nature.modules.iv.MyShopView;
import com.cydavel.nature.presenter.MyShopPresenter;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺: 全部 / 出售中 / 已下架, 选中后批量下架或上架, 长按单个下架或上架
 */
public class MyShopActivity extends BaseActivity implements MyShopView {
	private MyShopPresenter presenter;
	private ImageView logo;
	private TextView name, intro;
	/**
	 * Holds 0, 1 or 2, mapped from the checked radio button in onCheckedChanged. It starts at 0,
	 * so the first loadTab asks for the shop preview.
	 */
	private int tab;
	/**
	 * showGridView replaces this reference wholesale. The adapter reads the field on every call,
	 * so swapping it and notifying is enough to redraw.
	 */
	private List<GoodsList.Data> goods = new ArrayList<GoodsList.Data>();
	/**
	 * Ids of selected items counted as on sale by onItemClick.
	 */
	private List<String> upList = new ArrayList<String>();
	/**
	 * Ids of selected items not counted as on sale.
	 */
	private List<String> downList = new ArrayList<String>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shop);
		setActionBarTitle("我的店铺");
		logo = (ImageView) findViewById(R.id.my_shop_logo);
		name = (TextView) findViewById(R.id.my_shop_name);
		intro = (TextView) findViewById(R.id.my_shop_intro);
		GridView grid = (GridView) findViewById(R.id.my_shop_grid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return goods.size();
			}

			@Override
			public Object getItem(int position) {
				return goods.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_seller_goods, parent, false);
					convertView.setTag(new GoodsItemHolder(convertView, MyShopActivity.this));
				}
				// A cell is drawn as selected when its id sits in either selection list.
				String id = goods.get(position).getId();
				((GoodsItemHolder) convertView.getTag()).bindData(goods.get(position),
						upList.contains(id) || downList.contains(id));
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsList.Data data = goods.get(position);
				// On tab 1 every item counts as on sale, and on tab 2 none does. On tab 0 the
				// item's enable flag decides: an item with enable "0" on tab 0 goes into downList,
				// and one with "1" goes into upList.
				boolean onSale = tab == 1 || (tab == 0 && "1".equals(data.getEnable()));
				List<String> list = onSale ? upList : downList;
				// remove returns false when the id was absent, so the first tap adds the id and a
				// second tap takes it out again.
				if (!list.remove(data.getId())) {
					list.add(data.getId());
				}
				adapter.notifyDataSetChanged();
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Tab 0 mixes both states, so no single request fits. Returning false leaves the
				// long press unconsumed.
				if (tab == 0) {
					return false;
				}
				if (tab == 1) {
					presenter.disableGoods(goods.get(position).getId());
				} else {
					presenter.enableGoods(goods.get(position).getId());
				}
				// The row leaves the grid at once, without waiting for the request's outcome. The
				// position indexes goods directly because the grid is backed by this list.
				goods.remove(position);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		((RadioGroup) findViewById(R.id.my_shop_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the two named ones falls back to tab 0.
				tab = checkedId == R.id.my_shop_on ? 1 : checkedId == R.id.my_shop_off ? 2 : 0;
				// Selections refer to the previous tab's items, so both lists are emptied before
				// the new tab loads.
				upList.clear();
				downList.clear();
				loadTab();
			}
		});
		findViewById(R.id.my_shop_down).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.disableSelectedGoods();
			}
		});
		findViewById(R.id.my_shop_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.enableSelectedGoods();
			}
		});
		presenter = new MyShopPresenter(this, this);
		presenter.register();
		loadTab();
	}

	/**
	 * Tab 1 asks for goods with argument 1, tab 2 with 0, and any other value shows the shop
	 * preview.
	 */
	private void loadTab() {
		if (tab == 1) {
			presenter.loadGoodsList(1);
		} else if (tab == 2) {
			presenter.loadGoodsList(0);
		} else {
			presenter.loadShopPreview();
		}
	}

	@Override
	protected void onDestroy() {
		presenter.unregister();
		super.onDestroy();
	}

	@Override
	public int getCurrentTab() {
		return tab;
	}

	@Override
	public void showGridView(List<GoodsList.Data> list) {
		// The given list is kept as is, and later long presses remove rows from this same list.
		goods = list;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Both the on-sale and the off-shelf results land in the same grid.
	 */
	@Override
	public void showGridShelvesView(List<GoodsList.Data> list) {
		showGridView(list);
	}

	@Override
	public void showGridOutView(List<GoodsList.Data> list) {
		showGridView(list);
	}

	@Override
	public void showShopImage(String url) {
		Picasso.with(this).load(url).into(logo);
	}

	@Override
	public void showShopName(String shopName) {
		name.setText(shopName);
	}

	@Override
	public void showShopIntro(String shopIntro) {
		intro.setText(shopIntro);
	}

	@Override
	public void ToastSuccess() {
		showToast("下架成功");
	}

	@Override
	public void ToastDefault() {
		showToast("下架失败");
	}

	@Override
	public void ToastUpSuccess() {
		showToast("上架成功");
	}

	@Override
	public void ToastUpDefault() {
		showToast("上架失败");
	}

	@Override
	public List<String> getUpList() {
		return upList;
	}

	@Override
	public List<String> getDownList() {
		return downList;
	}

	/**
	 * Redrawing removes the selection marks from the cells whose ids were just cleared.
	 */
	@Override
	public void clearUpList() {
		upList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void clearDownList() {
		downList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}
}
