/*
 * Part of the backend stand-in (see MarketServer).
 */
package market;

class PurchaseApi {

	static void register(MarketServer s) {
	}
}
