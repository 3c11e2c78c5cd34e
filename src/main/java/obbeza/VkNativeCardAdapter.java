/*
 * Adapter whose only behaviour is a tag built from VKNativeCard@ with a null placement.
 */
package obbeza;

import mediation.BaseAdapter;
import tags.TagBuilder;

public final class VkNativeCardAdapter extends BaseAdapter {

    @Override
    public final String getTag() {
        return TagBuilder.build(null, new StringBuilder("VKNativeCard@"));
    }

}
