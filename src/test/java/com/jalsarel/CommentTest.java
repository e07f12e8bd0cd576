/*
 * Tests the comments tab inside the video player: listing, replying to a comment, posting,
 * pull-to-refresh and loading another page. Both tests call openComments first, which sets the tab
 * and list fields the helpers use. The helpers tap views, type text and wait for the input bar to
 * close, taken as the sign that a post went through.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.db.Comment;
import com.jalsarel.fragment.CoursePlayCommentFragment;
import com.jalsarel.topu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player's comments tab. */
public class CommentTest extends AppTest {
    private View tab;
    private ListView list;

    private void openComments(Intent player) {
        tab = PlayerTest.tab(open(CourseVideoPlayActivity3.class, player), CoursePlayCommentFragment.class);
        list = ((PullToRefreshListView) tab.findViewById(R.id.course_play_comment_lv)).getRefreshableView();
    }

    /**
     * The refresh header sits at position 0, so the first comment is at 1.
     */
    private String message(int position) {
        return ((Comment) list.getItemAtPosition(position)).getMessage();
    }

    private void tap(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the input bar, types the text and sends it. */
    private void send(String text) {
        // The comment icon is tapped only while the input bar is hidden, so a bar that is already
        // open is reused.
        if (tab.findViewById(R.id.comment_input_v).getVisibility() != View.VISIBLE) tap(R.id.comment_iv);
        ((EditText) tab.findViewById(R.id.comment_input_et)).setText(text);
        tap(R.id.comment_send_iv);
    }

    private void sent() {
        await(() -> tab.findViewById(R.id.comment_input_v).getVisibility() == View.GONE);
    }

    /** Drags the list down from its top, as a user pulls to refresh. */
    private void pull() {
        View v = tab.findViewById(R.id.course_play_comment_lv);
        long t = SystemClock.uptimeMillis();
        // Moves from y 5 down to y 300 in steps, so the list sees a drag from its top far enough
        // to start a refresh before the release.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void listsRepliesPostsAndLoadsMore() {
        login();
        openComments(LearningTest.signUp("2001"));
        // Three comments plus the refresh header.
        await(() -> list.getCount() == 4);
        assertEquals("回复 demo：不客气，继续加油。", message(1));
        assertEquals("欢迎大家学习本课程，有问题请留言。", message(3));

        // Tapping a comment opens the input bar with a reply prefix that names the comment's
        // author.
        list.performItemClick(list.getChildAt(1), 1, 0);
        EditText input = tab.findViewById(R.id.comment_input_et);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.comment_input_v).getVisibility());
        assertEquals("回复: 李梅 ", input.getText().toString());
        input.append("谢谢老师");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent();
        list.performItemClick(list.getChildAt(1), 1, 0);
        input.getText().delete(input.length() - 1, input.length()); // backspacing into the prefix leaves the reply
        input.append("第一条新评论");
        tap(R.id.comment_send_iv);
        sent();
        // Twelve more posts make 14 new comments, which with the 3 old ones are 17. After the
        // refresh, the first page shows 15 of them, newest first, plus the header, for a count of
        // 16.
        for (int i = 2; i <= 13; i++) {
            send("新评论 " + i);
            sent();
        }
        pull();
        await(() -> list.getCount() == 16 && "新评论 13".equals(message(1)));
        assertEquals("第一条新评论", message(13));
        assertEquals("回复 李梅：谢谢老师", message(14));
        assertEquals("6002", ((Comment) list.getItemAtPosition(14)).getTid());
        // Reaching the last row loads the next page, which adds the 2 oldest comments for 18 rows.
        list.setSelection(15);
        await(() -> list.getCount() == 18);
        assertEquals("欢迎大家学习本课程，有问题请留言。", message(17));
    }

    @Test
    public void refusesEmptyText() {
        // Works without login: the list still loads, and empty text is refused with a toast.
        openComments(new Intent().putExtra("classid", "2001"));
        await(() -> list.getCount() == 4);
        send("");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
