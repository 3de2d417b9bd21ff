/*
 * Runs the dispatcher's worker on its own thread with an OverlayItem filter over a 10x10 photo. It
 * then checks when the listener hears back, on which thread, and with which bitmap.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class FilterDispatcherTest {

    /** A render that fails hands the unfiltered photo back on the thread that made the dispatcher, not the worker. */
    @Test
    public void failureIsReportedOnTheCallersThread() throws Exception {
        Bitmap photo = Pictures.photo(10, 10);
        // One-element arrays let the lambda write results that the test reads afterwards.
        Bitmap[] got = new Bitmap[1];
        Thread[] on = new Thread[1];
        FilterDispatcher dispatcher = new FilterDispatcher();
        dispatcher.sourceBitmap = photo;
        dispatcher.filter = new OverlayItem();
        dispatcher.listener = bitmap -> {
            got[0] = bitmap;
            on[0] = Thread.currentThread();
        };
        // FilterWorker is an inner class, so it is created through this dispatcher instance and
        // reads its fields.
        Thread worker = new Thread(dispatcher.new FilterWorker());
        worker.start();
        worker.join();
        // The worker has finished, but its result is still queued on the main looper, so the
        // listener has not run yet.
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(photo, got[0]);
        // The test thread is the main looper's thread, which is where the dispatcher was built.
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
    }
}
