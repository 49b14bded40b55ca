package com.jalnetro.metalhammer.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.jalnetro.metalhammer.library.model.LibraryViewModel;
import com.jalnetro.metalhammer.library.preview.FolioPreviewProvider;
import com.jalnetro.metalhammer.library.preview.PreviewLoadPriority;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.Signal;

import java.util.List;

/**
 * A Grid Adapter for Folios, that handles multi-column layout
 * 
 */
public class CoverAdapter extends BaseAdapter implements Filterable
{
    /**
     * Each adapter item is one row, a CoverGroup holding up to _numColumns folios, not a single
     * folio.
     */
    FolioPreviewProvider _previewProvider;
    private final Activity _activity;
    private List<Folio> _folioList = null;

    private int _numColumns;
    private int _verticalSpacing;
    private int _horizontalSpacing;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private CoverFilter _coverFilter = null;
    private LibraryViewModel _libraryViewModel;
    private final Signal.Handler<Void> _changeHandler;

    /**
     * Construct an Adapter for Folio Covers
     * 
     * @param activity
     * @param libraryViewModel
     * @param previewProvider
     * @param folioList
     */
    public CoverAdapter(final Activity activity, final LibraryViewModel libraryViewModel,
            final FolioPreviewProvider previewProvider, final List<Folio> folioList)
    {
        super();
        // Starting at 1 keeps the divisor in getCount nonzero until setNumColumns is called.
        _numColumns = 1;
        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;
        // Library changes replace the list through setFolioList, which moves the work to the UI
        // thread.
        _changeHandler = new Signal.Handler<Void>()
        {
            @Override
            public void onDispatch(Void dataContext)
            {
                setFolioList(libraryViewModel.getDisplayableFolios());
            }
        };
        libraryViewModel.getChangedSignal().add(_changeHandler);
        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    /**
     * Set the number of columns we will show in the grid
     * 
     * @param numColumns
     */
    public void setNumColumns(final int numColumns)
    {
        // Zero or negative counts are ignored, so the column count stays at least 1. An unchanged
        // count skips the redraw.
        if (numColumns > 0 && _numColumns != numColumns)
        {
            _numColumns = numColumns;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Set the horizontal and vertical spacing that will be applied between CoverViews
     * 
     * @param horizontalSpacing
     * @param verticalSpacing
     */
    public void setSpacing(final int horizontalSpacing, final int verticalSpacing)
    {
        // Only CoverGroups created after this call use the new spacing. Reused groups are matched
        // on column count alone.
        _verticalSpacing = verticalSpacing;
        _horizontalSpacing = horizontalSpacing;
    }

    /**
     * The adapter follows the library only while a list shows it: the list registers on
     * setAdapter and attach, and unregisters on detach, so a closed screen is not kept.
     */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer)
    {
        super.registerDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer)
    {
        super.unregisterDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    @Override
    public int getCount()
    {
        int numFolios = _folioList == null ? 0 : _folioList.size();
        // The row count rounds up. For example, 7 folios in 3 columns gives 3 rows, and the last
        // row holds 1 folio. A null list gives 0.
        return (int) Math.ceil((double) numFolios / _numColumns);
    }

    /**
     * Every row is a CoverGroup, so there is a single view type.
     */
    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public Object getItem(final int position)
    {
        // Returns the folios for one row. For example, row 2 with 3 columns and 7 folios covers
        // index 6 alone.
        int fromIndex = _numColumns * position;
        int toIndex = Math.min(_numColumns + fromIndex, _folioList.size());
        return _folioList == null ? null : _folioList.subList(fromIndex, toIndex);
    }

    @Override
    public long getItemId(final int position)
    {
        // Indexes are unique
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // Create a CoverGroup and pass it the number of columns to display
        CoverGroup coverGroup;
        // A recycled view is reused only when its column count matches. Otherwise a new group is
        // built.
        if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns)
        {
            // If already created, just re-use the view. We set the number of columns so we know we're ok.
            coverGroup = (CoverGroup) convertView;
        }
        else
        {
            coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing,
                    _loadPriorityGenerator, _previewProvider);
        }

        // populate each of the columns in the group with the appropriate CoverView
        for (int column = 0; column < _numColumns; ++column)
        {

            // Cells in the last row that fall past the end of the list get a null folio.
            int folioIndex = _numColumns * position + column;
            // Get the column'th CoverView from the CoverGroup and set the Folio
            CoverView coverView = coverGroup.getCoverView(column);
            if (folioIndex < _folioList.size())
            {
                coverView.setFolio(_folioList == null ? null : _folioList.get(folioIndex));
            }
            else
            {
                coverView.setFolio(null);
            }
        }

        return coverGroup;
    }

    private void setFolioList(final List<Folio> folioList)
    {
        // The list swap and notifyDataSetChanged happen on the UI thread, whichever thread
        // dispatched the signal.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // A null list is ignored and the previous one is kept. An equal list causes no
                // redraw.
                if (folioList != null)
                {
                    if (!folioList.equals(_folioList))
                    {
                        _folioList = folioList;
                        notifyDataSetChanged();
                    }
                }
            }
        };
        _activity.runOnUiThread(runnable);
    }

    /**
     * The filter updates the filtered item list based on a search
     */
    @Override
    public Filter getFilter()
    {
        // A single filter is created lazily and then reused.
        if (_coverFilter == null)
        {
            _coverFilter = new CoverFilter();
        }

        return _coverFilter;
    }

    /**
     * Filter class used to provide filtering of folios based on search terms
     */
    private class CoverFilter extends Filter
    {
        /**
         * This runs on the Filter's worker thread. The search text is ignored: the model
         * recomputes its displayable folios, and the result reaches the adapter through the
         * changed signal rather than through FilterResults.
         */
        @Override
        protected FilterResults performFiltering(final CharSequence charSequence)
        {
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }

        @Override
        protected void publishResults(final CharSequence charSequence, final FilterResults results)
        {
            // NOOP- changes to folio list from library reach this view via a signal.
        }
    }
}
