/*
 * Displays one folio as a cover image above its title and opens the reading screen on tap. Setting
 * a folio resets the image to the placeholder, then asks the preview provider to decode the
 * preview in the background, using the next priority from the shared generator. The provider later
 * calls setPreview on the UI thread. Because the view may have been given another folio by then,
 * setPreview checks the folio before showing the image.
 */
package com.jalnetro.metalhammer.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.folioview.FolioViewActivity;
import com.jalnetro.metalhammer.library.preview.FolioPreviewProvider;
import com.jalnetro.metalhammer.library.preview.PreviewLoadPriority;
import com.jalnetro.metalhammer.model.Folio;

/**
 * One cover of the library: the folio's preview and title; a tap opens the folio for reading
 */
public class CoverView extends LinearLayout implements View.OnClickListener {

    private final ImageView _coverImage;
    private final TextView _titleText;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private final FolioPreviewProvider _previewProvider;
    private Folio _folio = null;

    public CoverView(Context context, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
            FolioPreviewProvider previewProvider) {
        super(context);
        _loadPriorityGenerator = loadPriorityGenerator;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        _coverImage = new ImageView(context);
        _coverImage.setAdjustViewBounds(true);
        addView(_coverImage, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        _titleText = new TextView(context);
        addView(_titleText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOnClickListener(this);
    }

    /**
     * Shows the folio; null leaves the cell empty, keeping its place in the row
     *
     * @param folio
     */
    public void setFolio(Folio folio) {
        _folio = folio;
        // The image is reset first, so the view never shows the previous folio's preview while the
        // new one loads.
        _coverImage.setImageResource(R.drawable.cover_placeholder);
        if (folio == null) {
            // INVISIBLE, unlike GONE, keeps the cell's share of the row, so the other covers keep
            // their width.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        _titleText.setText(folio.getTitle());
        // Each call takes a later order number, so among queued loads the covers set earlier are
        // decoded first.
        _previewProvider.loadPreview(folio, _loadPriorityGenerator.next(), this);
    }

    /**
     * Shows the folio's preview, if this cover still shows that folio
     *
     * @param folio
     * @param preview
     */
    public void setPreview(Folio folio, Bitmap preview) {
        // The reference comparison drops previews that arrive after the view was given another
        // folio or cleared.
        if (folio == _folio) {
            _coverImage.setImageBitmap(preview);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), FolioViewActivity.class);
        // Needs a folio to be set. When none is set, the view is invisible and so does not receive
        // taps.
        intent.putExtra(FolioViewActivity.EXTRA_FOLIO_ID, _folio.getId());
        getContext().startActivity(intent);
    }
}
