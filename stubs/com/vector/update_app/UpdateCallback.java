// Stand-in for update_app (com.vector.update_app): the check callbacks UpdateAppManager.checkNewApp reports to.
package com.vector.update_app;

public abstract class UpdateCallback {

    /**
     * Turns the server's answer into an UpdateAppBean; null when it cannot be read.
     */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /**
     * error is null when the check succeeded and there is no newer version.
     */
    protected abstract void noNewApp(String error);
}
