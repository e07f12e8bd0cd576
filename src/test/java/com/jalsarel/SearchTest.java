/*
 * Tests the search screen. Typing in the action bar's search field fills a suggestion list that
 * follows the text, and a suggestion opens its course's detail. Submitting opens a results screen
 * titled with the query, whose list loads 15 courses per page and opens a course's detail.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.SearchView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.SearchActivity;
import com.jalsarel.activity.SearchResultActivity;
import com.jalsarel.db.CourseItem;
import com.jalsarel.topu.R;

import org.junit.Test;

/** Suggestions while typing, and paged results of a submitted search. */
public class SearchTest extends AppTest {

    @Test
    public void suggestionsFollowTextAndResultsPageBy15() {
        SearchActivity search = open(SearchActivity.class);
        // the search field sits in the action bar
        SearchView input = search.getWindow().getDecorView().findViewById(R.id.search_item);
        ListView suggestions = search.findViewById(R.id.search_associative_lv);
        // Passing false only changes the text and does not submit, so only the suggestions react.
        input.setQuery("数据库", false);
        await(() -> suggestions.getCount() == 16);
        input.setQuery("python", false);
        await(() -> suggestions.getCount() == 1);
        assertEquals("Python 数据分析", text(suggestions.getChildAt(0), R.id.associative_tv));
        shadowOf(suggestions).performItemClick(0);
        assertEquals("2002", follow(search, CourseDetailActivity.class).getIntent().getStringExtra("classid"));

        // Passing true submits, which starts the results screen.
        input.setQuery("数据库", true);
        SearchResultActivity results = follow(search, SearchResultActivity.class);
        assertEquals("数据库", results.getActionBar().getTitle());
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.one_category_lv)).getRefreshableView();
        // The list counts one row more than the courses it holds: the first page of 15 gives 16,
        // and a second page holding one course gives 17, which puts the 16th course at position
        // 16.
        await(() -> list.getCount() == 16);
        CategoryTest.loadMore(list, 17);
        assertEquals("数据库练习 15", ((CourseItem) list.getItemAtPosition(16)).getSubject());
        shadowOf(list).performItemClick(1);
        assertEquals("2003", follow(results, CourseDetailActivity.class).getIntent().getStringExtra("classid"));
    }
}
