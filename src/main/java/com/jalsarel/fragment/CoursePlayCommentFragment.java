/*
 * Shows and posts comments for one course video. A CourseIDEvent, delivered after EventBus
 * registration in onCreate, sets courseID and loads the first "kvideo_discuss" page; pulling down
 * reloads it and reaching the last row asks for more from the current count. Tapping the comment
 * icon opens the input bar for a new comment, while tapping a row prefills a reply prefix and sets
 * isReply; the send icon or the keyboard's send key then posts "kvideo_add_discuss" as either
 * kind. onHttpConnectionComplete tells the requests apart by the method name in result[0].
 */
package com.jalsarel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.jalsarel.db.Comment;
import com.jalsarel.eventbus.CourseIDEvent;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseFragment;
import com.jalsarel.topu.R;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayCommentFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * Null until the first refresh response, when initListData builds it around that page;
     * showLastItem checks for null because of this.
     */
    private QuickAdapter<Comment> adapter;

    @Nullable
    @Bind(R.id.course_play_comment_lv)
    PullToRefreshListView mPullToRefreshListView;

    /**
     * isRefresh is set when a list request is posted and read by the response handler to replace
     * or append; isLoadingData is set by the two list requests and cleared by any response or
     * failure.
     */
    private boolean hasMore = false, isRefresh = true;
    private boolean isLoadingData = false;
    /**
     * Set by onItemClick and cleared by the comment icon or by deleting into the reply prefix;
     * decides which request the send icon posts.
     */
    private boolean isReply = false;//是否是回复人评论

    @Nullable
    @Bind(R.id.comment_input_v)
    View comment_input_v;
    @Nullable
    @Bind(R.id.comment_input_et)
    EditText comment_input_et;
    @Nullable
    @Bind(R.id.comment_iv)
    ImageView comment_iv;

    private Context context;
    private ListView mListView;
    private String courseID;

    /**
     * Comments in list order; onItemClick indexes it and its size is the load-more offset. A
     * refresh replaces the reference with the parsed page.
     */
    private List<Comment> commets = new ArrayList<>();
    private List<Comment> commetsTmp = new ArrayList<>();

    /**
     * The comment being replied to, set by onItemClick; its tid and pid are sent with the reply.
     */
    private Comment comment;
    /**
     * The reply prefix currently in the input field, or empty outside reply mode; the text watcher
     * and relyCourseComments both compare against it.
     */
    private String commnetContent="";
    public static CoursePlayCommentFragment newInstance() {
        return new CoursePlayCommentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Trace.i("EventBusEventBusEventBus222");
        // Registered in onCreate until onDestroy. Until the first CourseIDEvent, courseID is null
        // and any request sends it that way.
        EventBus.getDefault().register(this);// 注册
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_play_comment_layout, container, false);
        ButterKnife.bind(this, view);
        Trace.i("EventBusEventBusEventBus");
        initUI();
        return view;
    }

    private void initUI() {
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setSelector(R.drawable.categroy_gridview_selector);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        comment_input_et.setImeOptions(EditorInfo.IME_ACTION_SEND);
        comment_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Trace.i("actionIdactionIdactionId "+actionId);
                // The IME send key does what the send icon does.
                if(actionId==EditorInfo.IME_ACTION_SEND){
                    // The send icon is looked up in the fragment's root view so onClick gets the
                    // same id a tap would give.
                    onClick(getView().findViewById(R.id.comment_send_iv));
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        comment_input_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                Trace.i("afterTextChanged "+s.length());
                // Deleting into the reply prefix clears the whole field and leaves reply mode, so
                // what is typed next is a new comment. With an 8-character prefix, one backspace
                // leaves 7, which is below 8, so the field is emptied.
                if(s.length()<commnetContent.length()){
                    // The prefix is cleared before s.replace because the replacement calls
                    // afterTextChanged again; with an empty prefix that check is 0 < 0, which
                    // fails, so the callback stops there.
                    commnetContent="";
                    isReply=false;
                    s.replace(0, s.length(), "");  
                }
            }
        });
    }

    @OnClick({R.id.comment_iv,R.id.comment_send_iv})
    public void onClick(View view) {
        int id = view.getId();
        // comment_iv opens the input bar for a new comment. The send icon posts a reply or a new
        // comment depending on isReply.
        switch (id) {
            case R.id.comment_iv:
                isReply = false;
                setInputVisibility(false);
                break;
            case R.id.comment_send_iv://发送
                if(isReply){
                    relyCourseComments(comment);
                }else{
                    addCourseComments();
                }
                break;

            default:
                break;
        }
    }
    /**
     * true shows the comment icon and hides the bar; false shows the bar, focuses it and toggles
     * the soft keyboard.
     */
    private void setInputVisibility(boolean hideInput){
        if(hideInput){
            comment_iv.setVisibility(View.VISIBLE);
            comment_input_v.setVisibility(View.GONE);
        }else{
            comment_iv.setVisibility(View.GONE);
            comment_input_v.setVisibility(View.VISIBLE);
            comment_input_v.requestFocus();
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
    }

    /**
     * 功能：刷新数据
     */
    private void getCourseComments() {
        if (!isLoadingData) {
            isLoadingData = true;
            isRefresh = true;
            isLoadingData = true;
            // Always posts "0" with "15", so a refresh reloads from the top of the comment list.
            connection.post("kvideo_discuss",
                    HttpConnectionRequest.coursePlayCommentsParams(courseID, "0", "15"));
        }
    }

    /**
     * 功能：加载更多评论
     */
    private void getMoreCourseComments() {
        if (!isLoadingData) {
            isRefresh = false;
            isLoadingData = true;
            String listSize = "0";
            if (commets != null) {
                // The offset is the number of loaded comments, e.g. "15" after one full page.
                listSize = "" + commets.size();
            }
            connection.post("kvideo_discuss",
                    HttpConnectionRequest.coursePlayCommentsParams(courseID, listSize, "15"));
        }
    }

    /**
     * 功能：发表评论
     */
    private void addCourseComments() {
        String discussContent = comment_input_et.getEditableText().toString();
        // Zero-length text shows the empty-comment toast and posts nothing; text of only spaces
        // still counts as content.
        if (discussContent != null && discussContent.length() == 0) {
            SnackUtil.toastShow(context, resources.getString(R.string.comment_cannot_empty));
        } else {
            // Clearing the prefix here turns the text watcher's length check off until the next
            // reply is started.
            commnetContent="";
            connection.post("kvideo_add_discuss",
                    HttpConnectionRequest.coursePlayAddCommentsParams(courseID, discussContent));
        }
    }
    /**
     * 功能：回复评论
     */
    private void relyCourseComments(Comment comment) {
        String discussContent = comment_input_et.getEditableText().toString();
        Trace.i("commnetContent "+commnetContent);
        Trace.i("discussContent111 "+discussContent);
        // Strips the reply prefix so only the typed text is sent: with prefix "回复: X " and field
        // "回复: X hi", "hi" is posted; a field holding only the prefix becomes empty and is
        // rejected below.
        if(discussContent.contains(commnetContent)){
            discussContent=discussContent.replace(commnetContent, "");
            Trace.i("discussContent "+discussContent);
        }

        if (discussContent != null && discussContent.length() == 0) {
            SnackUtil.toastShow(context, resources.getString(R.string.comment_cannot_empty));
        } else {
            commnetContent="";
            connection.post("kvideo_add_discuss",
                    HttpConnectionRequest.coursePlayReplyCommentsParams(courseID, discussContent,comment.getTid(),comment.getPid()));
        }
    }

    /**
     * Called by EventBus on the main thread for each CourseIDEvent; every event replaces courseID
     * and reloads from the first page, unless a list request is still pending.
     */
    public void onEventMainThread(CourseIDEvent cidEvent) {
        courseID = cidEvent.getCourseID();
        Trace.i("CoursePlayCommentFragment onEventMainThread "+courseID);
        getCourseComments();

    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
        // result[0] is the posted method name and result[1] the body; only errorCode "200" changes
        // anything.
        String method = result[0];
        String rv = result[1];
        String hasMoreStr = "";
        try {
            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            hasMore = Util.hasMore(hasMoreStr);
            if ("kvideo_discuss".equals(method)) {
                if ("200".equals(errorStr)) {
                    hasMoreStr = o.getJSONObject("data").optString("page_hasmore");
                    hasMore = Util.hasMore(hasMoreStr);
                    String listStr = o.getJSONObject("data").getJSONArray("list").toString();
                    // Refresh builds a new adapter around the parsed page and attaches it,
                    // replacing the previous adapter and its rows.
                    if (isRefresh) {
                        commets = JSON.parseArray(listStr, Comment.class);
                        Trace.i("commets "+commets.size());
                        initListData();
                    } else {
                        // Load-more appends the page to both commets and the adapter, keeping
                        // onItemClick's index in step with the shown rows.
                        commetsTmp.clear();
                        commetsTmp = JSON.parseArray(listStr, Comment.class);
                        commets.addAll(commetsTmp);
                        adapter.addAll(commetsTmp);
                        Trace.i("commetsTmpcommetsTmp "+commetsTmp.size());
                        Trace.i("commetscommets "+commets.size());

                        adapter.showIndeterminateProgress(false);
                    }
                }
            }else if ("kvideo_add_discuss".equals(method)) {
                if ("200".equals(errorStr)) {
                    // A successful post closes the input bar and shows the comment icon again; the
                    // comment list is left as it was.
                    setInputVisibility(true);
                }
            }
        } catch (JSONException e) {
            // Parse errors from org.json and fastjson are only logged; the loading state was
            // already reset above.
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLastItem(boolean show) {
        if (adapter != null) {
            adapter.showIndeterminateProgress(show);
        }
    }

    private void initListData() {
        adapter = new QuickAdapter<Comment>(getActivity(),
                R.layout.course_play_comment_item_layout, commets) {
            @Override
            protected void convert(BaseAdapterHelper helper, Comment item) {
                helper.setText(R.id.comment_content_tv, item.getMessage());
                helper.setText(R.id.comment_name_tv, item.getUp_name());
                helper.setText(R.id.comment_time_tv, item.getDateline());
                // An avatar loads only for a path longer than 5 characters.
                if (item.getAvatar_file() != null && item.getAvatar_file().length() > 5) {
                    helper.setImageUrlLoader(R.id.comment_avatar_iv, item.getAvatar_file());
                }
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result,
            Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
        mPullToRefreshListView.onRefreshComplete();
        isLoadingData = false;
        showLastItem(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getCourseComments();
    }

    @Override
    public void onLastItemVisible() {
        getMoreCourseComments();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is one past the commets index here, so row position 1 selects commets item 0.
        comment = commets.get(position - 1);
        // The prefix is kept in commnetContent so the watcher and relyCourseComments can detect
        // and strip it; the cursor is placed right after it.
        commnetContent="回复: "+comment.getUp_name()+" ";
        comment_input_et.setText("回复: "+comment.getUp_name()+" ");
        comment_input_et.setSelection(commnetContent.length());
        isReply=true;
        setInputVisibility(false);
    }
}
