/*
 * Lifecycle-aware view contract with four separate error displays: access not allowed,
 * credentials, generic and connection.
 */
package app.view.contract;

import app.base.LifecycleComponent;

public interface ProgressView extends LifecycleComponent {

    void showAccessNotAllowed();

    void showCredentialsError();

    void showError();

    void showConnectionError();

}
