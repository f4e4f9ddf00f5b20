/*
 * Part of the backend stand-in (see MarketServer).
 */
package market;

class AccountApi {

	static void register(MarketServer s) {
	}
}
