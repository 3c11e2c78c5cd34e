// Stand-in for the consent (GDPR form) SDK's form manager: holds the shared instance and the host,
// listener and form that GdprListener drops when the form ends. It never loads or shows a form.
package gdpr;

public class GdprManager {
    public static GdprManager instance;

    public Object host;
    public GdprFormListener listener;
    public Object form;

    public static GdprManager getInstance() {
        if (instance == null) instance = new GdprManager();
        return instance;
    }
}
