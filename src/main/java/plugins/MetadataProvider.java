/*
 * Supplies a metadata map for a video of the given duration.
 */
package plugins;

import java.util.HashMap;

public interface MetadataProvider {

    public HashMap getMetadata(int videoDuration);
}
