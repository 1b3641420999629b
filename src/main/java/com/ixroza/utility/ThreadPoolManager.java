/*
 * Provides one process-wide thread pool through a lazily created singleton; callers get it with
 * getInstance and pass tasks to execute, which runs them on the shared executor.
 */
package com.ixroza.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ThreadPoolManager instance;

    private static final int corePoolSize = 5;
    /**
     * Not reached: the work queue is unbounded, so extra tasks wait there and the pool keeps five
     * threads.
     */
    private static final int maxPoolSize = 8;
    /**
     * Zero affects only threads above the core size, so core threads stay alive.
     */
    private static final int keepAliveSeconds = 0;
    private ThreadPoolExecutor executor = null;


    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(
                    //核心线程池大小
                    corePoolSize,
                    //最大线程池大小
                    maxPoolSize,
                    //线程最大空闲时间
                    keepAliveSeconds,
                    //时间单位
                    TimeUnit.SECONDS,
                    //线程等待队列
                    workQueue
            );
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                // Rechecked under the lock so two threads that both saw null build only one pool.
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行任务
     * @param runnable 可执行任务
     */
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 关闭线程池 慎用
     */
    private void shutdown() {
        executor.shutdown();
    }
}
