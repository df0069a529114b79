package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.Asset;

/**
 * One overlay in three forms. The flags are set once each asset is loaded.
 */
public class Overlay {

    public Asset PreviewAsset;
    public Asset PortraitAsset;
    public Asset LandscapeAsset;

    private boolean _portraitAssetAvailable;
    private boolean _landscapeAssetAvailable;

    public void flagPortraitAssetAvailable() {
        _portraitAssetAvailable = true;
    }

    public void flagLandscapeAssetAvailable() {
        _landscapeAssetAvailable = true;
    }

    /**
     * Returns true if the portrait asset is available and the landscape asset is either
     * available or not expected.
     */
    public boolean allAssetsAvailable() {
        return _portraitAssetAvailable &&
                (LandscapeAsset == null || _landscapeAssetAvailable);
    }
}
