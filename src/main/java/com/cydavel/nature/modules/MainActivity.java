/*
 * Hosts the four-tab main screen: tab 0 is the home layout held directly in this activity and
 * filled by HomePresenter through the MainView methods, tabs 1 and 2 are fragments added on first
 * use into a shared container, and tab 3 opens the cart as a separate screen. The static
 * MAIN_FRAM_TAG decides which tab onResume restores, and showTab keeps it, fragment visibility and
 * tab colours in step. The presenter is registered in onCreate and unregistered in onDestroy, and
 * its getters supply the ids, links and texts that the click handlers use.
 */
package com.cydavel.nature.modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.nature.ListView.MyGridView;
import com.cydavel.nature.modle.item.ColumnsListData;
import com.cydavel.nature.modle.item.RecommendData;
import com.cydavel.nature.modules.baseview.ShopList2Activity;
import com.cydavel.nature.modules.category.ClassificationFragment;
import com.cydavel.nature.modules.home.HomePresenter;
import com.cydavel.nature.modules.home.around.AroundActivity;
import com.cydavel.nature.modules.home.search.SeachActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.iv.MainView;
import com.cydavel.nature.modules.myself.MyselfFragment;
import com.cydavel.nature.modules.myself.shoplist.ShopListActivity;
import com.cydavel.nature.modules.shopcar.ShopCarActivity;
import com.cydavel.scrollview.RollHeaderView;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 底栏 0 首页, 1 分类, 2 我的, 3 购物车
 */
public class MainActivity extends FragmentActivity implements MainView, View.OnClickListener {

	/** 回到主页时显示的底栏序号 */
	public static int MAIN_FRAM_TAG = 0;

	/**
	 * Tab views in index order; a view's position here is the tab number passed to showTab, so
	 * reordering changes which screen each tab opens.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab0, R.id.main_tab1, R.id.main_tab2, R.id.main_tab3 };
	/**
	 * Three home slots, each holding type_pic, type_name and type_title children; the three
	 * per-slot arrays below are sized 3 to match.
	 */
	private static final int[] TYPE_IDS = { R.id.home_type1, R.id.home_type2, R.id.home_type3 };

	private HomePresenter presenter;
	private View homeView;
	private View container;
	private RollHeaderView rollHeaderView;
	private MyGridView columnsGrid;
	private MyGridView recommendGrid;
	private TextView newsText;
	private ImageView[] typePics = new ImageView[3];
	private TextView[] typeNames = new TextView[3];
	private TextView[] typeTitles = new TextView[3];
	/**
	 * Tab last shown inline, starting at 0; showTab never stores 3 here, so this is what
	 * MAIN_FRAM_TAG is reset to when the cart opens.
	 */
	private int shownTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		homeView = findViewById(R.id.main_home);
		container = findViewById(R.id.main_container);
		rollHeaderView = (RollHeaderView) findViewById(R.id.home_rollHeaderView);
		columnsGrid = (MyGridView) findViewById(R.id.home_columns);
		recommendGrid = (MyGridView) findViewById(R.id.home_recommend);
		newsText = (TextView) findViewById(R.id.home_news);
		for (int i = 0; i < TYPE_IDS.length; i++) {
			View slot = findViewById(TYPE_IDS[i]);
			typePics[i] = (ImageView) slot.findViewById(R.id.type_pic);
			typeNames[i] = (TextView) slot.findViewById(R.id.type_name);
			typeTitles[i] = (TextView) slot.findViewById(R.id.type_title);
		}
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.home_search).setOnClickListener(this);
		findViewById(R.id.home_around).setOnClickListener(this);

		// The banner position is used directly as an index into the presenter's brand id list;
		// presenter is assigned further down but only read at click time, after onCreate has
		// finished.
		rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {

			@Override
			public void HeaderViewClick(int position) {
				Intent intent = new Intent(MainActivity.this, ShopListActivity.class);
				intent.putExtra("brandId", presenter.getBrandIds().get(position));
				startActivity(intent);
			}
		});

		// The presenter gets this activity as its MainView; register here is balanced by
		// unregister in onDestroy.
		presenter = new HomePresenter(this);
		presenter.register();
		presenter.loadAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start, so the initial tab comes from MAIN_FRAM_TAG; after returning
		// from the cart it restores the tab shown before it.
		showTab(MAIN_FRAM_TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.unregister();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home_search) {
			startActivity(new Intent(this, SeachActivity.class));
		} else if (id == R.id.home_around) {
			startActivity(new Intent(this, AroundActivity.class));
		} else {
			// Maps the clicked view to its tab index; a view not in TAB_IDS matches nothing and
			// has no effect. The index is stored first so onResume can restore it, except for the
			// cart, where showTab overwrites it.
			for (int i = 0; i < TAB_IDS.length; i++) {
				if (TAB_IDS[i] == id) {
					MAIN_FRAM_TAG = i;
					showTab(i);
				}
			}
		}
	}

	/**
	 * 购物车另开页面, 回来时仍显示之前的底栏
	 */
	private void showTab(int tab) {
		// Example: on tab 1, tapping the cart sets MAIN_FRAM_TAG to 3, this line resets it to 1,
		// the cart opens, and onResume later shows tab 1 again; shownTab and the fragments are
		// left untouched.
		if (tab == 3) {
			MAIN_FRAM_TAG = shownTab;
			startActivity(new Intent(this, ShopCarActivity.class));
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Only tabs 1 and 2 are fragments; the selected one is added on first use and shown
		// afterwards, the other is hidden so each keeps its state. For tab 0 both are hidden.
		for (int i = 1; i < 3; i++) {
			Fragment fragment = fm.findFragmentByTag(String.valueOf(i));
			if (i != tab) {
				if (fragment != null) {
					ft.hide(fragment);
				}
			} else if (fragment == null) {
				// The tag equals the tab number, which is how findFragmentByTag finds this
				// fragment on later calls.
				ft.add(R.id.main_container, i == 1 ? new ClassificationFragment() : new MyselfFragment(), String.valueOf(i));
			} else {
				ft.show(fragment);
			}
		}
		ft.commit();
		// Tab 0 lives in homeView rather than the fragment container, so the two are toggled
		// opposite each other.
		homeView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		container.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < TAB_IDS.length; i++) {
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.head_bg : R.color.home_tab_normal));
		}
		shownTab = tab;
	}

	@Override
	public void showScrollImage(List<String> urls) {
		rollHeaderView.setImgUrlData(urls);
	}

	@Override
	public void setColumnsList(final List<ColumnsListData> list) {
		// Item views are recycled through convertView; each bind resets the name and starts a new
		// Picasso load into the same ImageView.
		columnsGrid.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.home_column_item, parent, false);
				}
				ColumnsListData data = list.get(position);
				((TextView) convertView.findViewById(R.id.column_name)).setText(data.getName());
				Picasso.with(MainActivity.this).load(data.getPicture())
						.into((ImageView) convertView.findViewById(R.id.column_pic));
				return convertView;
			}
		});
		// The position indexes the same list the adapter shows, so it yields the clicked column's
		// link.
		columnsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, SeasonalRecommendWebActivity.class);
				intent.putExtra("SeasonalRecommendWebActivity", list.get(position).getLink());
				startActivity(intent);
			}
		});
	}

	@Override
	public void setRecommendList(final List<RecommendData> list) {
		// Names are copied in list order, so a grid position is also the index into list for the
		// click handler.
		List<String> names = new ArrayList<String>();
		for (RecommendData data : list) {
			names.add(data.getName());
		}
		recommendGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.home_tag_item, names));
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, ShopList2Activity.class);
				intent.putExtra("homeRE3", list.get(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void setRecommend2Pic() {
		String[] pics = { presenter.getFirstTypePictureUrl(), presenter.getSecondTypePictureUrl(),
				presenter.getThirdTypePictureUrl() };
		String[] names = { presenter.getFirstTypeName(), presenter.getSecondTypeName(), presenter.getThirdTypeName() };
		String[] titles = { presenter.getFirstTypeTitle(), presenter.getSecondTypeTitle(),
				presenter.getThirdTypeTitle() };
		int[] types = { presenter.getFirstShowType(), presenter.getSecondShowType(), presenter.getThirdShowType() };
		for (int i = 0; i < TYPE_IDS.length; i++) {
			Picasso.with(this).load(pics[i]).into(typePics[i]);
			typeNames[i].setText(names[i]);
			typeTitles[i].setText(titles[i]);
			// The int show type is appended as text to the tag URL, so type 2 gives getTagUrl()
			// followed by "2"; declared final per iteration so each slot's listener keeps its own
			// link.
			final String link = presenter.getTagUrl() + types[i];
			findViewById(TYPE_IDS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, SeasonalRecommendWebActivity.class);
					intent.putExtra("SeasonalRecommendWebActivity", link);
					startActivity(intent);
				}
			});
		}
		// Each news tip is placed on its own line.
		newsText.setText(TextUtils.join("\n", presenter.getNewsTips()));
	}
}
