// Stand-in for the app's backend: the endpoints of Other: contact us, live chat, prepaid card info and refill, settings, shops, news, short codes, user guide, wifi,
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class OtherApi {
    private OtherApi() {
    }

    static void register() {
    }
}
