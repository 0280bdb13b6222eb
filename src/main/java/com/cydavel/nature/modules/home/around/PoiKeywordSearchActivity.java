/*
 * Lets the user look up places by name with the platform Geocoder and sends the picked place's
 * latitude and longitude to AroundActivity as double extras lat and lon. The addresses field and
 * the list rows share one index order, which is how a tapped row maps back to its Address.
 */
package com.cydavel.nature.modules.home.around;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.cydavel.base.BaseActivity;
import com.cydavel.shop.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字查找地点，选中后带坐标回到周边商家
 */
public class PoiKeywordSearchActivity extends BaseActivity {
    private EditText poi_et_keyword;
    private ListView poi_listView;
    private List<Address> addresses = new ArrayList<Address>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poikeywordsearch);
        setActionBarTitle("选择地点");
        useWhiteActionBar();
        poi_et_keyword = (EditText) findViewById(R.id.poi_et_keyword);
        poi_listView = (ListView) findViewById(R.id.poi_listView);
        findViewById(R.id.poi_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(poi_et_keyword.getText().toString().trim());
            }
        });
        poi_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address address = addresses.get(position);
                Intent intent = new Intent(PoiKeywordSearchActivity.this, AroundActivity.class);
                // CLEAR_TOP removes activities stacked above an existing AroundActivity in the
                // task, and finish closes this screen, so back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("lat", address.getLatitude());
                intent.putExtra("lon", address.getLongitude());
                startActivity(intent);
                finish();
            }
        });
    }

    private void search(String keyword) {
        // Cleared first so an IOException or an empty result leaves an empty list rather than
        // stale rows.
        addresses.clear();
        try {
            // Synchronous lookup capped at 10 results; it runs on the calling thread.
            List<Address> found = new Geocoder(this).getFromLocationName(keyword, 10);
            if (found != null) {
                addresses.addAll(found);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> lines = new ArrayList<String>();
        for (Address address : addresses) {
            // getMaxAddressLineIndex is -1 when an address has no lines, so the coordinates are
            // shown instead, e.g. "30.5,114.3".
            lines.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
                    : address.getLatitude() + "," + address.getLongitude());
        }
        poi_listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }
}
