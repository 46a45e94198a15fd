/*
 * Shows the message type names and returns the tapped one, with its code, as the activity result.
 */
package com.peldevia.zheng.module.publish;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Picks a message type; returns its "code" and "name".
 */
public class SelTypeActivity extends BaseActivity<BasePresenter> {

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
        defaultInit(this, "诉求类型", true);
    }

    @Override
    protected void initData() {
        // codes is indexed by the tapped name's position, so both arrays must list the types in
        // the same order. For example, row 0 returns msg_type_codes[0] with msg_type_names[0].
        String[] names = getResources().getStringArray(R.array.msg_type_names);
        String[] codes = getResources().getStringArray(R.array.msg_type_codes);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("code", codes[position]);
            data.putExtra("name", names[position]);
            // Backing out instead leaves the result as RESULT_CANCELED with no extras.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
