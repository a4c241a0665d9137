package com.pelvivel.Mars_wz.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Utils {

    // Shows the given drawable while loading, for an empty URL and when loading fails.
    public static DisplayImageOptions getImageOptions(int drawable) {
        // Images are cached in memory and on disk, so loading the same URL again need not refetch
        // it.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
