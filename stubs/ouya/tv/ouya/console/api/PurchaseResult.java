/* Stand-in for the OUYA ODK (see OuyaController): the store's answer to a paid purchase. */
package tv.ouya.console.api;

public class PurchaseResult {
    final String orderId;

    PurchaseResult(String orderId) {
        this.orderId = orderId;
    }
}
