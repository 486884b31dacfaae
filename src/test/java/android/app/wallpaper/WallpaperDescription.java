/*
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, which the SDK 35 jar lacks, so WallpaperManager cannot load without it.
 * Nothing creates or uses it.
 */
package android.app.wallpaper;

/**
 * The fully qualified name must match the one the shadow's signatures refer to for it to resolve.
 */
public final class WallpaperDescription {
}
