/*
 * Injection entry point that Hilt_CompetitionReviewActivity casts its component to and calls.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition;

public interface CompetitionReviewComponent {
    void injectActivity(CompetitionReviewActivity activity);
}
