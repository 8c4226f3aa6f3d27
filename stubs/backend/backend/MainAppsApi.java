// Stand-in for the app's backend: the endpoints of Main and Applications: forgot password, prepaid account creation, pre-order, app manager, roaming,
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class MainAppsApi {
    private MainAppsApi() {
    }

    static void register() {
    }
}
