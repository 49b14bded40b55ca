package com.jalnetro.metalhammer.utils;

import com.jalnetro.metalhammer.MainApplication;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Helpers for the app's bundled assets
 */
public class AssetUtils {

    /**
     * The entitlement banner page, in the assets
     */
    public static final String BANNER_PAGE = "entitlement_banner.html";

    /**
     * An empty constructor, so the injector can build it.
     */
    @Inject
    public AssetUtils() {
    }

    /**
     * Returns whether the entitlement banner page is bundled
     *
     * @return
     */
    public boolean evaluateBannerAvailability() {
        // Opening the asset is the only check of its presence; the content is never read.
        try {
            InputStream in = MainApplication.getApplication().getAssets().open(BANNER_PAGE);
            in.close();
            return true;
        } catch (IOException ex) {
            // Any failure to open counts as not bundled.
            return false;
        }
    }
}
