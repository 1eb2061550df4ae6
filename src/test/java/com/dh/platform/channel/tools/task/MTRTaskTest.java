/*
 * Robolectric tests of MTRTask and of the BaseTask queue, each starting from a freshly built
 * AppActivity. The first checks the "mtr" record that a trace leaves in the log file, read back
 * through LogFile.last. The second checks that a task for another host never reaches doTask. The
 * third checks queue order and that a task which never returns does not block the rest.
 */
package com.dh.platform.channel.tools.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dh.log.LogFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTRTaskTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void traceOfCheckedHostLogsOneMtrRecord() throws Exception {
        new MTRTask(activity, "127.0.0.1", 5).enqueue();
        // LogFile.last polls for up to 10 s and returns null if no "mtr" record appears, so a
        // missing record fails here with a NullPointerException rather than an assertion message.
        JSONObject data = LogFile.last("mtr").getJSONObject("data");
        assertEquals("127.0.0.1", data.getString("host"));
        assertEquals("1018", data.getString("appid"));
        // For the loopback host the recorded route has a single hop, the host itself.
        assertEquals("[\"127.0.0.1\"]", data.getJSONArray("hops").toString());
    }

    @Test
    public void hostOutsideCheckMapIsNotTraced() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        new MTRTask(activity, "192.0.2.1", 1) {
            @Override
            public void doTask() {
                ran.countDown();
            }
        }.enqueue();
        // The latch stays at 1 for the whole second only if doTask never ran; a run that starts
        // after the second has passed would not be caught.
        assertFalse(ran.await(1, TimeUnit.SECONDS));
    }

    @Test
    public void queueRunsHigherPriorityFirstAndOutwaitsNoTaskBeyondItsDuration() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        BaseTask stuck = task("stuck", order, null);
        // Stuck sleeps until interrupted, so normal and low can only finish within the 5 s wait at
        // 112 if the queue stops waiting on it after this duration.
        stuck.duration = 200;
        BaseTask low = task("low", order, done);
        low.setPriority(BaseTask.TaskPriority.LOW);
        // Low is enqueued before normal, yet the expected order at 113 puts normal first, so the
        // queue must order by priority rather than by arrival.
        stuck.enqueue();
        low.enqueue();
        task("normal", order, done).enqueue();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("stuck", "normal", "low"), order);
    }

    /**
     * A task that notes its name; without a latch to count down it never ends.
     */
    private static BaseTask task(String name, List<String> order, CountDownLatch done) {
        return new BaseTask() {
            @Override
            public void doTask() {
                order.add(name);
                // With no latch the task sleeps for good; returning on interrupt also skips the
                // countDown below, which would fail on the null latch.
                if (done == null) {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                done.countDown();
            }
        };
    }
}
