/*
 * Extends only the battery-optimization result, walking protectMap entries in a fixed order and
 * returning at the first that resolves. Entry 4 also gets a device profile string for its
 * attachment, chosen from the target package. Entry 5 needs a device name from a fixed list and a
 * security policy read from the system CSC XML file. Throwables are printed, and the result built
 * so far is returned.
 */
package autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SamsungStrategy extends BaseAutoStartStrategy {

    public SamsungStrategy(PermissionResponse catalog) {
        super(catalog);
    }

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            {
                // Entries are tried in the order 1, 3, 4, then 5; protectMap entry 2 is not
                // consulted in this method.
                Intent appStart = getSecondaryIntent(1);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
                if (isMatched) {
                    populateResult(result, appStart, appStart, null, 1);
                    return result;
                }
            }

            {
                Intent appStart2 = getSecondaryIntent(3);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart2);
                if (isMatched) {
                    populateResult(result, appStart2, appStart2, null, 3);
                    return result;
                }
            }

            Intent appStart4 = getSecondaryIntent(4);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart4);
            if (isMatched) {
                // The profile depends on whether the target package has a launcher entry
                String profile = "samsung_j5";
                if (appStart4 != null) {
                    ComponentName component = appStart4.getComponent();
                    if (component != null) {
                        try {
                            String packageName = component.getPackageName();
                            if (context.getPackageManager().getLaunchIntentForPackage(packageName) == null)
                                profile = "samsung_s8";
                                else profile = "samsung_j5";
                            } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            profile = "samsung_j5";
                        }
                    }
                }
                // The profile reaches IntentResult.attachIntent as deviceProfile.
                populateResult(result, appStart4, appStart4, profile, 4);
                return result;
            }

            // Entry 5 is reached only when entries 1, 3 and 4 all failed, Build.DEVICE is in the
            // fixed list, and the CSC file declares the policy.
            if (isSpecialSamsungDevice()) {

                if (hasChinaNalPolicy()) {

                    Intent appStart5 = getSecondaryIntent(5);
                    isMatched = DeviceUtils.isIntentResolvable(context, appStart5);

                    if (isMatched) {
                        // These Settings extras request the SecuritySettings fragment, with this
                        // app's package in its argument bundle.
                        appStart5.putExtra(":settings:show_fragment", "SecuritySettings");
                        Bundle args = new Bundle(1);
                        args.putString("package", context.getPackageName());
                        appStart5.putExtra(":settings:show_fragment_args", args);
                        populateResult(result, appStart5, appStart5, null, 5);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static boolean isSpecialSamsungDevice() {
        String device = Build.DEVICE;

        String list[] = {
            "ja3g", "ja3gchnduos", "ja3gduosctc", "jactivelte", "jactivelteatt",
            "jactivelteskt", "jaltektt", "jaltelgt", "jalteskt", "jflte",
            "jflteaio", "jflteatt", "jfltecan", "jfltecri", "jfltecsp",
            "jfltelra", "jflteMetroPCS", "jflterefreshspr", "jfltespr",
            "jfltetfnatt", "jfltetfntmo", "jfltetmo", "jflteusc",
            "jfltevzw", "jfltevzwpp", "jftdd", "jfvelte", "jfwifi", "jgedlte",
            "jsglte", "ks01lte", "ks01ltektt", "ks01ltelgt", "ks01lteskt",
            "mproject3g", "mprojectlteatt", "mprojectltektt", "mprojectltelgt",
            "mprojectlteskt", "mprojectqlte", "SC-04E", "serrano3g",
            "serranods", "serranolte", "serranoltebmc", "serranoltektt",
            "serranoltekx", "serranoltelra", "serranoltespr",
            "serranolteusc", "serranoltevzw", "serranove3g", "serranovelte",
            "serranovolteatt"
        };
        // The fixed bound equals the list's current 54 entries, so the two must change together. A
        // shorter list would throw ArrayIndexOutOfBoundsException, and a longer one would leave
        // its tail unchecked.
        for (int i = 0; i < 54; i++) {
            // The match is exact and case-sensitive.
            if (TextUtils.equals(list[i], device))
                return true;
        }

        return false;
    }

    /**
     * Checks the CSC configuration for the ChinaNalSecurity local security policy.
     */
    public static boolean hasChinaNalPolicy() {
        boolean flag = false;
        try {
            File file = new File("/system/csc/others.xml");

            // A missing file, or any parse or I/O error caught below, yields false.
            if (file.exists()) {
                Document document =
                        DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder().parse(file);

                Element root = document.getDocumentElement();
                NodeList policies = root.getElementsByTagName("CscFeature_Common_ConfigLocalSecurityPolicy");

                if (policies != null) {

                    for (int i = 0; i < policies.getLength(); ++i) {

                        Node firstChild = policies.item(i).getFirstChild();

                        if (firstChild != null) {
                            // Only the first child's value is compared, exactly. Whitespace around
                            // the text, or a comment node placed first, makes the match fail.
                            if ("ChinaNalSecurity".equals(firstChild.getNodeValue()))
                                return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // flag is never set to true, so every path that reaches here returns false; a match
        // returns early.
        return flag;
    }

}
