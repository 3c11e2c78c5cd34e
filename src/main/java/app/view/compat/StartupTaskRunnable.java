/*
 * Runs one of several deferred tasks chosen by an integer kind fixed at construction, casting the
 * payload to the type that kind expects. Kind 0 shows the soft keyboard for a view, kind 1
 * performs a posted action, kind 2 runs SDK startup, and every other value launches a coroutine
 * job. Startup builds, while SdkCore.certsInitialized is false, a TLS context whose trust store
 * holds two bundled CA certificates plus the readable system CAs, then collects device data,
 * starts session tracking, releases queued tracker tasks and reports the launch. A payload of the
 * wrong type for its kind fails with a ClassCastException.
 */
package app.view.compat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import certs.CertLoader;

import com.moloco.sdk.acm.eventprocessing.l_2;
import com.moloco.sdk.acm.eventprocessing.l_2$a;

import coroutines.CoroutineLauncher;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.KotlinVersion;

import sdkcore.SdkCore;

import startup.StartupFlags;

import tls.CertData;

import tracker.AppDescriptor;
import tracker.AppEnvironment;
import tracker.FingerprintDataProvider;
import tracker.SessionTracker;
import tracker.TrackerEvent;
import tracker.TrackerThreads;

import ui.PostedAction;

public final class StartupTaskRunnable implements Runnable {
  /**
   * Selects the branch in run; values other than 0, 1 and 2 all take the default branch.
   */
  public final int kind;
  /**
   * The object the branch works on; its runtime type must match kind or the cast in run throws.
   */
  public final Object payload;

  public StartupTaskRunnable(Object obj, int i) {
    this.kind = i;
    this.payload = obj;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        // Reached when the keyboard controller posts this runnable to the target view's queue
        // after choosing a focused target.
        View view = (View) this.payload;
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        break;
      }
      case 1:
        ((PostedAction) this.payload).perform();
        break;
      case 2: {
        Context context = (Context) this.payload;
        // The flag is set at the end whether or not a context was built, so a failed build is not
        // retried by later runs.
        if (!SdkCore.certsInitialized) {
          // bundled root and intermediate CA certificates
          ArrayList<Integer> certResIds = new ArrayList<>();
          certResIds.add(Integer.valueOf(2131886089));
          certResIds.add(Integer.valueOf(2131886090));
          // Each failure below logs and leaves its value null, so certData stays null unless every
          // step succeeds.
          CertificateFactory certificateFactory = null;
          try {
            certificateFactory = CertificateFactory.getInstance("X.509");
          } catch (CertificateException e) {
            Log.e("CertManager", "", e);
          }
          CertData certData = null;
          if (certificateFactory == null) {
            Log.e("CertManager", "Error make certData \u2013 certificateFactory is null");
          } else {
            KeyStore keyStore = null;
            try {
              keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
              // Loading with a null stream creates an empty keystore that receives only the
              // entries added below.
              keyStore.load(null, null);
            } catch (Throwable e) {
              Log.e("CertManager", "", e);
              keyStore = null;
            }
            if (keyStore == null) {
              Log.e("CertManager", "Error make certData \u2013 keyStore is null");
            } else {
              CertLoader certLoader = new CertLoader(context, certificateFactory);
              // Each resource is read as PEM, turned into a stream and parsed; empty text or any
              // read or parse error skips only that certificate.
              for (Integer resIdValue : certResIds) {
                int resid = resIdValue.intValue();
                ByteArrayInputStream stream;
                try {
                  String pem = certLoader.readPem(resid);
                  if (!TextUtils.isEmpty(pem)) {
                    stream = CertLoader.toStream(pem);
                  } else {
                    stream = null;
                  }
                } catch (Exception e1) {
                  Log.e("CertLoader", "unexpected error, certResId=" + resid, e1);
                  stream = null;
                }
                Certificate certificate = null;
                if (stream != null) {
                  try {
                    certificate = certLoader.certificateFactory.generateCertificate(stream);
                  } catch (CertificateException e1) {
                    Log.e("CertLoader", "", e1);
                    certificate = null;
                  }
                }
                if (certificate != null) {
                  String str = "russian_trusted_";
                  try {
                    // The alias is the fixed prefix plus a name for each of the two known resource
                    // ids, or resid_ and the id for any other.
                    keyStore.setCertificateEntry(str + (resid == 2131886089 ? "root_ca" : resid == 2131886090 ? "sub_ca" : "resid_" + resid), certificate);
                  } catch (KeyStoreException e2) {
                    Log.e("CertManager", "", e2);
                  }
                }
              }
              ArrayList<X509Certificate> systemCerts = new ArrayList<>();
              try {
                // Copies the device CA store into the same keystore, so bundled and system anchors
                // sit side by side; an error while opening or listing keeps whatever was read so
                // far.
                KeyStore caStore = KeyStore.getInstance("AndroidCAStore");
                if (caStore != null) {
                  caStore.load(null, null);
                  Enumeration<String> aliases = caStore.aliases();
                  while (aliases.hasMoreElements()) {
                    try {
                      X509Certificate systemCert = (X509Certificate) caStore.getCertificate(aliases.nextElement());
                      if (systemCert != null) {
                        systemCerts.add(systemCert);
                      }
                    } catch (Throwable e) {
                      Log.e("CertLoader", "", e);
                    }
                  }
                }
              } catch (Throwable e) {
                Log.e("CertLoader", "", e);
              }
              for (X509Certificate x509Certificate : systemCerts) {
                try {
                  // The issuer name plus the list position is the alias, so certificates with the
                  // same issuer each keep their own entry.
                  keyStore.setCertificateEntry(x509Certificate.getIssuerDN().getName() + "_" + systemCerts.indexOf(x509Certificate), x509Certificate);
                } catch (KeyStoreException e3) {
                  Log.e("CertManager", "", e3);
                }
              }
              // The trust manager factory is initialized from the merged keystore, so it trusts
              // bundled and system anchors alike.
              String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
              TrustManagerFactory trustManagerFactory = null;
              try {
                TrustManagerFactory instance = TrustManagerFactory.getInstance(defaultAlgorithm);
                instance.init(keyStore);
                trustManagerFactory = instance;
              } catch (Throwable e4) {
                Log.e("CertManager", "", e4);
              }
              if (trustManagerFactory == null) {
                Log.e("CertManager", "Error make certData \u2013 trustManagerFactory is null");
              } else {
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                X509TrustManager x509TrustManager = null;
                int length = trustManagers.length;
                int index = 0;
                // Finds the first X509TrustManager; it serves only as a presence check, since the
                // SSL context is given the factory's whole array.
                while (true) {
                  if (index >= length) {
                    break;
                  }
                  TrustManager trustManager = trustManagers[index];
                  if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                  }
                  index++;
                }
                X509TrustManager selectedManager = x509TrustManager;
                if (selectedManager == null) {
                  Log.e("CertManager", "Error make certData \u2013 x509TrustManager is null");
                } else {
                  SSLContext sslContext = null;
                  try {
                    SSLContext candidate = SSLContext.getInstance("SSL");
                    // No key managers are passed, so no client certificate is offered; a fresh
                    // SecureRandom seeds the context.
                    candidate.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                    sslContext = candidate;
                  } catch (Throwable e5) {
                    Log.e("CertManager", "", e5);
                  }
                  if (sslContext == null) {
                    Log.e("CertManager", "Error make certData \u2013 sslContext is null");
                  } else {
                    certData = new CertData(sslContext, trustManagerFactory);
                  }
                }
              }
            }
          }
          // Published even when null, so readers of certData must handle a missing context.
          SdkCore.certData = certData;
          if (certData == null) {
            SdkCore.logError(null, "DigitalGovCertsUtils: can't init digital gov certs \u2013 certData is null");
          }
          SdkCore.certsInitialized = true;
        }
        AppEnvironment.init(context);
        FingerprintDataProvider provider = FingerprintDataProvider.instance;
        AtomicBoolean startupFlag = StartupFlags.initialized;
        // On the main thread data collection is skipped with a warning, but session tracking and
        // the launch report still run.
        if (TrackerThreads.isMainThread()) {
          SdkCore.logWarning(null, "FingerprintDataProvider: You must not call collectData method from main thread");
        } else {
          provider.deviceData.collectData(context);
          provider.appData.collectAppData(context);
          provider.networkData.collectData(context);
          provider.environmentData.collectData(context);
        }
        SessionTracker.start(context);
        // Holding the list's lock across drain, clear and setting ready makes the three one step
        // for any code that locks the same list.
        synchronized (TrackerThreads.pendingTasks) {
          Iterator it = TrackerThreads.pendingTasks.iterator();
          while (it.hasNext()) {
            TrackerThreads.executor.execute((Runnable) it.next());
          }
          TrackerThreads.pendingTasks.clear();
          TrackerThreads.ready.set(true);
        }
        String kotlinVersion = "0";
        try {
          // Reads the static field by reflection, where the instance argument is ignored; any
          // failure or a null value keeps the default "0".
          Object current = KotlinVersion.class.getDeclaredField("CURRENT").get(new Object());
          if (current != null) {
            kotlinVersion = current.toString();
          }
        } catch (Throwable e) {
          // keep the default version when the field can't be read
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("kotlin_version", kotlinVersion);
        TrackerEvent launchEvent = new TrackerEvent("SDK Launch", "info");
        StringBuilder query = new StringBuilder();
        // Joins entries as key=value with & only between them; with the single entry this gives,
        // for version 1.9.0, kotlin_version=1.9.0.
        for (Map.Entry<String, String> entry : params.entrySet()) {
          if (query.length() > 0) {
            query.append("&");
          }
          query.append(entry.getKey());
          query.append("=");
          query.append(entry.getValue());
        }
        launchEvent.query = query.toString();
        launchEvent.submit(context);
        AppDescriptor appDescriptor = FingerprintDataProvider.instance.appData.descriptor;
        // Without an app descriptor, both id and version are reported as the text undefined.
        if (appDescriptor == null) {
          SdkCore.reportLaunch(context, "undefined", "undefined");
          return;
        }
        SdkCore.reportLaunch(context, appDescriptor.id, appDescriptor.version);
        return;
      }
      default: {
        // Starts the payload's job through CoroutineLauncher, passing its d field and a new l_2$a
        // built from it.
        l_2 task = (l_2) this.payload;
        CoroutineLauncher.launch(task.d, null, null, new l_2$a(task, null), 3);
        return;
      }
    }
  }
}
