/*
 * Holds the loader only weakly. Each callback looks the loader up first and tears down once the
 * loader has been collected. registerNetworkMonitor chooses a monitor once per instance.
 * unregisterNetworkMonitor runs its teardown at most once. All public methods synchronize on this
 * instance.
 */
package app.imageutil;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import connectivity.ConnectivityMonitor;
import connectivity.NetworkMonitor;

import fallback.NoopNetworkMonitor;

import java.lang.ref.WeakReference;

import loader.ImageLoader;

import memory.MemoryCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * Bridges Android memory/connectivity callbacks to the active [ImageLoader].
 */
public final class NetworkAwareCallbacks implements ComponentCallbacks2 {
   @Nullable
   public Context context;
   @Nullable
   public NetworkMonitor monitor;
   /**
    * Once true, unregisterNetworkMonitor returns at once, which keeps teardown one-shot.
    */
   public boolean shutdown;
   @NotNull
   public final WeakReference<ImageLoader> owner;
   /**
    * Starts true and is overwritten with the chosen monitor's isAvailable() at registration.
    */
   public boolean networkAvailable;

   public NetworkAwareCallbacks(@NotNull ImageLoader owner) {
	   this.owner = new WeakReference<>(owner);
	   this.networkAvailable = true;
   }

   public final synchronized void registerNetworkMonitor() {
	   ImageLoader imageLoader = this.owner.get();
	   if(imageLoader != null) {
		   // A monitor is created only once; later calls keep the existing one.
		   if(this.monitor == null) {
			   NetworkMonitor networkMonitor;
			   if(imageLoader.config.networkObserverEnabled) {
				   Context loaderContext = imageLoader.context;
				   ConnectivityManager connectivityManager = ContextCompat.getSystemService(loaderContext, ConnectivityManager.class);
				   // A real ConnectivityMonitor needs the observer enabled in config, a
				   // ConnectivityManager, and ACCESS_NETWORK_STATE granted (0 is
				   // PERMISSION_GRANTED). Any other case, or an exception while constructing it,
				   // falls back to NoopNetworkMonitor.
				   if(connectivityManager != null
						   && ContextCompat.checkSelfPermission(loaderContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
					   try {
						   networkMonitor = new ConnectivityMonitor(connectivityManager, this);
					   } catch (Exception e) {
						   networkMonitor = new NoopNetworkMonitor();
					   }
				   } else {
					   networkMonitor = new NoopNetworkMonitor();
				   }
			   } else {
				   networkMonitor = new NoopNetworkMonitor();
			   }

			   this.monitor = networkMonitor;
			   this.networkAvailable = networkMonitor.isAvailable();
		   }
	   } else {
		   // With the loader gone there is nothing to serve, so teardown runs instead.
		   this.unregisterNetworkMonitor();
	   }
   }
   
   public final synchronized void unregisterNetworkMonitor() {
	if(shutdown) {
	   return;
	}
	shutdown = true;
	Context currentContext = this.context;
	if(currentContext != null) {
	   currentContext.unregisterComponentCallbacks(this);
	}

	NetworkMonitor currentMonitor = this.monitor;
	if(currentMonitor != null) {
	   currentMonitor.shutdown();
	}

	// Clearing the reference makes every later lookup return null.
	owner.clear();
   }

   @Override
   public final synchronized void onConfigurationChanged(@NotNull Configuration configuration) {
      if((ImageLoader)this.owner.get() == null) {
         this.unregisterNetworkMonitor();
      }

   }

   @Override
   public final synchronized void onLowMemory() {
      // Low memory is forwarded as trim level 80, which is
      // ComponentCallbacks2.TRIM_MEMORY_COMPLETE.
      this.onTrimMemory(80);
   }

   @Override
   public final synchronized void onTrimMemory(int level) {
	      ImageLoader imageLoader = this.owner.get();
	      if(imageLoader != null) {
	         MemoryCache memoryCache = (MemoryCache)imageLoader.memoryCacheLazy.getValue();
	         // If the lazily obtained memory cache is null, the trim is skipped.
	         if(memoryCache != null) {
	            memoryCache.trimMemory(level);
	         }
	      } else {
	         this.unregisterNetworkMonitor();
	      }

   }
}
