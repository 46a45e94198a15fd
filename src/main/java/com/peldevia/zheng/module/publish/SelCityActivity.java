/*
 * Lists place names from a string array. On a tap it returns the entries at that position in three
 * parallel arrays as the activity result, then closes.
 */
package com.peldevia.zheng.module.publish;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Picks the place of an event (a city and county); returns "cityCode", "countyCode" and "name".
 */
public class SelCityActivity extends BaseActivity<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_list;
    }

    @Override
    protected void initView() {
        defaultInit(this, "事发地点", true);
    }

    @Override
    protected void initData() {
        // The three arrays are read together by index, so they must share one order and be at
        // least as long as names. For example, tapping row 2 returns place_city_codes[2],
        // place_county_codes[2] and place_names[2].
        String[] names = getResources().getStringArray(R.array.place_names);
        String[] cityCodes = getResources().getStringArray(R.array.place_city_codes);
        String[] countyCodes = getResources().getStringArray(R.array.place_county_codes);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("cityCode", cityCodes[position]);
            data.putExtra("countyCode", countyCodes[position]);
            data.putExtra("name", names[position]);
            // Leaving with back sets no result, so the caller gets RESULT_CANCELED with no data.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
