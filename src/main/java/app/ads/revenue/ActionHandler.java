/*
 * Bridges an ActionDispatcher callback to AdController: the controller, activity and session
 * captured at construction are handed to handleAction each time onAction fires, so one handler
 * replays the same context on every dispatch.
 */
package app.ads.revenue;

import session.Session;

import app.ui.handlers.BaseActivity;

import actions.ActionDispatcher.ActionCallback;

public final class ActionHandler implements ActionCallback {

    public final AdController owner;
    public final BaseActivity model;
    public final Session session;

    public ActionHandler(AdController controller, BaseActivity baseActivity, Session session) {
        this.owner = controller;
        this.model = baseActivity;
        this.session = session;
    }

    @Override
    public final void onAction() {
        AdController controller = this.owner;
        BaseActivity baseActivity = this.model;
        Session session = this.session;
        controller.handleAction(baseActivity, session);
    }
}
