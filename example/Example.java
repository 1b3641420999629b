/*
 * Runs one pool task per command-line argument, each printing the argument and its thread name,
 * and exits once all have finished.
 */
import com.ixroza.utility.ThreadPoolManager;

import java.util.concurrent.CountDownLatch;

public class Example {
    public static void main(String[] args) throws InterruptedException {
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        // With no arguments the count is zero, so await returns at once.
        CountDownLatch done = new CountDownLatch(args.length);
        for (String word : args) {
            pool.execute(() -> {
                System.out.println(word + " " + Thread.currentThread().getName());
                done.countDown();
            });
        }
        done.await();
        // The pool's threads never end by themselves and shutdown() is private.
        System.exit(0);
    }
}
