/*
 * Checks the library screen as started from the manifest, with native graphics so that bitmaps
 * hold real pixels. The setup puts seven folios into the library model and idles the main looper.
 * The tests cover the grid's rows and columns against width and orientation, row updates on add
 * and remove, preview images with their placeholder, the filter's recompute signal, the banner's
 * visibility against sign-in, and that the models let a rotated activity go. Private helpers
 * measure the grid, read a cover's children, and dump the view tree as text.
 */
package com.jalnetro.metalhammer.library;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.library.model.LibraryViewModel;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.Signal;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryScreenTest {

    @Rule
    public TemporaryFolder _files = new TemporaryFolder();

    private Activity _library;
    private CoverGridView _grid;
    private LibraryModel _libraryModel;

    @Before
    public void startWithSevenFolios() throws Exception {
        _library = AppDriver.startFromManifest();
        _grid = (CoverGridView) _library.findViewById(R.id.cover_grid);
        _libraryModel = AppDriver.libraryModel(_library);
        // the publisher's feed delivers the folios
        for (int i = 1; i <= 7; i++) {
            // The keys run folio1 to folio7 in insertion order, which the row assertions rely on.
            _libraryModel.getFolios().put("folio" + i, new Folio("folio" + i, "Issue " + i, null));
        }
        // Idling lets updates posted to the main thread reach the adapter before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start: mvn -B test -Dtest=LibraryScreenTest#startsFromTheManifestAndShowsTheCoverGrid */
    @Test
    public void startsFromTheManifestAndShowsTheCoverGrid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(_library instanceof LibraryActivity);
        // Prints the view tree to standard output for inspection; nothing is asserted on it.
        System.out.println(screen(_library.getWindow().getDecorView(), ""));

        // 320dp in portrait: 2 columns, so 4 rows after the banner and the spacing header
        assertEquals(2 + 4, _grid.getAdapter().getCount());
        // Positions 0 and 1 are the headers, and rows 2 to 5 hold folios 1–2, 3–4, 5–6 and 7. So
        // the last row's cover 0 is "Issue 7" and its cover 1 is present but invisible.
        CoverGroup lastRow = (CoverGroup) _grid.getAdapter().getView(5, null, _grid);
        assertEquals("Issue 7", title(lastRow.getCoverView(0)));
        assertEquals(View.INVISIBLE, lastRow.getCoverView(1).getVisibility());
    }

    @Test
    public void columnsFollowTheWidthAndTheOrientation() {
        // Widths are pixels measured exactly: in portrait, 200 gives one column and 1100 gives
        // four.
        assertEquals(1, columnsAtWidth(200));
        assertEquals(4, columnsAtWidth(1100));
        // setQualifiers changes the running configuration; the next line checks that the
        // activity's resources see landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, _library.getResources().getConfiguration().orientation);
        // In landscape the counts rise: 450 gives three columns and 1100 gives six, so a given
        // width gets more columns than in portrait.
        assertEquals(3, columnsAtWidth(450));
        assertEquals(6, columnsAtWidth(1100));
    }

    @Test
    public void addedAndRemovedFoliosUpdateTheRows() {
        _libraryModel.getFolios().remove("folio1");
        _libraryModel.getFolios().remove("folio2");
        _libraryModel.getFolios().remove("folio3");
        // Four folios remain, which make two rows of two, after the two headers.
        assertEquals(2 + 2, _grid.getAdapter().getCount());
        _libraryModel.getFolios().put("folio8", new Folio("folio8", "Issue 8", null));
        // Folios 4 to 7 fill positions 2 and 3, so the newly put folio 8 starts a third row at
        // position 4.
        CoverGroup lastRow = (CoverGroup) _grid.getAdapter().getView(2 + 2, null, _grid);
        assertEquals("Issue 8", title(lastRow.getCoverView(0)));
    }

    @Test
    public void aReadablePreviewShowsAndOtherwiseThePlaceholder() throws Exception {
        File previewFile = _files.newFile("preview.png");
        // The red bitmap is saved as PNG at quality 100, which is lossless, so its top-left pixel
        // reads back as exactly red.
        Bitmap preview = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        preview.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(previewFile)) {
            preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        _libraryModel.getFolios().clear();
        _libraryModel.getFolios().put("a", new Folio("a", "Readable", previewFile.getPath()));
        // This path names a file that is never written, so its preview cannot be read; "c" has no
        // preview path at all.
        _libraryModel.getFolios().put("b", new Folio("b", "Unreadable", new File(_files.getRoot(), "none.png").getPath()));
        _libraryModel.getFolios().put("c", new Folio("c", "No preview", null));
        CoverGroup row = (CoverGroup) _grid.getAdapter().getView(2, null, _grid);
        CoverGroup nextRow = (CoverGroup) _grid.getAdapter().getView(3, null, _grid);

        // The preview loads asynchronously. The loop polls up to 200 times, 10 ms apart, about two
        // seconds, and idles the looper so posted results get applied.
        for (int i = 0; i < 200 && pixel(row.getCoverView(0)) != Color.RED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, pixel(row.getCoverView(0)));
        int placeholder = 0xff9e9e9e;
        // The unreadable path and the missing path must both show the same placeholder pixel.
        assertEquals(placeholder, pixel(row.getCoverView(1)));
        assertEquals(placeholder, pixel(nextRow.getCoverView(0)));
    }

    @Test
    public void theFilterRecomputesTheDisplayableFolios() throws Exception {
        // The counter is atomic because the handler may run on a thread other than the test's.
        final AtomicInteger changes = new AtomicInteger();
        // With header views the list wraps its adapter in a HeaderViewListAdapter, which is
        // unwrapped here to reach CoverAdapter's filter.
        CoverAdapter adapter = (CoverAdapter) ((HeaderViewListAdapter) _grid.getAdapter()).getWrappedAdapter();
        LibraryViewModel viewModel = ((LibraryActivity) _library)._libraryViewModel;
        viewModel.getChangedSignal().add(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void value) {
                changes.incrementAndGet();
            }
        });
        adapter.getFilter().filter("any");
        // The wait does not idle the main looper, so the change signal has to arrive without it
        // within about two seconds.
        for (int i = 0; i < 200 && changes.get() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, changes.get());
        // Exactly one change, and all seven folios stay displayable after filtering with "any".
        assertEquals(7, viewModel.getDisplayableFolios().size());
    }

    @Test
    public void theBannerShowsWhileSignedOutAndHidesOnSignIn() {
        View banner = AppDriver.banner(_library);
        assertEquals(View.VISIBLE, banner.getVisibility());
        _libraryModel.setSignedIn(true);
        // Idling lets a visibility change posted to the main thread run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // GONE rather than INVISIBLE, so the signed-in banner takes no space in the layout.
        assertEquals(View.GONE, banner.getVisibility());
        _libraryModel.setSignedIn(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** LEGACY: the native renderer keeps closed windows */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aRotatedScreenIsNotKeptByTheModels() throws Exception {
        // A separate LibraryActivity is built here, apart from the one the setup started.
        ActivityController<LibraryActivity> screen = Robolectric.buildActivity(LibraryActivity.class).setup();
        // A weak reference does not keep the activity alive, so only references held elsewhere,
        // such as in models or their signals, can.
        WeakReference<LibraryActivity> beforeRotation = new WeakReference<LibraryActivity>(screen.get());
        // recreate destroys the activity and builds a new one, as a rotation does.
        screen.recreate();
        for (int i = 0; i < 50 && beforeRotation.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        // The old instance must be collected, which shows that nothing still refers to it.
        assertNull(beforeRotation.get());
    }

    private int columnsAtWidth(int width) {
        _grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A row view freshly built at position 2 reports the column count worked out from the last
        // measured width.
        return ((CoverGroup) _grid.getAdapter().getView(2, null, _grid)).getNumColumns();
    }

    private static String title(CoverView cover) {
        // The title is the cover's child 1 and the image its child 0, so the cover's child order
        // must stay as it is.
        return ((TextView) cover.getChildAt(1)).getText().toString();
    }

    private static int pixel(CoverView cover) {
        // The image drawable is assumed to be a BitmapDrawable; only its top-left pixel is
        // compared.
        return ((BitmapDrawable) ((ImageView) cover.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The screen as text: a view a line, with its size and its text */
    private static String screen(View view, String indent) {
        // One line per view: indent, simple class name, width x height, a hidden mark when not
        // visible, and quoted text for a TextView.
        StringBuilder text = new StringBuilder(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
                + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + "\n");
        // The instanceof test in the condition stops at leaf views. Children are printed two
        // spaces deeper, by recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return text.toString();
    }
}
