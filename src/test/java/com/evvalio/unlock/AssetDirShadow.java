package com.evvalio.unlock;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host part, not the app (registered in robolectric.properties): Robolectric 4.18's asset manager
 * lists a folder of the resource package with every file below it as a path
 * ("config/current.xml"), where a phone lists the folder's own entries ("config"). This lists them
 * as a phone does, so code that walks the assets folder by folder (ClientUtils.copyAssetDirectory,
 * the first run's preset theme) runs as on a device.
 */
@Implements(AssetManager.class)
public class AssetDirShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
