// Stand-in for the app's backend: the endpoints of Account B (my account, usage, bill, bill payment, QR code, prepaid guide),
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class AccountBApi {
    private AccountBApi() {
    }

    static void register() {
    }
}
