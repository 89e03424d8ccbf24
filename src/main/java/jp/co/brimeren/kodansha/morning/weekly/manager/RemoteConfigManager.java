/*
 * Wraps FirebaseRemoteConfig in RxJava types. fetchRemoteConfigs first waits for ensureInitialized
 * to report whether any fetch has ever happened, then fetches and activates, and logs then
 * swallows any error so it always completes. The observe methods read already-activated values
 * lazily, on each subscription, so they return whatever the last activation left.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import static jp.co.brimeren.kodansha.morning.weekly.manager.ManagerConstants.*;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.text.ParseException;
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

    public Completable fetchRemoteConfigs() {

        return initializationStatus()
                .flatMapCompletable(this::fetchConfig)
                .doOnError(RemoteConfigManager::logFetchFailure)
                .onErrorComplete();
    }

    public Single<String> observeTutorialSettings() {
        return Single.fromCallable(this::getTutorialSettings);
    }

    public Single<Date> observeTermsOfUseUpdated() {
        return Single.fromCallable(this::getTermsOfUseUpdated);
    }

    public Single<Boolean> observeTrialEnabled() {
        return Single.fromCallable(this::getTrialEnabled);
    }
    //=== PRIVATE ===//

    private CompletableSource fetchConfig(Boolean initialized) {
        if (initialized) {
            // A fetch already happened before: fromCallable only starts fetchAndActivate and
            // completes when that call returns, without waiting for its Task.
            return Completable.fromCallable(remoteConfig::fetchAndActivate);
        } else {
            // No fetch yet: completes only after the fetch task finishes, so work chained after
            // fetchRemoteConfigs sees the fetched values.
            return Completable.create(this::fetchAndActivateConfig);
        }
    }

    private void initializeAndNotify(SingleEmitter<Boolean> emitter) {
        // Emits true when the last fetch status is anything but LAST_FETCH_STATUS_NO_FETCH_YET; a
        // failed initialization becomes an error, which fetchRemoteConfigs logs and turns into
        // completion.
        remoteConfig.ensureInitialized()
                .addOnSuccessListener(info -> notifyIfFetched(emitter, info))
                .addOnFailureListener(emitter::onError);
    }

    private void fetchAndActivateConfig(CompletableEmitter emitter) {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> completeFetch(emitter, task));
    }

    private Single<Boolean> initializationStatus() {
        return Single.create(this::initializeAndNotify);
    }

    private Date getTermsOfUseUpdated() throws ParseException {
        // A value that does not match DATE_FORMAT_DATETIME makes the Single from
        // observeTermsOfUseUpdated fail with ParseException.
        String value = remoteConfig.getString(KEY_TERMS_OF_USE_UPDATED);
        return CommonUtils.parseDate(value, DATE_FORMAT_DATETIME);
    }

    private String getTutorialSettings() {
        return remoteConfig.getString(KEY_TUTORIAL_SETTINGS);
    }

    private Boolean getTrialEnabled() {
        return remoteConfig.getBoolean(KEY_TRIAL_ENABLE);
    }

    private static void logFetchFailure(Throwable throwable) {
        Timber.e(throwable, "remote config fetch failed");
    }

    private static void notifyIfFetched(SingleEmitter<Boolean> emitter, FirebaseRemoteConfigInfo info) {
        emitter.onSuccess(info.getLastFetchStatus() != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET);
    }

    private static void completeFetch(CompletableEmitter emitter, Task<Boolean> task) {
        // Completes whether the task succeeded or failed; the task's result is never inspected.
        emitter.onComplete();
    }

}
