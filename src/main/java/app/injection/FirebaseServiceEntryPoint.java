package app.injection;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import jp.co.brimeren.kodansha.morning.weekly.firebase.FirebaseMessagingComponent;

/**
 * Service-scoped component that also carries FirebaseMessagingComponent's inject methods.
 */
public abstract class FirebaseServiceEntryPoint implements ServiceComponent, GeneratedComponent,
        FirebaseMessagingComponent {
}
