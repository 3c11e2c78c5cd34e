package autostart;

import com.google.pguide.bean.PermissionResponse;

/**
 * Strategy that keeps all default behaviour.
 **/
public final class StubAutoStartStrategy extends BaseAutoStartStrategy {

    public StubAutoStartStrategy(PermissionResponse catalog) {
        super(catalog);
    }

}
