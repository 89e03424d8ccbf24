package jp.co.brimeren.kodansha.morning.weekly.manager;

import static jp.co.brimeren.kodansha.morning.weekly.manager.ManagerConstants.*;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

import ch.a_2;

import f6.b_2;
import f6.c_2;
import f6.f_2;
import f6.v_2;
import f6.w_2;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.security.CommonUtils;

@Singleton
public class RemoteConfigManager {

    private final FirebaseRemoteConfig remoteConfig;

    @Inject
    RemoteConfigManager(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    //=== PUBLIC ===//

    public b_2 fetchRemoteConfigs() {

        // Initialization is checked first, and the fetch path taken depends on whether any fetch
        // has happened before.
        return initializationStatus()
                .l(this::fetchConfig)
                .m(RemoteConfigManager::logFetchFailure)
                .u();
    }

    public v_2<String> observeTutorialSettings() {
        return v_2.o(this::getTutorialSettings);
    }

    public v_2<Date> observeTermsOfUseUpdated() {
        return v_2.o(this::getTermsOfUseUpdated);
    }

    public v_2<Boolean> observeTrialEnabled() {
        return v_2.o(this::getTrialEnabled);
    }
    //=== PRIVATE ===//

    private f_2 fetchConfig(Boolean initialized) {
        // A true value means an earlier fetch exists, so fetchAndActivate is only wrapped here; on
        // the first run, completion waits for the task listener in fetchAndActivateConfig.
        if (initialized) {
            return b_2.q(remoteConfig::fetchAndActivate);
        } else {
            return b_2.k(this::fetchAndActivateConfig);
        }
    }

    private void initializeAndNotify(w_2<Boolean> emitter) {
        // The emitter gets the initialization result on success or the task's exception on
        // failure.
        remoteConfig.ensureInitialized()
                .addOnSuccessListener(info -> notifyIfFetched(emitter, info))
                .addOnFailureListener(emitter::onError);
    }

    private void fetchAndActivateConfig(c_2 emitter) {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> completeFetch(emitter, task));
    }

    private v_2<Boolean> initializationStatus() {
        return v_2.d(this::initializeAndNotify);
    }

    private Date getTermsOfUseUpdated() {
        String value = remoteConfig.getString(KEY_TERMS_OF_USE_UPDATED);
        // The remote string must follow DATE_FORMAT_DATETIME to be parsed.
        return CommonUtils.parseDate(value, DATE_FORMAT_DATETIME);
    }

    private String getTutorialSettings() {
        return remoteConfig.getString(KEY_TUTORIAL_SETTINGS);
    }

    private Boolean getTrialEnabled() {
        // A missing key reads as false, which leaves the trial off.
        return remoteConfig.getBoolean(KEY_TRIAL_ENABLE);
    }

    private static void logFetchFailure(Throwable throwable) {
        a_2.e(throwable, "remote config fetch failed");
    }

    private static void notifyIfFetched(w_2<Boolean> emitter, FirebaseRemoteConfigInfo info) {
        // True after any fetch attempt, including a failed or throttled one; false only when no
        // fetch has run yet.
        emitter.onSuccess(info.getLastFetchStatus() != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET);
    }

    private static void completeFetch(c_2 emitter, Task<Boolean> task) {
        // Completes whatever the task's outcome, so a failed fetch still ends the chain normally.
        emitter.onComplete();
    }

}
