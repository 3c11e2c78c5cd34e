// Stand-in for the consent (GDPR form) SDK: the form callbacks GdprListener receives.
package gdpr;

public interface GdprFormListener {
    void onFormLoaded();

    void onFormLoadFailed(String error);

    void onFormOpened();

    void onFormDismissed(int consentStatus);
}
