/*
 * Acts as a zero-argument factory whose invoke either performs an action or builds an object,
 * chosen by the id fixed at construction. Id 0 finishes open activities other than the main,
 * splash and ad screens; ids 1 to 5 build a reverse-geocode use case, an events service, the
 * result of LazyFactory.create, a bid-token service and a user-tracker service. Any other id
 * returns Unit. Each call builds new objects, and the class keeps no state besides id.
 */
package app.ui.handlers

import activities.ActivityStack
import com.google.android.gms.ads.AdActivity
import com.inmobi.media.EventsService
import com.moloco.sdk.internal.android_context.AndroidContextHolder
import com.moloco.sdk.internal.services.bidtoken.BidTokenBuilder
import com.moloco.sdk.internal.services.bidtoken.BidTokenConfigs
import com.moloco.sdk.internal.services.bidtoken.BidTokenGenerator
import com.moloco.sdk.internal.services.bidtoken.BidTokenPrivacy
import com.moloco.sdk.internal.services.bidtoken.BidTokenService
import com.moloco.sdk.internal.services.bidtoken.providers.AdLoaderProvider
import com.moloco.sdk.internal.services.bidtoken.providers.ContextProvider
import com.moloco.sdk.internal.services.bidtoken.providers.DeviceContextProvider
import com.moloco.sdk.internal.services.bidtoken.providers.FileProvider
import com.moloco.sdk.internal.services.bidtoken.providers.MemoryProvider
import com.moloco.sdk.internal.services.bidtoken.providers.NetworkProvider
import com.moloco.sdk.internal.services.bidtoken.providers.PreferencesProvider
import com.moloco.sdk.internal.services.bidtoken.providers.PrivacyProvider
import com.moloco.sdk.internal.services.bidtoken.providers.ProviderChain
import com.moloco.sdk.internal.services.bidtoken.providers.SdkVersionProvider
import com.moloco.sdk.internal.services.bidtoken.providers.StorageProvider
import com.moloco.sdk.internal.services.bidtoken.providers.SupplierProvider
import com.moloco.sdk.internal.services.bidtoken.providers.TransportProvider
import com.moloco.sdk.internal.services.encryption.EncryptionHelper
import com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl
import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl
import com.moloco.sdk.service_locator.DeviceServiceLocator
import com.moloco.sdk.service_locator.SystemServiceLocator
import com.moloco.sdk.service_locator.TransportServiceLocator
import com.moloco.sdk.service_locator.UserTrackerServiceLocator
import compat.CompatViewProvider
import app.dispatch.ServiceProviderSupplier
import app.map.service.ReverseGeocodeUseCase
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import lambdas.ArityLambda
import lazyinit.LazyFactory

/** 按 id 创建对应的对象；id 0 关闭除主页与启动页以外的页面 */
class LazyServiceFactory(@JvmField val id: Int) : () -> Any {
    /**
     * The declared result is Any, so action branches yield Unit and callers must cast the result
     * to the type their id produces.
     */
    override fun invoke(): Any = when (id) {
        0 -> {
            for (activity in ActivityStack.activities) {
                // An activity that is neither MainV20Activity nor SplashActivity is finished
                // unless one of the ad checks below skips it.
                if (activity !is MainV20Activity && activity !is SplashActivity) {
                    // 广告 SDK 的页面不关闭
                    if (activity is AdActivity) {
                        continue
                    }
                    val name = activity.javaClass.name
                    // Third-party ad screens are matched by class name with ignoreCase false; for
                    // example, com.bytedance.sdk.openadsdk.activity.Foo is kept by prefix, while
                    // any name containing VungleActivity is kept by substring.
                    if (name.startsWith("com.bytedance.sdk.openadsdk.activity", false)
                        || name.contains("VungleActivity", false)
                        || name.contains("AudienceNetworkActivity", false)
                        || name.contains("AppLovinFullscreenActivity", false)
                    ) {
                        continue
                    }
                    activity.finish()
                }
            }
            // Unit becomes the branch value because the when expression must yield Any.
            Unit
        }
        // Ids 1 to 3 return a freshly constructed object with no further setup.
        1 -> ReverseGeocodeUseCase()
        2 -> EventsService.create()
        3 -> LazyFactory.create(ArityLambda(2))
        4 -> {
            // Every dependency below is read from the service locators at the moment of this call.
            com.moloco.sdk.internal.MolocoLogger.info("BidTokenService", "Creating BidTokenService instance")
            // The generator combines the network client, a token builder over device info and
            // storage, an EncryptionHelper and a chain of twelve providers in the listed order.
            // AndroidContextHolder.getContext(null) is called three times, once each for the
            // privacy settings, the device context provider and the context provider.
            BidTokenService(
                configMetadata = BidTokenConfigs.configLazy.value,
                bidTokenGenerator = BidTokenGenerator(
                    networkClient = SystemServiceLocator.getNetworkService(),
                    bidTokenBuilder = BidTokenBuilder(
                        deviceInfo = DeviceServiceLocator.getDeviceInfo(),
                        storage = DeviceServiceLocator.storageLazy.value,
                    ),
                    encryptionHelper = EncryptionHelper(),
                    providerChain = ProviderChain(
                        listOf(
                            SdkVersionProvider(),
                            PrivacyProvider(
                                privacySource = BidTokenPrivacy(
                                    privacySettings = InternalMolocoPrivacySettingsImpl(
                                        context = AndroidContextHolder.getContext(null),
                                    ),
                                ),
                            ),
                            MemoryProvider(SystemServiceLocator.assetLazy.value),
                            DeviceContextProvider(context = AndroidContextHolder.getContext(null)),
                            TransportProvider(TransportServiceLocator.transportLazy.value),
                            PreferencesProvider(DeviceServiceLocator.preferencesLazy.value),
                            AdLoaderProvider(SystemServiceLocator.adLoaderLazy.value),
                            StorageProvider(
                                deviceInfo = DeviceServiceLocator.getDeviceInfo(),
                                storage = DeviceServiceLocator.storageLazy.value,
                            ),
                            NetworkProvider(DeviceServiceLocator.networkLazy.value),
                            FileProvider(DeviceServiceLocator.fileLazy.value),
                            SupplierProvider(serviceProviderSupplier = ServiceProviderSupplier(1)),
                            ContextProvider(context = AndroidContextHolder.getContext(null)),
                        ),
                    ),
                ),
            )
        }
        // Pairs a new CompatViewProvider with the session value read from
        // UserTrackerServiceLocator at call time.
        5 -> UserTrackerServiceImpl(
            compatViewProvider = CompatViewProvider(),
            userTrackerService = UserTrackerServiceLocator.sessionLazy.value,
        )
        else -> Unit
    }
}
