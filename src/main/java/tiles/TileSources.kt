package tiles

import app.network.ServerSettings
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource

/**
 * The map's tile sources: the base map and two alternatives, all served from the tile server set
 * in ServerSettings (by default on this machine), as {base}/{style}/{z}/{x}/{y}.png.
 */
object TileSources {
    @JvmField
    val BASE_TILES: OnlineTileSourceBase = source("base")

    @JvmField
    val ALT_TILES: OnlineTileSourceBase = source("alt")

    @JvmField
    val EXTRA_TILES: OnlineTileSourceBase = source("extra")

    private fun source(style: String): OnlineTileSourceBase =
        XYTileSource("speedometer-$style", 0, 19, 256, ".png", arrayOf(baseUrl() + "/" + style + "/"))

    private fun baseUrl(): String = runCatching { ServerSettings.tileBaseUrl() }.getOrDefault(ServerSettings.DEFAULT_TILE_URL)
}
