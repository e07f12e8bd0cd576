/*
 * Shows live keyword suggestions while the user types in an action-bar search field, and opens
 * other screens from it. Each text change posts a "search_kwd" request. The reply arrives in
 * onHttpConnectionComplete, which replaces the associations list and rebuilds the adapter so the
 * list view shows the new suggestions. Submitting the query opens the search results screen, and
 * tapping a suggestion opens the course detail for its video id.
 */
package com.jalsarel.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.model.Association;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.Trace;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.search_associative_lv)
    ListView search_associative_lv;

    private Context context;

    private QuickAdapter<Association> adapter;

    private SearchView searchView;

    private List<Association> associations = new ArrayList<Association>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.search_layout);

        setActionBar(getActionBar(), R.string.empty);

        ButterKnife.bind(this);

        search_associative_lv.setOnItemClickListener(this);

        initAdaper();
    }

    private void requestSearch(String kwd) {

        connection.post("search_kwd", HttpConnectionRequest.associativeSearchParams(kwd));
    }

    /**
     * Every change, including clearing the field, sends a request; returning false leaves the
     * SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String text) {

        requestSearch(text);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {

        ActivityUtil.searchResultActivity(context, text);

        return false;
    }

    /**
     * Creates a fresh adapter over whatever list associations currently references, so it is
     * called again after each reply once that field points at the parsed list.
     */
    private void initAdaper() {

        adapter = new QuickAdapter<Association>(context, R.layout.associative_list_item, associations) {

            @Override
            protected void convert(BaseAdapterHelper helper, Association item) {

                helper.setText(R.id.associative_tv, item.getSubject());
            }
        };

        search_associative_lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions map straight onto associations because the adapter was built from this same
        // list.
        Association association = associations.get(position);
        ActivityUtil.courseDetailActivity(context, association.getKvideoid());
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {

        super.onHttpConnectionComplete(statusCode, headers, result);

        String method = result[0];
        String rv = result[1];
        try {

            JSONObject o = new JSONObject(rv);
            // Replies with any errorCode other than "200" are ignored, leaving the previous
            // suggestions on screen.
            String errorStr = o.optString("errorCode");

            if ("search_kwd".equals(method)) {

                if ("200".equals(errorStr)) {

                    String data = o.getJSONObject("data").getJSONArray("list").toString();
                    associations.clear();
                    Trace.d("datadatadata " + data);
                    // Reassigning the field detaches it from the list the current adapter was
                    // built on, which is why initAdaper runs again right after.
                    associations = JSON.parseArray(data, Association.class);
                    adapter.clear();
                    initAdaper();
                }
            }

        } catch (JSONException | com.alibaba.fastjson.JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {

        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
    }

    /**
     * The searchView only exists once the menu is inflated here. Expanding it and requesting focus
     * lets the user type at once without tapping the search icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.search_item);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setBaselineAligned(false);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);

        searchView.setFocusable(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();

        return true;
    }

}
