/*
 * ListView that lays out library covers in rows, with a column count that follows its measured
 * width and the device orientation, and that can show an entitlement banner above the covers.
 * Construction injects the services, reads the spacing attributes and settings, and adds the
 * header views. setAdapter accepts only a CoverAdapter and passes it the spacing, and onMeasure
 * pushes the column count to that adapter. A handler on LibraryModel's changed signal shows or
 * hides the banner when the signed-in state changes; it is added and removed as the view is
 * attached to and detached from its window.
 */
package com.jalnetro.metalhammer.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.configuration.SettingsService;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.model.Orientation;
import com.jalnetro.metalhammer.model.PropertyChange;
import com.jalnetro.metalhammer.signal.Signal;
import com.jalnetro.metalhammer.utils.AssetUtils;
import com.jalnetro.metalhammer.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A Grid View for covers that permits multiple columns
 * 
 */
public class CoverGridView extends ListView
{
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    SettingsService _settingsService;
    private CoverAdapter _adapter;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    AssetUtils _assetUtils;

    /**
     * Read from the AutoHideEntitlementBanner setting; canShowEntitlementBanner treats a null
     * value like false.
     */
    private Boolean _bannerAutoHide;
    /**
     * Stays null when the banner was not configured at construction.
     */
    private EntitlementBannerView _entitlementBanner;
    private int _verticalSpacing = 0;
    private int _horizontalSpacing = 0;
    /**
     * Physical horizontal pixels per density-independent unit: xdpi divided by the default density
     * of 160, so a 320 xdpi screen gives 2.0.
     */
    private float _dpiMultiplier;
    private boolean _bannerAvailable = false;
    private Context _context;
    private AttributeSet _attrs;

    public CoverGridView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        // The injected services are already set at this point, which processAttributes needs
        // because it reads _settingsService and _assetUtils.
        _context = context;
        _attrs = attrs;
        processAttributes();
        _dpiMultiplier = this.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        // _changeHandler is a field initializer, so it already exists when the constructor body
        // subscribes it.
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        _context = context;
        _attrs = attrs;
        processAttributes();
        _dpiMultiplier = this.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * Process custom attributes defined for this grid view and setup banner accordingly.
     */
    private void processAttributes()
    {
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();
        // Spacing comes from the CoverGridView styleable and defaults to 0 pixels when the layout
        // sets none.
        TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
        _horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_itemHorizontalSpacing, 0);
        _verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_itemVerticalSpacing, 0);
        // Headers are added here, during construction and before any adapter is set.
        addHeaders();
        a.recycle();
    }

    @Override
    public void setAdapter(final ListAdapter adapter)
    {
        // Any adapter that is not a CoverAdapter is ignored, and the previous adapter stays in
        // place.
        if (adapter instanceof CoverAdapter)
        {
            ((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            // Spacing is set before the list starts asking for rows, so the first CoverGroups are
            // built with it.
            super.setAdapter(adapter);
            // Saved for onMeasure, which changes the column count only once this is non-null.
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Subscribes again when the view returns to a window after a detach.
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The model outlives the screen, so it must not keep this view and its activity.
        _libraryModel.getChangedSignal().remove(_changeHandler);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int numColumns = 1;
        // Width in density-independent units; for example, 1200 measured pixels with a multiplier
        // of 2.0 give 600.
        float measuredWidthInDpi = this.getMeasuredWidth() / _dpiMultiplier;
        if (_adapter != null)
        {
            // Portrait uses 1 to 4 columns and landscape uses 2 to 6, each stepped at the widths
            // below; a width of 600 gives 3 columns in portrait and 4 in landscape.
            if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT)
            {
                if (measuredWidthInDpi < 300)
                {
                    numColumns = 1;
                }
                else if (measuredWidthInDpi < 512)
                {
                    numColumns = 2;
                }
                else if (measuredWidthInDpi < 1024)
                {
                    numColumns = 3;
                }
                else
                {
                    numColumns = 4;
                }
            }
            else
            {

                if (measuredWidthInDpi < 400)
                {
                    numColumns = 2;
                }
                else if (measuredWidthInDpi < 500)
                {
                    numColumns = 3;
                }
                else if (measuredWidthInDpi < 700)
                {
                    numColumns = 4;
                }
                else if (measuredWidthInDpi < 1024)
                {
                    numColumns = 5;
                }
                else
                {
                    numColumns = 6;
                }
            }
            // CoverAdapter ignores a count equal to its current one, so repeated measure passes
            // trigger no refresh.
            _adapter.setNumColumns(numColumns);
        }
    }

    private void addHeaders()
    {
        addEntitlementBanner();
        // A blank header as tall as the vertical spacing gives the first row a top gap of that
        // size.
        View dummyHeader = new View(getContext());
        LayoutParams dummyParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, _verticalSpacing);
        dummyHeader.setLayoutParams(dummyParams);
        this.addHeaderView(dummyHeader);
    }

    /**
     * If available modify view to include entitlement banner
     */
    private void addEntitlementBanner()
    {
        if (entitlementBannerConfigured())
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View entitlementContainer = inflater.inflate(R.layout.entitlement_banner, null);
            _entitlementBanner = entitlementContainer.findViewById(R.id.entitlement_banner_view);
            // The banner starts hidden and is shown only if the signed-in state and the auto-hide
            // setting allow it.
            _entitlementBanner.setVisibility(View.GONE);
            this.addHeaderView(entitlementContainer);
            if (canShowEntitlementBanner())
            {
                _entitlementBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Determine if we can show Entitlement Banner
     * 
     * @return true if the banner may be shown
     */
    private boolean canShowEntitlementBanner()
    {
        // The banner is hidden only when the user is signed in and auto-hide is true; for example,
        // a signed-out user still sees it with auto-hide on.
        return entitlementBannerConfigured() && !(_libraryModel.isSignedIn() && _bannerAutoHide != null && _bannerAutoHide);
    }

    /**
     * Check if Entitlement Banner configuration for this issue
     * 
     * @return true if Entitlement Banner is configured
     */
    private boolean entitlementBannerConfigured()
    {
        return _bannerAvailable && !_settingsService.isAdobeContentViewer();
    }

    private boolean isShowingEntitlementBanner()
    {
        // Checks configuration first, so the banner field is not read when no banner was added.
        return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
    }

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        @Override
        public void onDispatch(final List<PropertyChange<LibraryModel>> propertyChanges)
        {
            for (PropertyChange<LibraryModel> propertyChange : propertyChanges)
            {
                // Other property changes are ignored; a visibility change is scheduled only when
                // the allowed state differs from what is currently shown.
                if (propertyChange.getPropertyName().equals("isSignedIn"))
                {
                    if (canShowEntitlementBanner() != isShowingEntitlementBanner())
                    {
                        // The change is posted to the view's UI thread. It re-reads what
                        // canShowEntitlementBanner allows when it runs.
                        post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!canShowEntitlementBanner())
                                {
                                    _entitlementBanner.setVisibility(GONE);
                                }
                                else
                                {
                                    _entitlementBanner.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        }
    };
}
