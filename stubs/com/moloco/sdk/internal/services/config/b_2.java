// Stand-in for an ads SDK internal class (com.moloco.sdk.internal.services.config; shrunk name, not served): built by the Moloco branch of app/actions/ConfigFactory. It does nothing.
package com.moloco.sdk.internal.services.config;

public final class b_2 {

}
