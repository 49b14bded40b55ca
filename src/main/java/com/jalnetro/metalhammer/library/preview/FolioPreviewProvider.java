package com.jalnetro.metalhammer.library.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.jalnetro.metalhammer.library.CoverView;
import com.jalnetro.metalhammer.model.Folio;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Decodes folio previews off the UI thread, in the order of their priorities, and hands each to its
 * cover on the UI thread
 */
public class FolioPreviewProvider {

    /**
     * One thread decodes one preview at a time; the priority queue runs the waiting task with the
     * lowest priority first.
     */
    private final ThreadPoolExecutor _executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    public FolioPreviewProvider() {
        // The idle thread ends after one second, so a provider with no work holds no thread.
        _executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Loads the folio's preview for the cover; a folio with no preview, or one that can't be read,
     * leaves the cover as it is
     *
     * @param folio
     * @param priority
     * @param coverView
     */
    public void loadPreview(Folio folio, PreviewLoadPriority priority, CoverView coverView) {
        // A folio without a preview path gets no task and keeps its placeholder.
        if (folio.getPreviewPath() != null) {
            // execute, not submit: submit wraps the task in a FutureTask that is not Comparable,
            // and the priority queue would throw ClassCastException.
            _executor.execute(new PreviewTask(folio, priority, coverView));
        }
    }

    /**
     * One preview to decode, ordered by its priority
     */
    private class PreviewTask implements Runnable, Comparable<PreviewTask> {

        private final Folio _folio;
        private final PreviewLoadPriority _priority;
        private final CoverView _coverView;

        PreviewTask(Folio folio, PreviewLoadPriority priority, CoverView coverView) {
            _folio = folio;
            _priority = priority;
            _coverView = coverView;
        }

        @Override
        public void run() {
            // Runs on the worker thread; an unreadable file decodes to null and nothing is posted.
            final Bitmap preview = BitmapFactory.decodeFile(_folio.getPreviewPath());
            if (preview != null) {
                // The view is touched only on the UI thread.
                _mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _coverView.setPreview(_folio, preview);
                    }
                });
            }
        }

        @Override
        public int compareTo(PreviewTask other) {
            // A lower priority runs first.
            return _priority.compareTo(other._priority);
        }
    }
}
