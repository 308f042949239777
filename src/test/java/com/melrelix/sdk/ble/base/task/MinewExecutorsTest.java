/*
 * Checks the shared executors. Five tasks submitted to the disk-IO executor must run in submission
 * order on a single thread. Work given to the main-thread executor must be queued on the main
 * looper rather than run by the caller. The second half drives the looper by hand, so nothing
 * posted to it runs until idle() is called.
 */
package com.melrelix.sdk.ble.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class MinewExecutorsTest {

    @Test
    public void diskWorkRunsOneAtATimeInOrderAndMainWorkOnTheMainLooper() throws Exception {
        List<Integer> order = new CopyOnWriteArrayList<>();
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        Future<?> last = null;
        for (int i = 0; i < 5; i++) {
            int index = i;
            last = MinewExecutors.getInstance().getDiskIO().submit(() -> {
                threads.add(Thread.currentThread());
                order.add(index);
            });
        }
        // Waiting on the last future is enough: if tasks run one at a time in order, its
        // completion means all five have finished.
        last.get();
        assertEquals(List.of(0, 1, 2, 3, 4), order);
        assertEquals(1, threads.size());

        List<Thread> main = new CopyOnWriteArrayList<>();
        MinewExecutors.getInstance().getMainThread().execute(() -> main.add(Thread.currentThread()));
        assertTrue("posted, not run in place", main.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), main);
    }
}
