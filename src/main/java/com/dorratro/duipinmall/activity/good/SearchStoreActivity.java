/*
 * Search screen for goods. The SearchView's search callback receives the typed keyword and, when
 * it is non-empty, opens NewClassGoodsActivity with the keyword under ClassGoodsActivity's
 * GOODS_CLASS_SHOU key; an empty keyword only shows a toast. The back callback closes this screen.
 */
package com.dorratro.duipinmall.activity.good;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorratro.duipinmall.R;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

public class SearchStoreActivity extends Activity {


    public static final String LOCATION = "LOCATION";

    private SearchView searchView;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_store);
        searchView = (SearchView) findViewById(R.id.search_view);

        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                Log.i("520it", "我收到了" + string);
                // Stored before the empty check, because putExtra reads this field rather than
                // taking a parameter.
                keyword = string;
                if (!TextUtils.isEmpty(string)) {
                    putExtra();
                } else {
                    Toast.makeText(SearchStoreActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });

    }

    private void putExtra() {
        Intent intent = new Intent(this, NewClassGoodsActivity.class);
        intent.putExtra(ClassGoodsActivity.GOODS_CLASS_SHOU, keyword);
        startActivity(intent);
    }
}
