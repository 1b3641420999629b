/*
 * Checks ThreadPoolManager's shared instance: eight threads calling getInstance together must all
 * get one object, and execute must run five tasks at once while holding the rest back until
 * workers free up.
 */
package com.ixroza.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ThreadPoolManagerTest {

    @Test
    public void getInstanceGivesEveryThreadTheSamePool() throws Exception {
        // Start from no pool, so that the threads race to build it.
        Field instance = ThreadPoolManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Eight parties for eight threads, so no call to getInstance starts until all have
        // arrived; the timeout fails the test rather than hanging.
        CyclicBarrier together = new CyclicBarrier(8);
        Callable<ThreadPoolManager> get = () -> {
            together.await(5, TimeUnit.SECONDS);
            return ThreadPoolManager.getInstance();
        };
        for (Future<ThreadPoolManager> each
                : Executors.newFixedThreadPool(8).invokeAll(Collections.nCopies(8, get))) {
            // invokeAll returns after all eight finish, and each result must be the same object a
            // later call returns.
            assertSame(ThreadPoolManager.getInstance(), each.get());
        }
    }

    @Test
    public void executeRunsFiveAtOnceAndQueuesTheRest() throws Exception {
        Semaphore started = new Semaphore(0);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(12);
        for (int i = 0; i < 12; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                started.release();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return;
                }
                finished.countDown();
            });
        }
        assertTrue(started.tryAcquire(5, 5, TimeUnit.SECONDS));
        // Five tasks stay blocked on release, so a sixth start within 300 ms would mean more than
        // five run at once.
        assertFalse(started.tryAcquire(1, 300, TimeUnit.MILLISECONDS));
        release.countDown();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }
}
