/*
 * Builds one horizontal row of a fixed number of CoverViews that split the row width equally. The
 * given priority generator and preview provider are shared by every cell.
 */
package com.jalnetro.metalhammer.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.jalnetro.metalhammer.library.preview.FolioPreviewProvider;
import com.jalnetro.metalhammer.library.preview.PreviewLoadPriority;

/**
 * One row of the cover grid: its covers side by side, the horizontal spacing between them and the
 * vertical spacing below
 */
public class CoverGroup extends LinearLayout {

    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
            PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
            FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        // Bottom padding provides the gap to the next row.
        setPadding(0, 0, 0, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int column = 0; column < numColumns; column++) {
            _coverViews[column] = new CoverView(activity, loadPriorityGenerator, previewProvider);
            // A width of 0 with weight 1 splits the row's width evenly among the columns after
            // margins.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            // Only the gaps between covers get spacing, not the row's edges. With 3 columns and
            // 10px, the margins are 0, 10 and 10, for 20px in all.
            params.leftMargin = column == 0 ? 0 : horizontalSpacing;
            addView(_coverViews[column], params);
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int column) {
        // The column must be from 0 to getNumColumns() - 1, or the array access throws.
        return _coverViews[column];
    }
}
