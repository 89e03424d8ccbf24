/*
 * Navigation actions: open the subscription screen, or finish returning a document id.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

interface ContentsNavigator {

    fun openSubscription()

    fun finishWithDocument(documentId: Int)
}
