/*
 * Injectable holder that inherits its disposable handling unchanged from DisposableHolder.
 */
package app.tutorial.ui

import app.ui.DisposableHolder
import javax.inject.Inject

class TutorialDependencies @Inject constructor(): DisposableHolder()
